/*
 * Binds MyFinanceProfitPullFragment's list and refresh-layout fields to views: inject looks each
 * one up in source by numeric id and casts it to the field's type, and reset sets both fields back
 * to null.
 */
package com.zenvira.www.qianjinsuo.main.fragment.myfinance;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

public class MyFinanceProfitPullFragment$$ViewInjector implements ButterKnife.Injector<MyFinanceProfitPullFragment> {
  public void inject(ButterKnife.Finder finder, final MyFinanceProfitPullFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558544, "field 'content_view'");
    target.content_view = (PullableListView) view;
    view = finder.findRequiredView(source, 2131558551, "field 'refresh_view'");
    target.refresh_view = (PullToRefreshLayout) view;
  }

  /**
   * Clearing both fields drops the fragment's view references.
   */
  public void reset(MyFinanceProfitPullFragment target) {
    target.content_view = null;
    target.refresh_view = null;
  }
}
