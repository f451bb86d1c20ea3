/*
 * Lets the user pick a cash coupon for a purchase and returns the choice to the caller. onCreate
 * reads borrow_id, item_source and money from the intent and requests the usable coupons.
 * onSuccess fills the list, and when coupons exist it adds a footer and an item click handler.
 * Tapping a coupon returns that coupon and tapping the footer returns null. Both paths set
 * RESULT_OK with the extra cash_coupon and close the screen.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.TextUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.adapter.CashCouponAdapter;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.CashCouponResponse;

import java.util.List;

public class CashCouponSelectActivity extends BaseActivity implements IRequestCallBack
{
    private String borrowId;
    private String mItemSource;
    private String money;
    private static final int REQUEST_CASH_COUPON = 19;

    @InjectView(R.id.lv_cash_coupon_detail)
    ListView lvCashCouponSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_coupon_select);
        ButterKnife.inject(this);
        setUpActionBar("选择红包");
        borrowId = getIntent().getStringExtra("borrow_id");
        mItemSource = getIntent().getStringExtra("item_source");
        money = getIntent().getStringExtra("money");
        getCashCouponList(borrowId, money);
    }

    /**
     * 获取红包列表
     */
    private void getCashCouponList(String borrow, String money)
    {
        BaseNetParams netParams = new BaseNetParams("voucher/getpayvoucher");
        netParams.addQueryStringParameter("borrow_id", borrow);
        // item_source is optional and is left out when blank or absent, while borrow_id and money
        // are always added.
        if (!TextUtil.isBlank(mItemSource))
        {
            netParams.addQueryStringParameter("item_source", mItemSource);
        }
        netParams.addQueryStringParameter("money", money);
        netParams.addSignParameter();
        add(CustomerAppProxy.getInstance().getFinanceManager().queryCashCoupon(REQUEST_CASH_COUPON, netParams,CashCouponSelectActivity.this));
    }


    @Override
    public void onSuccess(Message msg)
    {
        if (msg.obj instanceof CashCouponResponse)
        {
            CashCouponResponse cashCouponResponse = (CashCouponResponse) msg.obj;
            List<CashCouponResponse.DataBean.VoucherData> voucherDataList = cashCouponResponse.data.list;
            /**
             * 加载数据
             */
            final CashCouponAdapter adapter = new CashCouponAdapter(this, 1);
            // The adapter is installed before the size check, so an empty result still gets the
            // adapter and its empty hint.
            adapter.setEmptyHint("无可用红包", R.drawable.img_home_empty);
            adapter.addItems(voucherDataList);
            lvCashCouponSelect.setAdapter(adapter);

            // The footer and the click handler are added only when at least one coupon exists.
            // With no coupons, nothing on the list returns a selection.
            if (voucherDataList!= null && voucherDataList.size() > 0)
            {
                addFootView();
                lvCashCouponSelect.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {

                        // Keeps getItem from being called while the adapter holds no items.
                        if( adapter.getCount() > 0)
                        {
                            CashCouponResponse.DataBean.VoucherData cashcoupon = (CashCouponResponse.DataBean.VoucherData) adapter.getItem(position);
                            jumtpToBuyRightNow( cashcoupon);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onFail(Message msg)
    {

    }


    private void addFootView()
    {
        // The footer is inflated without a parent and then attached to the list. Its own click
        // listener returns no coupon.
        View header = LayoutInflater.from(CashCouponSelectActivity.this).inflate(R.layout.view_footer_cash_coupon_select, null, false);
        lvCashCouponSelect.addFooterView(header);
        header.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Returns RESULT_OK with a null cash_coupon extra.
                jumtpToBuyRightNow(null);
            }
        });
    }

    /**
     * 点击立即购买
     */
    private void jumtpToBuyRightNow(CashCouponResponse.DataBean.VoucherData cashcoupon)
    {
        // Both the item path and the footer path end here: the coupon, which may be null, goes
        // back under cash_coupon with RESULT_OK, and the screen finishes.
        Intent intent = new Intent();
        intent.putExtra("cash_coupon", cashcoupon);
        setResult(RESULT_OK, intent);
        finish();
    }
}
