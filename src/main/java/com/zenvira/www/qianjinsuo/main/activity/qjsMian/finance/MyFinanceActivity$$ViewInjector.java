/*
 * Binds MyFinanceActivity's list view and pull-to-refresh layout. inject looks up each view by its
 * id in source through findRequiredView, which names the field when the view is absent, and reset
 * clears both fields back to null.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.finance;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

public class MyFinanceActivity$$ViewInjector implements ButterKnife.Injector<MyFinanceActivity>
{
  public void inject(ButterKnife.Finder finder, MyFinanceActivity target, Object source)
  {
    target.content_view = ((PullableListView)finder.findRequiredView(source, 2131558544, "field 'content_view'"));
    target.refresh_view = ((PullToRefreshLayout)finder.findRequiredView(source, 2131558551, "field 'refresh_view'"));
  }

  public void reset(MyFinanceActivity target)
  {
    target.content_view = null;
    target.refresh_view = null;
  }
}
