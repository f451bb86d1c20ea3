/*
 * Binds the coupon list view of the selection screen on inject and clears it on reset, so the
 * activity does not keep the view afterwards.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.R;

public class CashCouponSelectActivity$$ViewInjector implements ButterKnife.Injector<com.zenvira.www.qianjinsuo.main.activity.CashCouponSelectActivity>
{
    public void inject(ButterKnife.Finder finder, final com.zenvira.www.qianjinsuo.main.activity.CashCouponSelectActivity target, Object source)
    {
        // Throws an error naming the quoted field if the layout has no such id.
        target.lvCashCouponSelect = (ListView)finder.findRequiredView(source, R.id.lv_cash_coupon_detail, "field \'lvCashCouponSelect\'");
    }

    public void reset(com.zenvira.www.qianjinsuo.main.activity.CashCouponSelectActivity target)
    {
        target.lvCashCouponSelect = null;
    }
}
