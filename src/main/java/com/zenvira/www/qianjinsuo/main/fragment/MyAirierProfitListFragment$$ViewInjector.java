/*
 * Binds the three view fields of MyAirierProfitListFragment to views looked up by numeric id under
 * the given source, and clears them again in reset. inject has to run before the fragment reads
 * any of these fields.
 */
package com.zenvira.www.qianjinsuo.main.fragment;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.main.view.MultiStateView;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

public class MyAirierProfitListFragment$$ViewInjector implements ButterKnife.Injector<MyAirierProfitListFragment> {
  public void inject(ButterKnife.Finder finder, final MyAirierProfitListFragment target, Object source) {
    // Each lookup is required, so a layout without one of these ids fails here instead of leaving
    // a null field.
    target.multiStateView = (MultiStateView) finder.findRequiredView(source, 2131558701, "field 'multiStateView'");
    target.mRefreshView = (PullToRefreshLayout) finder.findRequiredView(source, 2131558551, "field 'mRefreshView'");
    target.lv = (PullableListView) finder.findRequiredView(source, 2131558702, "field 'lv'");
  }

  /**
   * Drops the references set by inject, so the fields read as null afterwards.
   */
  public void reset(MyAirierProfitListFragment target) {
    target.multiStateView = null;
    target.mRefreshView = null;
    target.lv = null;
  }
}
