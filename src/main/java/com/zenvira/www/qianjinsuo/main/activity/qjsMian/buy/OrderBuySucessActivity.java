/*
 * Shows the outcome of a payment after checkout. On creation it posts three events, reads the
 * order data from intent extras and asks the server for the payment result. A success answer
 * triggers a second request for display details, which fills the success view and may open a
 * raffle dialog; a still-pending answer (code "3") shows the paying view, whose button queries the
 * result again. Both replies arrive in onSuccess or onFail, told apart by request code, and each
 * view stub is inflated only when its state is first reached. The back key and the title-bar back
 * action go through onBack.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.buy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.WebViewActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.finance.MyFinanceOrderActivity;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.eventbus.BuyRightNowEvent;
import com.zenvira.www.qianjinsuo.main.eventbus.BuySuccessRefreshOrderListEvent;
import com.zenvira.www.qianjinsuo.main.eventbus.CheckOutIdentityEvent;
import com.zenvira.www.qianjinsuo.main.eventbus.MyFinanceOrderEvent;
import com.zenvira.www.qianjinsuo.main.eventbus.PayConfirmEvent;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.PayResultResponse;
import com.zenvira.www.qianjinsuo.main.network.response.PaySuccessInfoResponse;
import com.zenvira.www.qianjinsuo.main.network.response.PaySuccessResponse;
import com.zenvira.www.qianjinsuo.main.view.dialog.RaffleDrawDialog;
import com.zenvira.www.qianjinsuo.main.view.dialog.common.MEBBaseDialog;

import de.greenrobot.event.EventBus;

public class OrderBuySucessActivity extends BaseActivity implements IRequestCallBack {

    private final int PAYSUCCESS = 1;
    private final int GETTIME = 2;
    private final int PAY_SUCESS_INFO_CODE = 3;
    /**
     * Request code for the web page opened from the raffle dialog; onActivityResult treats a
     * RESULT_OK return under this code as a back press.
     */
    private int RAFFLEDRAW = 273;


    String order_id, borrow_name;
    private PaySuccessResponse mPaySuccessResponse;
    private String mBrrowId;
    @InjectView(R.id.button_zhifu_ok_sucess)
    Button button_zhifu_ok_sucess;

    private String mIntentFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_buy_sucess);
        ButterKnife.inject(this);

        // These events go out on every creation of the activity, before the payment result is
        // known, so they are posted whether the payment later proves successful, pending or
        // failed.
        EventBus.getDefault().post(new BuyRightNowEvent());
        EventBus.getDefault().post(new PayConfirmEvent());
        EventBus.getDefault().post(new BuySuccessRefreshOrderListEvent());
        // If "paySucess" is absent or carries no data, PaySuccess sends no request, and the screen
        // stays with neither stub inflated and an empty title.
        mPaySuccessResponse = (PaySuccessResponse)getIntent().getSerializableExtra("paySucess");
        borrow_name = getIntent().getStringExtra("borrow_name");
        order_id = getIntent().getStringExtra("order_id");
        mBrrowId = getIntent().getStringExtra("borrow_id");
        mIntentFrom = getIntent().getStringExtra("JUMP_FROM_KEY");

        setUpActionBar("");
        PaySuccess();
    }

    @InjectView(R.id.vs_content_success)
    ViewStub vs_content_success;

    @InjectView(R.id.vs_context_buying)
    ViewStub vs_context_buying;

    @InjectView(R.id.tv_wenan)
    TextView tv_wenan;

    /**
     * setOnClickListener replaces any earlier listener on the title back icon, so once a result
     * view is shown this icon posts CheckOutIdentityEvent and finishes regardless of mIntentFrom,
     * unlike the back key, which goes through onBack.
     */
    private void setBackButtonListener() {
        iv_title_back.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CheckOutIdentityEvent());
                OrderBuySucessActivity.this.finish();
            }
        });
    }

    /**
     * Sent only after the pay-result request reports success; no spinner is shown for it, and the
     * reply is handled in onSuccess under PAY_SUCESS_INFO_CODE.
     */
    private void getPaySuccessInfo() {
        BaseNetParams params = new BaseNetParams("pay/GetPaySuccessInfo");
        params.addQueryStringParameter("order_id", order_id);
        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getFinanceManager().getPaySuccessInfo(PAY_SUCESS_INFO_CODE, params, this));
    }

    /**
     * Also called by the paying view's button, so each tap sends a fresh pay-result query with the
     * same order ids.
     */
    private void PaySuccess() {

        BaseNetParams params = new BaseNetParams("pay/getpayresult");
        if (mPaySuccessResponse != null && mPaySuccessResponse.data != null) {
            // The spinner is shown only when a request is sent, and is dismissed in onSuccess or
            // onFail.
            spotsDialog.showIfAllowed(this);
            // A missing yborderid is sent as an empty string rather than dropped, so the parameter
            // is always present in the request.
            params.addQueryStringParameter("yborderid", TextUtil.isNullOrEmpty(mPaySuccessResponse.data.yborderid) ? "" : mPaySuccessResponse.data.yborderid);
            params.addQueryStringParameter("order_id", order_id);
            params.addSignParameter();
            // PAY_RESULT_CODE (17) tags this request, and onSuccess matches it against msg.what.
            add(CustomerAppProxy.getInstance().getFinanceManager().getPayResult(PAY_RESULT_CODE, params, this));
        }
    }

    /**
     * Expects response.data with revenueInfo, profitInfo and projectInfo all present, since each
     * is dereferenced once the response itself is non-null.
     */
    private void initSuccess(PaySuccessInfoResponse response) {
        if (response != null) {
            View content_success = vs_content_success.inflate();
            // On a stub that was never inflated, GONE only hides the stub. If initBuying already
            // inflated it, ViewStub passes the visibility on to the inflated layout, so the paying
            // view is hidden.
            vs_context_buying.setVisibility(View.GONE);

            TextView tv_subtitle = (TextView) content_success.findViewById(R.id.tv_subtitle);
            TextView tv_right_title = (TextView) content_success.findViewById(R.id.tv_right_title);
            TextView tv_title = (TextView) content_success.findViewById(R.id.tv_title);

            TextView tv_subtitle_left = (TextView) content_success.findViewById(R.id.tv_subtitle_left);
            TextView tv_right_title_left = (TextView) content_success.findViewById(R.id.tv_right_title_left);

            TextView tv_title_left = (TextView) content_success.findViewById(R.id.tv_title_left);

            // Each info block fills a pair of text views: for example, revenueInfo.title goes to
            // tv_title and revenueInfo.subtitle to its partner tv_title_left.
            tv_title_left.setText(response.data.revenueInfo.subtitle);
            tv_title.setText(response.data.revenueInfo.title);

            tv_right_title.setText(response.data.profitInfo.title);
            tv_right_title_left.setText(response.data.profitInfo.subtitle);

            tv_subtitle_left.setText(response.data.projectInfo.subtitle);
            tv_subtitle.setText(response.data.projectInfo.title);


            tv_wenan.setText(TextUtil.highlight(mContext.getResources().getColor(R.color.yg), "您可以在投资记录查看该项目收益", "投资记录"));
            setUpActionBar("认购成功");
            // The same button served as the paying view's re-query button; setonSucessButton
            // replaces that click listener with one that leaves for the investment record.
            button_zhifu_ok_sucess.setVisibility(View.VISIBLE);
            button_zhifu_ok_sucess.setText("完成");
            setonSucessButton();
            setBackButtonListener();
        }
    }

    private void setonSucessButton() {
        button_zhifu_ok_sucess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mItemSource is taken from the last successful pay result. A value of 1 opens the
                // investment record with argument 3; any other value, including 0 when none was
                // stored, opens it with 0.
                if (mItemSource == 1) {
                    Const.jumper.gotoInvestmentRecord(3).startActivity(mContext);
                } else {
                    Const.jumper.gotoInvestmentRecord(0).startActivity(mContext);
                }

                OrderBuySucessActivity.this.finish();
            }
        });
    }

    /**
     * Must run at most once, because ViewStub.inflate fails on a stub that is already inflated.
     * IsFlatePayingView records that the stub has been inflated, and onSuccess checks the flag
     * before calling this method.
     */
    private void initBuying() {
        vs_context_buying.inflate();
        vs_content_success.setVisibility(View.GONE);
        setUpActionBar("支付中");
        tv_wenan.setText("");
        button_zhifu_ok_sucess.setVisibility(View.VISIBLE);
        button_zhifu_ok_sucess.setText("我要插队");
        setFreshBackButtonListener();
        setBackButtonListener();
        IsFlatePayingView = true;

    }

    private void setFreshBackButtonListener() {
        button_zhifu_ok_sucess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaySuccess();
            }
        });
    }


    /**
     * Set once initBuying has inflated the paying view and never cleared, so repeated pending
     * answers keep the existing view in place.
     */
    private boolean IsFlatePayingView = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event goes to onBack and is consumed; auto-repeat events while
        // the key is held fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            onBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onLeftTitleBack(View.OnClickListener listener) {
        onBack();
    }

    private void onBack() {
        // When the screen was opened from the finance order list, FLAG_ACTIVITY_CLEAR_TOP brings
        // an existing MyFinanceOrderActivity in the task back to the top and closes the activities
        // above it, this one included. Otherwise the screen posts CheckOutIdentityEvent and
        // finishes.
        if (!TextUtils.isEmpty(mIntentFrom) && mIntentFrom.equals("FINANCE_ORDER_VALUE")) {
            EventBus.getDefault().post(new MyFinanceOrderEvent());
            Intent intent = new Intent(this, MyFinanceOrderActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            EventBus.getDefault().post(new CheckOutIdentityEvent());
            this.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK return from the raffle web page leaves this screen the same way a back press
        // would.
        if (requestCode == RAFFLEDRAW && resultCode == Activity.RESULT_OK) {
            onBack();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private final int PAY_RESULT_CODE = 17;
    private final int PAY_SUCCESS_INFO_CODE = 3;
    /**
     * Holds item_source from the last successful pay result and stays 0 until one arrives.
     */
    private int mItemSource;
    private PayResultResponse mPayResultResponse;

    @Override
    public void onSuccess(Message msg) {
        // The spinner is dismissed for every reply before dispatch, including the info reply, for
        // which none was shown.
        spotsDialog.dismissIfAllowed(this);
        switch (msg.what) {

            case PAY_SUCESS_INFO_CODE:
                if (msg.obj instanceof PaySuccessInfoResponse) {
                    final PaySuccessInfoResponse paySuccessInfoResponse = (PaySuccessInfoResponse) msg.obj;
                    initSuccess(paySuccessInfoResponse);
                    spotsDialog.dismissIfAllowed(this);
                    // The raffle dialog appears only when data and data.alert are present and
                    // openAlert is exactly the string "1"; any other value, including null, skips
                    // it.
                    if (paySuccessInfoResponse != null && paySuccessInfoResponse.data != null && paySuccessInfoResponse.data.alert != null && paySuccessInfoResponse.data.openAlert != null && paySuccessInfoResponse.data.openAlert.equals("1")) {

                        final RaffleDrawDialog drawDialog = new RaffleDrawDialog(this);
                        drawDialog.setResult(paySuccessInfoResponse.data.alert.alertTitle);
                        drawDialog.setListener(new MEBBaseDialog.OnBottonClickListener() {
                            @Override
                            public void leftClick() {
                                if (drawDialog != null && drawDialog.isShowing()) {
                                    drawDialog.dismiss();
                                }
                            }

                            @Override
                            public void rightClick() {

                                // Opens the alert's web page for a result under RAFFLEDRAW, adding
                                // the button name and function extras only when
                                // alertButtonResponse is present. The dialog is dismissed whether
                                // or not the page opens.
                                if (paySuccessInfoResponse.data.alert != null) {
                                    Intent intent = new Intent(mContext, WebViewActivity.class);
                                    intent.putExtra("message", paySuccessInfoResponse.data.alert.webviewTitle);
                                    intent.putExtra("webview_url", paySuccessInfoResponse.data.alert.webviewUrl);
                                    if (paySuccessInfoResponse.data.alertButtonResponse != null) {
                                        intent.putExtra("button_name", paySuccessInfoResponse.data.alertButtonResponse.button_name);
                                        intent.putExtra("function_name", paySuccessInfoResponse.data.alertButtonResponse.function_name);
                                    }
                                    startActivityForResult(intent, RAFFLEDRAW);
                                }

                                drawDialog.dismiss();
                            }

                            @Override
                            public void onForgetPwdClick() {

                            }
                        });
                        drawDialog.show();

                    }
                }

                break;

            case PAY_RESULT_CODE:

                if (msg.obj instanceof PayResultResponse) {
                    mPayResultResponse = (PayResultResponse) msg.obj;
                    // There are three outcomes: success stores item_source and fetches the display
                    // details, code 3 means the payment is still in progress, and anything else
                    // shows the server's errMsg as a toast. The code is compared in its string
                    // form, so a code of 3 matches whatever its type.
                    if (mPayResultResponse.checkSuccess()) {
                        mItemSource = mPayResultResponse.mData.item_source;
                        getPaySuccessInfo();
                    } else if (String.valueOf(mPayResultResponse.code).equals("3")) {
                        // payment still in progress: show the paying view once
                        if (!IsFlatePayingView) {
                            initBuying();
                        }
                    } else {
                        ToastUtil.showShort(mPayResultResponse.errMsg);
                    }
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onFail(Message msg) {
        // A failure only removes the spinner; the screen keeps the view it already shows, and
        // nothing is retried automatically.
        spotsDialog.dismissIfAllowed(this);
    }


}
