/*
 * Binds the invite screen's views to fields of MyInviteActivity and sends their clicks to its one
 * onClick handler. inject looks up each view by resource id through the finder, casts it to the
 * field's type and, where a click binding exists, attaches a listener that forwards to
 * target.onClick. reset later clears the stored view fields.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableScrollView;

public class MyInviteActivity$$ViewInjector implements ButterKnife.Injector<com.zenvira.www.qianjinsuo.main.activity.MyInviteActivity> {
  /**
   * Must run after the activity's content view is set, because every lookup goes through
   * findRequiredView on source. The quoted string only names the binding in the error raised when
   * a required view is absent.
   */
  public void inject(ButterKnife.Finder finder, final com.zenvira.www.qianjinsuo.main.activity.MyInviteActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558551, "field 'mRefreshView'");
    target.mRefreshView = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, 2131558708, "field 'mScrollView'");
    target.mScrollView = (PullableScrollView) view;
    view = finder.findRequiredView(source, 2131559201, "field 'mMoney'");
    target.mMoney = (TextView) view;
    // This view is both stored in a field and clickable. Its click reaches the same onClick as
    // every other bound view, which then branches on the view id.
    view = finder.findRequiredView(source, 2131559203, "field 'mAllMoney' and method 'onClick'");
    target.mAllMoney = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131559202, "field 'mPeopelNumber' and method 'onClick'");
    target.mPeopelNumber = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131558709, "field 'mGuiZeText'");
    target.mGuiZeText = (TextView) view;
    view = finder.findRequiredView(source, 2131558710, "field 'mGuiZeTextOne'");
    target.mGuiZeTextOne = (TextView) view;
    view = finder.findRequiredView(source, 2131558711, "field 'mGuiZeTextTwo'");
    target.mGuiZeTextTwo = (TextView) view;
    // These views get a click listener but no field, so reset never touches them.
    view = finder.findRequiredView(source, 2131559205, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131559204, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131559206, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131558712, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the eight stored fields are nulled. The click listeners stay attached to the views, and
   * each one keeps a reference to the target.
   */
  public void reset(com.zenvira.www.qianjinsuo.main.activity.MyInviteActivity target) {
    target.mRefreshView = null;
    target.mScrollView = null;
    target.mMoney = null;
    target.mAllMoney = null;
    target.mPeopelNumber = null;
    target.mGuiZeText = null;
    target.mGuiZeTextOne = null;
    target.mGuiZeTextTwo = null;
  }
}
