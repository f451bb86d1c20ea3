/*
 * A form row that asks for an SMS verification code for a phone number given from outside. Tapping
 * the right-side button checks the number's format, optionally asks the server whether the number
 * is acceptable, then starts a 60-second countdown and requests a code. submitCode later sends the
 * typed code for server verification. Replies come back through this view's own IRequestCallBack
 * methods, told apart by the request ids 1 (send code), 2 (verify) and 3 (check phone). The
 * button's enabled flag, codeSent and countDownTimer are the shared state, and setMobileNumber
 * must be called before tapping or submitting, since every request reads mobileNumber.
 */
package com.zenvira.www.qianjinsuo.main.view.self.common;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.BaseResponse;
import com.zenvira.www.qianjinsuo.main.network.response.CheckPhoneResponse;
import com.zenvira.www.qianjinsuo.main.network.response.SendDynamicCodeResponse;
import com.zenvira.www.qianjinsuo.main.view.common.QJSTittleTextView;

/**
 * 验证码 自定义view
 */
public class IdentifyCodeView extends LinearLayout implements IRequestCallBack {
    private QJSTittleTextView titleView;
    private EditText codeInput;
    private TextView getCodeButton;
    private String mobileNumber;

    /**
     * Holds the running countdown so resetCodeButton can cancel it; it is replaced on each
     * startCountDown.
     */
    private CountDownTimer countDownTimer;

    private boolean phoneValid; // 手机号有效
    private boolean needCheckPhone = false; // 是否需要调用接口验证输入的手机号码
    /**
     * Becomes true only when a send-code reply reports status success, and no shown code sets it
     * back to false; verifyCode does nothing while it is false.
     */
    private boolean codeSent;
    /**
     * Optional; when null, verification results are not passed on.
     */
    private OnVerCodeSubmitClickListener submitListener;

    public IdentifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IdentifyCodeView(Context context) {
        super(context, null);
        initView(context);
    }

    /**
     * When true, a tap first calls the phone-check endpoint, and the countdown starts only if that
     * reply reports success.
     */
    public void setIsNeedCheckPhone(boolean isNeed) {
        this.needCheckPhone = isNeed;
    }

    private void initView(Context context) {
        // Inflating with this view as root and attached returns this view, so the lookups below
        // search its new children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_public_identify_code, this);
        getCodeButton = (TextView) rootView.findViewById(R.id.form_right_action);
        codeInput = (EditText) rootView.findViewById(R.id.form_input_field);
        titleView = (QJSTittleTextView)rootView.findViewById(com.rey.material.R.id.title);
        titleView.setContentText("\u9a8c\u8bc1\u7801");

        getCodeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number checked is the one last given to setMobileNumber, not anything typed
                // into this view.
                phoneValid = TextUtil.isPhoneNumber(mobileNumber);
                if (!phoneValid){
                    ToastUtil.showShortRes(R.string.enter_valid_phone);
                } else { // 输入的手机有效
                    if (needCheckPhone) { // 先调用接口校验手机号，通过后开始计时 并 请求验证码
                        getCheckPhone();
                    } else { // 不需要确认手机号
                        startCountDown();
                    }
                }
            }
        });
    }

    /**
     * 校验手机号
     */
    private void getCheckPhone() {
        // The phone goes in as a query-string parameter, unlike the addParameter calls of the
        // other two requests; the reply arrives under id 3.
        BaseNetParams params = new BaseNetParams("ucenter/checkphone");
        params.addQueryStringParameter("phone", mobileNumber);
        params.addSignParameter();
        CustomerAppProxy.getInstance().getAccountManager()
                .checkPhone(3, params, this);
    }

    /**
     * 执行倒计时 并请求验证码
     */
    private void startCountDown() {
        // Stops a second countdown and a duplicate SMS request while one is running, because the
        // button stays disabled until resetCodeButton.
        if (!getCodeButton.isEnabled()) {
            return;
        }
        getCodeButton.setEnabled(false);
        // The timer runs 60000 ms with 1000 ms ticks; a tick at 45300 ms left shows 45 followed by
        // the resend text, because integer division drops the fraction.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeButton.setText(millisUntilFinished / 1000 + getStringRes(R.string.resend));
                getCodeButton.setTextColor(getResources().getColor(R.color.original_text_color));
                // Disabling again on every tick keeps the button locked even if it was enabled in
                // the middle of the countdown.
                getCodeButton.setEnabled(false); // 设置为不可点击的
            }

            @Override
            public void onFinish() {
                resetCodeButton();
            }
        }.start();

        //开始获取验证码
        BaseNetParams params = new BaseNetParams("sms/sendDynamicCode");
        // The timer starts before the request is sent, so a failure reply under id 1 undoes it
        // through resetCodeButton.
        params.addParameter("phone", mobileNumber);
        params.addSignParameter();
        CustomerAppProxy.getInstance().getAccountManager()
                .sendDynamicCode(1, params, this);
    }

    /**
     * Restores the idle text and colour, re-enables the button and cancels any countdown. It runs
     * when the timer finishes, on a failed send or verify, and on detach, and it is public so a
     * host can also call it.
     */
    public void resetCodeButton() {
        getCodeButton.setEnabled(true); // 设置为可点击的
        getCodeButton.setText( getStringRes(R.string.get_verify_code));
        getCodeButton.setTextColor(getResources().getColor(R.color.theme_red));
        phoneValid = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public String getInputValue() {
        return codeInput.getText().toString();
    }

    public void setMobileNumber(String phone) {
        this.mobileNumber = phone;
    }

    /**
     * The verification outcome reaches the listener, not the caller.
     */
    public void submitCode() {
        verifyCode(mobileNumber);
    }

    public void clearInput() {
        codeInput.setText("");
    }

    /**
     * 验证验证码
     */
    private void verifyCode(String phone) {
        // Both guards return without any message: nothing happens for a badly formed number or
        // before a send-code reply has reported success.
        if (!TextUtil.isPhoneNumber(phone)) return;
        if (!codeSent) return;
        String code = getInputValue();
        // Empty input and any input with a non-digit character, such as "12a4", get the same
        // toast.
        if (TextUtils.isEmpty(code) || !TextUtil.isDigits(code)) {
            ToastUtil.showShort("\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        if (submitListener != null) {
            // The listener hears about the start before the request goes out.
            submitListener.onCodeVerStart();
        }

        BaseNetParams params = new BaseNetParams("sms/verify");
        params.addParameter("phone", phone);
        params.addParameter("verifyCode", getInputValue());
        params.addSignParameter();
        CustomerAppProxy.getInstance().getAccountManager()
                .getBaseResponse(2, params, this);
    }

    public void setOnVerCodeSubmitClickListener(OnVerCodeSubmitClickListener listener) {
        submitListener = listener;
    }

    /**
     * 是否已成功发送验证码
     */
    public boolean isCodeSent() {
        return this.codeSent;
    }

    @Override
    public void onSuccess(Message message) {
        // message.what carries the id passed with each request: 1 for send code, 2 for verify, 3
        // for check phone.
        switch (message.what) {
            case 1:
                SendDynamicCodeResponse sendCodeResponse = null;
                if (message.obj instanceof SendDynamicCodeResponse) {
                    sendCodeResponse = (SendDynamicCodeResponse) message.obj;
                }
                // A status other than success leaves codeSent unchanged and the countdown running;
                // only the server's message is shown.
                if (sendCodeResponse != null) {
                    String status = sendCodeResponse.data.status;
                    if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("success")) {
                        codeSent = true;
                    }  else {
                        ToastUtil.showShort(sendCodeResponse.data.message);
                    }
                }
                break;
            case 2:
                if (submitListener != null) {
                    if (message.obj instanceof BaseResponse) {
                        BaseResponse baseRespData = (BaseResponse) message.obj;
                        // Any non-zero code counts as a failed verification, and zero counts as
                        // success.
                        if (baseRespData.code != 0) {
                            submitListener.onCodeVerFail();
                        } else {
                            submitListener.onCodeVerSuccess();
                        }
                    }
                }
                break;
            case 3:
                if (message.obj instanceof CheckPhoneResponse) {
                    CheckPhoneResponse checkPhoneResponse = (CheckPhoneResponse) message.obj;
                    CheckPhoneResponse.DataBean checkPhoneData = checkPhoneResponse.data;
                    if (checkPhoneData != null) {
                        String status = checkPhoneData.status;
                        if (!TextUtils.isEmpty(status)
                                && status.equalsIgnoreCase("success")) { // 校验成功
                            // Only a successful phone check starts the countdown and the SMS
                            // request; otherwise the button stays enabled.
                            startCountDown();
                        } else {
                            ToastUtil.showShort(checkPhoneData.message);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onFail(Message message) {
        switch (message.what) {
            case 1:
                // A failed send request stops the countdown, so the user can ask again right away.
                ToastUtil.showShort(getResources().getString(R.string.get_verify_code_failed));
                resetCodeButton();
                break;
            case 2:
                // A failed verify request resets the code button, which a verify reply handled in
                // onSuccess does not do.
                resetCodeButton();
                if (submitListener != null) {
                    submitListener.onCodeVerFail();
                }
                break;
            case 3:
                // A failed phone check shows the server message when one is present; no countdown
                // was started, so the button is already idle.
                if (message.obj instanceof CheckPhoneResponse) {
                    CheckPhoneResponse checkPhoneResponse = (CheckPhoneResponse) message.obj;
                    CheckPhoneResponse.DataBean checkPhoneData = checkPhoneResponse.data;
                    if (checkPhoneData != null) {
                        ToastUtil.showShort(checkPhoneData.message);
                    }
                }
                break;
        }
    }
    private String getStringRes(int resId) {
        return getResources().getString(resId);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling the timer on detach keeps its ticks from updating a view that is no longer
        // shown.
        resetCodeButton();
    }
    /**
     * Start is sent from verifyCode. Success and fail come from id 2 replies, and fail also comes
     * from a failed verify request.
     */
    public interface OnVerCodeSubmitClickListener{
        public void onCodeVerStart();
        public void onCodeVerSuccess();
        public void onCodeVerFail();
    }
}
