package com.zenvira.www.qianjinsuo.main.activity.business.accountset.content;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.CheckIdCard;
import com.selnovia.android.base.util.HideKeyBoardUtils;
import com.selnovia.android.base.util.NetWorkUtil;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.rey.material.spot.dialog.SpotsDialog;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.adapter.common.CommonListAdapter;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.BaseResponse;
import com.zenvira.www.qianjinsuo.main.network.response.UpdateUserBasicResponse;
import com.zenvira.www.qianjinsuo.main.network.response.UserBasicResponse;
import com.zenvira.www.qianjinsuo.main.view.dialog.common.BottomSideDialog;
import com.zenvira.www.qianjinsuo.main.view.dialog.common.DateSelectPickDialog;
import com.zenvira.www.qianjinsuo.main.view.dialog.content.ListViewDialog;
import com.zenvira.www.qianjinsuo.main.view.self.common.SingleLineFormInputView;
import com.zenvira.www.qianjinsuo.main.view.self.common.SingleLineFormView;

import java.util.ArrayList;
import java.util.List;

public class CommonDateActivity extends BaseActivity implements
		IRequestCallBack, SingleLineFormView.SingleLineFromOnClickListener {
	private static final int USER_INFO_URL_CODE = 1;
	private static final int UCENTER_UPDATE_USER_BASIC_CODE = 2;
	/**
	 * Request code for the user-data load, matched against msg.what in onSuccess. It must differ
	 * from the update code 2 so the two responses stay apart.
	 */
	private static final int DELAY_LOAD_CODE = 2000;
	private SingleLineFormView phoneView;
	private SingleLineFormInputView IDView;
	private SingleLineFormInputView addressView;
	private SingleLineFormInputView nameView;
	private SingleLineFormView sexView;
	private SingleLineFormView birthdayView;
	/**
	 * Raw ID number from the load, never masked. On submit it is preferred over the input field
	 * when it is not blank.
	 */
	private String idNumber;
	/**
	 * Created on the first show and reused afterwards. onSuccess and onFail both close it.
	 */
	private SpotsDialog progressDialog;

	/**
	 * Shows each string as a new padded TextView. Here it lists the two sex choices.
	 */
	private static class MarriedAdapter extends CommonListAdapter<String> {

		public MarriedAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView = new TextView(mContext);
			textView.setText(getModelList().get(position));
			textView.setPadding(10, 50, 10, 50);
			return textView;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qjs_baseinfo_layout);
		setUpActionBar("基础资料");

		initView();
		setListener();
		initData();
	}

	private void initData() {
		// delayLoadDate also calls showProgressDialog, and both calls reach the same single dialog
		// instance.
		showProgressDialog();
		delayLoadDate();
	}

	protected String getStrFromRes(int resId) {
		return mContext.getResources().getString(resId);
	}

	protected String getMainTitleValue() {
		return getStrFromRes(R.string.mine_setup_usercenter_title);
	}

	protected void initView() {
		phoneView = (SingleLineFormView) findViewById(R.id.layoutPhoneValue);
		IDView = (SingleLineFormInputView) findViewById(R.id.layoutIdentifyValue);
		addressView = (SingleLineFormInputView) findViewById(R.id.layoutAddressValue);
		nameView = (SingleLineFormInputView) findViewById(R.id.layout_username);
		sexView = (SingleLineFormView) findViewById(R.id.layoutsexValue);
		sexView.setLayoutRippleTag(R.id.layoutsexValue);
		birthdayView = (SingleLineFormView) findViewById(R.id.layoutbirthdayValue);
		birthdayView.setLayoutRippleTag(R.id.layoutbirthdayValue);
		findViewById(R.id.nextText).setOnClickListener(this);
		final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView1);
		scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 关闭软键盘
				HideKeyBoardUtils.hideSoftInput(mContext, scrollView);
				return false;
			}
		});
		sexView.getLeftContentView().setHint("未设置");
	}

	protected void setListener() {
		sexView.setOnSingleClickListener(this);
		birthdayView.setOnSingleClickListener(this);
	}

	@Override
	public void onSingleClick(int viewId) {
		switch (viewId) {
		case R.id.layoutsexValue:
			// The list holds the man and woman strings in that order. The picked string is written
			// into the row as is, and submit maps it back to a code.
			final MarriedAdapter adapter = new MarriedAdapter(mContext);
			List<String> data = new ArrayList<>();
			data.add(getStrFromRes(R.string.sex_man));
			data.add(getStrFromRes(R.string.sex_girl));
			ListViewDialog dialog = new ListViewDialog(this);
			adapter.setModelList(data);
			dialog.setHeightMode(BottomSideDialog.HeightMode.MODE_AUTO);
			dialog.setAdapter(adapter);
			dialog.setListener(new ListViewDialog.OnListOnClickListener() {
				@Override
				public void onClick(List<?> resource, int position) {
					Object o = resource.get(position);
					sexView.setContentText((String) o);
				}
			});
			dialog.show();
			break;
		case R.id.layoutbirthdayValue:
			// The picker opens on the row's current text, which may be the default birthday text
			// rather than a date.
			final DateSelectPickDialog pickDialog = new DateSelectPickDialog(
					this, birthdayView.getContentText());
			pickDialog
					.setListener(new DateSelectPickDialog.OnDataPickClickListener() {
						@Override
						public void onConfirmClick(String date) {
							birthdayView.setContentText(date);
						}
					});
			pickDialog.show();
			break;
		}
	}

	@Override
	public void onSuccess(Message msg) {
		// The dialog is closed for both responses, load and update.
		closeProgressDialog();
		switch (msg.what) {
		case UCENTER_UPDATE_USER_BASIC_CODE:
			UpdateUserBasicResponse updateResponse = null;
			if (msg.obj instanceof UpdateUserBasicResponse) {
				updateResponse = (UpdateUserBasicResponse) msg.obj;
			}
			if (updateResponse != null) {
				String status = updateResponse.data.status;
				ToastUtil.showShort(updateResponse.data.message);
				// Only a status equal to success, ignoring case, closes the screen. Any other
				// status only shows the server message.
				if ("success".equalsIgnoreCase(status)) {
					finish();
				}
			}
			break;
		case DELAY_LOAD_CODE:
			UserBasicResponse basicResponse = null;
			if (msg.obj instanceof UserBasicResponse) {
				basicResponse = (UserBasicResponse) msg.obj;
			}
			if (basicResponse != null) {
				String isBindCard = basicResponse.data.isBindCard;
				// Any non-empty value other than 0 disables editing of the name and ID inputs.
				if (!TextUtils.isEmpty(isBindCard)
						&& !isBindCard.equals("0")) {
					nameView.setInputViewEnable(false);
					IDView.setInputViewEnable(false);
				}
				String phonenum = basicResponse.data.memberMobile;
				// The phone keeps its first four and last four characters with four stars between,
				// so 12345678901 becomes 1234****8901. An empty number, or one of four characters
				// or fewer, leaves the row empty.
				if (!TextUtils.isEmpty(phonenum) && phonenum.length() > 4) {
					String ba = phonenum.substring(0, 4);
					String jie = phonenum.substring(phonenum.length() - 4,
							phonenum.length());
					setContent2SingleLineFormView(phoneView, ba + "****" + jie);
				}else{
					setContent2SingleLineFormView(phoneView, "");

				}
				nameView.setContentHint(basicResponse.data.memberFullname);

				String sex = basicResponse.data.memberGender;
				// Code 1 maps to man, 2 to woman, and anything else to the not-set default text.
				if (sex.equals("1")) {
					setContent2SingleLineFormView(sexView,
							getStrFromRes(R.string.sex_man));
				} else if (sex.equals("2")) {
					setContent2SingleLineFormView(sexView,
							getStrFromRes(R.string.sex_girl));
				} else {
					setContent2SingleLineFormView(sexView,
							getStrFromRes(R.string.content_sex_default));
				}
				idNumber = basicResponse.data.memberIdNumber;
				if (!TextUtils.isEmpty(idNumber)) {
					int size = idNumber.length();
					// IDs longer than 8 characters keep the first and last four and star the rest,
					// so an 18-character ID shows 4 characters, 10 stars and 4 characters. IDs of
					// 8 or fewer characters are shown in full.
					if (size > 8) {
						String ba = idNumber.substring(0, 4);
						String jie = idNumber.substring(
								idNumber.length() - 4, idNumber.length());
						int length = size - 8;
						StringBuilder builder = new StringBuilder(
								idNumber.length() - 8);
						if (length > 0) {
							for (int i = 0; i < length; i++) {
								builder.append("*");
							}
						}
						String content = ba + builder.toString() + jie;
						IDView.setContentHint(content);
					} else {
						IDView.setContentHint(idNumber);
					}
				} else {
					IDView.setContentHint(idNumber);
				}
				addressView.setContentHint(basicResponse.data.memberAddress);
				String birStr = basicResponse.data.memberBirthday;
				// This date is shown as the default birthday text, which submit turns back into an
				// empty value.
				if ("0000-00-00".equals(birStr)) {
					birthdayView.setContentText(getString(R.string.birthday_defalt));
				} else {
					birthdayView.setContentText(basicResponse.data.memberBirthday);
				}

			}
			break;
		}
	}

	private void setContent2SingleLineFormView(SingleLineFormView formView,
			String content) {
		formView.setContentText(content);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.nextText:
			// Without network the click returns before validation or any request.
			if (!NetWorkUtil.isNetworkAvailable(mContext)) {
				return;
			}
			String selectString = sexView.getContentText();
			String birthDayString = birthdayView.getContentText();

			String idNumBer;
			// The loaded ID wins. The typed value is used only when nothing was loaded.
			if (TextUtil.isBlank(idNumber)) {
				idNumBer = IDView.getContentValue();
			} else {
				idNumBer = idNumber;
			}
			// Submission stops with a prompt unless the chosen ID passes the card check.
			CheckIdCard idCard = new CheckIdCard(idNumBer);
			if (!idCard.isValid()) {
				ToastUtil.showShort(getStrFromRes(R.string.setting_identify_card_name_prompt));
				return;
			}
			showProgressDialog();
			BaseNetParams params = new BaseNetParams("ucenter/updateUserBasic");
			params.addParameter("member_fullname",
					nameView.getContentValue());
			params.addParameter("member_address", addressView.getContentValue());
			// Gender is sent only when the field has text other than the not-set default. The man
			// string maps to "1" and any other text to "2".
			if (!TextUtil.isNullOrEmpty(selectString)
					&& !selectString.equals(getStrFromRes(R.string.content_sex_default))) {
				params.addParameter("member_gender",
						selectString.equals(getStrFromRes(R.string.sex_man)) ? "1"
								: "2");
			}
			// The default birthday text is sent as an empty string, and any other text is sent as
			// shown.
			params.addParameter("member_birthday",
					getString(R.string.birthday_defalt).equals(birthDayString) ? "" : birthDayString);
			params.addParameter("member_id_number", idNumBer);
			params.addSignParameter();
			CustomerAppProxy.getInstance().getAccountManager()
					.updateUserBasic(UCENTER_UPDATE_USER_BASIC_CODE, params, this);
			break;
		}

	}

	@Override
	public void onFail(Message msg) {
		closeProgressDialog();
		// Only a failed update shows a toast. A failed load only closes the dialog.
		if (UCENTER_UPDATE_USER_BASIC_CODE == msg.what) {
			ToastUtil.showShort(getStrFromRes(R.string.submit_fail));
		}
	}

	protected void delayLoadInit(BaseResponse baseResponse) {

	}

	protected void delayLoadDate() {
		showProgressDialog();
		BaseNetParams p = new BaseNetParams("ucenter/getUserbasic");
		p.addSignParameter();
		CustomerAppProxy.getInstance().getAccountManager()
				.getUserBasic(DELAY_LOAD_CODE, p, this);
	}

	public void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new SpotsDialog(this,
					R.style.QJS_Custom_LoadingDialog);
		}
		progressDialog.show();
	}

	public void closeProgressDialog() {
		// Does nothing when no dialog was created or it is already hidden.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
