/*
 * Lets the user choose a new security question and answer, gated by a verification code entered in
 * codeView. delayLoadDate fetches ucenter/changeQuestions; delayLoadInit fills the phone fields,
 * stores the question list and preselects its first entry, and onClickQuestion lets the user
 * replace that choice from a list dialog. onSubmit checks the answer and the code, then asks
 * codeView to submit the code. onCodeVerSuccessFinish posts the stored answer and chosen question
 * id to ucenter/saveQuestions, and onSuccess closes the screen on a success status or resets the
 * code input otherwise.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.accountset.content;

import android.os.Message;
import android.text.TextUtils;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.base.ModifySecureQuestionBaseActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.base.MyListAdapter;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.BaseResponse;
import com.zenvira.www.qianjinsuo.main.network.response.ChangeQuestionsResponse;
import com.zenvira.www.qianjinsuo.main.network.response.SaveQuestionsResponse;
import com.zenvira.www.qianjinsuo.main.view.dialog.content.ListViewDialog;

import java.util.List;

/**
 * 验证过原问题后，输入新的问题
 */
public class ModifySecureQuestionNewActivity extends ModifySecureQuestionBaseActivity {

    /**
     * Request code for the save call; onSuccess and onFail match msg.what against it.
     */
    private static final int UCENTER_SECURITY_SAVE_QUESTIONS_URL_CODE = 3;
    //存储答案
    private String answerValue;

    /**
     * The chosen question. It is set to the first list entry on load and replaced by picks in the
     * dialog, and it stays null if the list came back null or empty.
     */
    private ChangeQuestionsResponse.DataBean.QuestionsListBean question;
    private List<ChangeQuestionsResponse.DataBean.QuestionsListBean> questionList;

    /**
     * Created the first time the dialog opens and reused after that; its model list is refreshed
     * on each opening.
     */
    private MyListAdapter adapter;

    @Override
    protected boolean isCheckOldQuestion() {
        return false;
    }

    /**
     * Left empty, so this screen takes no action for the input's right-side view.
     */
    @Override
    protected void onInputRightViewClick() {
    }

    @Override
    protected void onSubmit() {
        // Kept in a field because the save request is built later, in onCodeVerSuccessFinish,
        // rather than here.
        answerValue = inpuCasetLeftView.getContentValue();
        //首先检查输入
        if (TextUtils.isEmpty(answerValue) || answerValue.length() > 15) {
            showToast(getStrFromRes(R.string.toast_answer_length));
            return;
        }

        //然后检查验证码

        if (TextUtils.isEmpty(codeView.getInputValue())) {
            showToast(getStrFromRes(R.string.toast_input_verify_code));
        } else {
            showProgressDialog();
            // No save request goes out here; onCodeVerSuccessFinish builds it from answerValue and
            // question.
            codeView.submitCode();
        }
    }

    @Override
    protected void onCodeVerSuccessFinish() {
        BaseNetParams params = new BaseNetParams("ucenter/saveQuestions");
        params.addParameter("answer", answerValue);
        // When no question is chosen, question_id is sent as an empty string instead of being left
        // out.
        if (question == null) {
            params.addParameter("question_id", "");
        } else {
            params.addParameter("question_id", question.id);
        }

        params.addSignParameter();
        CustomerAppProxy.getInstance().getAccountManager().saveQuestions(UCENTER_SECURITY_SAVE_QUESTIONS_URL_CODE, params, this);
    }


    @Override
    protected void onClickQuestion() {
        super.onClickQuestion();
        // A new dialog is built on every click, but it is shown only when the question list holds
        // at least one entry.
        ListViewDialog listView = new ListViewDialog(this);
        if (questionList != null && !questionList.isEmpty()) {
            if (adapter == null) {
                adapter = new MyListAdapter(mContext);
            }
            adapter.setModelList(questionList);
            listView.setAdapter(adapter);
            listView.setListener(new ListViewDialog.OnListOnClickListener() {
                @Override
                public void onClick(List<?> chooseList, int which) {
                    // The picked bean updates both title views and becomes the question_id used by
                    // the next save.
                    question = (ChangeQuestionsResponse.DataBean.QuestionsListBean) chooseList.get(which);
                    questionView.setTitleText(question.questionText);
                    tittleView.setText(question.questionText);
                }
            });
            listView.show();
        }
    }

    @Override
    public void onSuccess(Message msg) {
        super.onSuccess(msg);
        if (UCENTER_SECURITY_SAVE_QUESTIONS_URL_CODE == msg.what) {
            SaveQuestionsResponse response = null;
            if (msg.obj instanceof SaveQuestionsResponse) {
                response = (SaveQuestionsResponse) msg.obj;
            }

            if (response != null) {
                closeProgressDialog();
                String saveStatus = response.data.status;
                showToast(response.data.message);
                // Unlike the answer check on the old-question screen, this test ignores case, so
                // "SUCCESS" also closes the screen. The server message is toasted in either
                // outcome.
                if ("success".equalsIgnoreCase(saveStatus)) {
                    finish();
                } else {
                    codeView.resetCodeButton();
                    codeView.clearInput();
                }
            }
        }

    }

    @Override
    public void onFail(Message msg) {
        super.onFail(msg);
        if (UCENTER_SECURITY_SAVE_QUESTIONS_URL_CODE == msg.what) {
            // Only a failed save is handled here; for other failed requests only super.onFail
            // runs.
            closeProgressDialog();
            showToast(getStrFromRes(R.string.toast_request_failed));
            codeView.resetCodeButton();
            codeView.clearInput();
        }
    }

    @Override
    protected void delayLoadInit(BaseResponse response) {
        ChangeQuestionsResponse changeResponse = null;
        if (response != null && response instanceof ChangeQuestionsResponse) {
            changeResponse = (ChangeQuestionsResponse) response;
        }

        if (changeResponse != null) {
            String memberMobile = changeResponse.data.memberMobile;
            String memberTel = changeResponse.data.memberTel;
            // codeView receives memberTel, while mobileNumView displays memberMobile.
            codeView.setMobileNumber(memberTel);
            mobileNumView.setContentText(memberMobile);
            questionList = changeResponse.data.questionsList;
            // Preselecting the first question keeps question non-null for the save if the user
            // never opens the picker.
            if(questionList!=null && !questionList.isEmpty()){
                questionView.setTitleText(questionList.get(0).questionText);
                tittleView.setText(questionList.get(0).questionText);
                question = questionList.get(0);
            }
        }
    }

    @Override
    protected void delayLoadDate(int delayTime) {
        // Unlike the old-question screen, this load shows a progress dialog. delayTime is passed
        // to changeQuestions in the argument position that saveQuestions uses for its request
        // code.
        showProgressDialog();
        BaseNetParams params = new BaseNetParams("ucenter/changeQuestions");
        params.addSignParameter();
        CustomerAppProxy.getInstance().getAccountManager().changeQuestions(delayTime, params, this);
    }
}
