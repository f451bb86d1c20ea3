/*
 * Guards screens that need a signed-in account: onCreate sends logged-out users to the login
 * screen for a result, and that result either closes this activity or calls startThisActivity so
 * the subclass can relaunch itself.
 */
package com.zenvira.www.qianjinsuo.main.base;

import android.content.Intent;
import android.os.Bundle;

import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.config.Const;

public abstract class BaseLoginActivity extends BaseActivity {

	public static final int CANCEL = 1;
	private int requestCode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!isLogin()) {
			Const.jumper.gotoLogin().startActivityForResult(this,requestCode);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isLogin()) {

		}

	}

	private boolean isLogin() {
		return CustomerAppProxy.getInstance().requireAccountManager().isLogin();
	}


	//登录界面返回：取消则关闭当前界面
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result that reaches this activity is handled here, whatever its request code: only
		// CANCEL (1) closes it.
		if (resultCode==CANCEL) {
			finish();

		}else{
			startThisActivity();
		}

	}

	//登陆后重新启动当前界面
	public abstract void startThisActivity();

}
