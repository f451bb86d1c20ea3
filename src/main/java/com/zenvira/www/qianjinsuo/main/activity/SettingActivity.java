/*
 * Settings screen. On creation it shows or hides account-only rows according to the account
 * manager's login state, requests user info when logged in, and always requests an upgrade check.
 * Both requests report back through onSuccess, which tells them apart by message.what: upgrade
 * replies store the response and badge the version label, and user-info replies set the security
 * progress bar. The version label's click and the logout button open dialogs through showDialog,
 * which calls onCreateDialog to build them. The screen registers with EventBus for its lifetime
 * and closes itself when a SettingActivityEvent arrives.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.NetWorkUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.MainActivity;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.app.QianJinSuoApplication;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.eventbus.SettingActivityEvent;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.GetUserInfoResponse;
import com.zenvira.www.qianjinsuo.main.network.response.UpGradeResponse;
import com.zenvira.www.qianjinsuo.main.utils.UserServiceUtil;
import com.zenvira.www.qianjinsuo.main.view.dialog.CommonDialog;
import com.zenvira.www.qianjinsuo.main.view.dialog.common.MEBBaseDialog;
import com.zenvira.www.qianjinsuo.main.view.dialog.content.InfoDialog;

import de.greenrobot.event.EventBus;

public class SettingActivity extends BaseActivity implements IRequestCallBack {
	public static final int DIALOG_LOGOFF = 1;
	public static final int DIALOG_SHOWUPDATE = 2;
	/**
	 * Request codes passed with each request and echoed back in message.what. onSuccess compares
	 * against 1 via CHECK_UPGRADE and against the literal 0 for user info.
	 */
	private static final int USER_INFO=0;
	private int CHECK_UPGRADE = 1;

	//页面跳转
	@InjectView(R.id.account_and_safe)
	View accountAndSafeView;
	@InjectView(R.id.online_contactus)
	RelativeLayout onlineContactus;
	@InjectView(R.id.phone_info)
	TextView phoneInfoView;
	@InjectView(R.id.logout)
	Button loginView;
	@InjectView(R.id.account_secure_progress)
	ProgressBar naccountSecureProgressView;
	@InjectView(R.id.version)
	TextView versionTv;
	private UpGradeResponse upGradeResponse;
	/**
	 * Set only once an upgrade reply carries data with a non-zero type; it gates the upgrade
	 * dialog.
	 */
	private boolean mIsNewVersion;
	/**
	 * True when no user is logged in. In that case the bottom button reads 登录 and only closes this
	 * screen instead of offering logout.
	 */
	private boolean isLogin;
	private int mVersionCodeClickTime;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o_setting_mine);
		// Injection has to follow setContentView so the ids can be found in the inflated layout.
		ButterKnife.inject(this);
		// Paired with unregister in onDestroy so onEventMainThread can finish this screen.
		EventBus.getDefault().register(this);

		initActionBarTitle();

		if (CustomerAppProxy.getInstance().requireAccountManager().isLogin()) {
			accountAndSafeView.setVisibility(View.VISIBLE);
			onlineContactus.setVisibility(View.VISIBLE);
			requestUserInfo();
			isLogin=false;
		} else {
			accountAndSafeView.setVisibility(View.GONE);
			onlineContactus.setVisibility(View.GONE);
			loginView.setText("登录");
			isLogin=true;
		}

		versionTv.setText("当前版本号：" + QianJinSuoApplication.getInstance().getVersionName());
		versionTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mVersionCodeClickTime++;
				// Opens the upgrade dialog only after an upgrade reply has marked a newer version.
				checkVersionCodeClick();
			}
		});

		checkUpgrade();
	}

	private void initActionBarTitle() {
		Intent from = getIntent();
		String name = from.getStringExtra("JUMP_FROM_KEY");
		// A non-empty JUMP_FROM_KEY extra picks the title 更多; a missing or empty one falls back to
		// 设置.
		if(name!=null && !name.isEmpty()){
			setUpActionBar("更多");
		}else{
			setUpActionBar("设置");
		}
	}

	/**
	 * 检测版本号是否需要更新
	 */
	private void checkUpgrade() {
		// The signed request's reply arrives in onSuccess with what equal to CHECK_UPGRADE.
		BaseNetParams net = new BaseNetParams("AppFeedback/AppUpgrade");
		net.addSignParameter();
		add(CustomerAppProxy
				.getInstance()
				.getConfig()
				.checkUpgrade(CHECK_UPGRADE,
						net,
						this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		super.onCreateDialog(id);
		// Any id other than DIALOG_LOGOFF builds the upgrade dialog, so DIALOG_SHOWUPDATE relies
		// on that default. Android calls this only the first time an id is shown and reuses the
		// returned dialog afterwards.
		return id == DIALOG_LOGOFF ? initExitDialog() : initUpDialog();
	}

	/**
	 * 监听版本号-----是否需要升级
	 */
	private void checkVersionCodeClick() {
		if (mIsNewVersion && upGradeResponse != null
				&& upGradeResponse.mUpGradeData != null) {
			this.showDialog(DIALOG_SHOWUPDATE);
		}
	}

	private Dialog initUpDialog(){
		 // Reached only through checkVersionCodeClick, which has already checked that
		 // upGradeResponse and its data are non-null.
		 final UpGradeResponse.UpGradeData upGradeData = upGradeResponse.mUpGradeData;
			InfoDialog inforDialog = new InfoDialog(this);
			inforDialog.setTitle("升级提示");
			// Newlines in the description become <br/> so Html.fromHtml keeps the line breaks.
			inforDialog.setTitleText(Html.fromHtml(upGradeData.description.replace("\n", "<br/>")));
			final InfoDialog  finalLoadDialog = inforDialog;
			inforDialog.setListener(new InfoDialog.OnBottonClickListener(){
				@Override
				public void leftClick() {
					finalLoadDialog.dismiss();
				}

				@Override
				public void rightClick() {
					// Both the right button and the single-button layout open updateUrl in
					// whatever app handles ACTION_VIEW for it.
					Uri uri = Uri.parse(upGradeData.updateUrl);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}

				@Override
				public void onSingleBtnClick() {
					Uri uri = Uri.parse(upGradeData.updateUrl);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});
		// The dialog is shown here as well as being returned to onCreateDialog.
		inforDialog.show();
		return inforDialog;
	}


	@OnClick({R.id.logout, R.id.advice_feedback, R.id.online_contactus, R.id.account_and_safe, R.id.service_agreement, R.id.customer_service, R.id.help_center})
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.account_and_safe:
				jumper.gotoSettingSecurityActivityFromSettingActivity().startActivity(mContext);
				break;

			case R.id.advice_feedback:
				jumper.gotoAdviceFeedbackActivity().startActivity(mContext);
				break;
			case R.id.service_agreement:
				// The platform page opens only when the network is available; the help center
				// below opens without that check.
				if (NetWorkUtil.isNetworkAvailable(this)) {
					String url = CustomerAppProxy.getInstance().getConfig().getWebUrl() + "qjsmob.php?r=WebView/PlatformInfo";
					jumper.gotoWebView("平台介绍", url).startActivity(mContext);
				}
				break;
			case R.id.help_center:
				String url = CustomerAppProxy.getInstance().getConfig().getWebUrl() + "qjsmob.php?r=HelpCenter/AppIndex";
				jumper.gotoWebView("帮助中心", url).startActivity(mContext);
				break;
			case R.id.online_contactus:
				UserServiceUtil.startCustomerService(mContext);
				break;
			case R.id.customer_service:
				UserServiceUtil.showCustomerServiceDialog(mContext);
				break;
			case R.id.logout:
				// When no user is logged in this button just closes the screen; otherwise it asks
				// for confirmation through the logoff dialog first.
				if (isLogin){
					finish();
				}else{
					showDialog(DIALOG_LOGOFF);
				}
				break;
		}
	}


	private Dialog initExitDialog() {
		final CommonDialog dialog = new CommonDialog(this);
		dialog.initContainer();
		dialog.setTitleText(getString(R.string.tv_logout_msg));
		dialog.setListener(new MEBBaseDialog.OnBottonClickListener() {
			@Override
			public void leftClick() {
				dialog.dismiss();
			}

			@Override
			public void rightClick() {
				logoff();
			}

			@Override
			public void onForgetPwdClick() {

			}
		});
		return dialog;
	}

	private void logoff() {
		// Clears push notifications and logs out before navigating. It then starts MainActivity
		// with FLAG_ACTIVITY_CLEAR_TOP so that, if MainActivity is already in the task, the
		// activities above it, this one included, are closed.
		JPushInterface.clearAllNotifications(QianJinSuoApplication.getAppContext());
		CustomerAppProxy.getInstance().requireAccountManager().logout();
		Intent intent = new Intent(mContext, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	private void requestUserInfo() {
		BaseNetParams baseNetParams = new BaseNetParams("ucenter/getUserInfo");
		baseNetParams.addSignParameter();
		add(CustomerAppProxy.getInstance().getAccountManager().getUserInfo(USER_INFO, baseNetParams, SettingActivity.this));
	}

	@Override
	public void onSuccess(final Message message) {
		if (CHECK_UPGRADE == message.what) {
			if (!(message.obj instanceof UpGradeResponse)) {
				return;
			}
			upGradeResponse = (UpGradeResponse) message.obj;
			if (upGradeResponse == null) {
				return;
			}
			UpGradeResponse.UpGradeData mUpGradeData = upGradeResponse.mUpGradeData;
			// A type of 0 leaves the badge off and mIsNewVersion false, so tapping the version
			// then does nothing.
			if (mUpGradeData == null || mUpGradeData.type == 0) {
				return;
			}
			Drawable newImg = getResources().getDrawable(R.drawable.new_version);
			// setCompoundDrawables needs explicit bounds; the drawable's minimum size shows it at
			// its natural size to the right of the label.
			newImg.setBounds(0, 0, newImg.getMinimumWidth(), newImg.getMinimumHeight());
			versionTv.setCompoundDrawables(null, null, newImg, null);
			mIsNewVersion = true;
		}

		//用户信息成功回调
		if(message.what == 0 && message.obj instanceof GetUserInfoResponse){
			GetUserInfoResponse response = (GetUserInfoResponse) message.obj;
			GetUserInfoResponse.DataBean data = response.data;
			if(data != null){
				String accountSecurityPer = data.accountSecurityPer;
				if(!TextUtils.isEmpty(accountSecurityPer)){
					// accountSecurityPer is read as a fraction, so "0.85" becomes a progress of
					// 85. An empty value resets the bar to 0.
					double progre = Double.parseDouble(accountSecurityPer);
					naccountSecureProgressView.setProgress((int) (progre * 100));
				}else{
					naccountSecureProgressView.setProgress(0);
				}
			}
		}
	}

	@Override
	public void onFail(Message message) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls this on the main thread for each posted SettingActivityEvent while this
	 * screen is registered.
	 */
	public void onEventMainThread(SettingActivityEvent event) {
		finish();
	}
}
