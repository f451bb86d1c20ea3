/*
 * Lets a user set a new password using an SMS verification code sent to the phone number passed in
 * the intent. A code is requested as soon as the screen opens, and the resend link asks again only
 * while mCabSendVerCode is false. A successful send stores the PHPSESSID cookie and starts a
 * 60-second countdown on a Timer whose ticks run on the UI thread. Submitting checks both inputs,
 * then sends the MD5 of the new password with the code and the stored session cookie. Both
 * requests report back through onSuccess and onFail, told apart by message.what.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.register;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selnovia.android.base.MD5;
import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.NetWorkUtil;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.ModifyLoginPasswordActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.MainActivity;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.eventbus.ForgetPassEvent;
import com.zenvira.www.qianjinsuo.main.eventbus.ModifLoginPasswordEvent;
import com.zenvira.www.qianjinsuo.main.eventbus.RegisterSuccessEvent;
import com.zenvira.www.qianjinsuo.main.eventbus.SettingActivityEvent;
import com.zenvira.www.qianjinsuo.main.eventbus.SettingSecurityEvent;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.SendVerifyCodeResponse;

import de.greenrobot.event.EventBus;

import java.net.HttpCookie;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.http.cookie.DbCookieStore;

public class ForgetSecondPassActivity extends BaseActivity implements IRequestCallBack {

    /**
     * Request ids passed with each call and returned as message.what, so the shared callbacks can
     * tell a code request from a password update.
     */
    private static final int SEND_VERIFY_CODE = 2;
    private static final int UPDATE_PASSWORD = 3;
    @InjectView(R.id.button_login_code)
    Button button_login_code;
    @InjectView(R.id.tv_forget_pass_ver_code_info)
    TextView tv_forget_pass_ver_code_info;
    @InjectView(R.id.textfield_et_pass_code)
    EditText textfield_et_pass_code;
    @InjectView(R.id.text_get_ver_code)
    TextView text_get_ver_code;
    @InjectView(R.id.textfield_et_phone_num_code_confim_forget)
    EditText textfield_et_phone_num_code_confim_forget;
    @InjectView(R.id.iv_forget_yangjing)
    ImageView iv_forget_yangjing;
    /**
     * Whether the new-password field currently shows plain text; flipped by each tap on the eye
     * icon.
     */
    private boolean isShowPass = false;

    private String mNumbermobile;
    /**
     * True while a code request is pending or the countdown runs, blocking further sends; cleared
     * on failure, on a non-success status, or by initText.
     */
    private boolean mCabSendVerCode;

    private String mFrom;
    /**
     * Seconds left before another code may be requested; set back to 60 on each successful send.
     */
    private int recLen = 60;
    private Timer timer;
    /**
     * Session id read from the cookie store after a code request succeeds and replayed on the
     * password update; it stays null until a send callback has run.
     */
    private String PHPSESSID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActionBar("设置新密码");
        setContentView(R.layout.activity_forget_second_pass);
        ButterKnife.inject(this);

        // Runs after inject because a successful send updates the injected info text and resend
        // label.
        initIntent();
    }

    private void initIntent() {
        mNumbermobile = getIntent().getStringExtra("member_mobile");
        mFrom = getIntent().getStringExtra("JUMP_FROM_KEY");
        // With no number, no code is sent here, and the resend link and password update both run
        // without one.
        if (!TextUtil.isBlank(mNumbermobile)) {
            SendVerifyCode();
        }
    }

    private void getVerCodeInfo() {
        if (!TextUtil.isBlank(mNumbermobile)) {
            StringBuffer buffer = new StringBuffer();
            // Masks the middle digits, e.g. 13812345678 becomes 138****5678; this needs at least
            // 11 characters or substring throws.
            buffer.append("短信验证码已发送到手机").append(mNumbermobile.substring(0,3)).append("****").append(mNumbermobile.substring(7,11));
            buffer.append("上，请注意查收。");
            tv_forget_pass_ver_code_info.setText(buffer.toString());
        }
    }

    @OnClick(R.id.button_login_code)
    public void button_login_code() {
        // The checks run in order (code not blank, password not empty once spaces are removed,
        // password alphanumeric), and the first one that fails shows a toast and returns.
        if (TextUtil.isBlank(textfield_et_pass_code.getText().toString())) {
            ToastUtil.showShort("短信验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(textfield_et_phone_num_code_confim_forget.getText().toString().replace(" ", "").trim())) {
            ToastUtil.showShort("密码不可为空");

            return;
        }
        if (!TextUtil.isAlphanumeric(textfield_et_phone_num_code_confim_forget.getText().toString().replace(" ", "").trim()) ){
            ToastUtil.showShort("字母、数字或两者组合(6-18位)");
            return;
        }
        // When no network is available nothing is sent and no message appears; otherwise the
        // button stays unclickable until a callback re-enables it, so one tap sends one update.
        if (NetWorkUtil.isNetworkAvailable(this)) {
            UpdatePassword();
            button_login_code.setClickable(false);
            spotsDialog.showIfAllowed(mContext);
        }
    }

    @OnClick(R.id.text_get_ver_code)
    public void text_get_ver_code() {
        // Ignored while a send is pending or the countdown is running.
        if (!TextUtil.isBlank(mNumbermobile) && !mCabSendVerCode) {
            SendVerifyCode();
        }
    }

    @OnClick(R.id.iv_forget_yangjing)
    public void setIv_forget_yangjing() {
        if (!isShowPass) {
            iv_forget_yangjing.setImageResource(R.drawable.eye_icon_password_shown);
            textfield_et_phone_num_code_confim_forget.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isShowPass = true;
        } else {
            iv_forget_yangjing.setImageResource(R.drawable.eye_icon_password_hidden);
            textfield_et_phone_num_code_confim_forget.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isShowPass = false;
        }
        // Places the cursor at the end of the trimmed text after switching between hidden and
        // shown.
        textfield_et_phone_num_code_confim_forget.setSelection(textfield_et_phone_num_code_confim_forget.getText().toString().trim().length());

    }
    private void SendVerifyCode() {

        // Set before the request goes out so that a second tap during the request cannot send
        // again.
        mCabSendVerCode = true;
        BaseNetParams params = new BaseNetParams("sms/sendVerifyCode");
        params.addQueryStringParameter("phone", mNumbermobile);
        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getAccountManager().sendVerifyCode(SEND_VERIFY_CODE, params, this));
    }

    private void UpdatePassword() {

        BaseNetParams params = new BaseNetParams("ucenter/updatePassword");
        params.addQueryStringParameter("member_mobile", mNumbermobile);
        // Only the MD5 hash of the raw field text is sent, spaces included; the verification code
        // goes as typed.
        params.addQueryStringParameter("new_password", MD5.encode(textfield_et_phone_num_code_confim_forget.getText().toString()));
        params.addQueryStringParameter("verifyCode", textfield_et_pass_code.getText().toString());
        // The session id from the code request is sent under both cookie names so the update runs
        // in the same session that issued the code.
        params.setHeader("Cookie", "PHPSESSID=" + PHPSESSID + ";QJSSID=" + PHPSESSID);
        params.addSignParameter();
        // Sent through the same account-manager call as the code request with a different id, so
        // onSuccess expects a SendVerifyCodeResponse here as well.
        add(CustomerAppProxy.getInstance().getAccountManager().sendVerifyCode(UPDATE_PASSWORD, params, this));
    }

    @Override
    public void onSuccess(Message message) {
        switch (message.what) {

            case SEND_VERIFY_CODE:
                // If the store holds several PHPSESSID cookies, the last one iterated wins.
                for (HttpCookie cookie : DbCookieStore.INSTANCE.getCookies()) {
                    if ("PHPSESSID".equals(cookie.getName())) {
                        PHPSESSID = cookie.getValue();
                    }
                }
                // Each early exit in this case clears the flag so the user can request a code
                // again.
                if (!(message.obj instanceof SendVerifyCodeResponse)) {
                    mCabSendVerCode = false;
                    return;
                }
                SendVerifyCodeResponse mSendVerifyCodeResponse = (SendVerifyCodeResponse) message.obj;
                SendVerifyCodeResponse.DataBean data = mSendVerifyCodeResponse.data;
                if (data == null) {
                    mCabSendVerCode = false;
                    return;
                }
                if ("success".equals(data.status)) {
                    getVerCodeInfo();

                    // Any earlier timer is cancelled before a new one starts, so recLen never
                    // drops twice a second.
                    recLen = 60;
                    text_get_ver_code.setText(recLen + "s");
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    timer = new Timer();
                    // The first tick comes after one second and then one per second: the label
                    // goes 60s, 59s, and so on down to 0.
                    timer.schedule(new TimerCountDown(), 1000, 1000);
                } else if ("fail".equals(data.status)) {
                    // A "fail" status shows the server's message and recolours the link; any other
                    // status shows a generic toast.
                    text_get_ver_code.setTextColor(getResources().getColor(R.color.get_code_link_text));
                    mCabSendVerCode = false;
                    ToastUtil.showLong(data.message);
                } else {
                    mCabSendVerCode = false;
                    ToastUtil.showShort("发送失败");
                }
                break;
            case UPDATE_PASSWORD:
                if (!(message.obj instanceof SendVerifyCodeResponse)) {
                    spotsDialog.dismissIfAllowed(mContext);
                    button_login_code.setClickable(true);
                    return;
                }
                SendVerifyCodeResponse mSendVerifyCodeResponse1 = (SendVerifyCodeResponse) message.obj;
                if (mSendVerifyCodeResponse1 == null) return;
                SendVerifyCodeResponse.DataBean data1 = mSendVerifyCodeResponse1.data;
                if (data1 == null) {
                    spotsDialog.dismissIfAllowed(mContext);
                    button_login_code.setClickable(true);
                    return;
                }
                // Success depends on the top-level code, not data.status; String.valueOf lets a
                // numeric or text code of 0 match "0".
                if ("0".equals(String.valueOf(mSendVerifyCodeResponse1.code))) {
                    CustomerAppProxy.getInstance().requireAccountManager().logout();


                    // Picks the events and login origin by where the screen was opened from:
                    // ModifyLoginPasswordActivity gets four events and its own name, MainActivity
                    // gets two events and its name, and anything else gets the same two events
                    // with an empty origin.
                    if (ModifyLoginPasswordActivity.class.getSimpleName().equals(mFrom) && !TextUtil.isBlank(mFrom)) {
                        EventBus.getDefault().post(new SettingActivityEvent());
                        EventBus.getDefault().post(new ModifLoginPasswordEvent());
                        EventBus.getDefault().post(new SettingSecurityEvent());
                        EventBus.getDefault().post(new ForgetPassEvent());
                        jumper.gotoLogin(mFrom).startActivity(this);

                    } else if (MainActivity.class.getSimpleName().equals(mFrom) && !TextUtil.isBlank(mFrom)) {
                        EventBus.getDefault().post(new ForgetPassEvent());
                        EventBus.getDefault().post(new RegisterSuccessEvent());
                        jumper.gotoLogin(mFrom).startActivity(this);

                    } else {
                        EventBus.getDefault().post(new ForgetPassEvent());
                        EventBus.getDefault().post(new RegisterSuccessEvent());
                        jumper.gotoLogin("").startActivity(this);

                    }
                    finish();
                }
                // Runs for both outcomes, so the server message is shown and the button and dialog
                // are restored even after finish on success.
                ToastUtil.showShort(data1.message);
                spotsDialog.dismissIfAllowed(mContext);
                button_login_code.setClickable(true);
                break;
        }

    }

    @Override
    public void onFail(Message message) {
        // Each failure undoes what its request set: a failed send clears the flag, and a failed
        // update re-enables the button and hides the dialog.
        switch (message.what) {
            case SEND_VERIFY_CODE:
                mCabSendVerCode = false;
                ToastUtil.showShort("发送验证码失败");
                break;
            case UPDATE_PASSWORD:
                ToastUtil.showShort("修改失败");
                spotsDialog.dismissIfAllowed(mContext);
                button_login_code.setClickable(true);
                break;
        }

    }

    /**
     * 初始化Text
     */
    private void initText() {
        // Ends the countdown, sets the label to the resend text, and clears the flag so the next
        // tap sends a new code.
        text_get_ver_code.setText("重新获取");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mCabSendVerCode = false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further ticks from posting updates to the views of a destroyed
        // activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Timer runs this task on its own background thread, so each tick moves to the UI thread
     * before it changes recLen or the label.
     */
    class TimerCountDown extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With recLen at 1, this tick shows "0s", and initText then replaces it with
                    // the resend text and cancels the timer.
                    recLen--;
                    text_get_ver_code.setText(recLen + "s");
                    if (recLen < 0) {
                        initText();
                    }
                    if (recLen == 0) {
                        initText();
                    }
                }
            });

        }
    }
}
