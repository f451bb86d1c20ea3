/*
 * Binds each widget field of MyFinanceOrderAdapter.ViewHolder to its view in an inflated order
 * row, and clears those fields again. inject looks up ten ids through the supplied finder and
 * casts each result to the field's declared type. reset sets the same ten fields to null.
 */
package com.zenvira.www.qianjinsuo.main.adapter.qjsMain;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.R;

public class MyFinanceOrderAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<MyFinanceOrderAdapter.ViewHolder> {
  /**
   * Every lookup uses findRequiredView. If the row layout lacks one of these ids, binding fails
   * here and the message quotes the field name, rather than leaving a null field for getItemView
   * to reach later. Each cast must match the view type in the layout: button_bt_flat_pay_order is
   * a Button, ll_my_finance_desc a LinearLayout, and the rest TextViews.
   */
  public void inject(ButterKnife.Finder finder, final MyFinanceOrderAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancle_order, "field 'tv_cancle_order'");
    target.tv_cancle_order = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order, "field 'tv_order'");
    target.tv_order = (TextView) view;
    view = finder.findRequiredView(source, R.id.revenue_duration, "field 'revenue_duration'");
    target.revenue_duration = (TextView) view;
    view = finder.findRequiredView(source, R.id.annual_rate, "field 'annual_rate'");
    target.annual_rate = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_total, "field 'order_total'");
    target.order_total = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_name, "field 'tv_order_name'");
    target.tv_order_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.button_bt_flat_pay_order, "field 'button_bt_flat_pay_order'");
    target.button_bt_flat_pay_order = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_pay_state, "field 'tv_pay_state'");
    target.tv_pay_state = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_project_desc, "field 'tv_project_desc'");
    target.tv_project_desc = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_my_finance_desc, "field 'll_my_finance_desc'");
    target.ll_my_finance_desc = (LinearLayout) view;
  }

  /**
   * Drops the holder's references to the row views so they are no longer reachable through it.
   */
  public void reset(MyFinanceOrderAdapter.ViewHolder target) {
    target.tv_cancle_order = null;
    target.tv_order = null;
    target.revenue_duration = null;
    target.annual_rate = null;
    target.order_total = null;
    target.tv_order_name = null;
    target.button_bt_flat_pay_order = null;
    target.tv_pay_state = null;
    target.tv_project_desc = null;
    target.ll_my_finance_desc = null;
  }
}
