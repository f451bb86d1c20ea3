/*
 * Binds the finance order detail screen's ten TextView fields and its divider View from a source,
 * looking each one up through a ButterKnife Finder, and reset clears them again. inject must run
 * before the activity reads any of these fields. Each findRequiredView call carries a description
 * naming its field, which ButterKnife uses when it reports a required view that is missing.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.finance;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MyFinanceOrderDescActivity$$ViewInjector implements ButterKnife.Injector<com.zenvira.www.qianjinsuo.main.activity.qjsMian.finance.MyFinanceOrderDescActivity> {
  /**
   * Each view is looked up by id in source and cast to its field's type. The cast throws
   * ClassCastException if the view with that id is not a TextView.
   */
  public void inject(ButterKnife.Finder finder, final com.zenvira.www.qianjinsuo.main.activity.qjsMian.finance.MyFinanceOrderDescActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558813, "field 'order_status_txt'");
    target.order_status_txt = (TextView) view;
    view = finder.findRequiredView(source, 2131558806, "field 'item_name'");
    target.item_name = (TextView) view;
    view = finder.findRequiredView(source, 2131558808, "field 'annual_rate'");
    target.annual_rate = (TextView) view;
    view = finder.findRequiredView(source, 2131558807, "field 'revenue_duration'");
    target.revenue_duration = (TextView) view;
    view = finder.findRequiredView(source, 2131558809, "field 'displayOrderId'");
    target.displayOrderId = (TextView) view;
    view = finder.findRequiredView(source, 2131558593, "field 'create_time'");
    target.create_time = (TextView) view;
    view = finder.findRequiredView(source, 2131558651, "field 'item_quantity'");
    target.item_quantity = (TextView) view;
    view = finder.findRequiredView(source, 2131558811, "field 'cusomter_name'");
    target.cusomter_name = (TextView) view;
    view = finder.findRequiredView(source, 2131558810, "field 'order_total'");
    target.order_total = (TextView) view;
    view = finder.findRequiredView(source, 2131558812, "field 'cusomter_identity_id'");
    target.cusomter_identity_id = (TextView) view;
    // view_linew is stored as a plain View with no cast, so any view type is accepted for this id.
    view = finder.findRequiredView(source, 2131558815, "field 'view_linew'");
    target.view_linew = view;
  }

  /**
   * Sets to null every field that inject assigned, so the target drops its view references; the
   * fields must not be read again until inject runs.
   */
  public void reset(com.zenvira.www.qianjinsuo.main.activity.qjsMian.finance.MyFinanceOrderDescActivity target) {
    target.order_status_txt = null;
    target.item_name = null;
    target.annual_rate = null;
    target.revenue_duration = null;
    target.displayOrderId = null;
    target.create_time = null;
    target.item_quantity = null;
    target.cusomter_name = null;
    target.order_total = null;
    target.cusomter_identity_id = null;
    target.view_linew = null;
  }
}
