/*
 * Sets or changes the trade password, with the mode chosen by the inherited isSetTradePass flag:
 * false means setting it for the first time, true means changing an existing one. createTopView
 * adjusts the title, hints and code view for the mode. checkInputValue validates the inputs and
 * stores them, and netWorkSubmit reads those stored fields, so it depends on that check having run
 * first. netWork then posts MD5.encode hashes to ucenter/modDealPwd under a request code for each
 * mode. onSuccess closes the screen on success or clears the inputs, and a return from
 * ForgetTradePassActivity ends this screen.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.accountset.content;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.selnovia.android.base.MD5;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.base.ModifyPasswordBaseActivity;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.BaseResponse;
import com.zenvira.www.qianjinsuo.main.network.response.ModDealPwdResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置交易密码，修改/设置
 */
public class ModifyTradePasswordActivity extends ModifyPasswordBaseActivity {

    /**
     * Request codes for the two modes. Both call the same endpoint, so msg.what is what tells
     * their replies apart.
     */
    private static final int UCNETER_MODIFT_DEAL_PASS_CODE = 1;
    private static final int UCNETER_SET_DEAL_PASS_CODE = 2;
    /**
     * Request code for the forgot-password screen, checked in onActivityResult.
     */
    private int FORGET_TRADE_PASS_CODED = 19;

    /**
     * Filled by checkInputValue and read by netWorkSubmit. In set mode both hold the new password;
     * in change mode firstValue is the old password and secondValue the new one.
     */
    private String firstValue, secondValue;

    @Override
    protected boolean isLoginPassword() {
        return false;
    }

    @Override
    protected View createTopView(Context context) {
        View view = super.createTopView(context);
        String mainTitleValue = getMainTitleValue();
        if (!TextUtils.isEmpty(mainTitleValue)) {
            setUpActionBar(mainTitleValue);
        }
        // isShowCodeView is true only when the screen was opened from SettingSecurityActivity, so
        // from any other origin the code view is hidden.
        if (!isShowCodeView()) {
            modifyPasswordView.getCodeView().setVisibility(View.GONE);
        }

        String hintText = getStrFromRes(R.string.new_trade_password_hint);
        // The first hint is a literal, and the other two share the new-password resource string.
        modifyPasswordView.setHints("字母、数字、字母和数字组合6-18位", hintText, hintText);
        if (!isSetTradePass) {
            // Only set mode widens the spacing at item index 1, to 25.
            modifyPasswordView.setItemSpacing(1, 25);
        }
        return view;
    }

    @Override
    protected void requestPassword() {
        // Started for a result so that its return reaches onActivityResult under
        // FORGET_TRADE_PASS_CODED.
        startActivityForResult(new Intent(mContext, ForgetTradePassActivity.class), FORGET_TRADE_PASS_CODED);
    }

    @Override
    protected void netWorkSubmit() {
        if (!isSetTradePass) {//设置，
            Map<String, String> params = new HashMap<>();
            // Set mode has no old password to hash, so the fixed literal "qjs" is sent unhashed as
            // old_password; the new password is hashed from secondValue.
            params.put("old_password", "qjs");
            params.put("new_password", MD5.encode(secondValue));
            netWork(UCNETER_SET_DEAL_PASS_CODE, "ucenter/modDealPwd", params);
        } else {//修改
            Map<String, String> params = new HashMap<>();
            // Change mode hashes the old password from the first input and the new one from the
            // second.
            params.put("old_password", MD5.encode(firstValue));
            params.put("new_password", MD5.encode(secondValue));
            netWork(UCNETER_MODIFT_DEAL_PASS_CODE, "ucenter/modDealPwd", params);
        }
    }

    @Override
    protected boolean checkInputValue() {
        // In set mode only the first two inputs are checked. In change mode the first (old
        // password) only needs to be non-blank, while the second and third must each pass
        // isValidPassword and match each other.
        firstValue = modifyPasswordView.getInputValue(0);
        secondValue = modifyPasswordView.getInputValue(1);
        String firstAgain = modifyPasswordView.getInputValue(2);
        if (!isSetTradePass) {//设置
            if (TextUtil.isBlank(firstValue)) {
                ToastUtil.showShort("密码不能为空");
                return false;
            }
            if (!TextUtil.isValidPassword(firstValue)) {
                showToast("请输入6-18位，字母和数字组合");
                return false;
            }
            if (TextUtil.isBlank(secondValue)) {
                ToastUtil.showShort("密码不能为空");
                return false;
            }
            if (!TextUtil.isValidPassword(secondValue)) {
                showToast("请输入6-18位，字母和数字组合");
                return false;
            }
            // Example: first "abc123" and second "abc124" both pass the format checks, then fail
            // here and show the mismatch toast.
            if (!secondValue.equals(firstValue)) {
                showToast("密码输入不一致");
                return false;
            }
        } else {//修改
            if (TextUtil.isBlank(firstValue)) {
                ToastUtil.showShort("密码不能为空");
                return false;
            }
            if (TextUtils.isEmpty(secondValue)) {
                ToastUtil.showShort("密码不能为空");
                return false;
            }
            if (!TextUtil.isValidPassword(secondValue)) {
                ToastUtil.showShort("请输入6-18位，字母和数字组合");
                return false;
            }
            if (TextUtils.isEmpty(firstAgain)) {
                ToastUtil.showShort("密码不能为空");
                return false;
            }
            if (!TextUtil.isValidPassword(firstAgain)) {
                ToastUtil.showShort("请输入6-18位，字母和数字组合");
                return false;
            }
            // Example: old "pass01", new "abc123" and confirm "abc123" pass every check and return
            // true; the old password is never compared with the new one.
            if (!secondValue.equals(firstAgain)) {
                showToast(getStrFromRes(R.string.toast_passwords_differ));
                return false;
            }
        }
        return true;
    }

    /**
     * Every entry goes onto the query string. Because the map is a HashMap, old_password and
     * new_password may be added in either order.
     */
    private void netWork(int where, String url, Map<String, String> params) {
        // The dialog shown here is closed in onSuccess once a reply is parsed, or in onFail.
        showProgressDialog();
        BaseNetParams baseNetParams = new BaseNetParams(url);
        for (Map.Entry<String, String> item : params.entrySet()) {
            baseNetParams.addQueryStringParameter(item.getKey(), item.getValue());
        }
        baseNetParams.addSignParameter();
        CustomerAppProxy.getInstance().getAccountManager().modDealPwd(where, baseNetParams, this);
    }

    @Override
    protected String setButtonText() {
        return getStrFromRes(R.string.submit_button_text);
    }

    @Override
    protected String getMainTitleValue() {
        // isSetTradePass false selects the set title; true selects the modify title.
        return !isSetTradePass ? getStrFromRes(R.string.set_trade_password_title) : getStrFromRes(R.string.modify_trade_password_title);
    }

    @Override
    protected boolean isNeedDelayLoad() {
        // Nothing is preloaded here, so delayLoadInit and delayLoadDate are left empty.
        return false;
    }

    @Override
    protected void delayLoadInit(BaseResponse response) {
    }

    @Override
    protected void delayLoadDate(int delayTime) {
    }

    @Override
    protected boolean isShowCodeView() {
        boolean isShow = false;
        // isShow starts false and only this branch sets it true, so every other origin returns
        // false in either mode.
        if (SettingSecurityActivity.class.getSimpleName().equals(mFrom)) {
            isShow = true;
        } else if (!isSetTradePass) {
            isShow = false;
        }
        return isShow;
    }

    @Override
    public void onSuccess(Message msg) {
        super.onSuccess(msg);
        ModDealPwdResponse modifyResponse;
        switch (msg.what) {
            case UCNETER_MODIFT_DEAL_PASS_CODE:
                modifyResponse = null;
                if (msg.obj instanceof ModDealPwdResponse) {
                    modifyResponse = (ModDealPwdResponse) msg.obj;
                }

                if (modifyResponse != null) {
                    closeProgressDialog();
                    String status = modifyResponse.data.status;
                    showToast(modifyResponse.data.message);
                    // Change mode tests the status string ignoring case, while set mode relies on
                    // the response's own checkSuccess. Both toast the server message and clear the
                    // inputs on failure so the user enters them again.
                    if ("success".equalsIgnoreCase(status)) {
                        finish();
                    } else {
                        modifyPasswordView.clearInputs();
                    }
                }
                break;
            case UCNETER_SET_DEAL_PASS_CODE:
                modifyResponse = null;
                if (msg.obj instanceof ModDealPwdResponse) {
                    modifyResponse = (ModDealPwdResponse) msg.obj;
                }

                if (modifyResponse != null) {
                    closeProgressDialog();
                    ToastUtil.showShort(modifyResponse.data.message);
                    if (modifyResponse.checkSuccess()) {
                        finish();
                    } else {
                        modifyPasswordView.clearInputs();
                    }
                }
                break;
        }
    }

    @Override
    public void onFail(Message msg) {
        super.onFail(msg);
        // The dialog is closed for any failed request; the inputs are cleared and a toast shown
        // only for the two password requests.
        closeProgressDialog();
        switch (msg.what) {
            case UCNETER_SET_DEAL_PASS_CODE:
            case UCNETER_MODIFT_DEAL_PASS_CODE:
                modifyPasswordView.clearInputs();
                showToast(getStrFromRes(R.string.toast_request_failed));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The screen finishes whenever the forgot-password screen returns, whatever resultCode and
        // data it gives.
        if (requestCode == FORGET_TRADE_PASS_CODED) {
            finish();
        }
    }
}
