/*
 * Collects a mobile number and an SMS code to bind a bank card and pay a recharge order, then
 * polls the server for the outcome. Order and card details arrive as intent extras in onCreate and
 * are shown masked. getVerifyVode sends them with the mobile to request a code, and the ids in
 * that reply are kept in fields for payByNet. A pay reply carrying yborderid starts a check loop
 * that runs through onSuccess and showChargeDetail, retrying a few times before asking the user to
 * keep waiting or leave. All replies return through onSuccess and onFail, keyed by msg.what.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.doublechannel_recharge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.rey.material.spot.dialog.SpotsDialog;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.WebViewActivity;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.BindPayCardResponse;
import com.zenvira.www.qianjinsuo.main.network.response.CheckPayResultResponse;
import com.zenvira.www.qianjinsuo.main.network.response.YeePayVerifyCodeResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 易宝支付，绑卡功能
 */
public class YeePayBindCardActivity extends BaseActivity implements IRequestCallBack {

    @InjectView(R.id.orderMoney)
    TextView orderMoneyTV;
    @InjectView(R.id.bankCard)
    TextView bankCardTV;
    @InjectView(R.id.bankName)
    TextView bankNameTV;
    @InjectView(R.id.cardName)
    TextView cardNameTV;
    @InjectView(R.id.identityCard)
    TextView identityCardTV;
    @InjectView(R.id.bindCardMobileET)
    EditText bindCardMobileET;
    @InjectView(R.id.verifyCodeET)
    EditText verifyCodeET;
    @InjectView(R.id.getVerifyTV)
    TextView getVerifyTV;
    @InjectView(R.id.payProtocolTV)
    TextView payProtocolTV;
    @InjectView(R.id.payTV)
    TextView payTV;

    /**
     * dialog is the short spinner for the send-code and pay requests and is dismissed at the top
     * of onSuccess and onFail. spotsDialog is the polling spinner, built once by
     * showProgressDialog and closed by closeProgressDialog.
     */
    private SpotsDialog dialog, spotsDialog;

    /**
     * Request tags passed as the first argument of each manager call and handed back as msg.what,
     * which onSuccess and onFail switch on.
     */
    private final int PAYBYNET = 0, SENDVERIFYCODE = 1, CHECK_RECHARGE_RESULT = 3;
    /**
     * Counts re-polls of the result check. showChargeDetail allows another while it is at most 2,
     * and the confirm button of the wait dialog resets it to 0.
     */
    private int requestNum = 0;

    /**
     * Default failure text, used whenever a failure carries no readable message.
     */
    private String errorMsgInfo = "充值失败，请稍后再试！";
    /**
     * Countdown on the get-code button. It is cancelled before a new one starts, when sending
     * fails, and in onDestroy.
     */
    private MyCount mc;
    /**
     * Intent values plus the ids returned by the code request. bind_id, orderid, requestid and
     * plat_id feed payByNet, and yborderid keys the result polling.
     */
    private String money = "", bank_name = "", bank_code = "", cardNo = "", real_name = "", id_no = "", order_id = "", plat_id = "",
            codesender = "", merchantaccount = "", requestid = "", bind = "", bind_id = "", orderid = "", yborderid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is set up before setContentView. The middle-left title image from the
        // base class is shown only if it exists.
        setUpActionBar("易宝支付", R.layout.actionbar_yeepay);
        if (null != iv_title_middle_left_image) {
            iv_title_middle_left_image.setVisibility(View.VISIBLE);
        }
        setContentView(R.layout.activity_yeepay_bind_card);
        ButterKnife.inject(this);
        // Paying stays disabled until a verify code has been typed.
        payTV.setEnabled(false);

        // getStringExtra gives null for a missing extra. Later checks use TextUtil.isNullOrEmpty, and an
        // empty money makes getVerifyVode close the page.
        if (null != getIntent()) {
            money = getIntent().getStringExtra("money");
            bank_code = getIntent().getStringExtra("bank_code");
            bank_name = getIntent().getStringExtra("bank_name");
            cardNo = getIntent().getStringExtra("cardNo");
            real_name = getIntent().getStringExtra("real_name");
            id_no = getIntent().getStringExtra("id_no");
            order_id = getIntent().getStringExtra("order_id");
            plat_id = getIntent().getStringExtra("plat_id");
        }

        // Disabling before every edit and deciding again afterwards keeps the pay button in step
        // with the field. Non-empty text enables it with the enabled colour; empty text disables
        // it with the disabled colour.
        verifyCodeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                payTV.setEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    payTV.setEnabled(true);
                    payTV.setBackgroundResource(R.color.pay_button_enabled_bg);
                } else {
                    payTV.setEnabled(false);
                    payTV.setBackgroundResource(R.color.pay_button_disabled_bg);
                }
            }
        });

        if (!TextUtil.isNullOrEmpty(real_name)) {
            StringBuffer name = new StringBuffer();
            // Masks all but the last character with one "* " per hidden character. For a
            // three-character name the loop adds "* * ", which is trimmed to "* *", then the last
            // character is appended.
            for (int i = 0; i < real_name.length() - 1; i++) {
                name.append("* ");
            }
            cardNameTV.setText(name.toString().trim() + real_name.substring(real_name.length() - 1, real_name.length()));
        }

        // Card and ID numbers longer than five characters show their first four and last four
        // characters around a fixed run of seven stars, e.g. 6222021234567890 becomes 6222* * * *
        // * * *7890. Shorter or empty values leave the view as laid out.
        if (!TextUtil.isNullOrEmpty(cardNo) && cardNo.length() > 5) {
            StringBuffer card = new StringBuffer(cardNo.substring(0, 4) + "* * * * * * *" + cardNo.substring(cardNo.length() - 4, cardNo.length()));
            bankCardTV.setText(card.toString());
        }

        if (!TextUtil.isNullOrEmpty(id_no) && id_no.length() > 5) {
            StringBuffer card = new StringBuffer(id_no.substring(0, 4) + "* * * * * * *" + id_no.substring(id_no.length() - 4, id_no.length()));
            identityCardTV.setText(card.toString());
        }
        // The amount and bank name are shown unmasked, exactly as read from the intent.
        orderMoneyTV.setText(money);
        bankNameTV.setText(bank_name);
    }

    /**
     * Shows the send-code spinner and asks the server for an SMS code, sending the holder's
     * details, the trimmed mobile and the order. plat_id goes as empty text if absent. The signed
     * request reports back under SENDVERIFYCODE.
     */
    private void SendVerifyCode() {
        dialog = new SpotsDialog(this, R.style.SpotsDialogSendCode);
        dialog.show();
        BaseNetParams params = new BaseNetParams("pay/SendYeepayVerifyCode");
        params.addQueryStringParameter("bank_code", bank_code);
        params.addQueryStringParameter("cardNo", cardNo);
        params.addQueryStringParameter("real_name", real_name);
        params.addQueryStringParameter("member_mobile", bindCardMobileET.getText().toString().trim());
        params.addQueryStringParameter("id_no", id_no);
        params.addQueryStringParameter("order_id", order_id);
        params.addQueryStringParameter("plat_id", TextUtil.nullToEmpty(plat_id));
        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getPersonalManager().getYeePayVerifyCode(SENDVERIFYCODE, params, this));
    }

    /**
     * Returns the get-code button to its re-request state: the label changes, the countdown stops
     * and clicks are allowed again. Called when the countdown ends and when sending fails.
     */
    private void initText() {
        getVerifyTV.setText("重新获取");
        if (mc != null) {
            mc.cancel();
        }
        getVerifyTV.setEnabled(true);
    }


    @OnClick(R.id.getVerifyTV)
    public void getVerifyVode() {
        // The untrimmed text is validated here, while SendVerifyCode sends it trimmed.
        String mobile = bindCardMobileET.getText().toString();
        // Without an amount the page cannot go on, so it shows a toast and closes instead of
        // requesting a code.
        if (TextUtil.isNullOrEmpty(money)) {
            ToastUtil.showShort("获取数据失败");
            finish();
        } else if (TextUtil.isNullOrEmpty(mobile) || !TextUtil.isPhoneNumber(mobile)) {
            ToastUtil.showShort("请输入正确的手机号码");
        } else {
            SendVerifyCode();
        }
    }

    @OnClick(R.id.payTV)
    public void payByNet() {
        dialog = new SpotsDialog(this, R.style.SpotsDialogPaying);
        dialog.show();
        BaseNetParams params = new BaseNetParams("pay/BindPay");
        params.addQueryStringParameter("code", verifyCodeET.getText().toString().trim());
        params.addQueryStringParameter("bank_code", bank_code);
        params.addQueryStringParameter("bind_id", bind_id);
        params.addQueryStringParameter("order_id", orderid);
        params.addQueryStringParameter("pay_id", plat_id);
        params.addQueryStringParameter("requestid", requestid);
        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getPersonalManager().getBindPayCard(PAYBYNET, params, this));
    }

    @OnClick(R.id.payProtocolTV)
    public void setPayProtocolByNet() {
        // Opens the payment agreement in WebViewActivity, passing the title under message and the
        // string form of the signed params under webview_url.
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("message", "支付服务协议");
        BaseNetParams params = new BaseNetParams("help/LLpayContract");
        params.addSignParameter();

        intent.putExtra("webview_url", params.toString());
        startActivity(intent);
    }

    /**
     * A success reply without data shows nothing. A success without
     * yborderid does not start polling.
     */
    private void dealRechargerSuccess(Message msg) {
        if (msg.obj instanceof BindPayCardResponse) {
            BindPayCardResponse responose = (BindPayCardResponse) msg.obj;
            BindPayCardResponse.DataBean data = responose.data;
            if (data == null && responose.code == 0) {
                return;
            }

            if (responose.code != 0) {
                ToastUtil.showShort(responose.errMsg);
            } else {
                // yborderid is kept in a field so that later re-polls from showChargeDetail can
                // reuse it. This first check goes out directly and does not increase requestNum.
                if (!TextUtil.isNullOrEmpty(data.yborderid)) {
                    yborderid = data.yborderid;
                    showProgressDialog();
                    netWorkRequestForCheckPayResult(data.yborderid);
                }
            }
        }
    }


    //  轮询充值结果
    private void netWorkRequestForCheckPayResult(String yborderId) {
        BaseNetParams p = new BaseNetParams("ucenter/checkpayresult");
        p.addQueryStringParameter("yborderid", yborderId);//订单号
        p.addSignParameter();
        add(CustomerAppProxy.getInstance().getPersonalManager().checkPayResult(CHECK_RECHARGE_RESULT, p, this));
    }


    /**
     * Every re-poll goes through here and adds one to requestNum, unlike the first check made from
     * dealRechargerSuccess.
     */
    private void netWorkRequestForCheckPayResult() {
        netWorkRequestForCheckPayResult(yborderid);
        requestNum++;
    }

    //超时提示，显示充值信息
    private void showChargeDetail() {
        // Reached when a check reports neither success nor a message, or throws. requestNum starts
        // at 0, so three more checks go out, one right after each reply (requestNum 1, 2, 3). The
        // next undecided reply finds 3 and falls to the dialog, which makes four checks in all
        // before the user is asked.
        if (requestNum <= 2) {
            netWorkRequestForCheckPayResult();
        } else {
            // Closes the polling spinner and toasts the default failure before offering to keep
            // waiting.
            showRechargeFail(errorMsgInfo);

            new AlertDialog.Builder(this)
                    .setMessage("亲爱的用户,由于银行系统延迟，需要耐心等待，点击确认继续等待。")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirm resets the count, polls again at once and reopens the
                            // polling spinner. Cancel closes the page without setting a result.
                            requestNum = 0;
                            showChargeDetail();
                            dialog.dismiss();
                            showProgressDialog();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).show();
        }

    }

    /**
     * Runs the resend countdown. Each tick disables the button and shows the whole seconds left,
     * and onFinish hands back to initText.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getVerifyTV.setEnabled(true);
            initText();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getVerifyTV.setEnabled(false);
            getVerifyTV.setText((millisUntilFinished / 1000) + "秒后重发");
        }

    }

    /**
     * Reuses one polling spinner and shows it only when it is hidden, so repeated calls during
     * polling do not stack dialogs.
     */
    protected void showProgressDialog() {
        if (spotsDialog == null) {
            spotsDialog = new SpotsDialog(this, R.style.SpotsDialogPolling);
        }
        if (!spotsDialog.isShowing()) {
            spotsDialog.show();
        }
    }

    protected void closeProgressDialog() {
        if (null != spotsDialog && spotsDialog.isShowing()) {
            spotsDialog.dismiss();
        }
    }


    /**
     * 充值错误提示语
     *
     * @param isDefault 是否显示默认提示
     */
    private void showRechargeErrorMsgOrFail(Message msg, boolean isDefault) {
        // dealWithRecharge is evaluated twice. If it yields an empty string, the default text is
        // shown instead.
        ToastUtil.showShort(TextUtils.isEmpty(dealWithRecharge(msg, isDefault)) ? errorMsgInfo : dealWithRecharge(msg, isDefault));
    }

    /**
     * 处理充值失败信息
     *
     * @param isDefault 是否显示默认提示
     */
    private String dealWithRecharge(Message msg, boolean isDefault) {
        // A failed request hands its error as a String: then the default text is shown.
        return isDefault || !(msg.obj instanceof JSONObject) ? errorMsgInfo : parseJsonStr((JSONObject) msg.obj, "errMsg");
    }

    /**
     * Gives an empty string when the key is missing or cannot be read as a string, so callers fall
     * back to the default message.
     */
    protected String parseJsonStr(JSONObject object, String name) {
        String nameStr = "";
        try {
            nameStr = object.getString(name);
        } catch (JSONException e) {
        }
        return nameStr;
    }

    private void showRechargeFail(String errMsg) {
        closeProgressDialog();
        if (TextUtils.isEmpty(errMsg)) {
            ToastUtil.showShort(errorMsgInfo);
        } else {
            ToastUtil.showShort(errMsg);
        }
    }

    @Override
    public void onSuccess(final Message msg) {
        // Both request spinners share this field, so whichever was shown last is dismissed before
        // the reply is handled.
        if (null != dialog) {
            dialog.dismiss();
        }
        switch (msg.what) {
            case PAYBYNET:
                dealRechargerSuccess(msg);
                break;
            case SENDVERIFYCODE:
                if (msg.obj instanceof YeePayVerifyCodeResponse) {
                    YeePayVerifyCodeResponse codeResponse = (YeePayVerifyCodeResponse) msg.obj;
                    YeePayVerifyCodeResponse.DataBean data = codeResponse.data;
                    // Success is a code of 0 compared in string form.
                    if ("0".equals(String.valueOf(codeResponse.code))) {
                        if (mc != null) {
                            mc.cancel();
                        }
                        // The ids in res are kept for payByNet and replace the plat_id read from
                        // the intent. The countdown starts only when res is present.
                        YeePayVerifyCodeResponse.DataBean.ResBean res = data.res;
                        if (res != null) {
                            codesender = res.codesender;
                            merchantaccount = res.merchantaccount;
                            requestid = res.requestid;
                            plat_id = res.plat_id;
                            bind = res.bind;
                            bind_id = res.bindId;
                            orderid = res.orderid;
                            getVerifyTV.setText("60秒后重发");
                            // 60000 ms counted in 1000 ms steps gives a one-minute lock on
                            // resending, with each tick showing the seconds left.
                            mc = new MyCount(60000, 1000);
                            mc.start();
                        }
                    } else {
                        ToastUtil.showShort("获取验证码失败");
                        getVerifyTV.setEnabled(true);
                    }
                }
                break;
            case CHECK_RECHARGE_RESULT:
                try {
                    if (msg.obj instanceof CheckPayResultResponse) {
                        CheckPayResultResponse response = (CheckPayResultResponse) msg.obj;
                        CheckPayResultResponse.DataBean data = response.data;
                        if (null != data) {
                            // Status "0" is success. After a toast, the page returns RESULT_OK to
                            // its caller and closes one second later.
                            if ("0".equals(data.status.trim())) {
                                closeProgressDialog();
                                ToastUtil.showShort("充值成功");

                                //延迟一秒后返回结果并关闭页面
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }, 1000);

                            } else {
                                // Any other status with a message ends polling and shows that
                                // message. Without a message the check is retried through
                                // showChargeDetail.
                                if (!TextUtil.isNullOrEmpty(data.msg)) {
                                    closeProgressDialog();
                                    ToastUtil.showShort(data.msg);
                                } else {
                                    showChargeDetail();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showChargeDetail();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onFail(Message msg) {
        if (null != dialog) {
            dialog.dismiss();
        }
        switch (msg.what) {
            case PAYBYNET:
                // A failed pay request shows the errMsg of a JSONObject reply, or the default
                // text.
                showRechargeErrorMsgOrFail(msg, false);
                break;
            case SENDVERIFYCODE:
                // The failure text comes from a typed reply if there is one. initText then
                // re-enables the button and stops any countdown.
                YeePayVerifyCodeResponse codeResponse = msg.obj instanceof YeePayVerifyCodeResponse ? (YeePayVerifyCodeResponse) msg.obj : null;
                String errorMsg = codeResponse != null ? codeResponse.errMsg : "发送验证码失败";
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
                initText();
                break;
            case CHECK_RECHARGE_RESULT:
                // A failed check ends polling: the spinner closes and the error is shown, with no
                // retry.
                closeProgressDialog();
                showRechargeErrorMsgOrFail(msg, false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick updates the button after the page is destroyed.
        if (mc != null) {
            mc.cancel();
        }
        super.onDestroy();
    }
}
