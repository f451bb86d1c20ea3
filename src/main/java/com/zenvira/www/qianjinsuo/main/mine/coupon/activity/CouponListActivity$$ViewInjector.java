/*
 * Binds the three view fields of CouponListActivity by resource id through the ButterKnife finder,
 * and clears them in reset so the activity holds no view references after unbinding.
 */
package com.zenvira.www.qianjinsuo.main.mine.coupon.activity;

import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.main.view.PagerSlidingTabStrip;
import com.zenvira.www.qianjinsuo.main.view.ScrollViewExtend;

public class CouponListActivity$$ViewInjector implements ButterKnife.Injector<com.zenvira.www.qianjinsuo.main.mine.coupon.activity.CouponListActivity> {
  /**
   * findRequiredView fails with the quoted field name when the id is absent from the layout; each
   * result is then cast to the field's declared type.
   */
  public void inject(ButterKnife.Finder finder, final com.zenvira.www.qianjinsuo.main.mine.coupon.activity.CouponListActivity target, Object source) {
    target.mPagerSlidingTabStrip = (PagerSlidingTabStrip) finder.findRequiredView(source, 2131558566, "field 'mPagerSlidingTabStrip'");
    target.mViewPager = (ViewPager) finder.findRequiredView(source, 2131558568, "field 'mViewPager'");
    target.custom_scrollview = (ScrollViewExtend) finder.findRequiredView(source, 2131558567, "field 'custom_scrollview'");
  }

  /**
   * Nulls the same three fields that inject set.
   */
  public void reset(com.zenvira.www.qianjinsuo.main.mine.coupon.activity.CouponListActivity target) {
    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;
    target.custom_scrollview = null;
  }
}
