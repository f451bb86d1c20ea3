/*
 * Binds MyFinanceOrderActivity's tab strip and view pager. inject looks up each view by its id in
 * source through findRequiredView, and reset clears both fields back to null.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.finance;

import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.main.view.PagerSlidingTabStrip;

public class MyFinanceOrderActivity$$ViewInjector implements ButterKnife.Injector<MyFinanceOrderActivity>
{
  public void inject(ButterKnife.Finder finder, MyFinanceOrderActivity target, Object source)
  {
    target.mPagerSlidingTabStrip = ((PagerSlidingTabStrip)finder.findRequiredView(source, 2131558566, "field 'mPagerSlidingTabStrip'"));
    target.mViewPager = ((ViewPager)finder.findRequiredView(source, 2131558568, "field 'mViewPager'"));
  }

  public void reset(MyFinanceOrderActivity target)
  {
    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;
  }
}
