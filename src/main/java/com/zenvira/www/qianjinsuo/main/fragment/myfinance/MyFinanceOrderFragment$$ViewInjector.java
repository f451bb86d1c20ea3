/*
 * Binds two required views found in `source` to the target's `content_view` and `refresh_view`
 * fields, casting each to its widget type. The quoted field name labels the error raised when a
 * view is not found. `reset` nulls both fields again.
 */
package com.zenvira.www.qianjinsuo.main.fragment.myfinance;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

public class MyFinanceOrderFragment$$ViewInjector implements ButterKnife.Injector<MyFinanceOrderFragment> {
  public void inject(ButterKnife.Finder finder, final MyFinanceOrderFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558544, "field 'content_view'");
    target.content_view = (PullableListView) view;
    view = finder.findRequiredView(source, 2131558551, "field 'refresh_view'");
    target.refresh_view = (PullToRefreshLayout) view;
  }

  public void reset(MyFinanceOrderFragment target) {
    // Clearing the fields lets the fragment drop its view references once the views are released.
    target.content_view = null;
    target.refresh_view = null;
  }
}
