/*
 * Binds the five view fields of QjdPlanRecordFragment to the views with the matching resource ids
 * in the source, and clears them again. inject must run before the fragment reads these fields,
 * and reset after the view hierarchy is gone.
 */
package com.zenvira.www.qianjinsuo.main.fragment;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

// Generated code from Butter Knife. Do not modify!
public class QjdPlanRecordFragment$$ViewInjector implements ButterKnife.Injector<com.zenvira.www.qianjinsuo.main.fragment.QjdPlanRecordFragment> {
  /**
   * Each lookup goes through findRequiredView, so a layout that lacks one of these ids fails here
   * instead of leaving a null field. mTab is kept as a plain View with no cast.
   */
  public void inject(ButterKnife.Finder finder, final com.zenvira.www.qianjinsuo.main.fragment.QjdPlanRecordFragment target, Object source) {
    target.mPullableListView = (PullableListView) finder.findRequiredView(source, 2131558544, "field 'mPullableListView'");
    target.mPullToRefreshLayout = (PullToRefreshLayout) finder.findRequiredView(source, 2131558551, "field 'mPullToRefreshLayout'");
    target.mTab = finder.findRequiredView(source, 2131559116, "field 'mTab'");
    target.mTvInPossession = (TextView) finder.findRequiredView(source, 2131559117, "field 'mTvInPossession'");
    target.mTvOver = (TextView) finder.findRequiredView(source, 2131559118, "field 'mTvOver'");
  }

  /**
   * Nulls every field that inject set, so the fragment holds no references into a destroyed
   * layout.
   */
  public void reset(com.zenvira.www.qianjinsuo.main.fragment.QjdPlanRecordFragment target) {
    target.mPullableListView = null;
    target.mPullToRefreshLayout = null;
    target.mTab = null;
    target.mTvInPossession = null;
    target.mTvOver = null;
  }
}
