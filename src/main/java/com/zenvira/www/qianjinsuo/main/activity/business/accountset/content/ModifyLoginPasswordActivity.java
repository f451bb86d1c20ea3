/*
 * Changes the login password given the old one. The base class supplies a three-field password
 * view; checkInputValue reads the old, new and confirm values into fields, and netWorkSubmit sends
 * MD5 hashes of the old and new ones to ucenter/modPwd. A success status sends the user to the
 * login screen and closes this one, while a failed status or request clears the inputs. The
 * activity also listens on EventBus for ModifLoginPasswordEvent and finishes when it arrives.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.accountset.content;

import android.os.Bundle;
import android.os.Message;

import com.selnovia.android.base.MD5;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.base.ModifyPasswordBaseActivity;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.eventbus.ModifLoginPasswordEvent;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.BaseResponse;
import com.zenvira.www.qianjinsuo.main.network.response.ModPwdResponse;

import de.greenrobot.event.EventBus;

public class ModifyLoginPasswordActivity extends ModifyPasswordBaseActivity {


	private static final int ACCOUNT_MODIFY_LOGIN_PASS_CODE = 1;
	/**
	 * Filled by checkInputValue and read by netWorkSubmit, so the check must run first for the
	 * hashes to use current input.
	 */
	private String oldPass;
	private String newPass;
	private String confirmPass;
	@Override
	protected boolean isShowCodeView() {
		return true;
	}

	@Override
	protected boolean isLoginPassword() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered before super.onCreate and unregistered in onDestroy, so events are received
		// across the whole lifetime.
		EventBus.getDefault().register(this);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Closes this screen when ModifLoginPasswordEvent is posted; greenrobot EventBus calls
	 * onEventMainThread methods on the main thread.
	 */
	public void onEventMainThread(ModifLoginPasswordEvent event) {
		this.finish();
	}


	@Override
	protected void delayLoadDate(int i) {

	}

	@Override
	protected void delayLoadInit(BaseResponse response) {

	}

	@Override
	protected boolean isNeedDelayLoad() {
		return false;
	}

	@Override
	protected void requestPassword() {
		// The class's simple name is passed along as the source when opening the forgot-password
		// screen.
		jumper.gotoForgetPass(ModifyLoginPasswordActivity.class.getSimpleName()).startActivity(mContext);
	}

	@Override
	protected void netWorkSubmit() {

		BaseNetParams params = new BaseNetParams("ucenter/modPwd");
		// Only the hashes of the old and new passwords are sent; confirmPass is not, since it must
		// equal newPass to get here.
		params.addParameter("old_password",MD5.encode(oldPass));
		params.addParameter("new_password",MD5.encode(newPass));

		params.addSignParameter();
		CustomerAppProxy.getInstance().getAccountManager().modPwd(ACCOUNT_MODIFY_LOGIN_PASS_CODE,params,this);
	}

	@Override
	protected boolean checkInputValue() {

		oldPass = modifyPasswordView.getInputValue(0);
		newPass = modifyPasswordView.getInputValue(1);
		confirmPass = modifyPasswordView.getInputValue(2);

		if (TextUtil.isBlank(oldPass)) {
			showToast(getStrFromRes(R.string.password_old_null));
			return false;
		}

		// Old passwords of 6 to 18 characters pass; 5 or 19 characters are rejected.
		if (oldPass.length()<6 || oldPass.length()>18) {
			showToast(getStrFromRes(R.string.input_old_pass_again));
			return false;
		}


		if (TextUtil.isBlank(newPass)) {
			showToast("新密码不能为空");
			return false;
		}

		if (!TextUtil.isAlphanumeric(newPass)) {
			showToast(getStrFromRes(R.string.service_password_rule));
			return false;
		}

		if (TextUtil.isBlank(confirmPass)) {
			showToast("确认密码不能为空");
			return false;
		}

		if (!TextUtil.isAlphanumeric(confirmPass)) {
			showToast(getStrFromRes(R.string.service_confirm_rule));
			return false;
		}

		if (!newPass.equals(confirmPass)) {
			showToast(getStrFromRes(R.string.old_new_pass_dif));
			return false;
		}

		// Spaces are checked last, after the match check, so mismatched passwords report the
		// mismatch first.
		if (newPass.contains(" ") || confirmPass.contains(" ")) {
			ToastUtil.showShort("密码不可包含空格");
			return false;
		}

		return true;
	}

	@Override
	protected String setButtonText() {
		return getStrFromRes(R.string.repayplan_confirm_button_str);
	}

	@Override
	protected String getMainTitleValue() {
		return getStrFromRes(R.string.modify_login_password);
	}


	@Override
	public void onSuccess(Message message) {
		super.onSuccess(message);
		switch (message.what) {
			case ACCOUNT_MODIFY_LOGIN_PASS_CODE:
				ModPwdResponse modPwdResponse = null;
				if (message.obj instanceof ModPwdResponse) {
					modPwdResponse = (ModPwdResponse) message.obj;
				}
				if (modPwdResponse != null) {
					closeProgressDialog();
					String status = modPwdResponse.data.status;
					showToast(modPwdResponse.data.message);
					// The status compare ignores case, so "SUCCESS" also counts; any other status
					// keeps the screen open and clears the inputs.
					if ("success".equalsIgnoreCase(status)) {

						//跳转到登录界面
						Const.jumper.gotoLogin(ModifyLoginPasswordActivity.class.getSimpleName()).
								startActivity(this);

						finish();

					}else {
						modifyPasswordView.clearInputs();
					}

				}
				break;
		}
	}

	@Override
	public void onFail(Message message) {
		// The dialog is closed before super.onFail and for every request code.
		closeProgressDialog();
		super.onFail(message);
		switch (message.what) {
			case ACCOUNT_MODIFY_LOGIN_PASS_CODE:
				modifyPasswordView.clearInputs();
				break;
		}
	}
}
