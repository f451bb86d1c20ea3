/*
 * Shows and submits the user's real-name identity. The caller passes the current name, ID number
 * and an isCheckIdentify flag as intent extras; createTopView shows masked versions as hints and,
 * when already verified, locks the inputs and hides the submit button. onSubmit falls back to the
 * unmasked extras for any empty field, validates the name and ID, and posts ucenter/modId. Nothing
 * is loaded on open, since isNeedDelayLoad returns false.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.accountset.content;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.selnovia.android.base.util.CheckIdCard;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.base.AccountSetBaseSubmitActivity;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.BaseResponse;
import com.zenvira.www.qianjinsuo.main.network.response.ModIdResponse;
import com.zenvira.www.qianjinsuo.main.view.self.common.SingleLineFormInputView;

/**
 * Description: 实名认证
 */

public class IdentityCheckActivity extends AccountSetBaseSubmitActivity {

    /**
     * Request code that picks out the modId result in onSuccess and onFail.
     */
    private static final int UCENTER_IDENTIFY_CHECK_CODE = 1;
    private SingleLineFormInputView realNameView;

    private SingleLineFormInputView numberView;

    /**
     * Unmasked values from the intent, kept so an empty input can still submit the original value.
     */
    private String member_fullname_f;
    private String member_id_number_f;

    @Override
    protected void delayLoadInit(BaseResponse response) {
    }

    @Override
    protected boolean isNeedDelayLoad() {
        return false;
    }

    @Override
    protected void delayLoadDate(int i) {
    }

    @Override
    protected View createTopView(Context context) {

        //是否已经实名认证
        boolean isCheckIdintify = getIntent().getBooleanExtra("isCheckIdentify",false);
        member_fullname_f = getIntent().getStringExtra("member_fullname_f");
        member_id_number_f = getIntent().getStringExtra("member_id_number_f");

        View view = LayoutInflater.from(context).inflate(R.layout.account_set_modify_identity_check_layout,null);
        realNameView = (SingleLineFormInputView) view.findViewById(R.id.real_name_check);
        numberView = (SingleLineFormInputView) view.findViewById(R.id.identity_number_check);

        if (!isNull(member_fullname_f)) {
            //姓名保留首字，其余以*号代替

            int length = member_fullname_f.length();
            // Keeps the first character and replaces each remaining one with a star: a
            // three-character name becomes its first character plus "**". A one-character name is
            // shown as is.
            if (length > 1) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0 ; i < length - 1; i++) {
                    builder.append("*");
                }
                String s = member_fullname_f.substring(0, 1) + builder.toString();
                // The masked text goes into the hint, not the content, so onSubmit reads an empty
                // field and uses the stored full name.
                realNameView.setContentHint(s);
            }else {
                realNameView.setContentHint(member_fullname_f);
            }
        }
        if (!isNull(member_id_number_f)) {

            //身份证号码规则：前4位，后4位，中间以*号代替
            int totalLength = member_id_number_f.length();
            // IDs longer than 8 characters keep 4 at each end: an 18-character ID becomes 4
            // characters, 10 stars, 4 characters. Eight or fewer are shown unmasked.
            if (totalLength > 8) {
                String start = member_id_number_f.substring(0, 4);
                String end = member_id_number_f.substring(member_id_number_f.length() - 4, member_id_number_f.length());


                int num = totalLength - 8;
                StringBuilder s = new StringBuilder(member_id_number_f.length() - 8);
                if (num > 0) {
                    for (int i = 0; i < num; i++) {
                        s.append("*");
                    }
                }
                numberView.setContentHint(start + s.toString() + end);
            } else {
                numberView.setContentHint(member_id_number_f);
            }
        }

        // An already verified identity is read-only: inputs are disabled and the submit button
        // hidden, so the button cannot trigger onSubmit.
        if (isCheckIdintify) {
            realNameView.setInputViewEnable(false);
            numberView.setInputViewEnable(false);
            //隐藏按钮
            hideSubmitView();
        }



        return view;
    }

    @Override
    protected View createBottomView(Context context) {
        return null;
    }

    @Override
    protected void onSubmit() {
        // Empty inputs fall back to the intent values, so leaving both fields blank resubmits the
        // existing name and ID.
        String realName = getSingleLineFormInputViewContentValue(realNameView);
        if (isNull(realName)) {
            realName = member_fullname_f;
        }

        String identifyCardnum = getSingleLineFormInputViewContentValue(numberView);
        if (isNull(identifyCardnum)) {
            identifyCardnum = member_id_number_f;
        }
        if (isNull(realName)) {
            showToast(getStrFromRes(R.string.your_input_true_name));
            return;
        }

        // The ID is validated after the fallback, so an empty field with no intent extra fails
        // here.
        CheckIdCard checkIdCard = new CheckIdCard(identifyCardnum);
        if (!checkIdCard.isValid()) {
            ToastUtil.showShort(getStrFromRes(R.string.id_number_error));
            return;
        }
        showProgressDialog();

        BaseNetParams params = new BaseNetParams("ucenter/modId");
        params.addParameter("member_fullname",realName);
        params.addParameter("member_id_number",identifyCardnum);
        params.addSignParameter();
        CustomerAppProxy.getInstance().getAccountManager().modId(UCENTER_IDENTIFY_CHECK_CODE,params,this);
    }

    @Override
    protected String setButtonText() {
        return getStrFromRes(R.string.submit_button_text);
    }

    @Override
    protected String getMainTitleValue() {
        return getStrFromRes(R.string.real_name_check);
    }


    @Override
    public void onSuccess(Message message) {
        // The modId result is handled before super.onSuccess; the screen closes only when
        // checkSuccess holds, otherwise it stays open with the server message shown.
        switch (message.what) {
            case UCENTER_IDENTIFY_CHECK_CODE:
                ModIdResponse response = null;
                if (message.obj instanceof ModIdResponse) {
                    response = (ModIdResponse) message.obj;
                }
                if (response != null) {
                    closeProgressDialog();
                    showToast(response.data.message);
                    if (response.checkSuccess()) {
                        finish();
                    }
                    break;
                }
                // When the object is not a ModIdResponse the method returns here without reaching
                // super.onSuccess.
                return;
            default:
                break;
        }

        super.onSuccess(message);

    }

    @Override
    public void onFail(Message message) {

        super.onFail(message);
        // super.onFail runs first, then the fixed real-name failure text is shown whatever the
        // response body holds.
        switch (message.what) {
            case UCENTER_IDENTIFY_CHECK_CODE:
                showToast(getStrFromRes(R.string.check_real_name_fail));
                break;
            default:
                break;
        }
    }

}
