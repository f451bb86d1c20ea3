/*
 * Binds the nine widget fields of MyFinanceProfitAdapter.ViewHolder to the views of a profit row
 * and clears them again. inject looks each id up through the finder, and reset nulls the same nine
 * fields.
 */
package com.zenvira.www.qianjinsuo.main.adapter.qjsMain;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.R;

public class MyFinanceProfitAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<MyFinanceProfitAdapter.ViewHolder> {
  public void inject(ButterKnife.Finder finder, final MyFinanceProfitAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.proName, null);
    target.proName = (TextView) view;
    view = finder.findOptionalView(source, R.id.orderProgress, null);
    target.orderProgress = (TextView) view;
    view = finder.findOptionalView(source, R.id.benefitMoney, null);
    target.benefitMoney = (TextView) view;
    view = finder.findOptionalView(source, R.id.buyMOney, null);
    target.buyMOney = (TextView) view;
    view = finder.findOptionalView(source, R.id.remainBenefitDays, null);
    target.remainBenefitDays = (TextView) view;
    view = finder.findOptionalView(source, R.id.yearRate, null);
    target.yearRate = (TextView) view;
    view = finder.findOptionalView(source, R.id.orderType, null);
    target.orderType = (TextView) view;
    view = finder.findOptionalView(source, R.id.createTimeTextView, null);
    target.createTimeTextView = (TextView) view;
    view = finder.findOptionalView(source, R.id.button_bt_flat_pay_order, null);
    target.button_bt_flat_pay_order = (TextView) view;
  }

  /**
   * Releases the holder's references to the row views.
   */
  public void reset(MyFinanceProfitAdapter.ViewHolder target) {
    target.proName = null;
    target.orderProgress = null;
    target.benefitMoney = null;
    target.buyMOney = null;
    target.remainBenefitDays = null;
    target.yearRate = null;
    target.orderType = null;
    target.createTimeTextView = null;
    target.button_bt_flat_pay_order = null;
  }
}
