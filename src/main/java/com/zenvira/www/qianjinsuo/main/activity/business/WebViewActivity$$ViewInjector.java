/*
 * Binds views from the activity layout onto WebViewActivity's fields and sends clicks on two
 * customer-service views to the activity's onClick. inject must run before any of those fields are
 * read. Each lookup uses findRequiredView, which fails with the quoted description if the id is
 * absent. reset drops the field references again.
 */
package com.zenvira.www.qianjinsuo.main.activity.business;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.R;

public class WebViewActivity$$ViewInjector implements ButterKnife.Injector<com.zenvira.www.qianjinsuo.main.activity.business.WebViewActivity> {
  public void inject(ButterKnife.Finder finder, final com.zenvira.www.qianjinsuo.main.activity.business.WebViewActivity target, Object source) {
    target.mLayoutContainer = (LinearLayout) finder.findRequiredView(source, R.id.ll_web_view_container, "field 'mLayoutContainer'");
    target.mProgressbar = (ProgressBar) finder.findRequiredView(source, R.id.pb_webview, "field 'mProgressbar'");
    View view;
    // One lookup serves both the mOnlineService field and its click listener, so both use the same
    // view object.
    view = finder.findRequiredView(source, R.id.llayout_customer_service, "field 'mOnlineService' and method 'onClick'");
    target.mOnlineService = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.mViewline = finder.findRequiredView(source, R.id.view_line, "field 'mViewline'");
    target.mWebviewBottomview = (LinearLayout) finder.findRequiredView(source, R.id.ll_webview_bottomview, "field 'mWebviewBottomview'");
    // This view gets no field, only a click listener. Both listeners forward to target.onClick,
    // which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.ll_webview_icService, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      }
      );
  }

  /**
   * Clears only the five field references; the click listeners set during inject stay on their
   * views.
   */
  public void reset(com.zenvira.www.qianjinsuo.main.activity.business.WebViewActivity target) {
    target.mLayoutContainer = null;
    target.mProgressbar = null;
    target.mOnlineService = null;
    target.mViewline = null;
    target.mWebviewBottomview = null;
  }
}
