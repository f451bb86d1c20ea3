/*
 * Binds the four views QjdInvestmentDetailsActivity needs: its refresh layout, its list, the
 * floating title bar and the line under that bar. Each one is looked up through the finder as a
 * required view. mSuspensionLine is kept as a plain View with no cast, and reset clears all four
 * fields.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.profitdetail;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

// Generated code from Butter Knife. Do not modify!
public class QjdInvestmentDetailsActivity$$ViewInjector implements ButterKnife.Injector<com.zenvira.www.qianjinsuo.main.activity.business.profitdetail.QjdInvestmentDetailsActivity> {
  public void inject(ButterKnife.Finder finder, final com.zenvira.www.qianjinsuo.main.activity.business.profitdetail.QjdInvestmentDetailsActivity target, Object source) {
    View view;
    // findRequiredView fails when the view is absent instead of returning null, so no field is
    // left null after inject.
    view = finder.findRequiredView(source, 2131558551, "field 'mRefreshView'");
    target.mRefreshView = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, 2131558544, "field 'mContentView'");
    target.mContentView = (PullableListView) view;
    view = finder.findRequiredView(source, 2131558699, "field 'mSuspension'");
    target.mSuspension = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131558700, "field 'mSuspensionLine'");
    target.mSuspensionLine = view;
  }

  /**
   * Sets every bound field back to null, releasing the activity's references to these views.
   */
  public void reset(com.zenvira.www.qianjinsuo.main.activity.business.profitdetail.QjdInvestmentDetailsActivity target) {
    target.mRefreshView = null;
    target.mContentView = null;
    target.mSuspension = null;
    target.mSuspensionLine = null;
  }
}
