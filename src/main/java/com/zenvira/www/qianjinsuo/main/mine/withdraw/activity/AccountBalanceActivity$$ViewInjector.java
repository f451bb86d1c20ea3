/*
 * Binds the views of AccountBalanceActivity's layout to its fields and clears them again. inject
 * looks up each id through the Finder and casts the result to the field's type. reset nulls the
 * same ten fields. The description string given to findRequiredView names the field in the error
 * ButterKnife raises when the id is missing from source.
 */
package com.zenvira.www.qianjinsuo.main.mine.withdraw.activity;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

public class AccountBalanceActivity$$ViewInjector implements ButterKnife.Injector<com.zenvira.www.qianjinsuo.main.mine.withdraw.activity.AccountBalanceActivity> {
  /**
   * Each lookup fails rather than returning null, so every id listed here must exist in the
   * inflated layout. A view of the wrong class shows up as a ClassCastException at the cast.
   */
  public void inject(ButterKnife.Finder finder, final com.zenvira.www.qianjinsuo.main.mine.withdraw.activity.AccountBalanceActivity target, Object source) {
    target.content_view = (PullableListView) finder.findRequiredView(source, R.id.content_view, "field 'content_view'");
    target.refresh_view = (PullToRefreshLayout) finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.suspension = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.suspension, "field 'suspension'");
    target.suspension_line = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.suspension_line, "field 'suspension_line'");
    target.suspension_index1 = (android.widget.TextView) finder.findRequiredView(source, R.id.suspension_index1, "field 'suspension_index1'");
    target.suspension_index2 = (android.widget.TextView) finder.findRequiredView(source, R.id.suspension_index2, "field 'suspension_index2'");
    target.suspension_index3 = (android.widget.TextView) finder.findRequiredView(source, R.id.suspension_index3, "field 'suspension_index3'");
    // The three line views are held as plain View, so no cast is needed.
    target.suspension_line1 = finder.findRequiredView(source, R.id.suspension_line1, "field 'suspension_line1'");
    target.suspension_line2 = finder.findRequiredView(source, R.id.suspension_line2, "field 'suspension_line2'");
    target.suspension_line3 = finder.findRequiredView(source, R.id.suspension_line3, "field 'suspension_line3'");
  }

  /**
   * Drops every reference set by inject so the views can be released; the activity's view fields
   * must not be used after this runs.
   */
  public void reset(com.zenvira.www.qianjinsuo.main.mine.withdraw.activity.AccountBalanceActivity target) {
    target.content_view = null;
    target.refresh_view = null;
    target.suspension = null;
    target.suspension_line = null;
    target.suspension_index1 = null;
    target.suspension_index2 = null;
    target.suspension_index3 = null;
    target.suspension_line1 = null;
    target.suspension_line2 = null;
    target.suspension_line3 = null;
  }
}
