/*
 * Looks up the four views OrderBuySucessActivity uses by resource id, casts them and stores them
 * in its fields; reset nulls the same fields again. Each lookup is required, so a layout missing
 * one of these ids fails injection, and the quoted field name identifies which one.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.buy;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.R;

public class OrderBuySucessActivity$$ViewInjector implements ButterKnife.Injector<OrderBuySucessActivity> {
  /**
   * The casts assume the layout declares these ids as a Button, two ViewStubs and a TextView,
   * matching the field types in the activity.
   */
  public void inject(ButterKnife.Finder finder, final OrderBuySucessActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_zhifu_ok_sucess, "field 'button_zhifu_ok_sucess'");
    target.button_zhifu_ok_sucess = (Button) view;
    view = finder.findRequiredView(source, R.id.vs_content_success, "field 'vs_content_success'");
    target.vs_content_success = (ViewStub) view;
    view = finder.findRequiredView(source, R.id.vs_context_buying, "field 'vs_context_buying'");
    target.vs_context_buying = (ViewStub) view;
    view = finder.findRequiredView(source, R.id.tv_wenan, "field 'tv_wenan'");
    target.tv_wenan = (TextView) view;
  }

  public void reset(OrderBuySucessActivity target) {
    target.button_zhifu_ok_sucess = null;
    target.vs_content_success = null;
    target.vs_context_buying = null;
    target.tv_wenan = null;
  }
}
