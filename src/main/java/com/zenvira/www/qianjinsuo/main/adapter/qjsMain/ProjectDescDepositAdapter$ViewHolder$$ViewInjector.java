/*
 * Binds the three text fields of ProjectDescDepositAdapter.ViewHolder to the views of a deposit
 * record row and clears them again in reset. Each field is paired with the id of the same name.
 */
package com.zenvira.www.qianjinsuo.main.adapter.qjsMain;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.R;

public class ProjectDescDepositAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<ProjectDescDepositAdapter.ViewHolder> {
  /**
   * Each id is looked up with findRequiredView, so a layout missing one fails at bind time and
   * names the field. The casts assume every one of these views is a TextView.
   */
  public void inject(ButterKnife.Finder finder, final ProjectDescDepositAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.deposit_lv_item_tv_tel, "field 'deposit_lv_item_tv_tel'");
    target.deposit_lv_item_tv_tel = (TextView) view;
    view = finder.findRequiredView(source, R.id.deposit_lv_item_tv_money, "field 'deposit_lv_item_tv_money'");
    target.deposit_lv_item_tv_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.deposit_lv_item_tv_time, "field 'deposit_lv_item_tv_time'");
    target.deposit_lv_item_tv_time = (TextView) view;
  }

  public void reset(ProjectDescDepositAdapter.ViewHolder target) {
    target.deposit_lv_item_tv_tel = null;
    target.deposit_lv_item_tv_money = null;
    target.deposit_lv_item_tv_time = null;
  }
}
