/*
 * Binds the two views that ProfitDetailSecondActivity uses as its pull-to-refresh container and
 * its list, and unbinds them again. inject looks up each required view through the finder and
 * casts it to the field's type, and reset clears both fields.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.profitdetail;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

// Generated code from Butter Knife. Do not modify!
public class ProfitDetailSecondActivity$$ViewInjector implements ButterKnife.Injector<com.zenvira.www.qianjinsuo.main.activity.business.profitdetail.ProfitDetailSecondActivity> {
  public void inject(ButterKnife.Finder finder, final com.zenvira.www.qianjinsuo.main.activity.business.profitdetail.ProfitDetailSecondActivity target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the view is absent, so both fields are
    // non-null once inject returns.
    view = finder.findRequiredView(source, 2131558551, "field 'refresh_view'");
    target.refresh_view = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, 2131558544, "field 'content_view'");
    target.content_view = (PullableListView) view;
  }

  /**
   * Sets both fields back to null so the activity no longer references the inflated views.
   */
  public void reset(com.zenvira.www.qianjinsuo.main.activity.business.profitdetail.ProfitDetailSecondActivity target) {
    target.refresh_view = null;
    target.content_view = null;
  }
}
