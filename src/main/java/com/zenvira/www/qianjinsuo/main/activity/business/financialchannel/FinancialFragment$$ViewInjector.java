/*
 * Binds FinancialFragment's tab strip and pager from psts_tabs and vp_pager inside the given
 * source. findRequiredView fails if either view is missing.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.financialchannel;

import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.view.PagerSlidingTabStrip;

public class FinancialFragment$$ViewInjector implements ButterKnife.Injector<FinancialFragment> {
  public void inject(ButterKnife.Finder finder, FinancialFragment target, Object source) {
    target.mPagerSlidingTabStrip = (PagerSlidingTabStrip) finder.findRequiredView(source, R.id.psts_tabs, "field 'mPagerSlidingTabStrip'");
    target.mViewPager = (ViewPager) finder.findRequiredView(source, R.id.vp_pager, "field 'mViewPager'");
  }

  /**
   * Nulls both bound fields so the views are no longer referenced.
   */
  public void reset(FinancialFragment target) {
    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;
  }
}
