/*
 * Runs the first-launch guide: a full-screen, non-swipe-back ViewPager of three pages. The first
 * two pages are images, and the last page is an inflated view with "experience" and "register"
 * entries. Building the pages writes preferences that record the guide as shown and save the
 * current version name and code. When no user is logged in, it also requests a guide image from
 * site/GetGuideInfo, and onSuccess shows that image on the register entry or hides the entry.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.TextUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.register.RegisterActivity;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.app.QianJinSuoApplication;
import com.zenvira.www.qianjinsuo.main.app.StatisticalStrategy;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.RegisterAwardResponse;

/**
 * 启动引导页.
 */
public class SplashActivity extends BaseActivity implements IRequestCallBack {

    /**
     * Its length sets the page count of three; the final slot gets the inflated end page instead
     * of an image.
     */
    private final int[] imagesIds = new int[]{R.drawable.splash_image_01,
            R.drawable.splash_image_02, R.drawable.splash_image_03};
    /**
     * Pages are built once in initView and shared by reference with SplashAdapter, which reuses
     * them as the user pages back and forth.
     */
    private SparseArray<View> viewSparseArray = new SparseArray<>();
    private ViewPager mSplashContent;

    private ImageView mRegisterView;
    private View mExperienceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        hideActionBar();
        setSwipeBackEnable(false);
        initView();
    }

    private void initView() {
        mSplashContent = (ViewPager) findViewById(R.id.vp_splash_content);
        for (int i = 0; i < imagesIds.length; i++) {
            // getLastOneView must run before the request is made so that mRegisterView exists when
            // onSuccess updates it.
            if (i == imagesIds.length - 1){
                View view = getLastOneView();
                checkedIsShowRightNowRegister();
                viewSparseArray.put(i, view);
            } else {
                ImageView view = new ImageView(this);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                view.setImageResource(imagesIds[i]);
                viewSparseArray.put(i, view);
            }
        }
        // Each preference uses its own editor and apply(), so the three writes are saved
        // asynchronously and separately.
        Const.defaultPreferences.edit().putBoolean("splash_show", false).apply();
        Const.defaultPreferences.edit().putString("save_versionname",
                QianJinSuoApplication.getInstance().getVersionName()).apply();
        Const.defaultPreferences.edit().putInt("save_versioncode",
                QianJinSuoApplication.getInstance().getVersionCode()).apply();
        mSplashContent.setAdapter(new SplashAdapter(viewSparseArray));
    }

    /**
     * 获取最后一个引导页面的view
     */
    public View getLastOneView() {
        // Inflated with a null parent; the adapter attaches it to the pager later.
        View view = getLayoutInflater().inflate(R.layout.layout_splash_end_content, null);
        mRegisterView = (ImageView) view.findViewById(R.id.iv_register);
        mExperienceView = view.findViewById(R.id.tv_experience);
        mExperienceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes straight to the main screen and closes the guide so back does not return to
                // it.
                Const.jumper.gotoMainActivity().startActivity(SplashActivity.this);
                SplashActivity.this.finish();
            }
        });
        mRegisterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticalStrategy.getInstance().trackEvent("10000");
                // Starts MainActivity and RegisterActivity together, with RegisterActivity on top,
                // so leaving registration lands on MainActivity instead of the closed guide.
                Intent[] intents = new Intent[]{
                        new Intent(SplashActivity.this, MainActivity.class),
                        new Intent(SplashActivity.this, RegisterActivity.class)
                };
                SplashActivity.this.startActivities(intents);
                SplashActivity.this.finish();
            }
        });
        return view;
    }

    /**
     * 是否显示立即注册
     */
    public void checkedIsShowRightNowRegister() {
        // Logged-in users skip the request, so the register entry keeps its layout visibility.
        boolean islogin = CustomerAppProxy.getInstance().requireAccountManager().isLogin();
        if (!islogin) {
            BaseNetParams netParams = new BaseNetParams("site/GetGuideInfo");
            netParams.addSignParameter();
            // Request id 1 is passed to the account manager; the call is handed to add.
            add(CustomerAppProxy.getInstance().getAccountManager().getRegisterAward(1, netParams, this));
        }
    }

    @Override
    public void onSuccess(Message msg) {
        // Only a RegisterAwardResponse is handled; a null data block leaves the register entry as
        // it is.
        if (msg.obj instanceof RegisterAwardResponse) {
            RegisterAwardResponse.DataBean imgUrl = ((RegisterAwardResponse) msg.obj).data;
            if (imgUrl != null) {
                // An empty guideImg hides the register entry. Otherwise Glide loads the image into
                // it, caching the source data on disk, and shows it.
                if (TextUtil.isNullOrEmpty(imgUrl.guideImg)) {
                    mRegisterView.setVisibility(View.GONE);
                } else {
                    Glide.with(mContext).load(imgUrl.guideImg).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mRegisterView);
                    mRegisterView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onFail(Message msg) {}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter holds this same SparseArray, so clearing it here also leaves the adapter
        // with a count of zero.
        if(viewSparseArray != null){
            viewSparseArray.clear();
            viewSparseArray = null;
        }
    }

    /**
     * Serves the prebuilt pages, so page count and content come straight from the shared
     * SparseArray.
     */
    static class SplashAdapter extends PagerAdapter {

        SparseArray<View> viewSparseArray;

        public SplashAdapter(SparseArray<View> viewSparseArray) {
            this.viewSparseArray = viewSparseArray;
        }


        @Override
        public int getCount() {
            return viewSparseArray.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        /**
         * Adds the cached view for this position rather than creating a new one.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewSparseArray.get(position));
            return viewSparseArray.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in the SparseArray and is added again when the page
            // comes back.
            container.removeView(viewSparseArray.get(position));
        }
    }
}
