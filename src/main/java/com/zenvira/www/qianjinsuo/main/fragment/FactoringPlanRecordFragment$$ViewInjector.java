/*
 * Binds the five view fields of FactoringPlanRecordFragment. inject looks up each view by its
 * resource id through the finder, which fails with the given field description if the view is
 * missing, then casts it to the field's type. reset sets the same fields back to null.
 */
package com.zenvira.www.qianjinsuo.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class FactoringPlanRecordFragment$$ViewInjector implements ButterKnife.Injector<com.zenvira.www.qianjinsuo.main.fragment.FactoringPlanRecordFragment> {
  /**
   * Every lookup is required, so the layout must contain all five ids; mTab has no cast because
   * its field is a plain View.
   */
  public void inject(ButterKnife.Finder finder, final com.zenvira.www.qianjinsuo.main.fragment.FactoringPlanRecordFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558544, "field 'mPullableListView'");
    target.mPullableListView = (com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView) view;
    view = finder.findRequiredView(source, 2131558551, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = (com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout) view;
    view = finder.findRequiredView(source, 2131559116, "field 'mTab'");
    target.mTab = view;
    view = finder.findRequiredView(source, 2131559117, "field 'mTvInPossession'");
    target.mTvInPossession = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131559118, "field 'mTvOver'");
    target.mTvOver = (android.widget.TextView) view;
  }

  /**
   * Must clear exactly the fields inject fills, so that no view reference outlives the fragment's
   * view.
   */
  public void reset(com.zenvira.www.qianjinsuo.main.fragment.FactoringPlanRecordFragment target) {
    target.mPullableListView = null;
    target.mPullToRefreshLayout = null;
    target.mTab = null;
    target.mTvInPossession = null;
    target.mTvOver = null;
  }
}
