/*
 * Verifies the user's existing security answer before they may set a new question. On each resume
 * it requests the current question from ucenter/securityQuestions, and delayLoadInit shows its
 * text in two views. onSubmit sends the typed answer to ucenter/checkQuestions under request code
 * 1. A success status opens ModifySecureQuestionNewActivity and closes this screen; a non-success
 * status or a failed request resets and clears codeView so the user can try again.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.accountset.content;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.base.ModifySecureQuestionBaseActivity;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.BaseResponse;
import com.zenvira.www.qianjinsuo.main.network.response.CheckQuestionsResponse;
import com.zenvira.www.qianjinsuo.main.network.response.SecurityQuestionsResponse;

/**
 * 安全问题验证原问题的问题
 */
public class ModifySecureQuestionCheckOldActivity extends ModifySecureQuestionBaseActivity {

    /**
     * Request code passed to checkQuestions; onSuccess and onFail compare msg.what with it to pick
     * out the answer check from other replies.
     */
    private final int ACCOUNT_INFO_SECURE_URL_CODE = 1;


    @Override
    protected boolean isCheckOldQuestion() {
        return true;
    }

    @Override
    protected void onInputRightViewClick() {
        startActivity(new Intent(mContext, ForgetCaseActivity.class));
    }

    @Override
    protected String getMainTitleValue() {
        return "安全问题";
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The question is reloaded on every resume, not only on creation. The 2000 goes in as
        // delayTime, which delayLoadDate passes to getSecurityQuestions in the same argument
        // position that checkQuestions uses for its request code.
        delayLoadDate(2000);
    }

    @Override
    protected void onSubmit() {
        // An empty answer, or one longer than 15 characters (a 16-character answer, for example),
        // is rejected with a toast before any request is sent.
        String content = inpuCasetLeftView.getContentValue();
        //首先检查输入
        if (TextUtils.isEmpty(content) || content.length() > 15) {
            showToast(getStrFromRes(R.string.toast_answer_length));
            return;
        }

        showProgressDialog();
        BaseNetParams params = new BaseNetParams("ucenter/checkQuestions");
        params.addParameter("answer", content);
        params.addSignParameter();
        CustomerAppProxy.getInstance().getAccountManager().checkQuestions(ACCOUNT_INFO_SECURE_URL_CODE, params, this);
    }


    @Override
    public void onSuccess(Message msg) {
        super.onSuccess(msg);
        CheckQuestionsResponse response = null;
        if (msg.obj instanceof CheckQuestionsResponse) {
            response = (CheckQuestionsResponse) msg.obj;
        }

        if (response != null && ACCOUNT_INFO_SECURE_URL_CODE == msg.what) {
            closeProgressDialog();
            // This status test is case-sensitive, so only the exact string "success" moves on.
            // finish() removes this screen, so Back from the new-question screen does not return
            // here.
            if (response.data.status.equals("success")) {
                codeView.resetCodeButton();
                startActivity(new Intent(mContext, ModifySecureQuestionNewActivity.class));
                finish();
            } else {
                showToast(response.data.message);
                codeView.resetCodeButton();
                codeView.clearInput();
            }
        }
    }


    @Override
    public void onFail(Message msg) {
        super.onFail(msg);
        // The progress dialog is closed for any failed request, but codeView is reset only when
        // the answer check failed.
        closeProgressDialog();
        if (ACCOUNT_INFO_SECURE_URL_CODE == msg.what) {
            codeView.resetCodeButton();
            codeView.clearInput();
        }
    }

    @Override
    protected void delayLoadInit(BaseResponse response) {
        SecurityQuestionsResponse questionsResponse = null;
        // A null response or any other response type leaves the question views unchanged.
        if (response != null && response instanceof SecurityQuestionsResponse) {
            questionsResponse = (SecurityQuestionsResponse) response;
        }

        if (questionsResponse != null) {
            String questionValue = questionsResponse.data.questionText;
            questionView.setTitleText(questionValue);
            tittleView.setText(questionValue);
        }
    }

    @Override
    protected void delayLoadDate(int delayTime) {
        BaseNetParams params = new BaseNetParams("ucenter/securityQuestions");
        params.addSignParameter();
        CustomerAppProxy.getInstance().getAccountManager().getSecurityQuestions(delayTime, params, this);
    }
}
