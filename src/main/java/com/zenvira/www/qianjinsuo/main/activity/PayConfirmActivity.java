/*
 * Confirms and pays for one order whose id arrives in the intent. onCreate requests the pre-pay
 * details, and onSuccess fills the order, voucher and balance views from them, records the payable
 * amount and balance, and starts a one-second countdown of the order's remaining validity. Paying
 * compares the balance with the payable amount, collects the trade password in a PayDialog and
 * sends it in a second request; a success opens the purchase-success screen and finishes. Both
 * requests report back through onSuccess/onFail and are told apart by message.what. Returning from
 * the recharge screen triggers a fresh pre-pay request, and a PayConfirmEvent closes the page.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selnovia.android.base.MD5;
import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.NumberFormatUtil;
import com.selnovia.android.base.util.TimeUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.buy.OrderBuySucessActivity;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.eventbus.PayConfirmEvent;
import com.zenvira.www.qianjinsuo.main.listenter.BankListItemInterface;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.PaySuccessResponse;
import com.zenvira.www.qianjinsuo.main.network.response.PrePayOrderResponse;
import com.zenvira.www.qianjinsuo.main.view.dialog.PayDialog;
import com.zenvira.www.qianjinsuo.main.view.dialog.common.MEBBaseDialog;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class PayConfirmActivity extends BaseActivity implements IRequestCallBack, BankListItemInterface {
     /**
      * Read from the intent in onCreate; sent with both requests and forwarded to the success
      * screen.
      */
     String order_id;
     /**
      * Balance string from the latest pre-pay response; while it is empty, onPayClick does
      * nothing.
      */
     String total_cash;
    private final int GETMEMBERTOAL = 0x02;
    /**
     * Request codes passed with each call and returned as message.what, which routes the response
     * in onSuccess and onFail.
     */
    private static final int PRE_PAY_CODE = 0x21;
    private static final int PAY_RESULT_CODE = 0x23;
    @InjectView(R.id.project_name_tv)
    TextView projectNameTV;
    @InjectView(R.id.order_id_text_view)
    TextView orderIdTextViewTV;
    @InjectView(R.id.order_value_tv)
    TextView orderValueTV;
    @InjectView(R.id.account_remains_money)
    TextView accountRemainsMoneyTV;
    @InjectView(R.id.tv_valid_time)
    TextView tvValidTime;
    @InjectView(R.id.tv_remains_time)
    TextView tvRemainsTime;
    @InjectView(R.id.tv_remain_money_lack)
    TextView tvRemainMoneyLack;
    @InjectView(R.id.view_remains_money_lack)
    View viewRemainsMoneyLack;
    @InjectView(R.id.tv_pay_money_value_title)
    TextView payMoneyValueTitleTv;
    @InjectView(R.id.pay_btn)
    Button payBtn;
    @InjectView(R.id.pay_btn_forbiden)
    Button payBtnForbiden;
    String borrow_name;
    String borrow_amount;
    /**
     * Set when leaving for the recharge screen and consumed once in onResume, so only a return
     * from recharging triggers a refresh.
     */
    private boolean isCharge;

    @Override
    public void getPosition(int position) {

    }

    /**
     * The Timer runs this task on a background thread, so every tick is posted to the UI thread
     * before touching the views and the time fields. Each tick decrements time and splits it into
     * hours, minutes and seconds: if time was 3662 it becomes 3661, giving hour 1, minute
     * (3661-3600)/60 = 1, seconds 3661-3600-60 = 1, shown as "1时1分1秒".
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The check runs before the decrement, so the display reaches 0秒 one tick
                    // before the expiry text appears; cancelling the timer stops further ticks.
                    if (time <= 0) {
                        tvRemainsTime.setText("倒计时结束，订单失效");
                        timer.cancel();
                        return;
                    }
                    StringBuffer tvRemainsTimeMessage = new StringBuffer();
                    time--;
                    hour = time / 3600;
                    minute = (time - hour * 3600) / 60;
                    seconds = time - hour * 3600 - minute * 60;
                    StringBuffer stringBuffer = tvRemainsTimeMessage.append(hour + "时" + minute + "分" + seconds + "秒");
                    tvRemainsTime.setText(stringBuffer);
                }
            });

        }
    }

    /**
     * One timer per pre-pay response; it is replaced on each refresh and cancelled in onDestroy.
     */
    private Timer timer;

    /**
     * Raw hours string from the server; it is shown as-is in tvValidTime even when it cannot be
     * parsed.
     */
    private String periodTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_confirm);

        // Registration is undone in onDestroy; onEventMainThread receives PayConfirmEvent only
        // between the two.
        EventBus.getDefault().register(this);

        // Must come after setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.inject(this);
        setUpActionBar("确认订单");

        // Without an "order_id" extra, order_id stays null and is passed to the request unchanged.
        if (getIntent() != null) {
            order_id = getIntent().getStringExtra("order_id");
        }

        getPrePayOrderDetail(order_id);
    }

    /**
     * 获取预支付的订单详情
     */
    private void getPrePayOrderDetail(String orderId) {
        // The loading dialog shown here is dismissed in whichever of onSuccess or onFail receives
        // the response.
        spotsDialog.showIfAllowed(this);
        BaseNetParams params = new BaseNetParams("checkout/confirmpay");
        params.addQueryStringParameter("order_id", orderId);
        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getFinanceManager().prePayOrder(PRE_PAY_CODE, params, this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-request the order details after a recharge so the balance, shortfall notice and pay
        // button reflect the new balance.
        if (isCharge) {
            isCharge = false;
            getPrePayOrderDetail(order_id);
        }
    }

    @OnClick(R.id.charge_tv)
    public void onChargeClick() {
        // Set before navigating away so the next onResume refetches the order details.
        isCharge = true;
        Const.jumper.gotoRechargeActivityFromPayConfirmActivity().startActivity(mContext);
    }

    @OnClick(R.id.pay_btn)
    public void onPayClick() {
        // An empty total_cash means no pre-pay response has arrived yet, so the click is ignored;
        // an unparsable balance counts as 0.
        double total_balance = 0;
        if (!TextUtils.isEmpty(total_cash)) {
            try {
                total_balance = Double.parseDouble(total_cash);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // For example, a balance of 100 and a payable amount of 99.5 open the dialog, while a
            // balance of 50 against 80 shows the top-up toast instead.
            if (total_balance >= payMonyValue) {
                final PayDialog payDialog = new PayDialog(this);
                payDialog.setTitleText("支付金额:" + NumberFormatUtil.formatMoney(String.valueOf(payMonyValue)));
                payDialog.show();
                payDialog.setListener(new MEBBaseDialog.OnBottonClickListener() {
                    @Override
                    public void leftClick() {
                        if (payDialog != null) {
                            payDialog.dismiss();
                        }
                    }

                    @Override
                    public void rightClick() {
                        if (payDialog != null) {
                            // An empty password only shows a toast and leaves the dialog open for
                            // another try.
                            if (TextUtils.isEmpty(payDialog.getPassword())) {
                                ToastUtil.showShort("交易密码不能为空");
                            } else {
                                String pass = payDialog.getPassword();
                                // The password is read from the dialog before it is dismissed and
                                // is handed to pay, which hashes it.
                                PayConfirmActivity.this.pay(pass);
                                payDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onForgetPwdClick() {
                        if (payDialog != null) {
                            payDialog.dismiss();
                        }
                        Const.jumper.gotoForgetTradePassActivity().startActivity(PayConfirmActivity.this);
                    }
                });
            } else {
                ToastUtil.showShort("账户余额不足,请充值");
            }
        }
    }

    private CharacterStyle style = new CharacterStyle() {

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(getResources().getColor(R.color.color_7bd3ff));
        }
    };

    @InjectView(R.id.tv_order_money_value)
    TextView tvOrderMoneyValue;
    @InjectView(R.id.tv_cash_coupon_title)
    TextView tvCashCouponTitle;
    @InjectView(R.id.tv_cash_coupon_value)
    TextView tvCashCouponValue;
    @InjectView(R.id.tv_pay_money_value)
    TextView tvPayMoneyValue;

    /**
     * 支付的钱
     */
    private double payMonyValue;

    private double myWalletMoney;

    private double totalMoney;

    @Override
    public void onSuccess(Message message) {
        // Dismissed for every response, whatever its request code.
        spotsDialog.dismissIfAllowed(this);
        switch (message.what) {
            case PRE_PAY_CODE:
                if (message.obj instanceof PrePayOrderResponse) {
                    PrePayOrderResponse response = (PrePayOrderResponse) message.obj;
                    if (response != null && response.mData != null) {
                        orderValueTV.setText(NumberFormatUtil.formatMoney(response.mData.order_total) + "元");
                        orderIdTextViewTV.setText(response.mData.order_id);
                        projectNameTV.setText(response.mData.item_name);
                        tvOrderMoneyValue.setText("￥" + NumberFormatUtil.formatMoney(response.mData.order_total));

                        // The voucher amount is shown as a negative, deducted from the order
                        // total.
                        tvCashCouponValue.setText("-￥" + NumberFormatUtil.formatMoney(response.mData.voucher_amount));

                        tvPayMoneyValue.setText("￥" + NumberFormatUtil.formatMoney(response.mData.pay_amount));
                        if (!TextUtils.isEmpty(response.mData.pay_amount)) {
                            payMonyValue = Double.parseDouble(response.mData.pay_amount);
                        }

                        // When vouchers are disabled, the voucher row and the payable-amount row
                        // are hidden, leaving only the order total.
                        if (response.mData.enableVoucher == 0) {
                            tvCashCouponValue.setVisibility(View.GONE);
                            tvCashCouponTitle.setVisibility(View.GONE);
                            payMoneyValueTitleTv.setVisibility(View.GONE);
                            tvPayMoneyValue.setVisibility(View.GONE);
                        }

                        // Shown unformatted, unlike the other amounts, and kept for the balance
                        // check in onPayClick.
                        total_cash = response.mData.total_cash;
                        accountRemainsMoneyTV.setText(total_cash + "元");
                        if (!TextUtils.isEmpty(total_cash)) {
                            double total_balance = 0;
                            try {
                                total_balance = Double.parseDouble(total_cash);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // A balance below the payable amount, for example "50" against 80,
                            // shows the shortfall notice and swaps the pay button for the disabled
                            // one; otherwise the reverse.
                            if (total_balance < payMonyValue) {
                                viewRemainsMoneyLack.setVisibility(View.VISIBLE);
                                tvRemainMoneyLack.setVisibility(View.VISIBLE);
                                payBtn.setVisibility(View.GONE);
                                payBtnForbiden.setVisibility(View.VISIBLE);
                            } else {
                                viewRemainsMoneyLack.setVisibility(View.GONE);
                                tvRemainMoneyLack.setVisibility(View.GONE);
                                payBtn.setVisibility(View.VISIBLE);
                                payBtnForbiden.setVisibility(View.GONE);
                            }
                        }

                        //倒计时时间
                        String create_time = response.mData.create_time;
                        String server_time = response.mData.server_time;
                        periodTime = response.mData.orderovertimehours;
                        // The validity window defaults to 24 hours when orderovertimehours is
                        // empty or not an integer.
                        int layer = 24;
                        if (!TextUtils.isEmpty(periodTime)) {
                            try {
                                layer = Integer.parseInt(periodTime);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // Remaining seconds are the window minus the seconds
                        // TimeUtil.secondsBetween reports between server_time and create_time. For
                        // example, with a 24-hour window and 7200 elapsed seconds, time = 86400 -
                        // 7200 = 79200, which the first tick shows as 21时59分59秒.
                        time = (layer * 3600) - TimeUtil.secondsBetween(server_time, create_time);
                        tvValidTime.setText(periodTime + "小时");
                        // Cancel any earlier countdown so that a refresh after recharging does not
                        // leave two timers decrementing the same time field.
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = new Timer();
                        // The first tick runs one second after scheduling, then once every second.
                        timer.schedule(new MyTimerTask(), 1000, 1000);
                    }
                }
                break;
            case PAY_RESULT_CODE:
                if (message.obj instanceof PaySuccessResponse) {
                    PaySuccessResponse bean = (PaySuccessResponse) message.obj;
                    // Code 0 means success; a success without data does nothing further, since the
                    // dialog was already dismissed.
                    if (bean.code == 0) {
                        if (bean.data != null) {
                            Intent intent = new Intent(mContext, OrderBuySucessActivity.class);
                            intent.putExtra("paySucess", bean);
                            // borrow_name is taken from this activity's own launching intent, not
                            // from the pay response.
                            intent.putExtra("borrow_name", getIntent().getStringExtra("borrow_name"));
                            intent.putExtra("order_id", order_id);
                            intent.putExtra("borrow_id", mBrowwId);
                            startActivity(intent);
                            // RESULT_OK tells the activity that started this one for a result that
                            // the payment went through.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    } else {
                        // One specific error code is shown as a wrong trade password; any other
                        // error shows the server's errMsg.
                        if (String.valueOf(bean.code).equals("1007008")) {
                            ToastUtil.showShort("交易密码错误");
                        } else {
                            ToastUtil.showShort(bean.errMsg);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onFail(Message message) {
        spotsDialog.dismissIfAllowed(this);
        // Only a failed payment shows a toast; a failed pre-pay request just dismisses the loading
        // dialog.
        if (this != null && !this.isFinishing()) {
            switch (message.what) {
                case PAY_RESULT_CODE:
                    ToastUtil.showShort("购买失败");
                    break;
            }
        }
    }

    /**
     * Sends the order id, the logged-in member id and the MD5 hash of the trade password; the
     * result returns to onSuccess or onFail with PAY_RESULT_CODE.
     */
    private void pay(String password) {
        spotsDialog.showIfAllowed(this);
        BaseNetParams params = new BaseNetParams("pay/directpay");
        params.addQueryStringParameter("orderid", order_id);
        params.addQueryStringParameter("member_id", CustomerAppProxy.getInstance().requireAccountManager().getCustomerAccount().memberId);
        params.addQueryStringParameter("paypwd", MD5.encode(password));
        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getFinanceManager().getPaySuccess(PAY_RESULT_CODE, params, this));
    }

    String mBrowwId;

    /**
     * Cancelling the timer stops it from posting countdown updates to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 收到支付确认事件后关闭页面
     *
     * @param payConfirmEvent 接收事件类型
     */
    public void onEventMainThread(PayConfirmEvent payConfirmEvent) {
        finish();
    }

    /**
     * Seconds left on the order, 24 hours until a pre-pay response sets it; hour, minute and
     * seconds are per-tick display values.
     */
    long time = 24 * 3600;
    long hour = 0;
    long minute = 0;
    long seconds = 0;
}
