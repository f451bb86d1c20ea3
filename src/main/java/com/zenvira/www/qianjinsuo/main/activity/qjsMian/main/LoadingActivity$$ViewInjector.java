/*
 * Binds the launch screen's skip TextView from a source through a ButterKnife Finder and clears it
 * in reset; the lookup is required, so inject fails when the id is missing.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class LoadingActivity$$ViewInjector implements ButterKnife.Injector<com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.LoadingActivity> {
  public void inject(ButterKnife.Finder finder, final com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.LoadingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558715, "field 'mJumpView'");
    target.mJumpView = (TextView) view;
  }

  public void reset(com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.LoadingActivity target) {
    target.mJumpView = null;
  }
}
