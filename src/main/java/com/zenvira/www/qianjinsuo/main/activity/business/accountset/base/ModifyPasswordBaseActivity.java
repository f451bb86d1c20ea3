package com.zenvira.www.qianjinsuo.main.activity.business.accountset.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.view.self.accountset.ModifyPasswordView;
import com.zenvira.www.qianjinsuo.main.view.self.common.IdentifyCodeView;

public abstract class ModifyPasswordBaseActivity extends
        AccountSetBaseSubmitActivity {
    protected ModifyPasswordView modifyPasswordView;
    public String mFrom;
    /**
     * Defaults to false, but createTopView overwrites it from the intent, where a missing extra
     * reads as true.
     */
    protected boolean isSetTradePass = false;

    @Override
    protected View createTopView(Context context) {
        mFrom = getIntent().getStringExtra("from");
        String mobilenum = getIntent().getStringExtra("member_mobile");
        String tel = getIntent().getStringExtra("tel");
        isSetTradePass = getIntent().getBooleanExtra("isSetTradePass", true);
        // An existing view is reused, so a repeated createTopView configures the same instance.
        if (modifyPasswordView == null) {
            modifyPasswordView = new ModifyPasswordView(context);
        }
        if (isLoginPassword()) {
            String name = getStrFromRes(R.string.xml_mine_setup_login_password);
            modifyPasswordView.setTitles(name, name, name);
        } else {
            modifyPasswordView.resetLayout();
            // When the flag is false, the two new-password fields are relabelled and the
            // old-password field is hidden.
            if (!isModifyOrSetTradePass()) {
                modifyPasswordView.setLabels(
                        getStrFromRes(R.string.new_trade_name),
                        getStrFromRes(R.string.new_trade_again_name), null);
                modifyPasswordView.hideOldPasswordField();
            }
        }

        // The mobile number is replaced only when the tel extra is non-empty.
        if (!TextUtils.isEmpty(tel)) {
            modifyPasswordView.setMobileNumber(tel);
        }

        modifyPasswordView.setContentValue(mobilenum);
        modifyPasswordView
                .setOnVerCodeSubmitClickListener(new IdentifyCodeView.OnVerCodeSubmitClickListener() {
                    @Override
                    public void onCodeVerSuccess() {
                        netWorkSubmit();
                    }

                    @Override
                    public void onCodeVerFail() {
                        // 提示获取验证码进行验证
                        showToast(getStrFromRes(R.string.identify_prompt));
                        closeProgressDialog();
                    }

                    @Override
                    public void onCodeVerStart() {
                        showProgressDialog();
                    }
                });
        return modifyPasswordView;
    }

    @Override
    protected void onSubmit() {
        if (checkInputValue()) {
            // If a code is required but none has been requested, the user is prompted and nothing
            // is submitted.
            if (isShowCodeView() && !modifyPasswordView.getHasGetCode()) {
                showToast(getStrFromRes(R.string.identify_prompt_code_not_get));
                return;
            }
            // 提交表单发起网络请求
            modifyPasswordView.submitForm();
        }
    }

    @Override
    protected View createBottomView(Context context) {
        final View bottomView = LayoutInflater.from(context).inflate(
                R.layout.layout_text_bottom_view, null);
        TextView textView = (TextView) bottomView
                .findViewById(R.id.bottomTextValue);
        View divider = bottomView.findViewById(R.id.line);
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestPassword();
            }
        });
        // The link shows only when isSetTradePass is true. The login-password branch below
        // overrides this, forcing the link visible and hiding the divider.
        if (!isSetTradePass) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        // 登录密码
        if (isLoginPassword()) {
            divider.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        }
        return bottomView;
    }

    protected abstract boolean checkInputValue();

    protected abstract void requestPassword();

    // 是否显示CODE
    protected abstract boolean isShowCodeView();

    // 是否为登录密码
    protected abstract boolean isLoginPassword();

    protected abstract void netWorkSubmit();

    // 设置或者修改支付密码
    protected boolean isModifyOrSetTradePass() {
        return isSetTradePass;
    }

}
