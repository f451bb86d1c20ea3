/*
 * Binds the finance profit screen's tab strip and view pager from a source through a ButterKnife
 * Finder, casting each found view to its field type, and reset sets both fields back to null.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.finance;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.main.view.PagerSlidingTabStrip;

public class MyFinanceProfitActivity$$ViewInjector implements ButterKnife.Injector<com.zenvira.www.qianjinsuo.main.activity.qjsMian.finance.MyFinanceProfitActivity> {
  /**
   * Both lookups are required, so inject fails if either id is missing from source.
   */
  public void inject(ButterKnife.Finder finder, final com.zenvira.www.qianjinsuo.main.activity.qjsMian.finance.MyFinanceProfitActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558566, "field 'mPagerSlidingTabStrip'");
    target.mPagerSlidingTabStrip = (PagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, 2131558568, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
  }

  public void reset(com.zenvira.www.qianjinsuo.main.activity.qjsMian.finance.MyFinanceProfitActivity target) {
    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;
  }
}
