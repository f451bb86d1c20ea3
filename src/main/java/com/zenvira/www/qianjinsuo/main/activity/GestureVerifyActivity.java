/*
 * Checks the user's drawing against the stored gesture password before letting them continue. The
 * stored value "mobile,code" is read from GestureLockManager. Its code part is handed to
 * GestureContentView, which reports each drawing through checkedSuccess or checkedFail. Failures
 * count down from five, and the last one, or a tap on "forget", opens a dialog that sends the
 * login password to the server through the account manager. Results go back to the caller through
 * onBackFinish with RESULT_OK and the "success" or "change_gesture" extra set on the launching
 * intent. Swipe-back and the back key are disabled, so the user leaves only through these paths.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.NetWorkUtil;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.app.GestureLockManager;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.CheckLoginPasswordResponse;
import com.zenvira.www.qianjinsuo.main.view.dialog.ForgetGestureLockDialog;
import com.zenvira.www.qianjinsuo.main.view.dialog.common.MEBBaseDialog;
import com.zenvira.www.qianjinsuo.main.view.gesture.GestureContentView;
import com.zenvira.www.qianjinsuo.main.view.gesture.GestureDrawline;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 手势验证
 */
public class GestureVerifyActivity extends BaseActivity implements
        View.OnClickListener, IRequestCallBack {

    private GestureContentView mGestureContentView;

    private TextView mTextPhoneNumber;

    private ImageView mUserHeadImgv;

    private TextView mTextTip;

    private FrameLayout mGestureContainer;

    private TextView mTextForget;

    /**
     * 剩余验证次数
     */
    private int mErrorCount = 5;

    private GestureLockManager mGestureLockManager;

    /**
     * Request code that onSuccess matches to recognise the login-password reply.
     */
    private int CHECKLOGINPWD = 17;

    /**
     * Created on the first call to showLoginDialog and reused after that.
     */
    private ForgetGestureLockDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_verify);
        this.setSwipeBackEnable(false);//滑动返回失效
        actionBar.hide();
        // Must run before setUpViews, which reads the stored password from the manager.
        ObtainExtraData();
        setUpViews();
        setUpListeners();
    }


    /**
     * 获取数据
     */
    private void ObtainExtraData() {
		if (mGestureLockManager == null) {
			mGestureLockManager = new GestureLockManager();
        }

    }

    /**
     * 初始化电话号码
     */
    private void initPhoneNum() {
        String phone = CustomerAppProxy.getInstance().requireAccountManager().getCustomerAccount().memberMobile;
        if (!TextUtil.isBlank(phone)) {
            StringBuffer sb = new StringBuffer();
            // Keeps the first three characters and characters 7 to 10 with four stars between
            // them, so an 11-digit number shows its first three and last four digits.
            sb.append(phone.substring(0, 3)).append("****").append(phone.substring(7, 11));
            mTextPhoneNumber.setText("欢迎" + sb.toString());
        }
    }

    /**
     * 初始化控件
     */
    private void setUpViews() {
        mTextPhoneNumber = (TextView) findViewById(R.id.text_phone_number);
        mTextTip = (TextView) findViewById(R.id.text_tip);
        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
        mTextForget = (TextView) findViewById(R.id.text_forget);
        mUserHeadImgv = (ImageView) findViewById(R.id.user_header);
        initPhoneNum();


        // The avatar address comes from default preferences under "user_header". The shared
        // drawable is used as the placeholder while loading and as the error image when nothing
        // loads, and the image is cropped into a circle.
        String user_header = defaultPreferences.getString("user_header","");
        Glide.with(this).load(TextUtils.isEmpty(user_header)?"":user_header)
                .bitmapTransform(new Transformation[]{new CropCircleTransformation(mContext)})
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.ic_my_header)
                .error(R.drawable.ic_my_header).into(mUserHeadImgv);

        // 保存格式为 "用户手机号,手势密码"
        String gesturePwd = mGestureLockManager.getGesturePassword();
        // The stored format is "mobile,code", so pwd[1] is the code. With no comma the array has
        // one element and the screen finishes without setting a result, which Android reports to
        // the caller as RESULT_CANCELED.
        String[] pwd = gesturePwd.split(",");
        if (pwd.length < 2) {
            finish();
        } else {
            // 初始化一个显示各种图案的view
            mGestureContentView = new GestureContentView(this, true, pwd[1],
                    new GestureDrawline.GestureCallBack() {

                        // Not used in verify mode; the outcome arrives through checkedSuccess and
                        // checkedFail.
                        @Override
                        public void onGestureCodeInput(String inputCode) {
                        }

                        @Override
                        public void checkedSuccess() {
                            mGestureContentView.clearDrawlineState(0L);
                            getIntent().putExtra("success", true);
                            onBackFinish();
                        }

                        @Override
                        public void checkedFail() {
                            // Leaves the wrong drawing on screen for 1.3 seconds before clearing
                            // it.
                            mGestureContentView.clearDrawlineState(1300L);
                            if (mErrorCount == 1) {
                                showLoginDialog();
                            } else {
                                mTextTip.setVisibility(View.VISIBLE);
                                // 左右移动动画
                                mTextTip.setText("手势密码错误,您还可以输入"+ (--mErrorCount) +"次");
                                Animation shakeAnimation = AnimationUtils
                                        .loadAnimation(
                                                GestureVerifyActivity.this,
                                                R.anim.shake);
                                mTextTip.startAnimation(shakeAnimation);

                            }
                        }
                    });
            // 设置手势解锁显示到哪个布局里面
            mGestureContentView.setParentView(mGestureContainer);
        }
    }

    /**
     * 回调结束验证界面
     */
    private void onBackFinish() {
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    /**
     * 初始化监听
     */
    private void setUpListeners() {
        mTextForget.setOnClickListener(this);
    }

    private String getProtectedMobile(String mobile) {
        if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
            return "";
        }
        return mobile.subSequence(0, 3) + "****"
                + mobile.subSequence(7, 11);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_forget:
                showLoginDialog();
                break;

        }
    }

    /**
     * Opens the login-password dialog. The listener is set again on each show, and the left button
     * gives up with success=false.
     */
    public void showLoginDialog() {
        //忘记手势密码，用户输入登录密码进行验证
        if (dialog == null) {
            dialog = new ForgetGestureLockDialog(this);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.initContainer();
        dialog.show();
        dialog.setListener(new MEBBaseDialog.OnBottonClickListener() {
            @Override
            public void leftClick() {

                getIntent().putExtra("success", false);
                onBackFinish();
                dialog.dismiss();
            }

            @Override
            public void rightClick() {
                // The dialog closes first. The password is sent only when a network is available;
                // otherwise nothing else happens and the gesture screen stays open.
                dialog.dismiss();
                if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
                    checkLoginPassword(dialog.getPassword());
                }
            }

            @Override
            public void onForgetPwdClick() {

            }
        });
    }

    /**
     * The password is sent as a signed parameter, and the account manager delivers the reply to
     * onSuccess under CHECKLOGINPWD.
     */
    public void checkLoginPassword(String password) {
        BaseNetParams params = new BaseNetParams("ucenter/CheckLoginPassword");
        params.addParameter("password", password);
        params.addSignParameter();
        CustomerAppProxy.getInstance().getAccountManager().checkLoginPassword(CHECKLOGINPWD, params, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so only verification or the dialog can close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onSuccess(Message msg) {
        // A code of 0 returns change_gesture=true without setting success. Any other code shows
        // the server message, and when this was the last attempt it also closes the screen with
        // success=false.
        if (CHECKLOGINPWD == msg.what) {
            if (msg.obj instanceof CheckLoginPasswordResponse) {
                CheckLoginPasswordResponse response = (CheckLoginPasswordResponse) msg.obj;
                if (response.code ==0) {
                    getIntent().putExtra("change_gesture", true);
                    onBackFinish();
                }else{
                    if (mErrorCount == 1) {
                        getIntent().putExtra("success", false);
                        onBackFinish();
                    }
                    ToastUtil.showShort(response.errMsg);
                }
            }

        }
    }

    @Override
    public void onFail(Message msg) {

    }
}
