/*
 * Lets the user pick a coupon for a borrowing and hands it back to the caller. It hosts a
 * CouponFragment built from the borrow_id, money and item_source extras. The fragment's item click
 * returns the chosen entry under "coupon_rate" with RESULT_OK and closes the screen.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.buy;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.common.QJSBaseActivity;
import com.zenvira.www.qianjinsuo.main.fragment.coupon.CouponFragment;
import com.zenvira.www.qianjinsuo.main.network.response.BaseResponse;
import com.zenvira.www.qianjinsuo.main.network.response.MyCouponResponse;

public class SelectCouponRateActivity extends QJSBaseActivity implements CouponFragment.OnItemClick {

    @Override
    protected String getMainTitleValue() {
        return "选择加息券";
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_select_coupon;
    }

    @Override
    protected void initView(View view) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment couponFragment = CouponFragment.newBorrowInstance(getIntent().getStringExtra("borrow_id"), getIntent().getStringExtra("money"), getIntent().getStringExtra("item_source"));
        // When newBorrowInstance yields null, nothing is added and the content area stays empty.
        if (couponFragment != null) {
            ft.add(R.id.content_main, couponFragment).commit();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected boolean isNeedDelayLoad() {
        return false;
    }

    @Override
    protected void delayLoadInit(BaseResponse response) {

    }

    @Override
    protected void delayLoadDate(int version) {

    }

    @Override
    public void onClick(MyCouponResponse.DataBean.ListBean mListBean) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("coupon_rate", mListBean);
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
