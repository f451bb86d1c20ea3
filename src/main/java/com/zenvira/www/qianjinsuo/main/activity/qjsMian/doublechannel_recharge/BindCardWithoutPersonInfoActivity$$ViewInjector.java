/*
 * Binds the recharge screen's amount, card number, name and ID fields, its terms checkbox and its
 * bank spinner from the given source, and sends the recharge button's clicks to recharge(). reset
 * nulls the six fields; the button is not kept in a field, so its listener stays attached to the
 * view.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.doublechannel_recharge;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.rey.material.widget.CheckBox;
import com.zenvira.www.qianjinsuo.R;

public class BindCardWithoutPersonInfoActivity$$ViewInjector implements ButterKnife.Injector<com.zenvira.www.qianjinsuo.main.activity.qjsMian.doublechannel_recharge.BindCardWithoutPersonInfoActivity> {
  public void inject(ButterKnife.Finder finder, final com.zenvira.www.qianjinsuo.main.activity.qjsMian.doublechannel_recharge.BindCardWithoutPersonInfoActivity target, Object source) {
    target.etInputMoney = (EditText) finder.findRequiredView(source, R.id.et_input_money, "field 'etInputMoney'");
    target.etBankNumber = (EditText) finder.findRequiredView(source, R.id.et_bank_number, "field 'etBankNumber'");
    target.etRealName = (EditText) finder.findRequiredView(source, R.id.et_real_name, "field 'etRealName'");
    target.etIdentityNumber = (EditText) finder.findRequiredView(source, R.id.et_identity_number, "field 'etIdentityNumber'");
    target.mCheckBox = (CheckBox) finder.findRequiredView(source, R.id.checked_box, "field 'mCheckBox'");
    target.spiner_bank_name = (Spinner) finder.findRequiredView(source, R.id.spiner_bank_name, "field 'spiner_bank_name'");
    // The button is looked up only to attach the listener, and the quoted description names the
    // bound method in the error raised when the view is absent.
    View view = finder.findRequiredView(source, R.id.bt_recharge, "method 'recharge'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View v
        ) {
          target.recharge();
        }
      });
  }
  
  public void reset(com.zenvira.www.qianjinsuo.main.activity.qjsMian.doublechannel_recharge.BindCardWithoutPersonInfoActivity target) {
    target.etInputMoney = null;
    target.etBankNumber = null;
    target.etRealName = null;
    target.etIdentityNumber = null;
    target.mCheckBox = null;
    target.spiner_bank_name = null;
  }
}
