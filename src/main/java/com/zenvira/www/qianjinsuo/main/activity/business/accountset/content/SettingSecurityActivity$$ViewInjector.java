/*
 * Binds the gesture-password switch on SettingSecurityActivity to its layout view through
 * ButterKnife, and clears that reference again when the activity is reset.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.accountset.content;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.view.SwitchView;

public class SettingSecurityActivity$$ViewInjector implements ButterKnife.Injector<com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.SettingSecurityActivity> {
  public void inject(ButterKnife.Finder finder, final com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.SettingSecurityActivity target, Object source) {
    // findRequiredView fails with a message naming "field 'mSwitch'" if no view with this id
    // exists under source.
    target.mSwitch = (SwitchView) finder.findRequiredView(source, R.id.setting_gesture_pwd_switch, "field 'mSwitch'");
  }

  public void reset(com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.SettingSecurityActivity target) {
    // Dropping the reference keeps the activity from holding the switch view after it is unbound.
    target.mSwitch = null;
  }
}
