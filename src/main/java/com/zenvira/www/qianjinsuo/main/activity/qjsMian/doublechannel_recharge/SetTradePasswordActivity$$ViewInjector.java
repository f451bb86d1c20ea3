/*
 * Binds SetTradePasswordActivity's two password fields and its save button from the given source,
 * and attaches a click listener on that button that calls save(). reset clears the three fields
 * but leaves the listener on the view.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.doublechannel_recharge;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.R;

public class SetTradePasswordActivity$$ViewInjector implements ButterKnife.Injector<com.zenvira.www.qianjinsuo.main.activity.qjsMian.doublechannel_recharge.SetTradePasswordActivity> {
  public void inject(ButterKnife.Finder finder, final com.zenvira.www.qianjinsuo.main.activity.qjsMian.doublechannel_recharge.SetTradePasswordActivity target, Object source) {
    target.etInputPwd = (EditText) finder.findRequiredView(source, R.id.et_input_pwd, "field 'etInputPwd'");
    target.etInputPwdSecond = (EditText) finder.findRequiredView(source, R.id.et_input_pwd_second, "field 'etInputPwdSecond'");
    // One lookup serves both the saveBtn field and the click binding; its description names both,
    // for the error raised when the view is absent.
    View view = finder.findRequiredView(source, R.id.save, "field 'saveBtn' and method 'save'");
    target.saveBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View v
        ) {
          target.save();
        }
      });
  }
  
  public void reset(com.zenvira.www.qianjinsuo.main.activity.qjsMian.doublechannel_recharge.SetTradePasswordActivity target) {
    target.etInputPwd = null;
    target.etInputPwdSecond = null;
    target.saveBtn = null;
  }
}
