/*
 * Shows the details of one finance order. onCreate reads order_id and item_source from the
 * launching Intent, binds the views and requests lcOrder/getDetail. The response reaches
 * onSuccess, which passes it to fillData to fill the text fields and wire two buttons. fillData
 * keeps the fetched data and the composed rate text in fields, so the click handlers can reuse
 * them later. The profit button and the divider line are made visible when order_status equals
 * "2", and both handlers do nothing without a network connection.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.finance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.NetWorkUtil;
import com.selnovia.android.base.util.TextUtil;
import com.zenvira.www.qianjinsuo.main.R;
import com.zenvira.www.qianjinsuo.main.activity.FinanceDescoActivity;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.FinanceOrderDescResponse;

/**
 * 我的理财订单详情
 */
public class MyFinanceOrderDescActivity extends BaseActivity implements IRequestCallBack {

    /**
     * Request code passed with the detail request so the personal manager can identify this call.
     */
    private static final int REQUEST_DESC_CODE = 18;
    @InjectView(R.id.order_status_txt)//状态
            TextView order_status_txt;
    @InjectView(R.id.item_name)//标题
            TextView item_name;
    @InjectView(R.id.annual_rate)//年化利率
            TextView annual_rate;
    @InjectView(R.id.revenue_duration)//理财期限
            TextView revenue_duration;
    @InjectView(R.id.displayOrderId)//订单编号
            TextView displayOrderId;
    @InjectView(R.id.create_time)//创建日期
            TextView create_time;
    @InjectView(R.id.item_quantity)//购买份数
            TextView item_quantity;
    @InjectView(R.id.cusomter_name)//持有人
            TextView cusomter_name;
    @InjectView(R.id.order_total)//金额
            TextView order_total;
    @InjectView(R.id.cusomter_identity_id)//证件号码
            TextView cusomter_identity_id;
    @InjectView(R.id.view_linew)
            View view_linew;
    //返回项目
    Button button_bt_flat_fince_order;
    //查看收益
    Button button_bt_flat_finace_profit;
    /**
     * Order id taken from the Intent and sent as the order_id query parameter; it is null if the
     * extra is absent.
     */
    private String order_id;
    /**
     * Assigned in fillData and read by both button click handlers.
     */
    private FinanceOrderDescResponse.DataBean mFfinaceOrderDesc;
    /**
     * item_source extra, forwarded to the project detail screen and to the profit screen.
     */
    private String mItemSource;
    /**
     * Rate text shown in annual_rate, kept so the profit screen receives exactly the same string.
     */
    private String rateDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActionBar("订单详情");
        setContentView(R.layout.activity_my_finance_detail);
        ButterKnife.inject(this);
        order_id = getIntent().getStringExtra("order_id");
        mItemSource = getIntent().getStringExtra("item_source");
        GetDetail();
         // These two buttons are looked up with findViewById rather than injected. fillData
         // dereferences both, so they must be assigned before a response is delivered.
         button_bt_flat_finace_profit= (Button)this.findViewById(R.id.button_bt_flat_finace_profit);
         button_bt_flat_fince_order= (Button)this.findViewById(R.id.button_bt_flat_fince_order);
    }

    /**
     * 获取理财详情
     */
    private void GetDetail() {
        // Builds the request for the "lcOrder/getDetail" path. addSignParameter is called last,
        // after order_id has been added.
        BaseNetParams params = new BaseNetParams("lcOrder/getDetail");
        params.addQueryStringParameter("order_id", order_id);
        params.addSignParameter();
        // The request is registered through add with this activity as the callback, so its outcome
        // arrives in onSuccess or onFail.
        add(CustomerAppProxy.getInstance().getPersonalManager().getFinanceOrderDesc(REQUEST_DESC_CODE, params, this));
    }

    /**
     * A null response is ignored. Otherwise every field is read from its data object, which is
     * also stored for the click handlers.
     */
    private void fillData(FinanceOrderDescResponse financeOrderDescResponse) {
        if (financeOrderDescResponse != null) {
            mFfinaceOrderDesc = financeOrderDescResponse.data;
            order_status_txt.setText(financeOrderDescResponse.data.order_status_txt);
            item_name.setText(financeOrderDescResponse.data.item_name);
            // A coupon is shown only when coupon_amount is non-blank and not "0" or "0%". For
            // example, annual_rate "8%" with coupon_amount "1%" gives "8%(含1%加息)", while "0%"
            // leaves just "8%".
            if (!TextUtil.isBlank(financeOrderDescResponse.data.coupon_amount) && !financeOrderDescResponse.data.coupon_amount.equals("0%") && !financeOrderDescResponse.data.coupon_amount.equals("0")) {
                rateDesc = financeOrderDescResponse.data.annual_rate + "(含" + financeOrderDescResponse.data.coupon_amount + "加息)";
            } else {
                rateDesc = financeOrderDescResponse.data.annual_rate;
            }
            annual_rate.setText(rateDesc);
            revenue_duration.setText(financeOrderDescResponse.data.revenue_duration);
            displayOrderId.setText(financeOrderDescResponse.data.displayOrderId);
            create_time.setText(financeOrderDescResponse.data.create_time);
            item_quantity.setText(financeOrderDescResponse.data.item_quantity);
            cusomter_name.setText(financeOrderDescResponse.data.cusomter_name);
            order_total.setText(financeOrderDescResponse.data.order_total);
            cusomter_identity_id.setText(financeOrderDescResponse.data.cusomter_identity_id);
            // order_status is compared as the string "2", so a numeric or differently formatted
            // value does not match.
            if (financeOrderDescResponse.data.order_status.equals("2")) {
                button_bt_flat_finace_profit.setVisibility(View.VISIBLE);
                view_linew.setVisibility(View.VISIBLE);
            }
            //返回
            button_bt_flat_fince_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens project details only when the device is online, the order data has a
                    // non-blank item_id and an item_source was supplied; otherwise the tap does
                    // nothing.
                    if (NetWorkUtil.isNetworkAvailable(mContext)) {
                        if (mFfinaceOrderDesc != null && !TextUtil.isBlank(mFfinaceOrderDesc.item_id) && mItemSource != null) {
                            Const.jumper.gotoProjectDescInfoActivity(mFfinaceOrderDesc.item_id, mItemSource).startActivity(mContext);
                        }
                    }
                }
            });


            button_bt_flat_finace_profit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetWorkUtil.isNetworkAvailable(mContext)) {
                        // Passes this order's revenue id, item source, item name, display order
                        // number and rate text to FinanceDescoActivity.
                        Intent intent = new Intent(mContext, FinanceDescoActivity.class);
                        intent.putExtra("revenue_id", mFfinaceOrderDesc.revenue_id);
                        intent.putExtra("item_source", mItemSource);
                        intent.putExtra("item_name", mFfinaceOrderDesc.item_name);
                        intent.putExtra("orderNumber", mFfinaceOrderDesc.displayOrderId);
                        intent.putExtra("rate_desc", rateDesc);
                        startActivity(intent);
                    }
                }
            });

        }
    }


    @Override
    public void onSuccess(Message message) {
        // Only FinanceOrderDescResponse objects are handled; a message carrying any other object
        // is ignored.
        if (message.obj instanceof FinanceOrderDescResponse) {
            FinanceOrderDescResponse financeOrderDescResponse = (FinanceOrderDescResponse) message.obj;
            fillData(financeOrderDescResponse);
        }
    }

    @Override
    public void onFail(Message message) {

    }
}
