/*
 * Binds ProjectDescDepositItemFragment's four view fields: inject looks up each required view in
 * source by numeric id and casts the refresh layout, list and floating bar to their field types,
 * while the line stays a plain View. reset sets all four back to null so the fragment stops
 * holding them.
 */
package com.zenvira.www.qianjinsuo.main.fragment.recharge;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

public class ProjectDescDepositItemFragment$$ViewInjector implements ButterKnife.Injector<ProjectDescDepositItemFragment> {
  public void inject(ButterKnife.Finder finder, final ProjectDescDepositItemFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558551, "field 'mRefreshView'");
    target.mRefreshView = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, 2131558544, "field 'mContentView'");
    target.mContentView = (PullableListView) view;
    view = finder.findRequiredView(source, 2131558699, "field 'mSuspension'");
    target.mSuspension = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131558700, "field 'mSuspensionLine'");
    target.mSuspensionLine = view;
  }

  public void reset(ProjectDescDepositItemFragment target) {
    target.mRefreshView = null;
    target.mContentView = null;
    target.mSuspension = null;
    target.mSuspensionLine = null;
  }
}
