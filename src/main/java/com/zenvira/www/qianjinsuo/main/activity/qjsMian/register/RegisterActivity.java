/*
 * Runs phone-number registration: it validates the form, asks the server whether the number may be
 * used, sends an SMS code with a 60-second resend countdown, and then submits the registration.
 * Every server call reports back through onSuccess or onFail, which branch on the request constant
 * returned as msg.what. A successful registration saves the account and opens gesture-password
 * setup for a result. onActivityResult then opens either the main screen or a success screen,
 * using the packet fields stored from the register reply. The click handler, text watcher,
 * callbacks and countdown share mCanSendVerCode, timer and checkPhoneResponse so that code
 * requests do not overlap.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnovia.android.base.MD5;
import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.NetWorkUtil;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.app.GestureLockManager;
import com.zenvira.www.qianjinsuo.main.app.StatisticalStrategy;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.eventbus.RegisterSuccessEvent;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.AlertButtonResponse;
import com.zenvira.www.qianjinsuo.main.network.response.CheckPhoneResponse;
import com.zenvira.www.qianjinsuo.main.network.response.CustomerAccount;
import com.zenvira.www.qianjinsuo.main.network.response.GetUserInfoResponse;
import com.zenvira.www.qianjinsuo.main.network.response.RegisterResponse;
import com.zenvira.www.qianjinsuo.main.network.response.SendVerifyCodeResponse;
import com.zenvira.www.qianjinsuo.main.utils.UserServiceUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号注册
 */
public class RegisterActivity extends BaseActivity implements IRequestCallBack {

    /**
     * The view fields below are filled by ButterKnife.inject in onCreate and are null before it
     * runs.
     */
    @InjectView(R.id.et_input_phone_num)
    EditText etInputPhoneNum;//手机号码
    @InjectView(R.id.tv_error_register_phonetext)
    TextView tv_error_register_phonetext;//手机号错误文案提示
    @InjectView(R.id.et_phone_password)
    EditText etPhonePassword;//手机密码
    @InjectView(R.id.yang_jing_check) ImageView yangJingCheck;
    @InjectView(R.id.et_verify_code)
    EditText etVerifyCode;//验证码
    @InjectView(R.id.et_invite_code)
    EditText etInviteCode;//邀请码（非必填）
    @InjectView(R.id.text_time_task) TextView textTimeTask;//重新获取
    @InjectView(R.id.tv_bottom_msg)
    TextView mBottomMsgTv;

    /**
     * These constants are passed to the account manager and come back as msg.what, so each must be
     * distinct among the requests that the callbacks route.
     */
    private static final int CHECK_PHONE = 1;
    private static final int REGISTER = 2;//注册
    private static final int SEND_VERIFY_CODE = 3;//发送短信验证码
    /**
     * GESTURE_REQUEST is an activity request code matched in onActivityResult, not a network
     * request id.
     */
    private static final int GESTURE_REQUEST = 0;//手势密码
    private static final int GETUSERINFO = 273; //获取个人信息

    /**
     * Seconds left on the resend countdown; it is reset to 60 when a code is sent and decremented
     * once per timer tick.
     */
    private int recLen = 60;
    /**
     * True while the password is shown as plain text; the eye icon toggles it.
     */
    private boolean isShowPass = false;
    /**
     * Gate for the get-code button. It is cleared when a phone check starts and set again by
     * failure callbacks, by the end of the countdown, or when an 11-character number is typed
     * while no countdown runs.
     */
    private boolean mCanSendVerCode = true;
    private String mOldVerCode;
    /**
     * packet_hint, packet_money, webAlertRes and btns are copied from the register reply and read
     * later in onActivityResult to choose and fill the next screen.
     */
    private String packet_hint;
    private String packet_money;        // 礼包金额
    private AlertButtonResponse webAlertRes;
    private List<RegisterResponse.PacketBtnsBean> btns;
    /**
     * Holds the last phone-check result. The get-code button repeats its errMsg while sending is
     * blocked, and editing the number during a countdown clears it.
     */
    private CheckPhoneResponse checkPhoneResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before inject so its views can be found, and initListener needs
        // the injected phone field.
        setContentView(R.layout.activity_register);
        setUpActionBar("注册", R.layout.calendar_action_bar_right_policy);
        ButterKnife.inject(this);
        initListener();
    }


    /**
     * 监听输入手机号变化
     */
    private void initListener() {

        etInputPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sending is re-enabled only for an 11-character number with no countdown running.
                // While a countdown runs, the stale check result is dropped instead, and any other
                // length leaves the flag as it was. For example, typing the 11th digit while timer
                // is null sets mCanSendVerCode to true.
                if (s.length() == 11 && timer == null)
                    mCanSendVerCode = true;
                else if (timer != null) {
                    checkPhoneResponse = null;
                }

                // Any edit hides a phone error message that is being shown.
                if (tv_error_register_phonetext.isShown()) {
                    tv_error_register_phonetext.setText("");
                    tv_error_register_phonetext.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * One handler serves every clickable view, and each view is told apart by its id.
     */
    @OnClick({R.id.btn_register, R.id.tv_register_customer_service, R.id.tv_reg_protocol, R.id.tv_clauses_service, R.id.yang_jing_check
            , R.id.tv_sign_in, R.id.text_time_task})
    public void register(View view) {
        switch (view.getId()) {
            case R.id.tv_sign_in:
                // CLEAR_TOP brings back a login screen already in the back stack and drops the
                // screens above it, rather than stacking a new one.
                jumper.gotoLogin().addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP).startActivity(mContext);
                return;
            case R.id.btn_register:
                StatisticalStrategy.getInstance().trackEvent("10003");
                // Checks run in order and stop at the first failure, each with its own toast; the
                // phone number must be 11 characters after trimming.
                if (TextUtil.isBlank(etInputPhoneNum.getText().toString())) { // 手机号为空
                    ToastUtil.showShort("手机号不能为空");
                    return;
                }
                if (etInputPhoneNum.getText().toString().trim().length() != 11) { // 手机号位数错误
                    ToastUtil.showShort("手机号输入有误");
                    return;
                }
                // Spaces are removed before the password is checked; TextUtil.isAlphanumeric
                // decides which characters and lengths pass.
                if (TextUtil.isBlank(etPhonePassword.getText().toString().replace(" ", "").trim())) { //密码为空
                    ToastUtil.showShort("密码不能为空");
                    return;
                }
                if (!TextUtil.isAlphanumeric(etPhonePassword.getText().toString().replace(" ", "").trim())) {//必须由字母数字组成并在6-18位之间
                    ToastUtil.showShort("字母、数字或两者组合(6-18位)");
                    return;
                }
                if (TextUtils.isEmpty(etVerifyCode.getText().toString())) {
                    ToastUtil.showShort("请您输入验证码");
                    return;
                }
                // The invite code is optional: a blank code passes, and otherwise it must be 11
                // characters after trimming.
                if (!TextUtil.isBlank(etInviteCode.getText().toString().trim()) && etInviteCode.getText().toString().trim().length() != 11) {
                    ToastUtil.showShort("邀请人手机号有误");
                    return;
                }

                // Without a network nothing happens and no message is shown. Otherwise the
                // progress dialog stays up until onSuccess or onFail for REGISTER dismisses it.
                if (NetWorkUtil.isNetworkAvailable(this)) {
                    spotsDialog.showIfAllowed(mContext);
                    toRegister();
                }
                break;
            case R.id.tv_register_customer_service:
                UserServiceUtil.showCustomerServiceDialog(mContext);
                StatisticalStrategy.getInstance().trackEvent("10055");
                break;

            case R.id.tv_reg_protocol:
                // Both links open a web page whose URL is the signed request string that
                // BaseNetParams builds.
                BaseNetParams netParams = new BaseNetParams("help/registcompact");
                netParams.addSignParameter();
                jumper.gotoWebView("注册协议", netParams.toString()).startActivity(mContext);
                break;
            case R.id.tv_clauses_service:
                netParams = new BaseNetParams("Help/ServiceContract");
                netParams.addSignParameter();
                jumper.gotoWebView("服务声明", netParams.toString()).startActivity(mContext);
                break;
            case R.id.yang_jing_check:
                // Toggles the password between plain text and masked text, and swaps the eye icon
                // to match.
                if (!isShowPass) {
                    yangJingCheck.setImageResource(R.drawable.fk_close);
                    etPhonePassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowPass = true;
                } else {
                    yangJingCheck.setImageResource(R.drawable.fk_open);
                    etPhonePassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShowPass = false;
                }
                // Puts the cursor back at the end of the text after the transformation changes.
                etPhonePassword.setSelection(etPhonePassword.getText().toString().trim().length());
                break;
            case R.id.text_time_task:
                if (TextUtil.isBlank(etInputPhoneNum.getText().toString())) { // 手机号为空
                    ToastUtil.showShort("手机号不能为空");
                    return;
                }
                if (etInputPhoneNum.getText().toString().trim().length() != 11) { // 手机号位数错误
                    ToastUtil.showShort("手机号输入有误");
                    return;
                }
                // Only one check-and-send chain may run at a time. The flag is cleared here and
                // set again by the failure callbacks, the end of the countdown, or the text
                // watcher.
                if (mCanSendVerCode) {
                    mCanSendVerCode = false;
                    mOldVerCode = etInputPhoneNum.getText().toString();
                    CheckOutPhone();
                } else {
                    // While sending is blocked, a previous failed phone check is shown again as a
                    // toast; otherwise the tap does nothing.
                    if (checkPhoneResponse != null && !checkPhoneResponse.errMsg.equals("success")) {
                        ToastUtil.showShort(checkPhoneResponse.errMsg);
                    }
                }
                break;
        }
    }


    /**
     * 注册
     */
    public void toRegister() {
        // Sends the username, the code, a fixed channel id and the optional invite code. The reply
        // arrives as REGISTER, with msg.obj as the raw string that parseJsonStr reads.
        BaseNetParams netParams = new BaseNetParams("ucenter/register");
        netParams.addQueryStringParameter("username", etInputPhoneNum.getText().toString().trim());
        // The password is sent as MD5.encode of its trimmed text.
        netParams.addQueryStringParameter("password", MD5.encode(etPhonePassword.getText().toString().trim()));
        netParams.addQueryStringParameter("verify_code", etVerifyCode.getText().toString().trim());
        netParams.addQueryStringParameter("channel_id", "qianjins"); // 渠道id
        if (!TextUtils.isEmpty(etInviteCode.getText().toString().trim())) {//非必填
            netParams.addQueryStringParameter("invite_code", etInviteCode.getText().toString().trim());
        }
        netParams.addSignParameter();
        add(CustomerAppProxy.getInstance().getAccountManager().getStringResponse(REGISTER, netParams, this));
    }

    /**
     * 发送短信验证码
     */
    private void SendVerifyCode() {
        // Called only after a successful phone check; its reply drives the countdown in onSuccess.
        BaseNetParams netParams = new BaseNetParams("sms/sendVerifyCode");
        netParams.addQueryStringParameter("phone", etInputPhoneNum.getText().toString().trim());
        netParams.addSignParameter();
        add(CustomerAppProxy.getInstance().getAccountManager().sendVerifyCode(SEND_VERIFY_CODE, netParams, this));
    }

    /**
     * 请求接口获取用户头像信息
     */
    private void getUserInfo() {
        // Requested after each REGISTER success callback; its reply is used only to store the
        // avatar under user_header.
        BaseNetParams netParams = new BaseNetParams("ucenter/getUserInfo");
        netParams.addSignParameter();
        CustomerAppProxy.getInstance().getAccountManager().getUserInfo(GETUSERINFO, netParams, this);
    }


    /**
     * Builds a RegisterResponse from the raw reply by hand. errMsg and code are read first, and
     * the data block is read only when code is "0". For any other code the method shows errMsg as
     * a toast itself. On malformed JSON it prints the error and returns whatever fields were
     * already set.
     */
    public RegisterResponse parseJsonStr(String response) {
        RegisterResponse l = new RegisterResponse();
        try {
            JSONObject jsonObject = new JSONObject(response);
            l.errMsg = jsonObject.optString("errMsg");
            l.code = jsonObject.optInt("code");
            // code is compared as a string, so both a numeric 0 and the text "0" count as success.
            if ("0".equals(jsonObject.optString("code"))) {
                JSONObject dataObject = jsonObject.optJSONObject("data");
                l.message = dataObject.optString("message");
                l.status = dataObject.optString("status");
                l.packetHint = dataObject.optString("packet_hint");
                l.packetMoney = dataObject.optString("packet_money");

                // login_data, packet_btns and alert_button are optional, and each stays null when
                // it is missing.
                JSONObject loginDataObject = dataObject.optJSONObject("login_data");
                Gson gson = new Gson();
                if (loginDataObject != null) {
                    l.loginData = gson.fromJson(loginDataObject.toString(), CustomerAccount.class);
                }

                JSONArray btnsArray = dataObject.optJSONArray("packet_btns");
                if (btnsArray != null) {
                    // A TypeToken carries the generic list type, which a plain class literal
                    // cannot give Gson.
                    l.packetBtns = gson.fromJson(btnsArray.toString(), new TypeToken<List<RegisterResponse.PacketBtnsBean>>() {
                    }.getType());
                }

                JSONObject reBtnObj = dataObject.optJSONObject("alert_button");
                if (reBtnObj != null) {
                    l.alertButtonResponse = gson.fromJson(reBtnObj.toString(), AlertButtonResponse.class);
                }
            } else {
                ToastUtil.showShort(l.errMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return l;
    }


    @Override
    public void onSuccess(Message msg) {
        // Routes each reply by its request constant; values with no case here are ignored.
        switch (msg.what) {
            case SEND_VERIFY_CODE:        // 发送短信验证码
                if (msg.obj instanceof SendVerifyCodeResponse) {
                    SendVerifyCodeResponse sendVerifyCodeResponse = (SendVerifyCodeResponse) msg.obj;
                    if (sendVerifyCodeResponse != null) {
                        SendVerifyCodeResponse.DataBean sendVerifyCodeBean = sendVerifyCodeResponse.data;
                        if (sendVerifyCodeBean != null) {
                            try {
                                // On success any running countdown is replaced by a fresh
                                // 60-second one whose first tick comes after one second.
                                if (sendVerifyCodeResponse.checkSuccess()) {//发送成功
                                    if (timer != null) {
                                        timer.cancel();
                                    }
                                    recLen = 60;
                                    timer = new Timer();
                                    timer.schedule(new TimerCountDown(), 1000, 1000);
                                    textTimeTask.setTextColor((getResources().getColor(R.color.gray_red)));
                                    ToastUtil.showShort(sendVerifyCodeBean.message);

                                } else if ("fail".equals(sendVerifyCodeBean.status)) { //验证码发送失败
                                    textTimeTask.setTextColor(getResources().getColor(R.color.c5));
                                    mCanSendVerCode = true;
                                    ToastUtil.showShort(sendVerifyCodeBean.message);
                                } else {//提示用户有误
                                    mCanSendVerCode = true;
                                    ToastUtil.showShort(sendVerifyCodeResponse.errMsg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            case REGISTER: //注册
                // The dialog is closed before parsing, so it goes away even if parsing throws.
                spotsDialog.dismissIfAllowed(mContext);
                try {
                    if (msg.obj instanceof String) {
                        RegisterResponse response1 = parseJsonStr((String) msg.obj);
                        Log.e("aaaaaa", msg.obj + "");
                        packet_hint = response1.packetHint;
                        packet_money = response1.packetMoney;
                        webAlertRes = response1.alertButtonResponse;
                        // btns starts as an empty list, so onActivityResult never passes null when
                        // the reply had no buttons.
                        btns = new ArrayList<RegisterResponse.PacketBtnsBean>();
                        if (response1.packetBtns != null) {
                            btns = response1.packetBtns;
                        }

                        // On success the countdown stops, the account and mobile are saved, the
                        // register_success and splash_show flags are set, and gesture setup opens;
                        // its result is handled in onActivityResult.
                        if (response1.checkSuccess()) {
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            CustomerAppProxy.getInstance().requireAccountManager().saveCustomerAccount(response1.loginData);
                            CustomerAppProxy.getInstance().requireAccountManager().saveMobile(response1.loginData.memberMobile);
                            GestureLockManager lockManager = new GestureLockManager();
                            lockManager.setGesturePhone(response1.loginData.memberMobile);
                            Const.defaultPreferences.edit().putBoolean("register_success", true).commit();
                            Const.defaultPreferences.edit().putBoolean("splash_show", true).commit();
                            // 调转到手势密码设置页面
                            jumper.gotoGestureEditActivity(true).startActivityForResult(this, GESTURE_REQUEST);
                            ToastUtil.showShort(response1.message);
                        } else {
                            ToastUtil.showLong(response1.message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    spotsDialog.dismissIfAllowed(mContext);
                }

                // The user-info request is made after every REGISTER reply that reaches this
                // callback, whether or not registration succeeded.
                getUserInfo();
                break;
            case GETUSERINFO: //获取用户头像信息
                if (msg.obj instanceof GetUserInfoResponse) {
                    GetUserInfoResponse userRes = (GetUserInfoResponse) msg.obj;
                    // A missing response or data block stores an empty string.
                    defaultPreferences.edit().putString("user_header", (userRes == null || userRes.data == null) ? "" : userRes.data.memberAvatar).commit();
                }
                break;
            case CHECK_PHONE:
                if (msg.obj instanceof CheckPhoneResponse) {
                    // A successful check moves straight on to sending the code. A failed one shows
                    // errMsg and leaves mCanSendVerCode false, so later taps repeat this errMsg.
                    checkPhoneResponse = (CheckPhoneResponse) msg.obj;
                    if (checkPhoneResponse != null) {
                        if (checkPhoneResponse.checkSuccess()) {
                            SendVerifyCode();
                        } else {
                            ToastUtil.showShort(checkPhoneResponse.errMsg);
                        }
                    }
                }
        }

    }

    @Override
    public void onFail(Message msg) {
        // The dialog is dismissed for every failed request, not just for registration.
        spotsDialog.dismissIfAllowed(mContext);
        switch (msg.what) {
            case SEND_VERIFY_CODE:
                ToastUtil.showShort("发送验证码失败");
                mCanSendVerCode = true;
                break;
            case REGISTER:
                try {
                    // For REGISTER, msg.obj is read as the raw JSON reply, and its errMsg is
                    // shown.
                    JSONObject object = new JSONObject((String) msg.obj);
                    ToastUtil.showShort(object.optString("errMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case CHECK_PHONE:
                // A toast appears only when there is no response object, but sending is allowed
                // again in all cases.
                if (msg.obj == null) {
                    ToastUtil.showShort("发送验证码失败，请检查手机号是否正确");
                }
                mCanSendVerCode = true;
                break;
        }
    }

    /**
     * 设置获取验证码初始状态
     */
    private void initText() {
        // Restores the button label, stops the countdown and allows a new code request; the
        // countdown calls it on the UI thread.
        textTimeTask.setText("重新获取");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mCanSendVerCode = true;
    }

    /**
     * Timer tasks run on the timer's background thread, so each tick posts its work to the UI
     * thread before it touches the view and recLen.
     */
    class TimerCountDown extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // After a send recLen is 60, so the ticks show 59s down to 1s. On the 60th
                    // tick recLen reaches 0, and initText replaces the text with the label.
                    recLen--;
                    textTimeTask.setText(recLen + "s");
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

    /**
     * Null when no countdown runs; a new Timer is created for each successful code send.
     */
    Timer timer;

    /**
     * 校验手机号
     */
    private void CheckOutPhone() {
        // The reply arrives as CHECK_PHONE, and a successful check leads to SendVerifyCode.
        BaseNetParams netParams = new BaseNetParams("ucenter/checkphone");
        netParams.addQueryStringParameter("phone", etInputPhoneNum.getText().toString().trim());
        netParams.addSignParameter();
        add(CustomerAppProxy.getInstance().getAccountManager().checkPhone(CHECK_PHONE, netParams, this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Leaves this screen once an account is logged in. On return from gesture setup,
        // onActivityResult runs before onResume, so the next screen is started before this check
        // finishes the activity.
        if (CustomerAppProxy.getInstance().requireAccountManager().isLogin())
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown so its thread stops posting ticks after the activity is
        // gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed gesture setup continues; any other result leaves the user on this
        // screen.
        if (requestCode == GESTURE_REQUEST && resultCode == RESULT_OK) {
            // 手势密码页面 调转
            if ("0".equals(packet_hint)) {
                jumper.gotoMainActivity(3).startActivity(mContext);
            } else {
                if (webAlertRes != null) {
                    jumper.gotoRegisterSuccessActivity(packet_money, packet_hint, etInputPhoneNum.getText().toString().trim(), etPhonePassword.getText().toString().trim(), (Serializable) btns, webAlertRes).startActivity(mContext);
                } else {
                    jumper.gotoRegisterSuccessActivity(packet_money, packet_hint, etInputPhoneNum.getText().toString().trim(), etPhonePassword.getText().toString().trim(), (Serializable) btns).startActivity(mContext);
                }
            }
            // Subscribers are told about the new registration before this screen closes.
            EventBus.getDefault().post(new RegisterSuccessEvent());
            // Sets the entering screen's animation; the 0 means no exit animation for this one.
            overridePendingTransition(R.anim.activity_anim_bottominfive, 0);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
