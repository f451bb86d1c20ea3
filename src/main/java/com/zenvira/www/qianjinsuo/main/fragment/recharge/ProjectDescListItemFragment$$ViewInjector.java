/*
 * Binds the fragment's four view fields by looking each one up as a required view in the given
 * source, and reset clears them again. inject must run before the fragment uses any of these
 * fields, and after reset they are all null.
 */
package com.zenvira.www.qianjinsuo.main.fragment.recharge;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

public class ProjectDescListItemFragment$$ViewInjector implements ButterKnife.Injector<com.zenvira.www.qianjinsuo.main.fragment.recharge.ProjectDescListItemFragment> {
  public void inject(ButterKnife.Finder finder, final com.zenvira.www.qianjinsuo.main.fragment.recharge.ProjectDescListItemFragment target, Object source) {
    // Each lookup is required, so a layout without one of these ids fails here instead of leaving
    // a null field.
    target.mRefreshView = (PullToRefreshLayout) finder.findRequiredView(source, 2131558551, "field 'mRefreshView'");
    target.mContentView = (PullableListView) finder.findRequiredView(source, 2131558544, "field 'mContentView'");
    target.mSuspension = (LinearLayout) finder.findRequiredView(source, 2131558699, "field 'mSuspension'");
    target.mSuspensionLine = (View) finder.findRequiredView(source, 2131558700, "field 'mSuspensionLine'");
  }

  public void reset(com.zenvira.www.qianjinsuo.main.fragment.recharge.ProjectDescListItemFragment target) {
    target.mRefreshView = null;
    target.mContentView = null;
    target.mSuspension = null;
    target.mSuspensionLine = null;
  }
}
