/*
 * Feedback screen where the user writes comments, may add contact details and submits both to the
 * server. Quick-fill buttons append preset text to the comment field, and a text watcher keeps the
 * character count and the commit button style in step with it. Submitting sends a signed request
 * whose result arrives in onSuccess or onFail. A global layout listener compares the window's
 * visible height between layouts to notice the keyboard closing, and focusing the contact field
 * shows bottomview and scrolls down to it. scrollY fades the title bar between two colors over a
 * distance equal to the header image height.
 */
package com.zenvira.www.qianjinsuo.main.mine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.NetWorkUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseGradualActivity;
import com.zenvira.www.qianjinsuo.main.listenter.ScroollYInterface;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.view.ObservableScrollView;

public class AdviceFeedbackActivity extends BaseGradualActivity implements IRequestCallBack,ScroollYInterface {


    @InjectView(R.id.titleTopView)
    View titleTopView;
    @InjectView(R.id.titleView)
    RelativeLayout titleView;
    @InjectView(R.id.adviceImage)
    ImageView adviceImage;
    @InjectView(R.id.mContentEt)
    EditText mContentEt;
    @InjectView(R.id.mContentNum)
    TextView mContentNum;
    @InjectView(R.id.mRlBtnParent)
    RelativeLayout mRlBtnParent;
    @InjectView(R.id.mAdviceScroll)
    ObservableScrollView mAdviceScroll;
    @InjectView(R.id.mContactEt)
    EditText mContactEt;
    @InjectView(R.id.mCommitBtn)
    Button mCommitBtn;
    @InjectView(R.id.bottomview)
    View bottomview;
    Button mCB_1;
    Button mCB_2;
    Button mCB_3;
    Button mCB_4;

    private View mRootview;
    /**
     * Header image height, measured after layout in initView and used by scrollY as the fade
     * distance. It is 0 until the posted runnable runs, so until then any positive scroll takes
     * the final color.
     */
    private int height;
    /**
     * Request code passed with the feedback request.
     */
    private static final int APPFEEDBACK = 0x11;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the content view may have no child yet; setState checks
        // for that.
        setState();
        setContentView(R.layout.fragment_advice_feedback);
        ButterKnife.inject(this);

        initView();

        initListener();
    }

    private void initView() {
        LayoutInflater mInflater = getLayoutInflater();
        // The quick-fill buttons live in a separately inflated layout, so they are looked up from
        // childView and get their click listeners in initListener instead of through injection.
        View childView = LayoutInflater.from(mContext).inflate(R.layout.rl_fastkey, null);
        mRlBtnParent.addView(childView);
        mCB_1 = (Button) childView.findViewById(R.id.mCB_1);
        mCB_2 = (Button) childView.findViewById(R.id.mCB_2);
        mCB_3 = (Button) childView.findViewById(R.id.mCB_3);
        mCB_4 = (Button) childView.findViewById(R.id.mCB_4);

        mRootview = this.getWindow().getDecorView();
        //注册一个监听器
        mRootview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {//监听键盘
            @Override
            public void onGlobalLayout() {
                getKeyboardHeight();
            }
        });
        // Posted so the height is read after the image has been laid out; reading it directly here
        // would give 0.
        adviceImage.post(new Runnable() {
            @Override
            public void run() {
                height = adviceImage.getHeight();
            }
        });

    }

    private void initListener() {
        setViewScroll(mAdviceScroll);
        mContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null != s) {
                    // Shows the current character count, e.g. "12" after twelve characters.
                    mContentNum.setText(s.length() + "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text switches the commit button to the active style and clearing the
                // field restores the gray one. Only the look changes; onClick checks for empty
                // text itself.
                if (s.toString().length() > 0) {
                    mCommitBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_and_register_bg));
                    mCommitBtn.setTextColor(getResources().getColor(R.color.leave_blank));
                } else {
                    mCommitBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button_bg));
                    mCommitBtn.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
        // These clicks reach onClick, which matches the four quick-fill ids.
        mCB_1.setOnClickListener(this);
        mCB_2.setOnClickListener(this);
        mCB_3.setOnClickListener(this);
        mCB_4.setOnClickListener(this);
    }

    // 可见区域高度，用于判断键盘是否弹出
    private int mVisibleHeight;


    /**
     * Called on every global layout. The first call stores the visible window height as a
     * baseline, and later calls act only when that height changes. A growth means the keyboard
     * closed, so bottomview is hidden and both fields lose focus; a shrink only updates the
     * baseline. For example, with a baseline of 1800, opening the keyboard stores 1000, and
     * closing it back to 1800 hides bottomview.
     */
    public void getKeyboardHeight() {

        Rect r = new Rect();
        mRootview.getWindowVisibleDisplayFrame(r);
        int screenHeight = r.height();
        if (mVisibleHeight == 0) {
            mVisibleHeight = screenHeight;
        } else {
            // 此处判断键盘是否弹出的依据在于可见区域发生变化，避免一开始根布局就小于屏幕区域大小而导致误判为键盘弹出的情况
            if (mVisibleHeight != screenHeight) {
                if(screenHeight>mVisibleHeight){
                    // 键盘收起
                    bottomview.setVisibility(View.GONE);
                    mContactEt.clearFocus();
                    mContentEt.clearFocus();
                }
                mVisibleHeight = screenHeight;
            }
        }
    }

    @OnFocusChange(R.id.mContactEt)
    void focusChange(View v, boolean hasFocus) {
        // Showing bottomview gives the scroll view room below the contact field. The scroll is
        // posted so it runs after the new layout, and Integer.MAX_VALUE asks for the furthest
        // offset so the view ends at the bottom.
        if(hasFocus){
            bottomview.setVisibility(View.VISIBLE);
            bottomview.post(new Runnable() {
                @Override
                public void run() {
                    mAdviceScroll.smoothScrollTo(0, Integer.MAX_VALUE);
                }
            });
        } else {
            bottomview.setVisibility(View.GONE);
        }
    }

    private void setState() {
        // 开启沉浸式设置，4.4以上可用（4.4以下没有效果）
        if (Build.VERSION.SDK_INT >= 19) {// Build.VERSION_CODES.KITKAT
            Window window = this.getWindow();
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View mContentChild = mContentView.getChildAt(0);
            // Turns off fitsSystemWindows on the first content child, if there is one, so the
            // content can lay out under the translucent status bar.
            if (mContentChild != null) {
                ViewCompat.setFitsSystemWindows(mContentChild, false);
            }
            // 透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    /**
     * 点击快捷键填充相应的字符，拼接好的字符串中间使用,逗号隔开每条信息
     *
     * @param mBtn
     */
    private void fastFillString(Button mBtn) {
        String builderStr = mContentEt.getText().toString();
        StringBuffer addStrBuilder = new StringBuffer(builderStr);
        // Example: existing text "slow" and a button labelled "crash" give "slow,crash", while an
        // empty field just gets "crash". setText fires the text watcher, which updates the count
        // and the button style.
        if (builderStr.length() > 0) {
            addStrBuilder.append(",").append(mBtn.getText().toString());
        } else {
            addStrBuilder.append(mBtn.getText().toString());
        }
        mContentEt.setText(addStrBuilder.toString());
    }

    @OnClick({R.id.mCommitBtn, R.id.backImageView})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImageView:
                finish();
                break;
            case R.id.mCommitBtn:
                // Without a network the click does nothing and shows no message.
                if (NetWorkUtil.isNetworkAvailable(mContext)) {
                    String remarkText = mContentEt.getText().toString().trim();
                    String contactText = mContactEt.getText().toString().trim();
                    // The comment is trimmed before this check, so input made only of whitespace
                    // is refused.
                    if (TextUtils.isEmpty(remarkText)) {
                        ToastUtil.showShort("请输入意见反馈内容");
                        return;
                    }
                    // The progress dialog shown here is dismissed in both onSuccess and onFail.
                    spotsDialog.showIfAllowed(mContext);
                    BaseNetParams baseNetParams = new BaseNetParams("AppFeedback/index");
                    // contact is sent only when it is filled in; mobile_id and content are always
                    // sent.
                    if (!TextUtils.isEmpty(contactText)){
                        baseNetParams.addParameter("contact", contactText);
                    }
                    baseNetParams.addParameter("mobile_id", getAndroidId(this));
                    baseNetParams.addParameter("content", remarkText);
                    baseNetParams.addSignParameter();
                    add(CustomerAppProxy.getInstance().getConfig().sendBaseRequest(APPFEEDBACK, baseNetParams, this));
                }
                break;
            case R.id.mCB_1:
                fastFillString(mCB_1);
                break;
            case R.id.mCB_2:
                fastFillString(mCB_2);
                break;
            case R.id.mCB_3:
                fastFillString(mCB_3);
                break;
            case R.id.mCB_4:
                fastFillString(mCB_4);
                break;
            default:
                break;
        }

    }

    @Override
    public void onSuccess(Message message) {
        // The message is not inspected: any success callback closes the dialog, shows a
        // confirmation and finishes the screen.
        spotsDialog.dismissIfAllowed(mContext);
        ToastUtil.showShort("反馈成功");
        AdviceFeedbackActivity.this.finish();
    }

    @Override
    public void onFail(Message message) {
        // The entered text stays in place, so the user can submit again after the error.
        spotsDialog.dismissIfAllowed(mContext);
        ToastUtil.showShort(getString(R.string.net_error));
    }

    /**
     * 获取手机唯一标识ID
     */
    public String getAndroidId(Context mContext){
        // Reads the device's ANDROID_ID value through the given context's content resolver;
        // onClick sends the result as mobile_id.
        return Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public void scrollY(int y) {
        // There are three ranges: at or above the top the first title color, within the header
        // height a fade, and past it the second color. Example with height 200 and y = 50: scale
        // is 0.25 and alpha is 63.75, so the color's alpha becomes (int) 191.25 = 191.
        if (y <= 0) {
            titleTopView.setBackgroundColor(getResources().getColor(R.color.leave_title_two));
            titleView.setBackgroundColor(getResources().getColor(R.color.leave_title_two));
        } else if (y > 0 && y <= height) {
            float scale = (float) y / height;
            float alpha = (255 * scale);
            // The fade keeps RGB fixed at 255, 239, 237 and lowers alpha from 255 toward 0 as y
            // approaches height.
            titleTopView.setBackgroundColor(Color.argb((int) (255-alpha), 255, 239, 237));
            titleView.setBackgroundColor(Color.argb((int) (255-alpha), 255, 239, 237));
        } else {
            titleTopView.setBackgroundColor(getResources().getColor(R.color.leave_blank));
            titleView.setBackgroundColor(getResources().getColor(R.color.leave_blank));
        }
    }
}
