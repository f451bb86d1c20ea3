/*
 * Runs the purchase screen for one borrow item. It loads the item's order data, the user's cash
 * balance and the user's basic profile from the server. It lets the user pick an amount in steps
 * of 1000 and choose at most one of a rate-raising coupon or a cash voucher, then creates an order
 * and passes its id to PayConfirmActivity. Network replies arrive in onSuccess and onFail, keyed
 * by the request codes below, and fill placeOrderResponse, totalCash and mUserBasic, which the
 * rest of the screen reads. Coupon choices return through onActivityResult and are held in
 * coupon_id, addedCouponRate, couponRate, effectiveTime, cashCouponId and cashCouponMoney, which
 * feed calculateProfit, showPayMoney and produceOrder.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.buy;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.NumberFormatUtil;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.rey.material.spot.dialog.SpotsDialog;
import com.rey.material.widget.CheckBox;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.PayConfirmActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.WebViewActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.recharge.RechargeActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.bindcard.BindCardHelper;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.bindcard.CheckOutIdentityActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.doublechannel_recharge.BindCardWithoutPersonInfoActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.doublechannel_recharge.SetTradePasswordActivity;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.app.StatisticalStrategy;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.eventbus.BuyRightNowEvent;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.CashBalanceResponse;
import com.zenvira.www.qianjinsuo.main.network.response.CashCouponResponse;
import com.zenvira.www.qianjinsuo.main.network.response.InitOrderResponse;
import com.zenvira.www.qianjinsuo.main.network.response.MyCouponResponse;
import com.zenvira.www.qianjinsuo.main.network.response.PlaceOrderResponse;
import com.zenvira.www.qianjinsuo.main.network.response.UserBasicResponse;
import com.zenvira.www.qianjinsuo.main.view.AddDelView;
import com.zenvira.www.qianjinsuo.main.view.ScrollViewWithHeightChanged;
import com.zenvira.www.qianjinsuo.main.view.dialog.content.InfoDialog;

import de.greenrobot.event.EventBus;

/**
 * 描述：立即购买页面
 */
public class BuyRightNowActivity extends BaseActivity implements IRequestCallBack {

    /**
     * Codes 35 and 38 here and 20 and 3 below share the msg.what space of onSuccess and onFail, so
     * they must stay distinct. 18 and 19 are activity-result codes and only need to differ from
     * each other and from SET_RESULT_FINISH.
     */
    private static final int INIT_ORDER_CODE = 35;
    private static final int ADD_RATE_CODE = 18;
    private static final int CASH_COUPON_SELECT = 19;

    //    获取托管账户余额码
    private static final int GETMYCASH = 3;
    // 已选代金券的金额
    private double cashCouponMoney;
    /**
     * 获取用户基本信息请求码
     */
    private static final int GET_USE_BASIC_CODE = 20;
    /**
     * Read from the launching intent and forwarded unchanged to placeOrder, to initorder and to
     * both coupon selector screens.
     */
    private String mItemSource;

    @InjectView(R.id.check_box)
    CheckBox check_box;

    @InjectView(R.id.btn_pay_confirm)
    Button btnPayConfirm;

    @InjectView(R.id.borrow_name)
    TextView borrow_name;

    @InjectView(R.id.annual_rate)
    TextView annual_rate;

    @InjectView(R.id.borrow_duration)
    TextView borrow_duration;

    @InjectView(R.id.surplus_formate_amount_total)
    TextView surplus_formate_amount_total;

    @InjectView(R.id.addDelView)
    AddDelView addDelView;

    private RelativeLayout selectAddRateView;
    /**
     * 加息券选择状态文本
     */
    private TextView addRateContentView;
    /**
     * At most one of coupon_id and cashCouponId is set: choosing either kind calls the other
     * kind's clear method, and any amount change nulls both. produceOrder sends whichever one is
     * non-empty.
     */
    private String coupon_id;
    private String cashCouponId;
    @InjectView(R.id.sv_root_view)
    ScrollViewWithHeightChanged sv_root_view;
    @InjectView(R.id.accountRemainsMoney)
    TextView accountRemainsMoney;

    private PlaceOrderResponse placeOrderResponse;
    //主标id
    String borrow_id;
    /**
     * Balance as text from the mycash reply. It starts at "0.00" and falls back to it, so the
     * Double.parseDouble in button_buy_now_ok has a number to parse before any reply arrives.
     */
    private String totalCash = "0.00";

    /**
     * 使用中提示文本
     */
    @InjectView(R.id.mentionTextView)
    TextView mentionTextView;
    /**
     * 利率详情
     */
    @InjectView(R.id.rateDetailTextView)
    TextView rateDetailTextView;
    /**
     * 代金券可选标识
     */
    @InjectView(R.id.cashCouponSelectView)
    View cashCouponSelectView;
    /**
     * 代金券使用状态
     */
    @InjectView(R.id.cashCouponUseState)
    TextView cashCouponUseState;
    /**
     * 把输入的购买金额显示成中文数字样式
     */
    @InjectView(R.id.chinese_number_desc)
    TextView chineseNumberDesc;
    /**
     * 预计收益
     */
    @InjectView(R.id.tv_pre_profit)
    TextView tv_pre_profit;
    @InjectView(R.id.buy_person_info)
    LinearLayout buy_person_info;

    @InjectView(R.id.licai_xieyi)
    TextView licai_xieyi;
    @InjectView(R.id.licai_info)
    TextView licai_info;
    @InjectView(R.id.fadada_layout)
    View mFaDaDaLayout;
    @InjectView(R.id.check_box2)
    CheckBox check_box2;
    /**
     * Numeric coupon percentage derived from addedCouponRate by getRate; 0 means calculateProfit
     * adds no coupon.
     */
    private double couponRate;
    /**
     * Number of days the selected coupon's extra rate applies; when above 0, calculateProfit
     * counts the coupon over these days instead of the whole borrow duration.
     */
    private int effectiveTime;
    /**
     * Coupon amount as received, possibly carrying a % sign; "0" marks that no coupon is chosen,
     * both for the rate detail text and for the voucher-reset check.
     */
    private String addedCouponRate = "0";
    /**
     * Profile from getUserbasic; it is null until the first reply, and the pay and recharge
     * handlers return early while it or its data is missing.
     */
    private UserBasicResponse mUserBasic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActionBar("立即购买");
        setContentView(R.layout.buy_now);
        // Must follow setContentView, because the injector looks the views up in the inflated
        // layout.
        ButterKnife.inject(this);
        // Registering lets onEventMainThread close this screen when a BuyRightNowEvent is posted;
        // onDestroy undoes it.
        EventBus.getDefault().register(this); // 注册该组件
        Intent intent = getIntent();
        if (intent != null) {
            borrow_id = intent.getStringExtra("borrow_id");
            mItemSource = intent.getStringExtra("item_source");
        }
        // Both agreement boxes start checked, so the pay button starts enabled; each listener
        // below enables it only while both boxes are checked.
        check_box.setChecked(true);
        check_box2.setChecked(true);
        check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 两个协议都勾选时才可支付
                if (isChecked && check_box2.isChecked()) {
                    btnPayConfirm.setEnabled(true);
                } else {
                    btnPayConfirm.setEnabled(false);
                }
            }
        });
        check_box2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 两个协议都勾选时才可支付
                if (isChecked && check_box.isChecked()) {
                    btnPayConfirm.setEnabled(true);
                } else {
                    btnPayConfirm.setEnabled(false);
                }
            }
        });
        selectAddRateView = (RelativeLayout) findViewById(R.id.selectAddRateView);
        // This activity's onClick sends clicks on these two views to the coupon selector screens.
        selectAddRateView.setOnClickListener(this);
        cashCouponSelectView.setOnClickListener(this);
        addRateContentView = (TextView) findViewById(R.id.addRateContentView);

        // Passes a step of 1000, matching the multiple-of-1000 rule that setBuyInfo enforces.
        addDelView.setChangeStep(1000);
        // Starts the placeOrder request; its reply fills in the item details through fillData.
        PlaceOrder();

        // Indices 4 to 10 cover the bracketed agreement title, which the shared style draws in the
        // highlight color.
        licai_xieyi.setText(getTittleInfo("我已阅读《借款协议》", 4, 10));
        licai_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("message", "借款协议");
                intent.putExtra("webview_url", new BaseNetParams("help/licaicompact").toString());
                startActivity(intent);
            }
        });
        // Indices 8 to 18 highlight the phrase that reserves 24 hours for payment.
        licai_info.setText(getTittleInfo("订单提交后会为您预留24小时进行支付.逾期未支付,系统将取消本次交易", 8, 18));
        addDelView.setOnTextChangedListen(new AddDelView.onTextChangListen() {
            @Override
            public void onTextChanged(String s) {
                // Any amount change first normalizes the amount and then drops both coupon
                // choices. The clear calls zero the coupon rate and refresh the profit, rate and
                // pay texts. The unselect calls then leave both labels at "未使用" and both ids null.
                setBuyInfo(s);
                // 如果用户更改了购买金额，那么选中的代金券不可用
                clearSelectCashCoupon();
                clearSelectCouponRate();
                setUnSelectCashCoupon();
                setUnSelectCouponRate();
            }
        });
        sv_root_view.setmSizeChanged(new ScrollViewWithHeightChanged.SizeChanged() {
            @Override
            public void showSoftInput(boolean showInput) {
                // Runs when the soft keyboard hides, so a hand-typed amount is snapped to the 1000
                // rules only once editing ends.
                if (!showInput) {
                    String countNub = addDelView.getValueCount();
                    if (!TextUtils.isEmpty(countNub)) {
                        setBuyInfo(countNub);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloading the balance and profile on every resume picks up changes made on the recharge,
        // password and bind-card screens this one opens.
        super.onResume();
        getMyCash();
        getUserBasic();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.selectAddRateView:
                // The borrow id, current amount and item source go to the selector; its choice
                // comes back in onActivityResult under ADD_RATE_CODE.
                jumper.gotoSelectCouponRateActivity(borrow_id, addDelView.getValueCount(), mItemSource).startActivityForResult(this, ADD_RATE_CODE);
                break;
            case R.id.cashCouponSelectView:
                // The voucher choice comes back in onActivityResult under CASH_COUPON_SELECT.
                jumper.gotoCashCouponSelectActivity(borrow_id, addDelView.getValueCount(), mItemSource).startActivityForResult(this, CASH_COUPON_SELECT);
                break;
            default:
                break;
        }
    }

    private void getUserBasic() {
        BaseNetParams params = new BaseNetParams("ucenter/getUserbasic");
        params.addSignParameter();
        // The reply arrives in onSuccess under GET_USE_BASIC_CODE and is stored in mUserBasic.
        add(CustomerAppProxy.getInstance().getAccountManager().getUserBasic(GET_USE_BASIC_CODE, params, this));
    }

    /**
     * 设置购买金额、预计受益 显示的样式
     * @param amount
     */
    private void setBuyInfo(String amount) {
        //提示文本
        setMentionText(addDelView.getValueCount());
        // The hint above is set from the box's unadjusted value. An amount above the remaining
        // total is lowered to that total, using only the part before the decimal point with commas
        // removed. The result is then rounded down to a multiple of 1000, and anything under 1000
        // becomes 1000. With a remaining total of "10,000.00", 2500 becomes 2000, 15000 becomes
        // 10000 and 800 becomes 1000. The amount must parse as a long.
        if (!TextUtils.isEmpty(amount)) {
            if (placeOrderResponse != null) {
                String surplus_formate_amount_total = placeOrderResponse.data.surplus_formate_amount_total;
                if (surplus_formate_amount_total.contains(".")) {
                    String[] split = surplus_formate_amount_total.split("\\.");
                    surplus_formate_amount_total = split[0];
                }
                if (Long.parseLong(amount) > Long.parseLong(surplus_formate_amount_total.replace(",", ""))) {
                    amount = surplus_formate_amount_total.replace(",", "");
                }
            }
            Long hundredIndex = Long.parseLong(amount) / 1000;
            amount = "" + (hundredIndex * 1000);
            if (hundredIndex == 0) {
                amount = "1000";
            }
            // Writes the adjusted amount back to the box before the profit, Chinese-number text
            // and pay text are derived from it.
            addDelView.setValueCount(amount);

            // 收益计算
            calculateProfit(amount);
            // 购买金额的中文显示
            chineseNumberDesc.setText(NumberFormatUtil.toChineseNumber(amount));
            // 实付款显示
            showPayMoney();
        }
    }

    /**
     * 购买框下的 提示文本
     * 1、购买金额最小为1000
     * 2、购买金额不能超过剩余可投金额
     * 3、购买的金额必须为1000的倍数
     * <p>其余时候为正常提示</P>
     *
     * @param amount
     */
    private void setMentionText(String amount) {
        try {
            if (!TextUtils.isEmpty(amount)) {
                // The checks run in order, so a value under 1000 reports the minimum even if it is
                // also not a multiple of 1000. The remaining-total check compares against the full
                // decimal value with commas removed. A parse failure leaves the previous hint
                // showing.
                if (Long.parseLong(amount) < 1000) {
                    mentionTextView.setText("购买金额最小为1000");
                    mentionTextView.setTextColor(Color.RED);
                } else if (placeOrderResponse != null && Long.parseLong(amount) > Double.parseDouble(placeOrderResponse.data.surplus_formate_amount_total.replace(",", ""))) {
                    mentionTextView.setText("购买金额不能大于可投金额");
                    mentionTextView.setTextColor(Color.RED);
                } else if (Long.parseLong(amount) % 1000 != 0) {
                    mentionTextView.setText("购买金额必须为1000的倍数");
                    mentionTextView.setTextColor(Color.RED);
                } else {
                    mentionTextView.setText("可输入金额,1000起投,1000递增");
                    mentionTextView.setTextColor(getResources().getColor(R.color.colorAccent));
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 预计盈利计算 = （基准利率 + 加息券利率）* 购买金额 * 借款期限 / 36000
     * 加息券有有效天数时，加息部分按有效天数计算
     * 其中 基准利率 借款期限 从后台接口获得 加息券利率 用户在选择购买时进行选择并显示在界面
     * 购买金额 用户输入
     *
     * @param amount
     */
    private void calculateProfit(String amount) {
        try {
            if (TextUtils.isEmpty(amount)) {
                tv_pre_profit.setText("0");
                return;
            }
            if (placeOrderResponse == null) {
                tv_pre_profit.setText("0");
                return;
            }
            // Rate and duration come from placeOrderResponse with their % and 天 suffixes stripped.
            // Example with 8%, 90 days and an amount of 10000: no coupon gives 8 × 10000 × 90 /
            // 36000 = 200. A 1% coupon limited to 30 days adds 1 × 10000 × 30 / 36000 ≈ 8.33. Any
            // parse failure shows 0.
            int borrowDuration = Integer.parseInt(placeOrderResponse.data.borrow_duration.replace("天", ""));
            // 基准利率（从接口返回 通过列表-》投资详情结果获得）
            String annual_rate = placeOrderResponse.data.annual_rate.replace("%", "");
            double value;
            // A positive effectiveTime splits the profit into the base rate over the full duration
            // plus the coupon rate over the coupon's own days; otherwise both rates run for the
            // full duration.
            if (effectiveTime > 0) {
                double value1 = Double.valueOf(annual_rate) * Double.parseDouble(amount) * borrowDuration / 36000;
                double value2 = couponRate * Double.parseDouble(amount) * effectiveTime / 36000;
                value = value1 + value2;
            } else {
                value = ((Double.valueOf(annual_rate) + couponRate) / 36000 * Double.parseDouble(amount)) * borrowDuration;
            }
            tv_pre_profit.setText(NumberFormatUtil.formatAmount(value));
        } catch (Exception e) {
            tv_pre_profit.setText("0");
        }

    }

    /**
     * 字符串中某部分文字变色
     *
     * @param start 开始点位置
     * @param end   结束点位置
     * @return
     */
    private CharSequence getTittleInfo(String word, int start, int end) {
        // start and end must lie within word or setSpan throws; a null or empty word yields an
        // empty string.
        CharSequence text;
        if (TextUtils.isEmpty(word)) {
            text = "";
        } else {
            SpannableString spannableString = new SpannableString(word);
            spannableString.setSpan(style, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = spannableString;
        }
        return text;
    }

    private CharSequence getProfitInfo(String word) {
        SpannableString spannableString = new SpannableString(word);

        spannableString.setSpan(style, 5, word.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Shared highlight span used by getTittleInfo; it reads the color from resources each time the
     * text is drawn.
     */
    private CharacterStyle style = new CharacterStyle() {
        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setColor(getResources().getColor(R.color.title_selected));    //设置文件颜色
        }
    };


    /**
     * The reply sets totalCash and the balance text in onSuccess under GETMYCASH.
     */
    private void getMyCash() {
        BaseNetParams params = new BaseNetParams("ucenter/mycash");
        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getPersonalManager().getCashBalance(GETMYCASH, params, this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this); // 取消注册该组件
        NumberFormatUtil.release();
    }

    // 收到购买完成事件后关闭该界面
    public void onEventMainThread(BuyRightNowEvent data) {
        finish();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        return new SpotsDialog(this, R.style.dialog);
    }

    /*******************************
     * 与服务器交互
     *******************************/

    private void PlaceOrder() {
        // The spinner is dismissed by whichever of onSuccess or onFail handles the reply.
        spotsDialog.showIfAllowed(mContext);
        BaseNetParams params = new BaseNetParams("checkout/placeOrder");
        params.addQueryStringParameter("borrow_id", borrow_id);
        params.addQueryStringParameter("item_source", mItemSource);
        params.addSignParameter();
        // Handled under PLACE_ORDER_CODE; the item data in the reply drives the amount cap, the
        // profit and the coupon visibility.
        add(CustomerAppProxy.getInstance().getFinanceManager().placeOrder(PLACE_ORDER_CODE, params, this));
    }

    /**
     * 用户填充数据
     */
    private void fillData() {
        if (placeOrderResponse != null) {
            borrow_name.setText(placeOrderResponse.data.borrow_name);
            annual_rate.setText(formatBaseRate(placeOrderResponse.data.annual_rate));
            String borrowDuration = "";
            if (!TextUtil.isBlank(placeOrderResponse.data.borrow_duration)) {
                borrowDuration = placeOrderResponse.data.borrow_duration.replace("天", "");
            }
            borrow_duration.setText(borrowDuration);
            surplus_formate_amount_total.setText(placeOrderResponse.data.surplus_formate_amount_total);
            // 计算可以赚的收益金额
            calculateProfit("1000");
            hideCouponView();
            // 可用代金券的显示与隐藏
            if (placeOrderResponse.data.enableVoucher == 1) {
                findViewById(R.id.tv_cash_coupon).setVisibility(View.VISIBLE);
                cashCouponSelectView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取投资详情返回的“利率部分”显示的格式
     *
     * @param rate
     * @return
     */
    private CharSequence formatBaseRate(String rate) {
        // A non-blank rate loses every % sign, is formatted by NumberFormatUtil and gets one %
        // back, so "8.5%" goes in as "8.5".
        if (!TextUtil.isBlank(rate)) {
            String s = NumberFormatUtil.formatRate(rate.replaceAll("%", ""));
            String result = s.concat("%");
            return result;
        }
        return getProfit(NumberFormatUtil.toDouble(rate) + "%");
    }

    /**
     * 利率显示样式
     *
     * @param annual_rate 利率值
     * @return
     */
    private CharSequence getProfit(String annual_rate) {
        CharSequence text = "";
        if (TextUtils.isEmpty(annual_rate)) {
            text = "";
        } else {
            if (!annual_rate.contains("%")) {
                annual_rate = annual_rate + "%";
            }
            // The smaller size starts at the decimal point, or at the % sign when there is none,
            // so for "8.50%" the ".50%" part is drawn at sp_12 while the integer part keeps the
            // view's size.
            int dot = haveContainsDot(annual_rate) ? annual_rate.indexOf(".") : annual_rate.indexOf("%");
            SpannableString spanableInfo = new SpannableString(annual_rate);
            spanableInfo.setSpan(new MyTextSizeCharacterStyle(), dot, spanableInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = spanableInfo;
        }
        return text;
    }

    /**
     * 判断是否有小数点
     *
     * @param value
     * @return
     */
    protected boolean haveContainsDot(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        } else {
            return value.contains(".");
        }
    }

    private class MyTextSizeCharacterStyle extends CharacterStyle {

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_12));
        }

    }

    /**
     * 根据从接口获取数据 隐藏可用 加息券图标
     */
    private void hideCouponView() {
        // The coupon row is hidden when there is no order data or have_coupon is empty or "0"; any
        // other value shows both the row and its label.
        if (placeOrderResponse == null || TextUtils.isEmpty(placeOrderResponse.data.have_coupon) || "0".equals(placeOrderResponse.data.have_coupon)) {
            selectAddRateView.setVisibility(View.GONE);
        } else {
            selectAddRateView.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_select_couponrate).setVisibility(View.VISIBLE);
        }
    }

    // 产生订单
    private void produceOrder() {
        // ORIDER_CREATING blocks a second initorder request while one is running, and the
        // INIT_ORDER_CODE branches of onSuccess and onFail clear it. mUserBasic must already be
        // loaded, which button_buy_now_ok checks before calling here.
        if (!ORIDER_CREATING) {
            spotsDialog.showIfAllowed(mContext);
            ORIDER_CREATING = true;
            BaseNetParams params = new BaseNetParams("checkout/initorder");
            params.addQueryStringParameter("borrow_id", borrow_id);
            // The order uses the box value as it stands, plus the profile's name, identity number
            // and phone.
            params.addQueryStringParameter("item_amount", addDelView.getValueCount());
            params.addQueryStringParameter("customer_name", mUserBasic.data.memberFullname);
            params.addQueryStringParameter("customer_identity_id", mUserBasic.data.memberIdNumber);
            params.addQueryStringParameter("customer_phone", mUserBasic.data.memberMobile);
            // Empty ids are left out, so with no coupon chosen neither coupon_id nor voucher_id is
            // sent.
            if (!TextUtils.isEmpty(coupon_id)) {
                params.addQueryStringParameter("coupon_id", coupon_id);
            }
            if (!TextUtils.isEmpty(cashCouponId)) {
                params.addQueryStringParameter("voucher_id", cashCouponId);
            }
            params.addQueryStringParameter("item_source", mItemSource);
            params.addSignParameter();

            add(CustomerAppProxy.getInstance().getFinanceManager().initOrder(INIT_ORDER_CODE, params, this));
        }
    }

    // 确认交易
    @OnClick(R.id.btn_pay_confirm)
    public void button_buy_now_ok() {
        // Repeat clicks that come too fast are ignored, and nothing proceeds until the profile and
        // an amount are present.
        if (!TextUtil.isFastClick()) {
            if (mUserBasic == null || (mUserBasic != null && mUserBasic.data == null)) return;
            if (TextUtils.isEmpty(addDelView.getValueCount())) return;
            if (!check_box.isChecked()) {
                ToastUtil.showShort("您还没有勾选协议");
                return;
            }
            //根据账户余额的变化进行界面的跳转
            if (Double.parseDouble(totalCash) < Long.parseLong(addDelView.getValueCount()) - cashCouponMoney) {
                showDialog();
            } else {
                // An isBindCard of "0" sends the user to identity checking; only users with a
                // bound card reach produceOrder.
                if ("0".equals(mUserBasic.data.isBindCard)) {
                    BindCardHelper.getInstance().setFrom(BindCardHelper.INTENTFROM.PROJECTDESC);
                    Intent intent = new Intent(mContext, CheckOutIdentityActivity.class);
                    intent.putExtra("notbind_nosetpwd", "notbind_nosetpwd");
                    mContext.startActivity(intent);
                } else {
                    //产生订单
                    produceOrder();
                }
            }
        }

    }

    // 充值：先判断是否设置交易密码、是否绑卡
    @OnClick(R.id.recharge)
    public void recharge() {
        if (mUserBasic == null || mUserBasic.data == null) {
            return;
        }
        StatisticalStrategy.getInstance().trackEvent("10064");
        // Without a trade password the user is offered the password screen. With one, a user
        // without a bound card is sent to card binding, and a user with a bound card goes to
        // recharge with the box amount.
        if ("0".equals(mUserBasic.data.hasDealPassword)) {
            final InfoDialog infoDialog = new InfoDialog(this);
            infoDialog.setTitleText("您当前还未设置交易密码,请先设置交易密码再进行充值");
            infoDialog.setTitle("提示");
            infoDialog.setCancelable(false);
            infoDialog.setListener(new InfoDialog.OnBottonClickListener() {
                @Override
                public void leftClick() {
                    if (infoDialog.isShowing()) {
                        infoDialog.dismiss();
                    }
                }

                @Override
                public void rightClick() {
                    Intent intent = new Intent(mContext, SetTradePasswordActivity.class);
                    startActivity(intent);
                    if (infoDialog.isShowing()) {
                        infoDialog.dismiss();
                    }
                }

                @Override
                public void onSingleBtnClick() {

                }
            });
            infoDialog.show();
        } else {
            if ("0".equals(mUserBasic.data.isBindCard)) {
                Intent intent = new Intent(mContext, BindCardWithoutPersonInfoActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, RechargeActivity.class);
                intent.putExtra("payMoney", addDelView.getValueCount());
                startActivity(intent);
            }
        }
    }

    /**
     * 处理加息券、代金券的选择结果，支付页返回后关闭该界面
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two coupon kinds exclude each other: choosing one puts the other in the "不能同时使用"
        // state. A result with no coupon returns early and leaves that state in place.
        if (data != null) {
            Bundle bundle;
            switch (requestCode) {
                case ADD_RATE_CODE://加息券
                    bundle = data.getExtras();
                    MyCouponResponse.DataBean.ListBean items = (MyCouponResponse.DataBean.ListBean) bundle.get("coupon_rate");
                    // 未选中，显示默认
                    if (items == null) {
                        if (addRateContentView.getText().toString().equals("不能同时使用")) {
                            return;
                        }
                        // Coming back with no coupon resets the coupon label. It also resets the
                        // voucher label when no voucher is held, which takes that label out of the
                        // cannot-combine state.
                        setUnSelectCouponRate();
                        if (cashCouponMoney==0){
                            setUnSelectCashCoupon();
                        }
                    } else {
                        // The label uses the amount as given when it already carries %, otherwise
                        // appends %, and adds the day count for a time-limited coupon, so 1.5 with
                        // 30 days shows "+1.5%加息券(30天)".
                        coupon_id = items.couponId + "";
                        addedCouponRate = items.couponAmount;
                        effectiveTime = items.effectiveTime;
                        addRateContentView.setTextColor(getResources()
                                .getColor(R.color.main_color_red));
                        if (effectiveTime > 0) {
                            String addedRate;
                            if (containsValue(addedCouponRate)) {
                                addedRate = addedCouponRate + "加息券" + "(" + effectiveTime + "天)";
                            } else {
                                addedRate = addedCouponRate + "%加息券" + "(" + effectiveTime + "天)";
                            }
                            addRateContentView.setText("+" + addedRate);
                        } else {
                            String addedRate;
                            if (containsValue(addedCouponRate)) {
                                addedRate = addedCouponRate + "加息券";
                            } else {
                                addedRate = addedCouponRate + "%加息券";
                            }
                            addRateContentView.setText("+" + addedRate);
                        }
                        clearSelectCashCoupon();
                    }
                    // Runs for both branches, so after a reset couponRate becomes 0 and the profit
                    // and rate text fall back to the base rate.
                    couponRate = getRate(addedCouponRate);
                    calculateProfit(addDelView.getValueCount());
                    if (placeOrderResponse != null) {
                        String annualRate = placeOrderResponse.data.annual_rate.replace("%", "");
                        addedCouponRate = addedCouponRate.replace("%", "");
                        // The shown rate is base plus coupon, so a base of "8%" and a coupon of
                        // "1.5" display 9.5%, and the detail text lists both parts. A coupon of
                        // "0" empties the detail text.
                        double annualRateDouble = NumberFormatUtil.toDouble(annualRate)
                                + NumberFormatUtil.toDouble(addedCouponRate);
                        String rateDetailInfo = "("
                                + NumberFormatUtil.toDouble(annualRate) + "%"
                                + "+" + NumberFormatUtil.toDouble(addedCouponRate) + "%"
                                + ")";
                        SpannableString ss = new SpannableString(
                                rateDetailInfo);
                        ss.setSpan(new AbsoluteSizeSpan(13, true), 0,
                                rateDetailInfo.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // 利率 = 基准利率 + 已选加息券利率
                        annual_rate.setText(formatBaseRate((annualRateDouble) + "%"));
                        // 选中加息券 显示利率详情（基准利率 + 加息券利率）

                        if (addedCouponRate.equals("0")) {
                            rateDetailTextView.setText("");
                        } else {
                            rateDetailTextView.setText(ss);
                        }
                    }
                    break;
                case CASH_COUPON_SELECT:
                    CashCouponResponse.DataBean.VoucherData cashCouponEntity = (CashCouponResponse.DataBean.VoucherData) data.getSerializableExtra("cash_coupon");
                    // 未选中，显示默认
                    if (cashCouponEntity == null) {
                        // With no voucher returned, the voucher label resets unless it is in the
                        // cannot-combine state, and the coupon label resets too when no coupon
                        // amount is held.
                        if (cashCouponUseState.getText().toString().equals("不能同时使用")) {
                            return;
                        }
                        setUnSelectCashCoupon();
                        if (TextUtils.isEmpty(addedCouponRate) || addedCouponRate.equals("0")) {
                            setUnSelectCouponRate();
                        }
                    } else {
                        // The voucher amount is kept in cashCouponMoney for the pay text and the
                        // balance check, and picking a voucher clears any coupon.
                        cashCouponId = cashCouponEntity.voucher_id;
                        String address = NumberFormatUtil.formatMoney(String.valueOf(cashCouponEntity.voucher_amount));
                        cashCouponUseState.setText(address + "元");
                        cashCouponUseState.setTextColor(getResources().getColor(R.color.main_color_red));
                        cashCouponMoney = cashCouponEntity.voucher_amount;
                        lastcashCouponEntity = cashCouponEntity;
                        // 选择了代金券，那么便自动废除选中的加息券
                        clearSelectCouponRate();
                    }
                    // Refreshes the pay button text for either outcome.
                    showPayMoney();
                    break;
                default:
                    break;
            }
        }
        // Code 3 is SET_RESULT_FINISH, used for PayConfirmActivity, so returning from payment
        // closes this screen whatever data comes back.
        if (requestCode == 3) {
            finish();
        }
    }

    // 代金券没被选中的状态
    private void setUnSelectCashCoupon() {
        // Neutral voucher state; unlike clearSelectCashCoupon it leaves the pay text for the
        // caller to refresh.
        cashCouponUseState.setText("未使用");
        cashCouponUseState.setTextColor(getResources().getColor(R.color.text_color_cccccc));
        cashCouponId = null;
        cashCouponMoney = 0;
    }

    // 代金券不能同时使用的状态
    private void clearSelectCashCoupon() {
        // Marks vouchers as blocked by a chosen coupon, drops any held voucher and refreshes the
        // pay text so the voucher no longer lowers it.
        cashCouponUseState.setText("不能同时使用");
        cashCouponUseState.setTextColor(getResources().getColor(R.color.text_color_888888));
        cashCouponId = null;
        cashCouponMoney = 0;
        showPayMoney();
    }

    // 加息券没被选中的状态
    private void setUnSelectCouponRate() {
        // Clears only the id and the amount string; couponRate and the shown rate are left for
        // callers to recompute, as onActivityResult does through getRate.
        addRateContentView.setText("未使用");
        addRateContentView.setTextColor(getResources().getColor(R.color.text_color_cccccc));
        coupon_id = null;
        addedCouponRate = "0";
    }

    // 加息券不能同时使用的状态
    private void clearSelectCouponRate() {
        // Zeroes the coupon completely. After setting addedCouponRate to "0", it recomputes
        // couponRate as 0, the profit, the base-only rate text and an empty detail text.
        addRateContentView.setText("不能同时使用");
        addRateContentView.setTextColor(getResources().getColor(R.color.text_color_888888));
        coupon_id = null;
        addedCouponRate = "0";
        couponRate = getRate(addedCouponRate);
        calculateProfit(addDelView.getValueCount());
        if (placeOrderResponse != null) {
            String annualRate = placeOrderResponse.data.annual_rate.replace("%", "");
            addedCouponRate = addedCouponRate.replace("%", "");
            double annualRateDouble = NumberFormatUtil.toDouble(annualRate)
                    + NumberFormatUtil.toDouble(addedCouponRate);
            String rateDetailInfo = "("
                    + NumberFormatUtil.toDouble(annualRate) + "%"
                    + "+" + NumberFormatUtil.toDouble(addedCouponRate) + "%"
                    + ")";
            SpannableString ss = new SpannableString(
                    rateDetailInfo);
            ss.setSpan(new AbsoluteSizeSpan(13, true), 0,
                    rateDetailInfo.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 利率 = 基准利率 + 已选加息券利率
            annual_rate.setText(formatBaseRate((annualRateDouble) + "%"));
            // 选中加息券 显示利率详情（基准利率 + 加息券利率）

            if (addedCouponRate.equals("0")) {
                rateDetailTextView.setText("");
            } else {
                rateDetailTextView.setText(ss);
            }
        }
    }

    private CashCouponResponse.DataBean.VoucherData lastcashCouponEntity;

    /**
     * Parses the text before the first %, so "1.5%" and "1.5" both give 1.5; empty text gives 0
     * and non-numeric text throws NumberFormatException.
     */
    private double getRate(String addedCouponRate) {
        double d = 0;
        if (TextUtils.isEmpty(addedCouponRate)) {
            return d;
        }
        if (addedCouponRate.contains("%")) {
            addedCouponRate = addedCouponRate.split("%")[0];
            d = Double.parseDouble(addedCouponRate);
        } else {
            d = Double.parseDouble(addedCouponRate);
        }
        return d;
    }

    /**
     * True only when the amount text already holds a %, so labels don't get a second one.
     */
    private boolean containsValue(String addedCouponRate) {
        if (TextUtils.isEmpty(addedCouponRate)) {
            return false;
        }
        if (addedCouponRate.contains("%")) {
            return true;
        }
        return false;
    }

    /**
     * 显示实际应付款
     */
    private void showPayMoney() {
        // The box value must be numeric. For example, 5000 minus a 50 voucher pays 4950. An empty
        // box leaves the button text as it is.
        if (TextUtils.isEmpty(addDelView.getValueCount())) {
            return;
        }
        double value = (Long.parseLong(addDelView.getValueCount())) - cashCouponMoney;
        btnPayConfirm.setText("确认支付" + NumberFormatUtil.formatMoney(String.valueOf(value)) + "元");

    }

    private void fillUserBasic() {
        if (mUserBasic == null || (mUserBasic != null && mUserBasic.data == null)) return;
        // The buyer panel is hidden for users without a bound card.
        if ("0".equals(mUserBasic.data.isBindCard)) {
            buy_person_info.setVisibility(View.GONE);
        } else {
            buy_person_info.setVisibility(View.VISIBLE);
        }

        TextView userName = (TextView) findViewById(R.id.tv_buy_username);
        userName.setText(NumberFormatUtil.maskName(mUserBasic.data.memberFullname));
        // Masking keeps the first 4 and last 4 characters of an identity number longer than 5,
        // with ten asterisks between. A mobile number longer than 4 keeps its first 3 and last 4
        // with four asterisks between. Shorter values leave the views unchanged.
        if (mUserBasic.data.memberIdNumber != null && mUserBasic.data.memberIdNumber.length() > 5) {
            String idcode = mUserBasic.data.memberIdNumber.substring(0, 4) + "**********" + mUserBasic.data.memberIdNumber.substring(mUserBasic.data.memberIdNumber.length() - 4, mUserBasic.data.memberIdNumber.length());
            TextView tv_buy_identy = (TextView) findViewById(R.id.tv_buy_identy);
            tv_buy_identy.setText(idcode);
        }
        if (mUserBasic.data.memberMobile != null && mUserBasic.data.memberMobile.length() > 4) {
            String idphone = mUserBasic.data.memberMobile.substring(0, 3) + "****" + mUserBasic.data.memberMobile.substring(mUserBasic.data.memberMobile.length() - 4, mUserBasic.data.memberMobile.length());
            TextView tv_buy_phone = (TextView) findViewById(R.id.tv_buy_phone);
            tv_buy_phone.setText(idphone);
        }
        // mFaDaDaLayout is shown only when isShowCa is exactly "1".
        if (mUserBasic.data.isShowCa != null && mUserBasic.data.isShowCa.equals("1")) {
            mFaDaDaLayout.setVisibility(View.VISIBLE);
        } else {
            mFaDaDaLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 此接口必须在《getUserbasic》接口调用完成之后 才能调用后续
     */
    private void showDialog() {
        // One dialog covers both a missing trade password and a low balance. Its right button
        // follows the same order as recharge: set password first, then bind card, then recharge.
        final InfoDialog infoDialog = new InfoDialog(this);
        if ("0".equals(mUserBasic.data.hasDealPassword)) {
            infoDialog.setTitleText("您当前还未设置交易密码,请先设置交易密码再进行充值");
        } else {
            infoDialog.setTitleText("您的账户余额不足，请先充值再购买");
            infoDialog.setRightText("马上充值");
        }
        infoDialog.setTitle("提示");
        infoDialog.setCancelable(false);
        infoDialog.setListener(new InfoDialog.OnBottonClickListener() {
            @Override
            public void leftClick() {
                if (infoDialog.isShowing()) {
                    infoDialog.dismiss();
                }
            }

            @Override
            public void rightClick() {
                if ("0".equals(mUserBasic.data.hasDealPassword)) {
                    Const.jumper.gotoSetTradePasswordActivity().startActivity(BuyRightNowActivity.this);
                } else {
                    if ("0".equals(mUserBasic.data.isBindCard)) {
                        Const.jumper.gotoBindCardWithoutPersonInfo().startActivity(BuyRightNowActivity.this);
                    } else {
                        // The recharge screen is given the amount minus the voucher, not the
                        // shortfall against the balance, so 5000 with a 50 voucher passes the
                        // formatted 4950.
                        String buyMoey = NumberFormatUtil.formatMoney(String.valueOf(Long.parseLong(addDelView.getValueCount()) - cashCouponMoney));
                        Const.jumper.gotoRechargeActivity(buyMoey).startActivity(BuyRightNowActivity.this);
                    }

                }
                if (infoDialog.isShowing())
                    infoDialog.dismiss();
            }

            @Override
            public void onSingleBtnClick() {

            }
        });
        infoDialog.show();
    }

    /** ******************* 服务器交互部 **************************/

    private static final int PLACE_ORDER_CODE = 38;
    private static final int SET_RESULT_FINISH = 3;
    public boolean ORIDER_CREATING = false;

    @Override
    public void onSuccess(Message msg) {
        // The spinner is dismissed for every reply, including balance and profile replies, which
        // never showed it.
        spotsDialog.dismissIfAllowed(mContext);
        switch (msg.what) {
            case GETMYCASH:
                if (msg.obj instanceof CashBalanceResponse) {
                    CashBalanceResponse cashBalanceNetT = (CashBalanceResponse) msg.obj;
                    CashBalanceResponse.DataBean mCashBalanceInfo = cashBalanceNetT.data;

                    if (mCashBalanceInfo != null) {
                        // A blank balance is stored as "0.00" so that later parsing has a number.
                        totalCash = mCashBalanceInfo.totalCash;
                        totalCash = TextUtil.isBlank(totalCash) ? "0.00" : totalCash;
                        accountRemainsMoney.setText(totalCash);
                    }
                }
                break;
            case GET_USE_BASIC_CODE:
                if (msg.obj instanceof UserBasicResponse) {
                    mUserBasic = (UserBasicResponse) msg.obj;
                    fillUserBasic();
                }
                break;
            case PLACE_ORDER_CODE:
                if (msg.obj instanceof PlaceOrderResponse) {
                    placeOrderResponse = (PlaceOrderResponse) msg.obj;
                    // A reply without data returns before fillData, leaving the item views as laid
                    // out.
                    if (placeOrderResponse.data == null) {
                        return;
                    }
                    fillData();
                }
                break;
            case INIT_ORDER_CODE:
                if (msg.obj instanceof InitOrderResponse) {
                    // The in-flight flag is cleared before the result is checked, so the user can
                    // retry after a fail status or an error message.
                    ORIDER_CREATING = false;
                    InitOrderResponse initResonpose = (InitOrderResponse) msg.obj;
                    if (initResonpose.checkSuccess() && initResonpose.data != null) {
                        if ("fail".equals(initResonpose.data.status)) {
                            ToastUtil.showShort(initResonpose.data.message);
                            return;
                        }
                        Intent intent = new Intent(mContext, PayConfirmActivity.class);
                        intent.putExtra("JUMP_FROM_KEY", "FINANCE_PRO_DETAIL_VALUE");
                        intent.putExtra("order_id", initResonpose.data.order_id);
                        // Started for result with SET_RESULT_FINISH so that onActivityResult
                        // closes this screen when payment returns.
                        startActivityForResult(intent, SET_RESULT_FINISH);
                    } else {
                        ToastUtil.showShort(initResonpose.errMsg);
                    }
                }
                break;
        }
    }

    @Override
    public void onFail(Message whichApi) {
        // Balance failures have no case here, so they show nothing and totalCash keeps its last
        // value.
        spotsDialog.dismissIfAllowed(mContext);

        switch (whichApi.what) {
            case GET_USE_BASIC_CODE:
                ToastUtil.showShort("当前购买人数较多，请稍后再试");
                break;
            case INIT_ORDER_CODE:
                // Clearing the flag lets produceOrder run again after a failed order.
                ORIDER_CREATING = false;
                ToastUtil.showShort("生成订单失败");
                break;
            case PLACE_ORDER_CODE:
                ToastUtil.showShort("获取数据失败!");
                break;
        }
    }
}
