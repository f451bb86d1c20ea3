/*
 * Hosts four bottom tabs (home, invest, discover, account) in one FrameLayout and swaps fragments
 * with a FragmentStatePagerAdapter. Tab changes come from the RadioGroup, the Back key, new
 * intents and EventBus events. The shared index field holds the current tab, and onKeyDown and
 * showCustomImageView read it. On creation it may route the user through gesture-lock setup or
 * verification; when the lock is on, pending push data is handled only after a successful result.
 * It also applies an optional skin to the bottom nav and shows a floating GIF tied to the first
 * home banner.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.main;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selnovia.android.base.util.NetWorkUtil;
import com.selnovia.android.base.util.TextUtil;
import com.umeng.analytics.MobclickAgent;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.JumperActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.financialchannel.FinancialFragment;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.app.GestureLockManager;
import com.zenvira.www.qianjinsuo.main.app.StatisticalStrategy;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.eventbus.CustomImageViewEvent;
import com.zenvira.www.qianjinsuo.main.eventbus.LoginCancelEvent;
import com.zenvira.www.qianjinsuo.main.eventbus.RegisterSuccessEvent;
import com.zenvira.www.qianjinsuo.main.fragment.DiscoveryFragment;
import com.zenvira.www.qianjinsuo.main.fragment.MainFragment;
import com.zenvira.www.qianjinsuo.main.fragment.MineFragment;
import com.zenvira.www.qianjinsuo.main.network.response.PushExtrasResponse;
import com.zenvira.www.qianjinsuo.main.view.CustomImageView;
import com.zenvira.www.qianjinsuo.main.view.dialog.CommonDialog;
import com.zenvira.www.qianjinsuo.main.view.dialog.common.MEBBaseDialog;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

public class MainActivity extends BaseActivity {

    @InjectView(R.id.mainControl_rg_main)
    RadioGroup mRadioGroup;  //底部导航
    @InjectView(R.id.mainControl_rb_homePage)
    RadioButton mRadioPage;
    @InjectView(R.id.mainControl_rb_investPage)
    RadioButton mRadioFinance;
    @InjectView(R.id.mainControl_rb_discoveryPage)
    RadioButton mRadioDiscovery;
    @InjectView(R.id.mainControl_rb_accountPage)
    RadioButton mRadioAccount;
    @InjectView(R.id.customImageView)
    CustomImageView mCustomImageView;
    @InjectView(R.id.activity_home_fl_content)
    FrameLayout mContent;

    @InjectView(R.id.skin_fl_bottomview)
    FrameLayout mSkinBottomview;
    //皮肤底部导航的背景图片
    @InjectView(R.id.main_skin_big_img_1)
    ImageView mSkipBigImg1;
    @InjectView(R.id.main_skin_big_img_2)
    ImageView mSkipBigImg2;
    @InjectView(R.id.main_skin_big_img_3)
    ImageView mSkipBigImg3;
    @InjectView(R.id.main_skin_big_img_4)
    ImageView mSkipBigImg4;

    /**
     * The adapter's getItem fills these fragment references. Home, invest and discovery are
     * created once and reused, while getItem(3) builds a new MineFragment on every call.
     */
    private DiscoveryFragment mDiscoveryFragment;
    public static final int DIALOG_EXIT = 1;
    private MainFragment mainFragment;
    private FinancialFragment qjsFinancialChannelFragment;
    private MineFragment mineFragment;
    /**
     * Ranges over 0..3 in RadioGroup child order. updateFragmentContent uses the value both as the
     * adapter position and as the child index of the button to check.
     */
    private int index = 0; //记录当前选中的Tab,防止Back回去到不正确的位置
    GifDrawable gifDrawable;  //用于操作GIF的类

    private int iconMode;
    /**
     * Created in onCreate. onActivityResult uses it again to clear the stored gesture and its
     * switch when verification fails.
     */
    private GestureLockManager mGestureLockManager;
    /**
     * 手势密码操作请求码
     */
    private int GESTURE_REQUEST = 0x11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19+ the status bar is made translucent. This runs before setContentView, so the
        // content container may have no child yet, which is why the child is checked for null.
        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            Window window = getWindow();
            View contentChild = ((ViewGroup) this.findViewById(Window.ID_ANDROID_CONTENT)).getChildAt(0);
            if (contentChild != null) {
                ViewCompat.setFitsSystemWindows(contentChild, false);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_home);
        // inject must follow setContentView so the required views exist, and initData on the next
        // lines depends on these fields.
        ButterKnife.inject(this);
        setSwipeBackEnable(false);
        // Pairs with the unregister in onDestroy. The onEventMainThread methods receive
        // RegisterSuccessEvent, LoginCancelEvent and CustomImageViewEvent.
        EventBus.getDefault().register(this);
        // The starting tab comes from the launching intent's check_id extra, default 0 (home), and
        // initData shows it.
        index = getIntent().getIntExtra("check_id", 0);

        iconMode = Const.defaultPreferences.getInt("icon_mode", 0);
        initData();

        CustomerAppProxy.getInstance().getConfig().setFromMainActivity(true);
        mGestureLockManager = new GestureLockManager();
        // A stored register_success flag skips the gesture check and push handling for this
        // launch, and the flag is then removed so the next launch checks again. Otherwise, an
        // enabled lock with no saved password goes to gesture setup, and one with a saved password
        // goes to verification; both report back through onActivityResult. With the lock off,
        // pending push data is handled right away.
        if (!Const.defaultPreferences.getBoolean("register_success", false)) {
            if (mGestureLockManager.isGestureLockEnabled()) {
                //如果开启了手势密码
                if (TextUtil.isBlank(mGestureLockManager.getGesturePassword())) {
                    Const.jumper.gotoGestureEditActivity(false).startActivityForResult(this, GESTURE_REQUEST);
                } else {
                    Const.jumper.gotoGestureVerifyActivity().startActivityForResult(this, GESTURE_REQUEST);
                }
            } else {
                operatePushNotification();
            }
        } else {
            Const.defaultPreferences.edit().remove("register_success").apply();
        }
    }

    /**
     * Removes the flag when registration completes while this activity is alive, so a later
     * onCreate runs the gesture check.
     */
    public void onEventMainThread(RegisterSuccessEvent event) {
        Const.defaultPreferences.edit().remove("register_success").apply();
    }

    /**
     * Reached through showDialog(DIALOG_EXIT). The id is not inspected, so any id yields the exit
     * dialog. The Activity keeps the returned dialog and reuses it for later showDialog calls with
     * the same id.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        super.onCreateDialog(id);
        return showExitDialog();
    }

    /**
     * Opens the first home banner's target and records event 10057, but does nothing when offline
     * or when the image is disabled. showCustomImageView makes the image visible only when
     * mainFragment has a non-empty banner list with a visible first entry, and that entry is what
     * this handler reads.
     */
    @OnClick(R.id.customImageView)
    public void customImageViewClick(View v) {
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            return;
        }
        if (mCustomImageView.isDisabled) {
            return;
        }

        if (mainFragment.scrollBannerList != null && mainFragment.scrollBannerList.get(0) != null) {
            JumperActivity.bannerJump(mContext, mainFragment.scrollBannerList.get(0));
            StatisticalStrategy.getInstance().trackEvent("10057");
        }
    }

    /**
     * Applies the skin nav, installs the tab listener, and then shows the initial tab. If the
     * button for index was not already checked, the setChecked call inside updateFragmentContent
     * fires this listener, so its login check, image and text-colour updates also run for the
     * first tab.
     */
    public void initData() {

        setSkinBottomNavShow();
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                // Maps the checked button id to a tab index; an unknown id leaves index as it was.
                switch (checkedId) {
                    case R.id.mainControl_rb_homePage:
                        index = 0;
                        break;
                    case R.id.mainControl_rb_investPage:
                        index = 1;
                        break;
                    case R.id.mainControl_rb_discoveryPage:
                        index = 2;
                        break;
                    case R.id.mainControl_rb_accountPage:
                        index = 3;
                        break;
                    default:
                        break;
                }

                //皮肤显示相关
                if (CustomerAppProxy.getInstance().getConfig().isSkinEnabled()) {
                    setSkinVisible(index);
                }
                //离开账户页时移除高亮
                if (MainActivity.this.index != 3 && mineFragment != null && mineFragment.getHighLight() != null && mineFragment.getHighLight().isShowing()) {
                    mineFragment.getHighLight().remove();
                }

                // Choosing the account tab while logged out opens login instead of switching
                // content. index is already 3 and the account button stays checked until a
                // LoginCancelEvent resets to home.
                if (!CustomerAppProxy.getInstance().requireAccountManager().isLogin() && MainActivity.this.index == 3) {
                    Intent intent = Const.jumper.gotoLogin(MainActivity.class.getSimpleName()).getIntent();
                    intent.putExtra("minefragment_jump_login", MineFragment.class.getSimpleName());
                    startActivity(intent);
                } else {
                    updateFragmentContent(MainActivity.this.index);
                }
                showCustomImageView();  //选中底部导航之后，需要处理banner的显示问题

                // Repainted after every change so that only the button at index has the pressed
                // colour.
                freshBottomNavTextColor(MainActivity.this.index);

            }
        });
        updateFragmentContent(index); //第一次注册时需要初始化，下次就不需要回调了

    }

    /**
     * Restores all four labels. setSkinVisible calls this first and then blanks only the selected
     * tab's label.
     */
    private void setRadioBtnText() {
        mRadioPage.setText("首页");
        mRadioFinance.setText("投资");
        mRadioDiscovery.setText("发现");
        mRadioAccount.setText("账户");
    }


    /**
     * 控制底部导航图片的显示
     */
    private void setSkinVisible(int index) {
        // Example: index 2 restores every label, blanks the discover label, and leaves only the
        // third big image visible. An index outside 0..3 changes nothing.
        switch (index) {
            case 0:
                setRadioBtnText();
                mRadioPage.setText("");
                mSkipBigImg1.setVisibility(View.VISIBLE);
                mSkipBigImg2.setVisibility(View.INVISIBLE);
                mSkipBigImg3.setVisibility(View.INVISIBLE);
                mSkipBigImg4.setVisibility(View.INVISIBLE);
                break;
            case 1:
                setRadioBtnText();
                mRadioFinance.setText("");
                mSkipBigImg1.setVisibility(View.INVISIBLE);
                mSkipBigImg2.setVisibility(View.VISIBLE);
                mSkipBigImg3.setVisibility(View.INVISIBLE);
                mSkipBigImg4.setVisibility(View.INVISIBLE);
                break;
            case 2:
                setRadioBtnText();
                mRadioDiscovery.setText("");
                mSkipBigImg1.setVisibility(View.INVISIBLE);
                mSkipBigImg2.setVisibility(View.INVISIBLE);
                mSkipBigImg3.setVisibility(View.VISIBLE);
                mSkipBigImg4.setVisibility(View.INVISIBLE);
                break;
            case 3:
                setRadioBtnText();
                mRadioAccount.setText("");
                mSkipBigImg1.setVisibility(View.INVISIBLE);
                mSkipBigImg2.setVisibility(View.INVISIBLE);
                mSkipBigImg3.setVisibility(View.INVISIBLE);
                mSkipBigImg4.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Not calling super means no view or fragment state is saved, so a recreated activity has no
     * saved fragments and onCreate rebuilds the tabs from its intent.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        /**
         * 屏蔽掉系统的状态保存(保存view,fragment的状态)
         */
    }

    /**
     * Used by the Back handling when returning to home. Unlike the tab listener, it does not check
     * whether the highlight is showing before removing it.
     */
    private void removeHighLight() {
        if (mineFragment != null && mineFragment.getHighLight() != null) {
            mineFragment.getHighLight().remove();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed: on a non-home tab it returns to home, and only on home does it offer
        // to exit. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (index == 0) {
                showDialog(DIALOG_EXIT);
            } else {
                index = 0;
                removeHighLight();
                updateFragmentContent(index);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Right button exits the app and left button only dismisses. The dialog is already shown
     * before it is returned to onCreateDialog.
     */
    private Dialog showExitDialog() {
        final CommonDialog comdialog = new CommonDialog(this);
        comdialog.initContainer();
        comdialog.setTitleText(getString(R.string.exit_app_dialog_titile));
        comdialog.setListener(new MEBBaseDialog.OnBottonClickListener() {

            @Override
            public void onForgetPwdClick() {
                //not used.
            }

            @Override
            public void rightClick() {
                exitApp();
            }

            @Override
            public void leftClick() {
                comdialog.dismiss();
            }
        });
        comdialog.show();
        return comdialog;
    }

    /**
     * Finishes the activity and notifies MobclickAgent that the process is ending; any exception
     * is only printed. onDestroy also calls this, so it can run on an activity that is already
     * finishing.
     */
    private void exitApp() {

        try {
            finish();
            MobclickAgent.onKillProcess(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * No ViewPager is involved: updateFragmentContent calls instantiateItem, setPrimaryItem and
     * finishUpdate directly on mContent. FragmentStatePagerAdapter keeps each created fragment
     * until destroyItem, which this class never calls, so getItem normally runs once per position.
     */
    FragmentStatePagerAdapter fragments = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
        @Override
        @TargetApi(17)
        public Fragment getItem(int index) {
            Fragment f = null;
            switch (index) {
                case 0:
                    if (mainFragment == null) {
                        mainFragment = MainFragment.newInstance();
                    }
                    f = mainFragment;
                    break;
                case 1:
                    if (qjsFinancialChannelFragment == null) {
                        qjsFinancialChannelFragment = new FinancialFragment();
                    }
                    // Runs only when the invest page is first created, so it uses the latest
                    // intent. Later tab changes come through onNewIntent.
                    qjsFinancialChannelFragment.upDateTab(getIntent().getIntExtra("tab_invest_fragment", 0));
                    f = qjsFinancialChannelFragment;
                    break;
                case 2:
                    if (mDiscoveryFragment == null) {
                        mDiscoveryFragment = new DiscoveryFragment();
                    }
                    f = mDiscoveryFragment;
                    break;
                case 3:
                    mineFragment = new MineFragment();
                    f = mineFragment;
            }
            return f;
        }

        @Override
        public int getCount() {
            // Four positions, one per radio button.
            return 4;
        }
    };

    /**
     * setIntent comes first so that gotoWebActivity, push handling and any first getItem(1) read
     * the new extras. The tab then switches to check_id, defaulting to home. For the invest tab
     * with an existing fragment, its sub-tab is updated only when tab_invest_fragment is present.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // 需要加入这行代码处理从通知打开Activity的情况
        operatePushNotification();
        index = intent.getIntExtra("check_id", 0);
        updateFragmentContent(index);
        if (index == 1) {
            if (qjsFinancialChannelFragment != null) {
                if (intent.hasExtra("tab_invest_fragment")) {
                    qjsFinancialChannelFragment.upDateTab(intent.getIntExtra("tab_invest_fragment", 0));
                }
            }
        }
        showCustomImageView();
    }


    /**
     * instantiateItem returns the cached fragment or creates and adds one. setPrimaryItem moves
     * the menu and user-visible hint to it, and FragmentStatePagerAdapter ignores its position
     * argument, so 0 is passed for every tab. finishUpdate commits the pending transaction. If
     * setChecked changes the selection, the tab listener runs this method again with the same
     * index; the second setChecked changes nothing, so the chain stops there.
     */
    public void updateFragmentContent(int checkId) {
        //取出要显示的Fragment并设为当前页
        Fragment fragment = (Fragment) fragments.instantiateItem(mContent, checkId);
        fragments.setPrimaryItem(mContent, 0, fragment);
        fragments.finishUpdate(mContent);
        ((RadioButton) mRadioGroup.getChildAt(checkId)).setChecked(true);
    }

    /**
     * Unregisters from EventBus before exitApp, so no event reaches a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        exitApp();
    }

    /**
     * Returns to home when login is abandoned. index is reset first because showCustomImageView
     * and the nav colours read it.
     */
    public void onEventMainThread(LoginCancelEvent event) {
        index = 0;
        showCustomImageView();
        updateFragmentContent(index);
        freshBottomNavTextColor(index);
    }

    /**
     * 控制当前展示图片的显示
     */
    public void onEventMainThread(CustomImageViewEvent event) {
        showCustomImageView();
    }

    /**
     * 用于控制当前展示图片的显示
     */
    public void showCustomImageView() {

        // The spring festival and mid-February periods or skin mode always hide the floating image.
        if (CustomerAppProxy.getInstance().getConfig().isSpringFestival() || CustomerAppProxy.getInstance().getConfig().isFebruaryMidPeriod()
                || CustomerAppProxy.getInstance().getConfig().isSkinEnabled()) {
            mCustomImageView.setVisibility(View.GONE);
            return;
        }
        // The image is hidden and its GIF stopped on the account tab, or when there is no visible
        // first home banner.
        if (index == 3 || mainFragment == null || mainFragment.scrollBannerList == null || mainFragment.scrollBannerList.isEmpty()
                || (mainFragment.scrollBannerList.size() == 0)
                || (mainFragment.scrollBannerList.get(0) == null)
                || !mainFragment.isBannerVisible(mainFragment.scrollBannerList.get(0))
                ) {
            mCustomImageView.setVisibility(View.GONE);
            if (gifDrawable != null) {
                gifDrawable.stop();
            }
        } else {
            // The GIF is loaded only on the change from not visible to visible, so repeated calls
            // while it is shown keep the running drawable. A failed load is printed and the view
            // stays visible without a new image.
            if (mCustomImageView.getVisibility() != View.VISIBLE) {
                mCustomImageView.setVisibility(View.VISIBLE);
                try {
                    gifDrawable = new GifDrawable(getResources(), R.drawable.home_banner_gif);
                    mCustomImageView.setImageDrawable(gifDrawable);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Example: checkId 1 gives the second button the pressed colour and the other three the normal
     * colour. The loop casts every RadioGroup child to RadioButton.
     */
    private void freshBottomNavTextColor(int checkId) {
        for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
            RadioButton rb = ((RadioButton) mRadioGroup.getChildAt(i));
            if (i == checkId) {
                rb.setTextColor(getResources().getColor(R.color.tab_homepage_radio_text_pressed));
            } else {
                rb.setTextColor(getResources().getColor(R.color.tab_homepage_radio_text_normal));
            }
        }
    }


    /**
     * 用于控制皮肤底部导航上下图片的显示
     */
    private void setSkinBottomNavShow() {

        Drawable drawable1 = null, drawable2 = null, drawable3 = null, drawable4 = null;
        if (CustomerAppProxy.getInstance().getConfig().isSkinEnabled()) {
            if (Build.VERSION.SDK_INT >= 16) {
                mRadioGroup.setBackground(getResources().getDrawable(R.drawable.skin_btn_bottom_nav));
            }

            //结合Selector机制，为不同Tab设置不同的Drawable
            drawable1 = getResources().getDrawable(R.drawable.skin_radio_selector_home_bottom);
            drawable2 = getResources().getDrawable(R.drawable.skin_radio_selector_invest_bottom_nav);
            drawable3 = getResources().getDrawable(R.drawable.skin_radio_selector_discovery_bottom);
            drawable4 = getResources().getDrawable(R.drawable.skin_radio_selector_clound_bottom_nav);
            mSkipBigImg1.setVisibility(View.VISIBLE);
            mSkinBottomview.setVisibility(View.VISIBLE);
        }

        //注意，顺序不要写错，第一个参数代表左边起的第1个Drawable，第二个参数代表第2个，以此类推。
        //必须调用setBounds(int left, int top, int right, int bottom)，否则不会显示
        if (drawable1 != null && drawable2 != null && drawable3 != null && drawable4 != null) {
            if (CustomerAppProxy.getInstance().getConfig().isSkinEnabled()) {
                // setCompoundDrawables draws with these bounds as given, so each icon is 13 px
                // shorter than its minimum height; for example, a selector with a minimum height
                // of 60 px is drawn 47 px high.
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight() - 13);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight() - 13);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight() - 13);
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight() - 13);
            } else {
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight() - 5);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight() - 5);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight() - 5);
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight() - 5);
            }
            mRadioPage.setCompoundDrawables(null, drawable1, null, null);
            mRadioFinance.setCompoundDrawables(null, drawable2, null, null);
            mRadioDiscovery.setCompoundDrawables(null, drawable3, null, null);
            mRadioAccount.setCompoundDrawables(null, drawable4, null, null);
            //底部导航字体颜色
            mRadioPage.setTextColor(getResources().getColor(R.color.skin_home_page_white));
            mRadioFinance.setTextColor(getResources().getColor(R.color.skin_home_page_radio_text_pressed));
            mRadioDiscovery.setTextColor(getResources().getColor(R.color.skin_home_page_radio_text_pressed));
            mRadioAccount.setTextColor(getResources().getColor(R.color.skin_home_page_radio_text_pressed));

        }
    }

    /**
     * Only gesture results with RESULT_OK are handled. Any change_gesture extra ends handling, and
     * a true value first restarts gesture editing with the same request code. Otherwise a success
     * extra decides the rest: true handles pending push data, while false logs out, clears the
     * stored gesture and its switch, and opens login. A result with neither extra does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != GESTURE_REQUEST) {
            return;
        }
        //当为-1时才表示结果正确
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        //判断是由于更改手势密码转过来的
        if (data.hasExtra("change_gesture")) {
            if (data.getBooleanExtra("change_gesture", false)) {
                Const.jumper.gotoGestureEditActivity(false).startActivityForResult(this, GESTURE_REQUEST);
                return;
            }
            return;
        }
        if (data.hasExtra("success")) {
            if (data.getBooleanExtra("success", false)) {
                operatePushNotification();
            } else {
                CustomerAppProxy.getInstance().requireAccountManager().logout();
                mGestureLockManager.clearGesturePassword();
                //关闭手势密码开关
                mGestureLockManager.clearGestureSwitch();
                Const.jumper.gotoLogin(MainActivity.class.getSimpleName()).startActivity(this);
            }
            return;
        }
    }

    /**
     * 根据extraStr的type值来进行相应的操作
     */
    private void operatePushNotification() {
        gotoWebActivity();
        String extraStr = defaultPreferences.getString("pushNotificationExtraData", null);
        if (TextUtils.isEmpty(extraStr)) {
            return;
        }
        PushExtrasResponse pushExtrasResponse = Const.gson.fromJson(extraStr, PushExtrasResponse.class);
        if (pushExtrasResponse == null) {
            return;
        }
        switch (pushExtrasResponse.msg_type) {
            case 0:
                try {
                    JSONObject extras = new JSONObject(extraStr);
                    //获取推送消息中的"open_page"字段
                    String open_page = extras.optString("open_page");
                    jumper.gotoWebView(getString(R.string.activity_vip), open_page).startActivity(this);
                    //进入新页面后就清除点击事件
                    defaultPreferences.edit().remove("pushNotificationExtraData").apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                if (CustomerAppProxy.getInstance().requireAccountManager().isLogin()) {
                    Intent intent = jumper.gotoAccountBalanceActivity().getIntent();
                    intent.putExtra("index", 1);
                    startActivity(intent);
                    //进入新页面后就清除点击事件
                    defaultPreferences.edit().remove("pushNotificationExtraData").apply();
                }
                break;
            case 2:
                if (CustomerAppProxy.getInstance().requireAccountManager().isLogin()) {
                    Const.jumper.gotoCouponListActivity(1).startActivity(this);
                    //进入新页面后就清除点击事件
                    defaultPreferences.edit().remove("pushNotificationExtraData").apply();
                }
                break;
            case 3:
                try {
                    JSONObject extras = new JSONObject(extraStr);
                    //获取推送消息中的"open_page"字段
                    String open_page = extras.optString("open_page");
                    jumper.gotoWebView(getString(R.string.activity_vip), open_page).startActivity(this);
                    //进入新页面后就清除点击事件
                    defaultPreferences.edit().remove("pushNotificationExtraData").apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                if (CustomerAppProxy.getInstance().requireAccountManager().isLogin()) {
                    Const.jumper.gotoCouponListActivity(0).startActivity(this);
                    //进入新页面后就清除点击事件
                    defaultPreferences.edit().remove("pushNotificationExtraData").apply();
                }
                break;
            case 5:
                if (CustomerAppProxy.getInstance().requireAccountManager().isLogin()) {
                    Intent intent = jumper.gotoAccountBalanceActivity().getIntent();
                    intent.putExtra("index", 1);
                    startActivity(intent);
                    //进入新页面后就清除点击事件
                    defaultPreferences.edit().remove("pushNotificationExtraData").apply();
                }
                break;
            case 6:
                if (CustomerAppProxy.getInstance().requireAccountManager().isLogin()) {
                    Const.jumper.gotoCouponListActivity(-1).startActivity(this);
                    //进入新页面后就清除点击事件
                    defaultPreferences.edit().remove("pushNotificationExtraData").apply();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens a web view only when both the web_title and webview_url extras are non-empty and the
     * URL starts with http, which also covers https. Both extras are removed from the current
     * intent in every case, so later calls such as the one after gesture verification don't open
     * the page again.
     */
    private void gotoWebActivity() {
        String webTitle = getIntent().getStringExtra("web_title");
        String webViewUrl = getIntent().getStringExtra("webview_url");
        if (!TextUtil.isNullOrEmpty(webTitle) && !TextUtil.isNullOrEmpty(webViewUrl)
                && (webViewUrl.startsWith("http") || webViewUrl.startsWith("https"))) {
            jumper.gotoWebView(webTitle, webViewUrl).startActivity(this);
        }
        getIntent().removeExtra("web_title");
        getIntent().removeExtra("webview_url");
    }

}
