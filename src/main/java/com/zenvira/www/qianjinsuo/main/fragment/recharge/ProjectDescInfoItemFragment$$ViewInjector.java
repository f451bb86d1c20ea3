/*
 * Binds ProjectDescInfoItemFragment's list container by looking up the required view in source by
 * numeric id, and reset clears the field again.
 */
package com.zenvira.www.qianjinsuo.main.fragment.recharge;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class ProjectDescInfoItemFragment$$ViewInjector implements ButterKnife.Injector<ProjectDescInfoItemFragment> {
  public void inject(ButterKnife.Finder finder, final ProjectDescInfoItemFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131559156, "field 'mLinerProjectInfoList'");
    target.mLinerProjectInfoList = (LinearLayout) view;
  }

  public void reset(ProjectDescInfoItemFragment target) {
    target.mLinerProjectInfoList = null;
  }
}
