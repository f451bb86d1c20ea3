/*
 * Binds the three view fields of CouponListNotCashActivity through the ButterKnife finder, using
 * the same ids as the other coupon list injector because both activities inflate
 * activity_cash_coupon_list. reset clears the fields again.
 */
package com.zenvira.www.qianjinsuo.main.mine.coupon.activity;

import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.main.view.PagerSlidingTabStrip;
import com.zenvira.www.qianjinsuo.main.view.ScrollViewExtend;

public class CouponListNotCashActivity$$ViewInjector implements ButterKnife.Injector<com.zenvira.www.qianjinsuo.main.mine.coupon.activity.CouponListNotCashActivity> {
  /**
   * findRequiredView fails with the quoted field name when the id is missing, and each result is
   * cast to the field's type.
   */
  public void inject(ButterKnife.Finder finder, final com.zenvira.www.qianjinsuo.main.mine.coupon.activity.CouponListNotCashActivity target, Object source) {
    target.mPagerSlidingTabStrip = (PagerSlidingTabStrip) finder.findRequiredView(source, 2131558566, "field 'mPagerSlidingTabStrip'");
    target.mViewPager = (ViewPager) finder.findRequiredView(source, 2131558568, "field 'mViewPager'");
    target.custom_scrollview = (ScrollViewExtend) finder.findRequiredView(source, 2131558567, "field 'custom_scrollview'");
  }

  public void reset(com.zenvira.www.qianjinsuo.main.mine.coupon.activity.CouponListNotCashActivity target) {
    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;
    target.custom_scrollview = null;
  }
}
