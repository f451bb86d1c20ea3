/*
 * Binds MyInviteListFragment's state view, refresh layout and list fields to required views looked
 * up by numeric id under the source, and reset nulls them. The fragment injects its own inflated
 * tree in onCreate, so these fields are set before that method goes on to use them.
 */
package com.zenvira.www.qianjinsuo.main.fragment;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.main.view.MultiStateView;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

public class MyInviteListFragment$$ViewInjector implements ButterKnife.Injector<MyInviteListFragment> {
  public void inject(ButterKnife.Finder finder, final MyInviteListFragment target, Object source) {
    target.multiStateView = (MultiStateView) finder.findRequiredView(source, 2131558701, "field 'multiStateView'");
    target.mRefreshView = (PullToRefreshLayout) finder.findRequiredView(source, 2131558551, "field 'mRefreshView'");
    target.lv = (PullableListView) finder.findRequiredView(source, 2131558702, "field 'lv'");
  }

  public void reset(MyInviteListFragment target) {
    target.multiStateView = null;
    target.mRefreshView = null;
    target.lv = null;
  }
}
