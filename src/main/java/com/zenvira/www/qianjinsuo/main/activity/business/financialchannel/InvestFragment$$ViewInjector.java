/*
 * Binds InvestFragment's state container, list and pull-to-refresh layout from multiStateView,
 * pullpullableListView and mrv_view inside the given source. Each lookup uses findRequiredView, so
 * a missing id fails the bind. reset nulls all three fields so the views are no longer referenced.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.financialchannel;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.view.MultiStateView;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

public class InvestFragment$$ViewInjector implements ButterKnife.Injector<InvestFragment> {
  public void inject(ButterKnife.Finder finder, InvestFragment target, Object source) {
    target.multiStateView = (MultiStateView) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.mPullableListView = (PullableListView) finder.findRequiredView(source, R.id.pullpullableListView, "field 'mPullableListView'");
    target.mRefreshView = (PullToRefreshLayout) finder.findRequiredView(source, R.id.mrv_view, "field 'mRefreshView'");
  }

  public void reset(InvestFragment target) {
    target.multiStateView = null;
    target.mPullableListView = null;
    target.mRefreshView = null;
  }
}
