/*
 * Lets the user choose a security question and save an answer to it, supplying the top section of
 * a shared submit-form screen. delayLoadDate asks for the question list under the code it is
 * given, and delayLoadInit stores the response's list and preselects its first entry. Tapping the
 * question row or its form view opens a list dialog to change that choice. onSubmit checks the
 * answer's length and posts it with the chosen question id; the save reply (what-code 1) shows the
 * server's message and closes the screen when the status is "success".
 */
package com.zenvira.www.qianjinsuo.main.activity.business.accountset.content;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovia.android.base.util.TextUtil;
import com.rey.material.R;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.base.AccountSetBaseSubmitActivity;
import com.zenvira.www.qianjinsuo.main.adapter.common.CommonListAdapter;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.BaseResponse;
import com.zenvira.www.qianjinsuo.main.network.response.SaveQuestionsResponse;
import com.zenvira.www.qianjinsuo.main.network.response.SecurityQuestionsResponse;
import com.zenvira.www.qianjinsuo.main.view.dialog.content.ListViewDialog;
import com.zenvira.www.qianjinsuo.main.view.self.common.SingleLineFormInputLeftView;
import com.zenvira.www.qianjinsuo.main.view.self.common.SingleLineFormView;

import java.util.List;

public class SetSecureQuestionActivity extends AccountSetBaseSubmitActivity implements SingleLineFormView.SingleLineFromOnClickListener {

    private SingleLineFormInputLeftView questionCaseView;
    private SingleLineFormView questionView;

    /**
     * 1 tags the save request (onSubmit passes the literal 1), and 2 is the code onSuccess and
     * onFail expect for the question list.
     */
    private static final int ACCOUNT_INFO_SECURE_URL_CODE = 1;
    private static final int SECURITY_QUESTIONS_URL_CODE = 2;
    // 密保列表
    private List<SecurityQuestionsResponse.DataBean.QuestionsListBean> questionList;
    // 当前密保问题ID
    private String currentQuestionID;
    /**
     * A heading in the top layout that shows the chosen question's text whenever that text is
     * non-empty.
     */
    private TextView tittleView;

    // 提问dialog的adapter
    public static class MyListAdapter extends CommonListAdapter<SecurityQuestionsResponse.DataBean.QuestionsListBean> {

        public MyListAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new TextView for every row without reusing convertView; setPadding takes
            // pixels, so rows get 10 px at the sides and 50 px above and below.
            SecurityQuestionsResponse.DataBean.QuestionsListBean tempBean = getModelList().get
                    (position);
            TextView tv = new TextView(mContext);
            tv.setText(tempBean.questionText);
            tv.setPadding(10, 50, 10, 50);
            return tv;
        }
    }

    /**
     * Created on the first showDialog and kept; its model list is replaced each time the dialog
     * opens.
     */
    private MyListAdapter adapter;

    @Override
    protected View createTopView(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_set_secure_question_top,
                null);
        questionView = (SingleLineFormView) view.findViewById(R.id.secure_question_view);
        questionCaseView = (SingleLineFormInputLeftView) view.findViewById(R.id.secure_question_answer_view);
        questionView.setOnSingleClickListener(this);
        questionView.setLayoutRippleTag(R.id.secure_question_view);

        RelativeLayout questionParentView = (RelativeLayout) view.findViewById(R.id.secure_question_row);
        questionParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until delayLoadInit has stored a non-empty list.
                if (questionList == null || questionList.isEmpty()) {
                    return;
                }
                showDialog();
            }
        });
        tittleView = (TextView) view.findViewById(R.id.title);
        return view;
    }

    @Override
    protected void onSubmit() {
        String content = questionCaseView.getContentValue();
        // The answer must be 1 to 15 characters long, counted on the value as returned; an empty
        // answer or one of 16 or more characters shows a toast and sends nothing.
        if(TextUtils.isEmpty(content) || content.length() > 15){
            showToast(getStrFromRes(R.string.toast_answer_length));
            return;
        }
        showProgressDialog();
        BaseNetParams params = new BaseNetParams("ucenter/saveQuestions");
        params.addParameter("answer", content);
        // The first question's id set by delayLoadInit, unless a choice in the dialog has replaced
        // it.
        params.addParameter("question_id", currentQuestionID);
        params.addSignParameter();
        // The literal 1 matches ACCOUNT_INFO_SECURE_URL_CODE, so the reply lands in case 1 of
        // onSuccess or onFail.
        CustomerAppProxy.getInstance().getAccountManager().saveQuestions(1, params, this);
    }

    @Override
    protected String setButtonText() {
        return getStrFromRes(R.string.submit_button_text);
    }

    @Override
    protected View createBottomView(Context mContext) {
        // This screen has no bottom section.
        return null;
    }

    @Override
    protected String getMainTitleValue() {
        return getStrFromRes(R.string.set_secure_question_title);
    }

    @Override
    public void onSuccess(Message msg) {
        // The base handler runs first, before the switch on this screen's codes.
        super.onSuccess(msg);

        SaveQuestionsResponse responseBean;
        switch (msg.what) {
            case 1:
                if (msg.obj instanceof SaveQuestionsResponse) {
                    responseBean = (SaveQuestionsResponse) msg.obj;
                } else {
                    responseBean = null;
                }
                // The dialog is closed only when the reply is a SaveQuestionsResponse, and the
                // screen closes only when the status is exactly "success"; any other status leaves
                // it open after the toast.
                if (responseBean != null) {
                    closeProgressDialog();
                    String status = responseBean.data.status;
                    showToast(responseBean.data.message);
                    if(status.equals("success")){
                        finish();
                    }
                }
                break;
            case SECURITY_QUESTIONS_URL_CODE:
                closeProgressDialog();
                break;
        }

    }

    @Override
    public void onFail(Message msg) {
        super.onFail(msg);
        // The save failure and the question-list failure each get a different toast after the base
        // handler has run.
        switch (msg.what) {
            case ACCOUNT_INFO_SECURE_URL_CODE:
                showToast(getStrFromRes(R.string.toast_save_question_failed));
                break;
            case SECURITY_QUESTIONS_URL_CODE:
                showToast(getStrFromRes(R.string.toast_operation_failed));
                break;
        }
    }

    @Override
    protected void delayLoadInit(BaseResponse responseBean) {
        SecurityQuestionsResponse responseBean1;
        // A null responseBean already fails instanceof, so both paths end with null for any other
        // type.
        if (responseBean != null && responseBean instanceof SecurityQuestionsResponse) {
            responseBean1 = (SecurityQuestionsResponse) responseBean;
        } else {
            responseBean1 = null;
        }
        if (responseBean1 != null) {
            questionList = responseBean1.data.questionsList;
            // An empty or missing list leaves the question view, the heading and currentQuestionID
            // unchanged, and it also keeps the dialog from opening.
            if (questionList == null || questionList.isEmpty()) {
                return;
            }
            // The first entry is the default choice: the form view always gets its text, but the
            // heading gets it only when the text is non-empty.
            String questionTitle = questionList.get(0).questionText;
            questionView.setTitleText(questionTitle);
            if(!TextUtil.isNullOrEmpty(questionTitle)){
                tittleView.setText(questionTitle);
            }
            currentQuestionID = questionList.get(0).id;
        }
    }

    @Override
    protected void delayLoadDate(int netCode) {
        // The progress dialog opens before the request; onSuccess closes it for code 2.
        showProgressDialog();
        BaseNetParams params = new BaseNetParams("ucenter/securityQuestions");
        params.addSignParameter();
        CustomerAppProxy.getInstance().getAccountManager().getSecurityQuestions(netCode, params, this);
    }

    @Override
    public void onSingleClick(int rippleViewID) {
        switch (rippleViewID) {
            case R.id.secure_question_view:
                if (questionList == null || questionList.isEmpty()) {
                    return;
                }
                showDialog();
                break;
        }
    }

    // 显示dialog
    private void showDialog() {
        // A new dialog is built on each call, while the adapter is reused with the current
        // questionList.
        ListViewDialog dialog = new ListViewDialog(this);
        if (adapter == null) {
            adapter = new MyListAdapter(mContext);
        }
        adapter.setModelList(questionList);
        dialog.setAdapter(adapter);
        dialog.setListener(new ListViewDialog.OnListOnClickListener() {
            @Override
            public void onClick(List<?> bean, int position) {
                // position indexes the list the dialog hands back, which is the adapter's model
                // list, so the cast matches its element type.
                SecurityQuestionsResponse.DataBean.QuestionsListBean tempBean = (SecurityQuestionsResponse.DataBean.QuestionsListBean) bean.get(position);
                // 设置密保ID
                currentQuestionID = tempBean.id;
                // 设置密保左标题
                String questionTitle = tempBean.questionText;
                // The selected question updates the same views as delayLoadInit and also clears
                // any answer typed for the previous question.
                questionView.setTitleText(questionTitle);
                // 设置密保标题
                if(!TextUtil.isNullOrEmpty(questionTitle)){
                    tittleView.setText(questionTitle);
                }
                // 清空密保输入框
                questionCaseView.clearContent();
            }
        });
        dialog.show();
    }
}
