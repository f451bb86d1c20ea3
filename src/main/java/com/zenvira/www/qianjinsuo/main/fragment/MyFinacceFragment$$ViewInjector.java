/*
 * Binds MyFinacceFragment's list and refresh-layout fields to required views looked up by numeric
 * id under the source. inject must run before either field is used.
 */
package com.zenvira.www.qianjinsuo.main.fragment;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

public class MyFinacceFragment$$ViewInjector implements ButterKnife.Injector<MyFinacceFragment> {
  public void inject(ButterKnife.Finder finder, final MyFinacceFragment target, Object source) {
    target.content_view = (PullableListView) finder.findRequiredView(source, 2131558544, "field 'content_view'");
    target.refresh_view = (PullToRefreshLayout) finder.findRequiredView(source, 2131558551, "field 'refresh_view'");
  }

  /**
   * Leaves both fields null after the view is reset.
   */
  public void reset(MyFinacceFragment target) {
    target.content_view = null;
    target.refresh_view = null;
  }
}
