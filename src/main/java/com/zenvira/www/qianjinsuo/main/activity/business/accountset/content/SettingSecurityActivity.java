/*
 * Shows the account security screen: rows for the secure question, identity, mail, trade password,
 * login password, bank card and gesture-password change, plus a switch for the gesture lock. The
 * account is fetched from "ucenter/getUserAccount" on the first delayLoadDate call and again on
 * every later onResume. Each response goes through delayLoadInit, which fills the rows and caches
 * the flags and strings that onSingleClick later passes to the next screens. The gesture switch
 * writes straight to GestureLockManager and may open the gesture editor. Changing an existing
 * gesture first checks the login password over the network, and onSuccess picks that reply out by
 * its what code. Any SettingSecurityEvent posted on EventBus closes the screen.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.accountset.content;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.common.QJSBaseActivity;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.app.GestureLockManager;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.eventbus.SettingSecurityEvent;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.BaseResponse;
import com.zenvira.www.qianjinsuo.main.network.response.CheckLoginPasswordResponse;
import com.zenvira.www.qianjinsuo.main.network.response.UserAccountResponse;
import com.zenvira.www.qianjinsuo.main.view.SwitchView;
import com.zenvira.www.qianjinsuo.main.view.dialog.ForgetGestureLockDialog;
import com.zenvira.www.qianjinsuo.main.view.dialog.common.MEBBaseDialog;
import com.zenvira.www.qianjinsuo.main.view.self.common.SingleLineFormView;

import de.greenrobot.event.EventBus;

/**
 * Description:设置安全界面
 */
public class SettingSecurityActivity extends QJSBaseActivity implements SingleLineFormView.SingleLineFromOnClickListener {
    /**
     * Each row is found in initView by initSingleLineFormView, and its ripple tag is set to its
     * own layout id; onSingleClick switches on those same ids.
     */
    private SingleLineFormView secureQuestionView;
    private SingleLineFormView identityCheckView;
    private SingleLineFormView mailBindView;
    private SingleLineFormView tradePasswordView;
    private SingleLineFormView loginPasswordView;
    private SingleLineFormView mangerCardView;//银行卡
    private SingleLineFormView mChangeGesturePwdView;

    /**
     * These are cached from the last account response and stay false until one arrives, so a click
     * made before that takes the not-set branches; isCheckMobile is used only to enable rows.
     */
    private boolean isSetTradePass;
    private boolean isSetQuestion;
    private boolean isCheckMobile;
    private boolean isBindCard;

    /**
     * These are null until delayLoadInit runs, and they are passed as extras to the password
     * screens.
     */
    private String member_mobile;
    private String tel;
    /**
     * Holds the request code from delayLoadDate so that onResume can fetch again with the same
     * code.
     */
    private int netCode;
    private GestureLockManager mGestureLockManager;
    /**
     * Assigned by ButterKnife.inject in initView, so it must not be used before that call.
     */
    @InjectView(R.id.setting_gesture_pwd_switch)
    SwitchView mSwitch;

    /**
     * GESTURE_REQUST is the request code for the gesture editor, which onActivityResult checks.
     * CHECKLOGINPWD is the what code that lets onSuccess tell the password check apart from other
     * replies.
     */
    private int GESTURE_REQUST = 0x11;
    private int CHECKLOGINPWD = 0x22;
    /**
     * Runs the delayed switch reset in onActivityResult; onDestroy removes anything still queued.
     */
    private Handler handler = new Handler();

    //姓名+身份证（保密）
    private String member_fullname_f;
    private String member_id_number_f;
    @Override
    protected String getMainTitleValue() {
        return getStrFromRes(R.string.title_security_setting);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_setting_security;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers in onCreate and unregisters in onDestroy, so onEventMainThread is called only
        // while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //取消发布在队列或者正在执行的任务
        handler.removeCallbacksAndMessages(null);

        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread; any SettingSecurityEvent, whatever it contains, finishes the
     * screen.
     */
    public void onEventMainThread(SettingSecurityEvent msg) {//安全设置结束
        finish();
    }

    @SuppressWarnings("ResourceType")
    @Override
    protected void initView(View currentView) {
        ButterKnife.inject(this, currentView);
        secureQuestionView = initSingleLineFormView(currentView, R.id.view_item_security_secure_question);
        identityCheckView = initSingleLineFormView(currentView, R.id.view_item_security_identity_check);
        mailBindView = initSingleLineFormView(currentView, R.id.view_item_security_mail_bind);
        tradePasswordView = initSingleLineFormView(currentView, R.id.view_item_security_trade_password);
        loginPasswordView = initSingleLineFormView(currentView, R.id.view_item_security_login_password);
        mangerCardView = initSingleLineFormView(currentView, R.id.view_item_security_manger_card);
        mChangeGesturePwdView = initSingleLineFormView(currentView, R.id.view_item_security_change_gesture_pwd);

        // The switch shows as on only if both the switch flag is on and a password is stored. For
        // example, a flag that is on with a blank password shows the switch off and hides the
        // change row.
        mGestureLockManager = new GestureLockManager();
        //根据修改手势密码View来标定之前手势是否设置过
        if ((mGestureLockManager.isGestureSwitchOn())&&(!TextUtil.isBlank(mGestureLockManager.getGesturePassword()))) {
            mSwitch.setSwitchStatus(true);
            mChangeGesturePwdView.setVisibility(View.VISIBLE);
        } else  {
            mSwitch.setSwitchStatus(false);
            mChangeGesturePwdView.setVisibility(View.GONE);
        }
        // The new state is saved to the manager at once, before any gesture is drawn. When it is
        // switched on with no stored pattern, the editor opens and the change row keeps its
        // current visibility until onActivityResult.
        mSwitch.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean isOn) {
                mGestureLockManager.setGestureSwitch(isOn);
                if (isOn && TextUtil.isBlank(mGestureLockManager.getGesturePassword())) {
                    Const.jumper.gotoGestureEditActivity(true).startActivityForResult(SettingSecurityActivity.this, GESTURE_REQUST);
                } else if (!isOn){
                    mChangeGesturePwdView.setVisibility(View.GONE);
                } else {
                    mChangeGesturePwdView.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    /**
     * 检测登录密码
     *
     * @param password 登录密码
     */
    public void checkLoginPassword(String password) {
        // Sent with the CHECKLOGINPWD code, so the reply lands in the matching branch of
        // onSuccess.
        BaseNetParams baseNetParams = new BaseNetParams("ucenter/CheckLoginPassword");
        baseNetParams.addParameter("password", password);
        baseNetParams.addSignParameter();
        add(CustomerAppProxy.getInstance().getAccountManager().checkLoginPassword(CHECKLOGINPWD, baseNetParams, this));
    }

    @Override
    protected void setListener() {
        // All seven rows route to onSingleClick, including the bank card and gesture-change rows,
        // which setEnableAllView never touches.
        secureQuestionView.setOnSingleClickListener(this);
        identityCheckView.setOnSingleClickListener(this);
        mailBindView.setOnSingleClickListener(this);
        tradePasswordView.setOnSingleClickListener(this);
        loginPasswordView.setOnSingleClickListener(this);
        mangerCardView.setOnSingleClickListener(this);
        mChangeGesturePwdView.setOnSingleClickListener(this);
    }

    @Override
    public void onSingleClick(int clickId) {
        Intent intent;
        switch (clickId) {
            case R.id.view_item_security_secure_question:
                //修改安全问题
                if (isSetQuestion) {
                    startActivity(new Intent(mContext, ModifySecureQuestionCheckOldActivity.class));
                } else {
                    startActivity(new Intent(mContext, SetSecureQuestionActivity.class));
                }
                break;
            case R.id.view_item_security_identity_check:
                //姓名+身份证（保密）是否实名注册
                intent = new Intent(mContext, IdentityCheckActivity.class);
                // The "isCheckIdentify" extra carries isBindCard, which comes from the isBind
                // field, not from the identity-active flag.
                intent.putExtra("isCheckIdentify", isBindCard);
                intent.putExtra("member_fullname_f", member_fullname_f);
                intent.putExtra("member_id_number_f",member_id_number_f);
                startActivity(intent);
                break;
            case R.id.view_item_security_trade_password://修改交易密码

                intent = new Intent(mContext, ModifyTradePasswordActivity.class);
                // The "from" extra is this class's simple name, "SettingSecurityActivity".
                intent.putExtra("from", SettingSecurityActivity.class.getSimpleName());
                intent.putExtra("tel", tel);
                //isSetTradePass 是否设置交易密码
                intent.putExtra("isSetTradePass", isSetTradePass);
                intent.putExtra("member_mobile", member_mobile);
                startActivity(intent);
                break;
            case R.id.view_item_security_login_password://修改登录密码
                intent = new Intent(mContext, ModifyLoginPasswordActivity.class);
                intent.putExtra("member_mobile", member_mobile);
                intent.putExtra("tel", tel);
                startActivity(intent);
                break;
            case R.id.view_item_security_manger_card:
                jumper.gotoManagerBandCardActivityFromSettingSecurityActivity().startActivity(mContext);
                break;
            case R.id.view_item_security_change_gesture_pwd:
                //出现忘记密码 弹框 校验登录密码 通过 则进入修改手势密码界面
                final ForgetGestureLockDialog dialog = new ForgetGestureLockDialog(this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                dialog.setListener(new MEBBaseDialog.OnBottonClickListener() {
                    @Override
                    public void leftClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void rightClick() {
                        dialog.dismiss();
                        checkLoginPassword(dialog.getPassword());
                    }

                    @Override
                    public void onForgetPwdClick() {

                    }
                });
                break;
        }
    }

    //页面控件信息填充
    @Override
    protected void delayLoadInit(BaseResponse response) {
        // Only a non-null UserAccountResponse updates the screen; anything else leaves the rows as
        // they were.
        UserAccountResponse userAccountResponse = null;
        if (response != null && response instanceof UserAccountResponse) {
            userAccountResponse = (UserAccountResponse) response;
        }
        if (userAccountResponse != null) {
            // Every flag reads as set for any string but "0": "1" or "" gives true, and only "0"
            // gives false.
            isCheckMobile = !userAccountResponse.data.isMobileActived.equals("0");
            // This must run before the lock check below, or enabling all rows would switch the
            // locked trade password row back on.
            setEnableAllView(isCheckMobile);

            boolean isIDActive = !userAccountResponse.data.isIdnumberActived.equals("0");

            isBindCard = !userAccountResponse.data.isBind.equals("0");
            //姓名+身份证（保密）
            member_fullname_f = userAccountResponse.data.memberFullnameF;
            member_id_number_f = userAccountResponse.data.memberIdNumbeF;

            boolean isMailActive = !userAccountResponse.data.isEmailActived.equals("0");

            boolean isDealPassLock = !userAccountResponse.data.isDealPassLock.equals("0");
            // A lock flag other than "0" disables the trade password row even when the mobile is activated.
            if (isDealPassLock) {
                tradePasswordView.setEnabled(false);
            }

            isSetQuestion = !userAccountResponse.data.isSetQuestions.equals("0");

            isSetTradePass = !userAccountResponse.data.isSetDealPassword.equals("0");
            member_mobile = userAccountResponse.data.memberMobile;
            tel = userAccountResponse.data.tel;
            setContent2SingleLineFormView(secureQuestionView, returnStrByValueOver(getStrFromRes(R.string.security_setting_secure_question_hint), isSetQuestion));
            // The text is the id number, two spaces, then the full name, and it is shown only when
            // isIDActive; otherwise the row shows the not-set hint.
            String identity = userAccountResponse.data.memberIdNumber + "  " + userAccountResponse.data.memberFullname;
            setContent2SingleLineFormView(identityCheckView, returnStrByValueOver(identity, isIDActive));
            setContent2SingleLineFormView(mailBindView, returnStrByValue(userAccountResponse.data.memberEmail, isMailActive));
            if (isSetTradePass) {
                tradePasswordView.setContentText(getStrFromRes(R.string.security_setting_trade_password_setled));
            } else {
                tradePasswordView.setContentText(getStrFromRes(R.string.security_setting_not_set_hint));
            }
            // The login password row always shows the same "set" text as a trade password that has
            // been set.
            loginPasswordView.setContentText(getStrFromRes(R.string.security_setting_trade_password_setled));
        }
    }

    /**
     * Only the first delayLoadDate call fetches. Trace: the first call fetches and sets false; an
     * onResume before that call skips the fetch; each onResume after it fetches with netCode.
     */
    private boolean isLoad=true;
    @Override
    protected void delayLoadDate(int what) {
        this.netCode=what;
        if (isLoad) netWork(what);
        isLoad=false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!isLoad) {
            isFirstInflate = false;
            netWork(netCode);
        }
    }

    private void netWork(int what){
        // The reply is delivered to this activity with the what code passed in, and it then
        // reaches delayLoadInit.
        showProgressDialog();
        //核查账户
        BaseNetParams baseNetParams = new BaseNetParams("ucenter/getUserAccount");
        baseNetParams.addSignParameter();
        CustomerAppProxy.getInstance().getAccountManager().getUserAccount(what, baseNetParams, this);
    }

    private SingleLineFormView initSingleLineFormView(View currentView, int id) {
        // The cast assumes every id given here belongs to a SingleLineFormView in the layout.
        SingleLineFormView myView = (SingleLineFormView) currentView.findViewById(id);
        myView.setLayoutRippleTag(id);
        return myView;
    }

    /**
     * Returns s only when value is true; otherwise it returns the not-set hint whatever s holds,
     * even a non-empty email.
     */
    private String returnStrByValue(String s, boolean value) {
        if (!value) {
            return getStrFromRes(R.string.security_setting_not_set_hint);
        } else {
            return s;
        }
    }

    /**
     * Returns s when value is true; otherwise it returns the not-set hint.
     */
    private String returnStrByValueOver(String s, boolean value) {
        if (!value) {
            return getStrFromRes(R.string.security_setting_not_set_hint);
        } else {
            return s;
        }
    }

    private void setContent2SingleLineFormView(SingleLineFormView view, String content) {
        view.setContentText(content);
    }

    /**
     * Covers five rows; the bank card and gesture-change rows keep their enabled state.
     */
    private void setEnableAllView(boolean isEnable) {
        secureQuestionView.setEnabled(isEnable);
        identityCheckView.setEnabled(isEnable);
        mailBindView.setEnabled(isEnable);
        tradePasswordView.setEnabled(isEnable);
        loginPasswordView.setEnabled(isEnable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK carrying a "success" extra is handled. Any other result leaves the
        // switch flag and status as the listener set them.
        if (requestCode == GESTURE_REQUST && resultCode == RESULT_OK && data.hasExtra("success")) {
            // A false result clears any stored pattern and turns the flag off, then 300 ms later
            // shows the switch off and hides the change row. Posting this on the handler lets
            // onDestroy cancel it.
            if (data.getBooleanExtra("success", false) == false) {//没有设置手势密码
                mGestureLockManager.clearGesturePassword();
                mGestureLockManager.setGestureSwitch(false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwitch.setSwitchStatus(false);
                        mChangeGesturePwdView.setVisibility(View.GONE);
                    }
                }, 300);
            } else {
                // A pattern was saved, so the switch shows on and the change row becomes
                // reachable.
                mSwitch.setSwitchStatus(true);
                mChangeGesturePwdView.setVisibility(View.VISIBLE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(Message message) {
        // Other what codes skip this block and go only to super.onSuccess.
        if (CHECKLOGINPWD == message.what) {
            if (!(message.obj instanceof CheckLoginPasswordResponse)) {
                // This early return also skips super.onSuccess for a CHECKLOGINPWD reply of
                // another type.
                return;
            }
            CheckLoginPasswordResponse response = (CheckLoginPasswordResponse) message.obj;
            // Code 0 means the password matched, so the gesture editor opens with GESTURE_REQUST
            // and its result comes back through onActivityResult; any other code shows the
            // server's errMsg.
            if (response.code == 0) {
                //忘记密码正确后进入修改手势密码页面
                Const.jumper.gotoGestureEditActivity(true).startActivityForResult(SettingSecurityActivity.this, GESTURE_REQUST);
            } else {
                ToastUtil.showShort(response.errMsg);
            }

        }
        super.onSuccess(message);
    }


}
