/*
 * Verifies the user's identity by SMS code before letting them set security questions.
 * delayLoadDate requests the account's email, mobile and code-target number, and delayLoadInit
 * fills the read-only rows and hands that number to the code view. onSubmit checks the typed code
 * locally, then codeView.submitCode drives the three listener callbacks: start shows the progress
 * dialog, failure closes it with a toast, and success opens SetSecureQuestionActivity and closes
 * this screen.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.accountset.content;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.selnovia.android.base.util.TextUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.base.AccountSetBaseSubmitActivity;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.BaseResponse;
import com.zenvira.www.qianjinsuo.main.network.response.ForgetAnswerResponse;
import com.zenvira.www.qianjinsuo.main.view.self.common.IdentifyCodeView;
import com.zenvira.www.qianjinsuo.main.view.self.common.SingleLineFormView;

/**
 * 安全认证
 *
 */
public class ForgetCaseActivity extends AccountSetBaseSubmitActivity {

    private SingleLineFormView mailCheckView;

    private SingleLineFormView mobileNumView;

    private IdentifyCodeView codeView;



    @Override
    protected View createTopView(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.account_set_forget_case_layout,null);

        mailCheckView = (SingleLineFormView) view.findViewById(R.id.window_forget_case_mail_single);
        mobileNumView = (SingleLineFormView) view.findViewById(R.id.window_forget_case_mobile_single);
        codeView = (IdentifyCodeView) view.findViewById(R.id.window_forget_case_code_view);

        // Success replaces this screen with SetSecureQuestionActivity through finish, so the back
        // key does not return the user to redo verification.
        codeView.setOnVerCodeSubmitClickListener(new IdentifyCodeView.OnVerCodeSubmitClickListener() {
            @Override
            public void onCodeVerSuccess() {
                startActivity(new Intent(mContext,SetSecureQuestionActivity.class));
                finish();
            }

            @Override
            public void onCodeVerFail() {
                closeProgressDialog();
                showToast(getStrFromRes(R.string.verify_code_error_try_other));
            }

            @Override
            public void onCodeVerStart() {
                showProgressDialog();
            }
        });


        return view;
    }

    @Override
    protected void delayLoadDate(int i) {
        // The request code i is passed straight through to the account manager; the result is
        // expected back as a ForgetAnswerResponse in delayLoadInit.
        BaseNetParams param = new BaseNetParams("ucenter/forgetAnswer");
        param.addSignParameter();
        CustomerAppProxy.getInstance().getAccountManager().forgetAnswer(i,param,this);
    }

    @Override
    protected void delayLoadInit(BaseResponse response) {
        closeProgressDialog();
        ForgetAnswerResponse forgetAnswerResponse = null;
        // A null or differently typed response leaves every view unchanged, so a failed load shows
        // empty rows and a code view with no number set.
        if (response != null && response instanceof  ForgetAnswerResponse) {
            forgetAnswerResponse = (ForgetAnswerResponse) response;
        }
        if (forgetAnswerResponse != null) {

            mailCheckView.setContentText(forgetAnswerResponse.data.email);
            mobileNumView.setContentText(forgetAnswerResponse.data.memberMobile);


            // The code view receives data.tel rather than the displayed memberMobile, so the shown
            // number and the number the code view works with come from different fields.
            String memberTel = forgetAnswerResponse.data.tel;
            codeView.setMobileNumber(memberTel);
        }

    }

    @Override
    protected View createBottomView(Context context) {
        return null;
    }

    @Override
    protected void onSubmit() {
        String inputValue = codeView.getInputValue();

        // Format is checked before whether a code was requested, so an empty field reports the
        // re-enter message even when no code has been sent yet.
        if (TextUtils.isEmpty(inputValue) || !TextUtil.isDigits(inputValue)) {
            showToast(getStrFromRes(R.string.input_auth_code_again));
            return;
        }
        if (!codeView.isCodeSent()) {
            showToast(getStrFromRes(R.string.obtain_auth_code_prefst));
            return;
        }
        // The dialog is shown before submitCode; onCodeVerStart shows it again and onCodeVerFail
        // is the callback that closes it.
        showProgressDialog();
        codeView.submitCode();
    }

    @Override
    protected String setButtonText() {
        return getStrFromRes(R.string.title_next_step);
    }

    @Override
    protected String getMainTitleValue() {
        return getStrFromRes(R.string.check_identity);
    }
}
