package com.zenvira.www.qianjinsuo.main.activity.business.accountset.base;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.view.self.common.IdentifyCodeView;
import com.zenvira.www.qianjinsuo.main.view.self.common.SingleLineFormInputLeftView;
import com.zenvira.www.qianjinsuo.main.view.self.common.SingleLineFormView;

public abstract class ModifySecureQuestionBaseActivity extends
        AccountSetBaseSubmitActivity {
    /**
     * These fields are assigned in createTopView and stay null until it runs. Subclasses read them
     * after that.
     */
    protected SingleLineFormInputLeftView inpuCasetLeftView;
    protected SingleLineFormView mobileNumView;
    protected IdentifyCodeView codeView;
    protected TextView tittleView;
    protected SingleLineFormView questionView;
    private View rightView;

    @Override
    protected View createTopView(Context context) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.fragment_findpwd_count, null);
        questionView = (SingleLineFormView) view.findViewById(R.id.next_step);
        RelativeLayout next_step_layout = (RelativeLayout) view.findViewById(R.id.question_view_layout);
        rightView = view.findViewById(R.id.driverImage);
        tittleView = (TextView) view.findViewById(R.id.tv_qjs_forget_tittle);
        questionView.setLayoutRippleTag(R.id.next_step);
        inpuCasetLeftView = (SingleLineFormInputLeftView) view
                .findViewById(R.id.input_anser);
        mobileNumView = (SingleLineFormView) view
                .findViewById(R.id.findpwd_mobile_num_view);
        codeView = (IdentifyCodeView) view
                .findViewById(R.id.findpwd_identify_code_view);
        CardView cardView = (CardView) view
                .findViewById(R.id.card_count_images_card_view);
        TextView textViewTips = (TextView) view.findViewById(R.id.tv_tips);

        if (isCheckOldQuestion()) {
            Log.d("dding", "isOld");
            cardView.setVisibility(View.GONE);
            textViewTips.setVisibility(View.GONE);
            questionView.hideIndicator();
            rightView.setVisibility(View.GONE);
            inpuCasetLeftView.setRightTextViewColor(getResources().getColor(R.color.color_light_gray_text));
        } else {
            Log.d("dding", "not   isOld");
            // In this mode the answer input's right views are hidden, but the right-view listener
            // below is still attached.
            inpuCasetLeftView.hideRightViews();
            questionView
                    .setOnSingleClickListener(new SingleLineFormView.SingleLineFromOnClickListener() {

                        @Override
                        public void onSingleClick(int layoutId) {
                            Log.d("dding", "not  isOld onSingleClick");
                            onClickQuestion();
                        }
                    });
            // Both the row and its enclosing layout call onClickQuestion, so a tap on either
            // reaches the same hook.
            next_step_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickQuestion();
                }
            });
            // Only this mode gives codeView a listener here. In check-old mode no verification
            // callback is set.
            codeView.setOnVerCodeSubmitClickListener(new IdentifyCodeView.OnVerCodeSubmitClickListener() {
                @Override
                public void onCodeVerSuccess() {
                    onCodeVerSuccessFinish();
                }

                @Override
                public void onCodeVerFail() {
                    // The progress dialog opened by onCodeVerStart is closed before the failure
                    // toast.
                    closeProgressDialog();
                    showToast(getStrFromRes(R.string.toast_verify_failed));
                }

                @Override
                public void onCodeVerStart() {
                    showProgressDialog();
                }
            });
        }
        inpuCasetLeftView
                .setOnRightViewClickListener(new SingleLineFormInputLeftView.OnRightViewClickListener() {
                    @Override
                    public void onRightViewClick(int layoutId) {
                        onInputRightViewClick();
                    }
                });
        return view;
    }

    @Override
    protected View createBottomView(Context context) {
        // Returning null makes the base class keep the layout's bottom slot unchanged.
        return null;
    }

    /**
     * Empty hook that subclasses override to react to the question row.
     */
    protected void onClickQuestion() {

    }

    protected abstract boolean isCheckOldQuestion();

    protected abstract void onInputRightViewClick();

    @Override
    protected String setButtonText() {
        // Check-old mode labels the button as next, and the other mode as submit.
        return isCheckOldQuestion() ? getStrFromRes(R.string.setting_next) : getStrFromRes(R.string.onestep_submit);
    }

    @Override
    protected String getMainTitleValue() {
        return getStrFromRes(R.string.mine_setup_secure_question_title);
    }

    /**
     * Empty hook run after a successful code check. Unlike the failure path, nothing here closes
     * the progress dialog, so that is left to the override.
     */
    protected void onCodeVerSuccessFinish() {

    }
}
