/*
 * Records a new gesture password by having the user draw the same pattern twice. The first valid
 * drawing, of at least four characters, is kept in mFirstPassword and shown on the lock indicator.
 * The second drawing is compared with it, and on a match the mobile number and the code are saved
 * through GestureLockManager and the gesture switch is turned on. Reset sends the screen back to
 * the first-drawing state, while skip clears the stored password and turns the switch off. Every
 * exit goes through onBackPressed, which returns RESULT_OK with a "success" extra on the launching
 * intent, and the hardware back key is swallowed.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.app.GestureLockManager;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.view.gesture.GestureContentView;
import com.zenvira.www.qianjinsuo.main.view.gesture.GestureDrawline;
import com.zenvira.www.qianjinsuo.main.view.gesture.LockIndicator;

/**
 * 手势编辑界面
 */
public class GestureEditActivity extends BaseActivity implements View.OnClickListener {

    private GestureContentView mGestureContentView;

    private TextView mTextTip;

    private FrameLayout mGestureContainer;

    private TextView mTextReset;

    private TextView mTextSkip;

    /**
     * True while the next valid drawing counts as the first one. The callback sets it false after
     * any valid input, and only the reset button sets it back to true.
     */
    private boolean mIsFirstInput = true;

    /**
     * Holds the first valid drawing. Reset does not clear it; the next first drawing overwrites
     * it.
     */
    private String mFirstPassword = null;

    private GestureLockManager mGestureLockManager;

    private LockIndicator mLockIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_edit);
        // Together with onKeyDown, this leaves confirming or skipping as the only ways out of the
        // screen.
        this.setSwipeBackEnable(false);//滑动返回失效
        actionBar.hide();
        setUpViews();
        setUpListeners();
    }

    /**
     * 初始化控件
     */
    private void setUpViews() {

        mTextReset = (TextView) findViewById(R.id.text_reset);
        mTextSkip = (TextView) findViewById(R.id.text_skip);
        // Reset cannot be clicked until a first valid pattern has been drawn.
        mTextReset.setClickable(false);
        mLockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
        mTextTip = (TextView) findViewById(R.id.text_tip);

        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);

        if (mGestureLockManager == null) {
		mGestureLockManager = new GestureLockManager();
        }
        // 初始化一个显示各种图案的view
        mGestureContentView = new GestureContentView(this, false, "",
                new GestureDrawline.GestureCallBack() {

                    // Receives each finished drawing. Validation comes first; the drawing then
                    // counts either as the first entry or as the confirmation.
                    @Override
                    public void onGestureCodeInput(String inputCode) {

                        // A drawing that is too short returns early, before mIsFirstInput changes,
                        // so the current step repeats.
                        if (!isInputPassValidate(inputCode)) {
                            mTextTip.setText(Html
                                    .fromHtml("<font color='#ff644c'>至少连接4个点"
                                            + "</font>"));
                            mGestureContentView.clearDrawlineState(0L);
                            return;
                        }
                        // Hidden once any valid drawing exists; the reset handler may show it
                        // again.
                        mTextSkip.setVisibility(View.INVISIBLE);
                        if (mIsFirstInput) {
                            mFirstPassword = inputCode;
                            updateCodeList(inputCode);
                            mGestureContentView.clearDrawlineState(0L);
                            mTextReset.setClickable(true);
                            mTextReset.setText(Html.fromHtml("<font color='#333333'>"
                                            + getString(R.string.cancel) + "</font>"));
                            mTextTip.setText("请再绘制手势密码");
                        } else {
                            // On a mismatch mFirstPassword is kept, so the user retries only the
                            // confirmation and does not have to redraw the first pattern.
                            if (inputCode.equals(mFirstPassword)) {
                                mGestureContentView.clearDrawlineState(0L);

                                // The old value is cleared before the new one is stored.
                                // GestureVerifyActivity later splits the stored value on the comma
                                // and checks drawings against the second part.
                                mGestureLockManager.clearGesturePassword();
                                mGestureLockManager
                                        .setGestureSwitch(true);

                                // 保存格式为 "用户手机号,手势密码"
                                mGestureLockManager.setGesturePassword(CustomerAppProxy.getInstance().requireAccountManager().getCustomerAccount().memberMobile + "," + inputCode);

                                // 将结果返回
                                getIntent().putExtra("success", true);
                                // Goes through this class's onBackPressed, so the result with
                                // success=true is set before the activity closes.
                                onBackPressed();
                            } else {

                                mTextTip.setText(Html.fromHtml(
                                        "<font color='#ff644c'>与上次绘制不一致，请重新绘制"
                                                + "</font>"));
                                // 左右移动动画
                                Animation shakeAnimation = AnimationUtils
                                        .loadAnimation(
                                                GestureEditActivity.this,
                                                R.anim.shake);
                                mTextTip.startAnimation(shakeAnimation);
                                // 保持绘制的线，1.3秒后清除
                                mGestureContentView.clearDrawlineState(1300L);
                            }
                        }
                        // Reached after any valid drawing, matched or not, so from here on every
                        // valid drawing is compared with mFirstPassword.
                        mIsFirstInput = false;
                    }

                    @Override
                    public void checkedSuccess() {
                    }

                    @Override
                    public void checkedFail() {
                    }
                });
        // 设置手势解锁显示到哪个布局里面
        mGestureContentView.setParentView(mGestureContainer);
        // An empty path clears the indicator at start.
        updateCodeList("");

        // Skip is hidden only when the caller passes hasSkip=false. With the extra missing, or set
        // to true, skip stays visible.
        if (getIntent().hasExtra("hasSkip")) {
            if (!getIntent().getBooleanExtra("hasSkip", true)) {
                mTextSkip.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 初始化监听
     */
    private void setUpListeners() {
        mTextReset.setOnClickListener(this);
        mTextSkip.setOnClickListener(this);
    }

    /**
     * 更新指示器
     * 
     * @param password
     */
    private void updateCodeList(String password) {
        // 更新选择的图案
        mLockIndicator.setPath(password);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_reset:
                // Returns to the first-drawing step and empties the indicator. Skip is shown again
                // under the same hasSkip rule used in setUpViews.
                mIsFirstInput = true;
                updateCodeList("");
                mTextTip.setText(getString(R.string.set_gesture_pattern));
                if (getIntent().hasExtra("hasSkip")) {
                    if (!getIntent().getBooleanExtra("hasSkip", true)) {
                        mTextSkip.setVisibility(View.INVISIBLE);
                    } else {
                        mTextSkip.setVisibility(View.VISIBLE);
                    }
                } else
                    mTextSkip.setVisibility(View.VISIBLE);
                mTextReset.setClickable(true);
                mTextReset.setText(getString(R.string.reset_gesture_code));
                break;
            case R.id.text_skip:
                //清除密码
                mGestureLockManager.clearGesturePassword();
                mGestureLockManager.setGestureSwitch(false);
                getIntent().putExtra("success",false);
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Every exit returns RESULT_OK with the launching intent as data. The caller learns the
        // outcome from its "success" extra, not from the result code.
        setResult(Activity.RESULT_OK, getIntent());
        super.onBackPressed();
    }

    /**
     * 检测输入的密码是否符合要求 这里至少要连接四个点
     * 
     * @param password 输入的密码
     * @return 是否合法
     */
    private boolean isInputPassValidate(String password) {

        // For example, "123" is rejected and "1234" is accepted; null and empty input are rejected
        // as well.
        if (TextUtils.isEmpty(password) || password.length() < 4) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so the user cannot leave without confirming or skipping.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
