/*
 * Binds the record screen's view pager and guide overlay layout into the activity's fields, and
 * clears them again. inject looks up each view by id through findRequiredView, which is given the
 * field name to report. reset sets both fields to null.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.R;

public class InvestmentRecordActivity$$ViewInjector implements ButterKnife.Injector<com.zenvira.www.qianjinsuo.main.activity.InvestmentRecordActivity> {
  public void inject(ButterKnife.Finder finder, final com.zenvira.www.qianjinsuo.main.activity.InvestmentRecordActivity target, Object source) {
    target.mViewPager = (ViewPager) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mGuideviewFramelayout = (RelativeLayout) finder.findRequiredView(source, R.id.guideview_framelayout, "field 'mGuideviewFramelayout'");
  }

  public void reset(com.zenvira.www.qianjinsuo.main.activity.InvestmentRecordActivity target) {
    target.mViewPager = null;
    target.mGuideviewFramelayout = null;
  }
}
