/*
 * Runs the phone-and-password login screen. onCreate binds the views, pre-fills a masked saved
 * mobile, asks the server for a register-button title, and watches the window's visible height to
 * shrink and restore the logo around the soft keyboard. Taps reach click, which validates the
 * input and sends a login request; the reply comes back to onSuccess or onFail keyed by
 * message.what. A successful login saves the account, may open the gesture editor, and ends in
 * jump, which picks the next screen from the JUMP_FROM_KEY extra kept in mFrom. Leaving by the
 * back key, the title back icon or an edge swipe posts a cancel event for callers from the Mine
 * page.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.register;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.selnovia.android.base.MD5;
import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.HideKeyBoardUtils;
import com.selnovia.android.base.util.NetWorkUtil;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.MyInviteActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.ModifyLoginPasswordActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.MainActivity;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.app.GestureLockManager;
import com.zenvira.www.qianjinsuo.main.app.StatisticalStrategy;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.eventbus.LoginCancelEvent;
import com.zenvira.www.qianjinsuo.main.eventbus.LoginSuccessEvent;
import com.zenvira.www.qianjinsuo.main.eventbus.RegisterSuccessEvent;
import com.zenvira.www.qianjinsuo.main.fragment.MineFragment;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.CustomerAccount;
import com.zenvira.www.qianjinsuo.main.network.response.GetUserInfoResponse;
import com.zenvira.www.qianjinsuo.main.network.response.RegisterAwardResponse;
import com.zenvira.www.qianjinsuo.main.network.response.UserLoginResponse;
import com.zenvira.www.qianjinsuo.main.utils.HiJackUtil;
import com.zenvira.www.qianjinsuo.main.utils.UserServiceUtil;
import com.zenvira.www.qianjinsuo.main.view.swipeback.SwipeBackLayout;

import de.greenrobot.event.EventBus;

/**
 * Passes itself as the callback for its login, award and user-info requests, so onSuccess and
 * onFail must tell them apart by message.what.
 */
public class LoginActivity extends BaseActivity implements IRequestCallBack {

    @InjectView(R.id.ed_phone)
    EditText textfieldthoneNum;
    @InjectView(R.id.ed_password)
    EditText textfieldtPass;
    @InjectView(R.id.see_password_image)
    ImageView yangJing;
    @InjectView(R.id.zhuce)
    Button tv_go_register;
    @InjectView(R.id.scrollView)
    ScrollView mScrollView;
    @InjectView(R.id.rl_bottom)
    RelativeLayout mRlBottom;
    @InjectView(R.id.iv_logo)
    ImageView iv_logo;

    /**
     * Mobile actually sent in the last login request; it is compared with the stored gesture phone
     * once the reply arrives.
     */
    private String mPhoneNum;
    /**
     * Set on the phone field's first focus, so the pre-filled masked number is wiped only once.
     */
    private boolean mCleanPhoneNum;

    /**
     * Logo size captured just before the logo collapses, and used later to restore it; it stays
     * zero until the first collapse.
     */
    private int mLogoHeight;
    private int mLogoWidth;

    private boolean mNeedCheck = true;

    @OnClick({R.id.zhuce, R.id.btn_login, R.id.see_password_image, R.id.forget_passwod, R.id.user_trouble_text})
    public void click(View view) {
        // Handles the five ids bound in the injector; the login branch stops at the first failed
        // check and shows a toast.
        switch (view.getId()) {
            case R.id.see_password_image: {
                // isShowPass tracks the current state; the icon and the transformation method are
                // swapped together so they always match.
                if (!isShowPass) {
                    yangJing.setImageResource(R.drawable.trouble_yangjing_hint);
                    textfieldtPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowPass = true;
                } else {
                    yangJing.setImageResource(R.drawable.trouble_yangjing);
                    textfieldtPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShowPass = false;
                }
                // Puts the cursor at the trimmed length, so any trailing spaces stay after the
                // cursor.
                textfieldtPass.setSelection(textfieldtPass.getText().toString().trim().length());
                break;
            }
            case R.id.btn_login:
                StatisticalStrategy.getInstance().trackEvent("10001");

                // Checks run in order: empty phone, phone not exactly 11 characters after
                // trimming, empty password, then TextUtil.isValidLength on the password. A
                // 10-digit number stops at the second check, while the masked pre-fill is also 11
                // characters and passes.
                if (TextUtil.isBlank(textfieldthoneNum.getText().toString().trim())) {
                    ToastUtil.showShort("手机号不能为空");
                    break;
                }

                if (textfieldthoneNum.getText().toString().trim().length() != 11) {
                    ToastUtil.showShort("手机号输入有误");
                    return;
                }

                if (TextUtil.isBlank(textfieldtPass.getText().toString().trim())) {
                    ToastUtil.showShort("密码不能为空");
                    break;
                }

                if (!TextUtil.isValidLength(textfieldtPass.getText().toString().trim())) {
                    ToastUtil.showShort("请输入6-18位登录密码");
                    break;
                }
                // Without a network, no request is sent from here.
                if (NetWorkUtil.isNetworkAvailable(LoginActivity.this)) {
                    LogIn();
                }
                break;
            case R.id.zhuce:
                StatisticalStrategy.getInstance().trackEvent("10002");
                Const.jumper.gotoRegister().startActivity(this);
                break;
            case R.id.forget_passwod:
                // The forgot-password screen is told which screen to return to: MainActivity's
                // name when this login was opened with the minefragment_jump_login extra,
                // otherwise this activity's name.
                if (getIntent().hasExtra("minefragment_jump_login")) {

                    Const.jumper.gotoForgetPass(MainActivity.class.getSimpleName()).startActivity(this);
                } else {
                    Const.jumper.gotoForgetPass(LoginActivity.class.getSimpleName()).startActivity(this);
                }
                break;
            case R.id.user_trouble_text:
                UserServiceUtil.showCustomerServiceDialog(mContext);
                StatisticalStrategy.getInstance().trackEvent("10056");
                break;
        }
    }

    /**
     * Decor view whose visible frame is measured on each layout pass.
     */
    private View mRootview;
    /**
     * Last measured visible height; zero means nothing has been measured yet.
     */
    private int mVisibleHeight;

    private boolean isShowPass = false;
    String mFrom;
    private String mMemberMobile;

    /**
     * Request codes matched against message.what in onSuccess and onFail; LOGIN is also used as
     * the dialog id.
     */
    private final int LOGIN = 0;
    private final int AWARD = 1;
    private static final int GETUSERINFO = 291;
    /**
     * Request code for the gesture editor, checked in onActivityResult.
     */
    private int GESTURE_REQUEST = 17;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setUpActionBar("登录", R.layout.actionbar_login);
        // Views must be injected before initPhoneNum and addTextFocusChange touch them.
        ButterKnife.inject(this);
        // Registered so onEventMainThread receives RegisterSuccessEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        initPhoneNum();
        // Sent at start; its reply may replace the register button's text.
        registerAward();

        if (intent != null)
            mFrom = intent.getStringExtra("JUMP_FROM_KEY");
        // Only the phone field gets this listener; focus on the password field goes to focusChange
        // through the injector.
        addTextFocusChange(textfieldthoneNum);

        onRightImageClickListener();

        // Touching the swipe edge posts the cancel event at once, before any swipe finishes.
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                loginCancelEvent();
            }

            @Override
            public void onScrollOverThreshold() {

            }
        });
        mRootview = getWindow().getDecorView();
        // Every layout pass re-measures the visible window, so the keyboard opening and closing
        // can be detected.
        mRootview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getKeyboardHeight();
            }
        });
    }

    public void getKeyboardHeight() {
        //获取当前界面可视部分
        Rect r = new Rect();
        mRootview.getWindowVisibleDisplayFrame(r);

        int currentVisibleHeight = r.height();

        // The first call only records the height. A shrink gives a negative difference and is only
        // stored. A growth larger than the logo height counts as the keyboard closing: for
        // example, 1100 to 1800 gives 700, which exceeds a 300-pixel logo.
        if (mVisibleHeight == 0) {
            mVisibleHeight = currentVisibleHeight;
        } else {
            if (mVisibleHeight != currentVisibleHeight) {
                //计算键盘高度
                int calculateKeyboardHeight = currentVisibleHeight - mVisibleHeight;
                //判断高度
                if (calculateKeyboardHeight > mLogoHeight) {
                    // The restore passes start 0, so perfornAnimate sets the full height and width
                    // on every frame instead of interpolating.
                    if (textfieldthoneNum.hasFocus() || textfieldtPass.hasFocus()) {
                        perfornAnimate(iv_logo, 0, mLogoHeight, 0, mLogoWidth);
                    }
                    // Clearing focus lets the next tap into a field fire its focus listener and
                    // collapse the logo again.
                    textfieldthoneNum.clearFocus();
                    textfieldtPass.clearFocus();
                }
                // Updated on every change, so each comparison is against the previous layout.
                mVisibleHeight = currentVisibleHeight;
            }
        }
    }

    /**
     * Animates a view's layout height and width over 300 ms by mapping the animator's 1..100 to a
     * fraction. For example, value 50 gives 0.5, so a height going from 300 to 0 is set to 150. A
     * start of 0 for either size skips interpolation and sets the end value on every frame.
     */
    private void perfornAnimate(final View view, final int start, final int end, final int startWidth, final int endWidth) {
        ValueAnimator va = ValueAnimator.ofInt(1, 100);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator mIntEvaluator = new IntEvaluator();


            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = ((Integer) animation.getAnimatedValue()).intValue() / 100f;
                if (start != 0)
                    view.getLayoutParams().height = mIntEvaluator.evaluate(fraction, start, end);
                else
                    view.getLayoutParams().height = end;
                if (startWidth != 0)
                    view.getLayoutParams().width = mIntEvaluator.evaluate(fraction, startWidth, endWidth);
                else
                    view.getLayoutParams().width = endWidth;
                // New layout params only take effect after a layout pass, so one is requested on
                // each frame.
                view.requestLayout();
            }
        });

        va.setDuration(300).start();
    }

    @OnFocusChange(R.id.ed_password)
    void focusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // A zero height means the logo is already collapsed or not yet laid out, so the saved
            // size is kept and no animation runs.
            if (iv_logo.getHeight() != 0) {
                mLogoHeight = iv_logo.getHeight();
                mLogoWidth = iv_logo.getWidth();
                perfornAnimate(iv_logo, mLogoHeight, 0, mLogoWidth, 0);
            }
        }
    }

    private void initPhoneNum() {
        mMemberMobile = CustomerAppProxy.getInstance().requireAccountManager().getMobile();
        if (!TextUtil.isBlank(mMemberMobile)) {
            StringBuffer sb = new StringBuffer();
            // Shows the first three characters, four stars, then characters 7 to 10, so the saved
            // mobile must be at least 11 characters long. LogIn sends the full number again when
            // it sees the stars.
            sb.append(mMemberMobile.substring(0, 3)).append("****").append(mMemberMobile.substring(7, 11));
            textfieldthoneNum.setText(sb.toString());
        }
    }

    private void onRightImageClickListener() {
        // Coming from the change-password screen, the back icon opens the main screen's first tab
        // with no cancel event or result; otherwise it acts like the back key.
        iv_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ModifyLoginPasswordActivity.class.getSimpleName().equals(mFrom)) {
                    Const.jumper.gotoMainActivity(0).startActivity(LoginActivity.this);
                    finish();
                } else {
                    loginCancelEvent();
                    setResult(1);
                    finish();
                }
            }
        });
        iv_title_right.setVisibility(View.VISIBLE);
        // The right title icon opens settings and names this screen as the caller.
        onRightImageViewResAndViewClick(R.drawable.login_setting, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Const.jumper.gotoSetting(LoginActivity.class.getSimpleName()).startActivity(LoginActivity.this);
            }
        });
    }

    private void addTextFocusChange(final EditText editText) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!mCleanPhoneNum) {
                        mCleanPhoneNum = true;
                        // Wipes the masked pre-fill so the user types a full number; later focus
                        // changes keep whatever was typed.
                        editText.setText("");
                    }
                    if (iv_logo.getHeight() != 0) {
                        mLogoHeight = iv_logo.getHeight();
                        mLogoWidth = iv_logo.getWidth();
                        perfornAnimate(iv_logo, mLogoHeight, 0, mLogoWidth, 0);
                    }
                }
            }
        });

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Every dialog id, including LOGIN, maps to the inherited spotsDialog.
        return spotsDialog;
    }

    /**
     * 登录API
     */
    private void LogIn() {
        showDialog(LOGIN);
        BaseNetParams params = new BaseNetParams("ucenter/login");
        // A masked number is sent in full from mMemberMobile and a typed one is sent as typed;
        // mPhoneNum records which one went out.
        if (textfieldthoneNum.getText().toString().trim().contains("****")) {
            params.addQueryStringParameter("member_mobile", mMemberMobile);
            mPhoneNum = mMemberMobile;
        } else {
            params.addQueryStringParameter("member_mobile", textfieldthoneNum.getText().toString().trim());
            mPhoneNum = textfieldthoneNum.getText().toString().trim();
        }
        // The password goes out as an MD5 hash of the trimmed text, and the sign parameter is
        // added last.
        params.addQueryStringParameter("member_password", MD5.encode(textfieldtPass.getText().toString().trim()));
        params.addSignParameter();
        // The request is passed to add; its reply carries what == LOGIN.
        add(CustomerAppProxy.getInstance().getAccountManager().userLogin(LOGIN, params, LoginActivity.this));
    }

    /**
     * 注册送礼
     */
    private void registerAward() {
        BaseNetParams params = new BaseNetParams("site/GetGuideInfo");
        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getAccountManager().getRegisterAward(AWARD, params, LoginActivity.this));
    }

    /**
     * 从“我的”页面跳转来时，通知其登录已取消
     */
    private void loginCancelEvent() {
        // Posts only when the extra holds MineFragment's simple name; without the extra nothing is
        // posted.
        if (getIntent().hasExtra("minefragment_jump_login") && getIntent().getStringExtra("minefragment_jump_login").equals(MineFragment.class.getSimpleName())) {
            EventBus.getDefault().post(new LoginCancelEvent());
        }
    }

    private void getUserInfo() {
        BaseNetParams params = new BaseNetParams("ucenter/getUserInfo");
        params.addSignParameter();
        // Unlike the other two requests, this one is not passed to add.
        CustomerAppProxy.getInstance().getAccountManager().getUserInfo(GETUSERINFO, params, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the screen with result 1 after the cancel check; other keys get the
        // default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            loginCancelEvent();
            setResult(1);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onSuccess(Message message) {
        switch (message.what) {
            case LOGIN:
                // The progress dialog is closed before the reply is inspected, whether the login
                // succeeded or failed.
                if (null != spotsDialog && spotsDialog.isShowing()) {
                    dismissDialog(LOGIN);
                }
                if (message.obj instanceof UserLoginResponse) {
                    UserLoginResponse info = (UserLoginResponse) message.obj;
                    if (info != null) {

                        if (info.checkSuccess()) {

                            CustomerAccount data = info.data;
                            // A success code with no account data is shown as an error, and the
                            // break leaves the switch, so getUserInfo is skipped.
                            if (data == null) {
                                ToastUtil.showLong(info.errMsg);
                                break;
                            } else {
                                ToastUtil.showShort("登录成功");
                                CustomerAppProxy.getInstance().requireAccountManager().saveCustomerAccount(data);
                                // A masked field means the saved mobile was used, so it is not
                                // saved again.
                                if (!textfieldthoneNum.getText().toString().trim().contains("****")) {
                                    CustomerAppProxy.getInstance().requireAccountManager().saveMobile(textfieldthoneNum.getText().toString().trim());
                                }

                                //判断手势登入
                                GestureLockManager gestureLockManager = new GestureLockManager();
                                // If the phone matches the stored gesture phone, login continues
                                // straight to jump unless the gesture switch is on with no
                                // password, in which case the gesture is reset and the editor
                                // opened. Any other phone resets the gesture and opens the editor,
                                // and jump then runs from onActivityResult.
                                if (!TextUtil.isBlank(gestureLockManager.getGesturePhone()) && gestureLockManager.getGesturePhone().equals(mPhoneNum)) {
                                    if (gestureLockManager.isGestureSwitchOn() && TextUtil.isBlank(gestureLockManager.getGesturePassword())) {
                                        gestureLockManager.setGestureSwitch(false);
                                        gestureLockManager.clearGesturePassword();
                                        Const.jumper.gotoGestureEditActivity(true).startActivityForResult(LoginActivity.this, GESTURE_REQUEST);
                                    } else {
                                        jump();
                                    }
                                } else {
                                    gestureLockManager.setGestureSwitch(false);
                                    gestureLockManager.clearGesturePassword();
                                    Const.jumper.gotoGestureEditActivity(true).startActivityForResult(LoginActivity.this, GESTURE_REQUEST);
                                }
                                // Stored after the check, so the next login compares against this
                                // number.
                                gestureLockManager.setGesturePhone(mPhoneNum);
                            }
                        } else {
                            ToastUtil.showShort(info.errMsg);
                        }
                        // Runs for failed logins too, as long as the reply object is not null.
                        getUserInfo();
                    }
                }
                break;
            case GETUSERINFO:
                if (message.obj instanceof GetUserInfoResponse) {
                    GetUserInfoResponse userinfo = (GetUserInfoResponse) message.obj;
                    // A missing reply or missing data stores an empty string, which overwrites any
                    // earlier avatar URL.
                    String headUrl = (userinfo == null || userinfo.data == null) ? "" : userinfo.data.memberAvatar;
                    Const.defaultPreferences.edit().putString("user_header", headUrl).commit();
                }
                break;
            case AWARD:
                if (message.obj instanceof RegisterAwardResponse) {
                    RegisterAwardResponse response = (RegisterAwardResponse) message.obj;
                    RegisterAwardResponse.DataBean data = response.data;
                    // A blank or missing title leaves the register button's layout text in place.
                    if (data == null || TextUtil.isBlank(data.loginTitle)) {
                    } else {
                        tv_go_register.setText(data.loginTitle);
                    }
                }
                break;
        }
    }

    public void jump() {
        // mFrom picks the destination. Main or change-password callers get main screen tab 3 with
        // CLEAR_TOP, MyInviteActivity gets the invite screen, and any other caller gets a
        // LoginSuccessEvent after the keyboard is hidden.
        if (MainActivity.class.getSimpleName().equals(mFrom) || ModifyLoginPasswordActivity.class.getSimpleName().equals(mFrom)) {
            Const.jumper.gotoMainActivity(3).addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP).startActivity(mContext);
            finish();
        } else if (MyInviteActivity.class.getSimpleName().equals(mFrom)) {
            Const.jumper.gotoMyInvite().startActivity(mContext);
            finish();
        } else {
            EventBus.getDefault().post(new LoginSuccessEvent());
            HideKeyBoardUtils.hideSoftInput(mContext, iv_title_back);
            finish();
        }
    }

    @Override
    public void onFail(Message message) {
        // Only a login failure needs handling, to close the progress dialog; award and user-info
        // failures change nothing.
        switch (message.what) {
            case LOGIN:
                if (null != spotsDialog && spotsDialog.isShowing()) {
                    dismissDialog(LOGIN);
                }
                break;
            case AWARD:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result from the gesture editor leaves this screen open. An explicit
        // success=false turns the gesture switch off, a missing extra keeps it, and jump runs in
        // both cases.
        if (requestCode == GESTURE_REQUEST && resultCode == RESULT_OK) {
            if (data.hasExtra("success") && !data.getBooleanExtra("success", false)) {
                GestureLockManager gestureLockManager = new GestureLockManager();
                gestureLockManager.setGestureSwitch(false);
            }
            jump();
        }
    }

    /**
     * Finishing a registration elsewhere closes this login screen too; the MainThread method name
     * makes EventBus deliver the event on the UI thread.
     */
    public void onEventMainThread(RegisterSuccessEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        // Reads the package of the top activity in the running task and shows a warning toast
        // unless that package is in HiJackUtil's getBlacklist list. mNeedCheck is true again by
        // the time onPause returns.
        if (mNeedCheck) {
            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            String activityName = manager.getRunningTasks(1).get(0).topActivity.getPackageName();
            if (HiJackUtil.getInstance().getBlacklist().contains(activityName)) {
            } else {
                ToastUtil.showShort("疑似界面劫持攻击，请小心使用");
                mNeedCheck = false;
            }
        }
        mNeedCheck = true;
        super.onPause();
    }
}
