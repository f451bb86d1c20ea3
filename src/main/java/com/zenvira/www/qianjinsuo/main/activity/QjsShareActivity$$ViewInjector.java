/*
 * Binds the three share rows of QjsShareActivity. Each view is looked up by its numeric id, stored
 * in the matching LinearLayout field and given a click listener that forwards to target.onClick,
 * so one method handles all three rows. reset sets the three fields back to null.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class QjsShareActivity$$ViewInjector implements ButterKnife.Injector<QjsShareActivity> {
  public void inject(ButterKnife.Finder finder, final QjsShareActivity target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the view is absent, and the
    // description string names the field and method in that error.
    view = finder.findRequiredView(source, 2131558919, "field 'mLlWechatFriends' and method 'onClick'");
    target.mLlWechatFriends = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131558920, "field 'mLlWechat' and method 'onClick'");
    target.mLlWechat = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131558921, "field 'mLlSina' and method 'onClick'");
    target.mLlSina = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
  }
  public void reset(QjsShareActivity target) {
    target.mLlWechatFriends = null;
    target.mLlWechat = null;
    target.mLlSina = null;
  }
}
