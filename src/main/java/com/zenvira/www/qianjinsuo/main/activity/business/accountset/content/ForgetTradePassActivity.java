/*
 * Resets the trade password after checking identity. Each onResume reloads account data through
 * ucenter/forgetDealPwd; delayLoadInit then decides from isSetQuestions whether the security
 * question rows appear, and passes the phone number to the code view. onSubmit validates the
 * answer (only when a question is shown), the ID number, both password fields, their match and the
 * SMS code, then posts ucenter/updateDealPwd with the MD5 of the new password. The result comes
 * back to onSuccess or onFail under MODIFY_TRADE_CODE_SUBMIT, which either finishes with RESULT_OK
 * or resets the code view for another attempt.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.accountset.content;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovia.android.base.MD5;
import com.selnovia.android.base.util.CheckIdCard;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.base.AccountSetBaseSubmitActivity;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.BaseResponse;
import com.zenvira.www.qianjinsuo.main.network.response.ForgetDealPwdResponse;
import com.zenvira.www.qianjinsuo.main.network.response.UpdateDealPwdResponse;
import com.zenvira.www.qianjinsuo.main.view.self.common.IdentifyCodeView;
import com.zenvira.www.qianjinsuo.main.view.self.common.SingleLineFormInputLeftView;
import com.zenvira.www.qianjinsuo.main.view.self.common.SingleLineFormInputView;
import com.zenvira.www.qianjinsuo.main.view.self.common.SingleLineFormView;

public class ForgetTradePassActivity extends AccountSetBaseSubmitActivity {

	/**
	 * Request code for the updateDealPwd call, distinct from the 2000 that onResume passes to the
	 * load request, so the callbacks can tell the two apart.
	 */
	private static final int MODIFY_TRADE_CODE_SUBMIT = 1;

	/**
	 * 密保问题
	 */
	private SingleLineFormView secureQuestionView;

	/**
	 * 密保答案输入框
	 */
	private SingleLineFormInputLeftView secureQuestionAnswerView;

	/**
	 * 身份证号输入框
	 */
	private SingleLineFormInputView idNumberView;

	/**
	 * 重设服务密码
	 */
	private SingleLineFormInputView resetPassView;

	/**
	 *确认服务密码
	 */
	private SingleLineFormInputView confirmPassView;

	/**
	 *手机号
	 */
	private SingleLineFormView phoneNumberView;

	/**
	 * 验证码视图
	 */
	private IdentifyCodeView codeView;

	/**
	 * 标题
	 */
	private TextView tittleView;

	/**
	 * 问题所在的父布局
	 */
	private RelativeLayout questParentView;



	/**
	 * Set by delayLoadInit; it decides both whether the question rows are visible and whether
	 * onSubmit checks and sends an answer. It stays false until a load succeeds, so before that
	 * the answer is skipped.
	 */
	private boolean isShowSecureQuestion;

	@Override
	protected View createTopView(Context mContext) {

		View view = LayoutInflater.from(mContext).inflate(R.layout.account_set_manager_forget_trade_pass_layout,null);

		secureQuestionView = (SingleLineFormView) view.findViewById(R.id.base_submit_scroll_view_single);

		questParentView = (RelativeLayout) view.findViewById(R.id.secure_question_content);

		tittleView = (TextView) view.findViewById(R.id.id_tittle_secure_question);


		phoneNumberView = (SingleLineFormView) view.findViewById(R.id.mobile_num_content);
		secureQuestionAnswerView = (SingleLineFormInputLeftView) view.findViewById(R.id.secure_question_answer_check);
		idNumberView = (SingleLineFormInputView) view.findViewById(R.id.identify_card_number_check);
		resetPassView = (SingleLineFormInputView) view.findViewById(R.id.reset_pass_modify_input_view);
		confirmPassView = (SingleLineFormInputView) view.findViewById(R.id.confirm_pass_reset_modify_input_view);
		codeView = (IdentifyCodeView) view.findViewById(R.id.code_input_view);

		secureQuestionAnswerView.setRightTextViewColor(getResources().getColor(R.color.color_green));
		// The link beside the answer opens ForgetCaseActivity, where the user verifies by SMS and
		// sets new questions; onResume reloads on return so the question text shown here is
		// current.
		secureQuestionAnswerView.setOnRightViewClickListener(new SingleLineFormInputLeftView.OnRightViewClickListener() {
			@Override
			public void onRightViewClick(int i) {
				startActivity(new Intent(mContext,ForgetCaseActivity.class));
			}
		});

		return view;
	}

	@Override
	protected View createBottomView(Context context) {
		return null;
	}

	@Override
	protected void onResume() {
		//重新请求网络
		delayLoadDate(2000);


		super.onResume();
	}

	@Override
	protected void delayLoadInit(BaseResponse response) {
		ForgetDealPwdResponse resp = null;
		if (response instanceof ForgetDealPwdResponse) {
			resp = (ForgetDealPwdResponse) response;
		}

		if (resp != null) {
			
			String memberMobile = resp.data.memberMobile;
			String memberTel = resp.data.memberTel;
			String isSetQuestions = resp.data.isSetQuestions;
			String questionText = resp.data.questionText;

			// Any non-empty value other than "0" counts as set: "1" shows the question, while "0",
			// empty or null hide it.
			isShowSecureQuestion = !TextUtils.isEmpty(isSetQuestions) && !isSetQuestions.equals("0");

			// GONE removes the rows from layout entirely, and with the flag false onSubmit neither
			// validates nor sends an answer.
			if (!isShowSecureQuestion) {
				secureQuestionView.setVisibility(View.GONE);
				questParentView.setVisibility(View.GONE);
				secureQuestionAnswerView.setVisibility(View.GONE);
			}else {
				secureQuestionView.setTitleText(questionText);
				tittleView.setText(questionText);
			}


			phoneNumberView.setContentText(memberMobile);
			// memberTel, not the displayed memberMobile, is the number handed to the code view.
			codeView.setMobileNumber(memberTel);

		}
	}

	@Override
	protected void delayLoadDate(int i) {
		BaseNetParams params = new BaseNetParams("ucenter/forgetDealPwd");
		params.addSignParameter();
		CustomerAppProxy.getInstance().getAccountManager().forgetDealPwd(i,params,this);
	}

	/**
	 * 1. 内容是否为空
	 * 2. 两次输入的密码是否一致
	 * 3. 验证码是否已获取
	 * 4. 业务
	 *
	 */
	@Override
	protected void onSubmit() {
		String answer = secureQuestionAnswerView.getContentValue();
		String idNumber = idNumberView.getContentValue();

		String resetPass = resetPassView.getContentValue();
		String confirmPass = confirmPassView.getContentValue();
		String codeInputValue = codeView.getInputValue();

		// Answers of 1 to 14 characters pass; 15 or more, or an empty answer, are rejected. With
		// no question shown this check is skipped.
		if (isShowSecureQuestion && (TextUtils.isEmpty(answer) ||
				answer.length()>=15)) {
			showToast(getStrFromRes(R.string.answer_lawless));
			return;
		}

		// An invalid or empty ID number stops the submit here, before any password field is
		// checked.
		CheckIdCard checkIdCard = new CheckIdCard(idNumber);
		if (!checkIdCard.isValid()) {
			ToastUtil.showShort(getStrFromRes(R.string.id_number_error));
			return;
		}

		if (TextUtils.isEmpty(resetPass)) {
			ToastUtil.showShort("密码不能为空");
			return;
		}

		if (!TextUtil.isValidPassword(resetPass)) {
			ToastUtil.showShort("请输入6-18位，字母和数字组合");
			return;
		}

		if (TextUtils.isEmpty(confirmPass)) {
			ToastUtil.showShort("密码不能为空");
			return;
		}

		if (!TextUtil.isValidPassword(confirmPass)) {
			ToastUtil.showShort("请输入6-18位，字母和数字组合");
			return;
		}

		if (!resetPass.equals(confirmPass)) {
			showToast(getStrFromRes(R.string.delay_diff_password));
			return;
		}

		// Here whether a code was requested is checked before its format, the reverse of the order
		// in ForgetCaseActivity.
		if (!codeView.isCodeSent()) {
			showToast(getStrFromRes(R.string.obtain_auth_code_prefst));
			return;
		}


		if (TextUtils.isEmpty(codeInputValue) || !TextUtil.isDigits(codeInputValue)) {
			showToast(getStrFromRes(R.string.input_auth_code_again));
			return;
		}

		showProgressDialog();
		BaseNetParams params = new BaseNetParams("ucenter/updateDealPwd");

		// The answer is added only when a question was shown, matching the validation above.
		if (isShowSecureQuestion) {
			params.addParameter("answer",answer);
		}
		params.addParameter("member_id_number",idNumber);
		// confirmPass equals resetPass at this point, so hashing either gives the same value; only
		// the hash is added to the params.
		params.addParameter("new_password", MD5.encode(confirmPass));
		params.addParameter("verifyCode",codeInputValue);

		params.addSignParameter();
		CustomerAppProxy.getInstance().getAccountManager().updateDealPwd(MODIFY_TRADE_CODE_SUBMIT,params,this);
	}

	@Override
	protected String setButtonText() {
		return getStrFromRes(R.string.repayplan_confirm_button_str);
	}

	@Override
	protected String getMainTitleValue() {
		return getStrFromRes(R.string.modify_title_deal_password);
	}

	@Override
	public void onSuccess(Message message) {
		super.onSuccess(message);
		// Only the submit request is handled; other request codes, including the load, fall to
		// default.
		switch (message.what) {
			case MODIFY_TRADE_CODE_SUBMIT:
				UpdateDealPwdResponse updateDealPwdResponse = null;
				if (message.obj instanceof UpdateDealPwdResponse) {

					updateDealPwdResponse = (UpdateDealPwdResponse) message.obj;
				}

				if (updateDealPwdResponse != null) {
					closeProgressDialog();
					String message1 = updateDealPwdResponse.data.message;


					// On success RESULT_OK tells the caller the trade password changed before this
					// screen closes.
					if (updateDealPwdResponse.checkSuccess()) {

						ToastUtil.showShort(message1);
						//返回到上一个界面
						setResult(RESULT_OK);
						finish();

					}else {
						// A rejected submit clears the typed code and resets the send button, so
						// the user requests a fresh code before retrying.
						ToastUtil.showShort(updateDealPwdResponse.errMsg);
						codeView.resetCodeButton();
						codeView.clearInput();
					}

				}

				break;
			default:
				break;

		}
	}

	@Override
	public void onFail(Message message) {
		super.onFail(message);
		switch (message.what) {
			case MODIFY_TRADE_CODE_SUBMIT:

				// The dialog is closed before the type check, so it is dismissed even when the
				// failure carries no UpdateDealPwdResponse.
				closeProgressDialog();
				UpdateDealPwdResponse updateDealPwdResponse = null;
				if (message.obj instanceof UpdateDealPwdResponse) {
					updateDealPwdResponse = (UpdateDealPwdResponse) message.obj;
				}
				if (updateDealPwdResponse != null) {

					ToastUtil.showShort(updateDealPwdResponse.errMsg);
					if (codeView != null) {
						codeView.resetCodeButton();
						codeView.clearInput();

					}
				}

				break;
		}
	}
}
