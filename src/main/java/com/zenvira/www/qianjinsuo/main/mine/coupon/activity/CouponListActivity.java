/*
 * Shows the user's coupons in two swipeable tabs, each page a BaseCouponFragment held in
 * fragmentArrayList and served to the ViewPager by MyPagerAdapter. onCreate builds titleList
 * before initView, because the adapter keeps that list and takes its page count from it. The
 * starting tab comes from the "position" extra and is selected in initView. position is shared
 * state: swipes update it through the tab strip's page listener, onNewIntent updates it on
 * redelivery, and the action bar's right icon reads it to choose which instruction text to
 * download and show, numbered, in a CouponDialog.
 */
package com.zenvira.www.qianjinsuo.main.mine.coupon.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.fragment.coupon.BaseCouponFragment;
import com.zenvira.www.qianjinsuo.main.fragment.coupon.CashCouponFragment;
import com.zenvira.www.qianjinsuo.main.fragment.coupon.RateCouponFragment;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.NetCommonCallBack;
import com.zenvira.www.qianjinsuo.main.utils.DensityUtil;
import com.zenvira.www.qianjinsuo.main.view.PagerSlidingTabStrip;
import com.zenvira.www.qianjinsuo.main.view.ScrollViewExtend;
import com.zenvira.www.qianjinsuo.main.view.dialog.content.CouponDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback.Cancelable;
import org.xutils.x;

public class CouponListActivity extends BaseActivity {
    @InjectView(R.id.mPagerSlidingTabStrip)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @InjectView(R.id.mViewPager)
    ViewPager mViewPager;
    @InjectView(R.id.custom_scrollview)
    ScrollViewExtend custom_scrollview;

    private List<CharSequence> titleList;
    /**
     * Index of the selected tab, 0 or 1. The right-icon handler reads it to pick which
     * instructions to fetch.
     */
    private int position = 0;
    private ArrayList<Fragment> fragmentArrayList;  //所有加载的Fragment
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_coupon_list);
        ButterKnife.inject(this);
        setSwipeBackEnable(false);
        initTitleList();
        // A negative extra falls back to 0. For example, -1 opens the first tab and 1 opens the
        // second.
        position = getIntent().getIntExtra("position", 0) >= 0 ? getIntent().getIntExtra("position", 0) : 0;
        initView();
        // The list must be filled before the pager first asks getItem for a page, since getItem
        // reads it by index.
        initFragmnetList();
        setUpActionBar(getString(R.string.my_coupons));
        initData();
    }

    private void initData() {
        // The handler branches on position. A value other than 0 or 1 sends no request and shows
        // no dialog.
        onRightImageViewResAndViewClick(R.mipmap.coupon_hongbao_issuspend, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CouponListActivity.this.position == 0) {
                    // The loading dialog shown here is dismissed in the callback's onFinished,
                    // which checks that the dialog still exists and is showing.
                    spotsDialog.show();
                    BaseNetParams baseNetParams = new BaseNetParams("lc/getcouponinstruction");
                    baseNetParams.addSignParameter();
                    Cancelable cancelable = x.http().get(baseNetParams, new NetCommonCallBack<JSONObject>() {
                        @Override
                        public void onFinished() {
                            if (spotsDialog != null && spotsDialog.isShowing()) {
                                spotsDialog.dismiss();
                            }
                            super.onFinished();
                        }

                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            try {
                                // Expects a "data" object whose "list" is JSON array text of lines
                                // and whose "title" is the dialog title. A missing data object or
                                // empty list shows nothing.
                                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                                if (jsonObject1 != null) {
                                    String list = jsonObject1.optString("list");
                                    String title = jsonObject1.optString("title");
                                    if (!TextUtils.isEmpty(list)) {
                                        // If the list text is not a JSON string array, Gson
                                        // throws; the catch below logs it and no dialog appears.
                                        List<String> stringList = new Gson().fromJson(list, new TypeToken<List<String>>() {
                                        }.getType());
                                        // Numbers each line from 1, using the "、" separator and a
                                        // trailing newline. For example, ["a","b"] becomes
                                        // "1、a\n2、b\n".
                                        StringBuffer stringBuffer = new StringBuffer();
                                        for (int i = 0; i < stringList.size(); i++) {
                                            stringBuffer.append(String.valueOf(i + 1) + "、" + stringList.get(i) + "\n");
                                        }
                                        CouponDialog couponDialog = new CouponDialog(mContext);
                                        couponDialog.setTitle(title);
                                        couponDialog.setTitleText(stringBuffer.toString());
                                        couponDialog.show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    add(cancelable);
                } else if (CouponListActivity.this.position == 1) {
                    spotsDialog.show();
                    BaseNetParams baseNetParams = new BaseNetParams("voucher/getintro");
                    baseNetParams.addSignParameter();
                    Cancelable cancelable = x.http().get(baseNetParams, new NetCommonCallBack<JSONObject>() {
                        @Override
                        public void onFinished() {
                            if (spotsDialog != null && spotsDialog.isShowing()) {
                                spotsDialog.dismiss();
                            }
                            super.onFinished();
                        }

                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            try {
                                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                                if (jsonObject1 != null) {
                                    String list = jsonObject1.optString("list");
                                    String title = jsonObject1.optString("title");
                                    if (!TextUtils.isEmpty(list)) {
                                        List<String> stringList = new Gson().fromJson(list, new TypeToken<List<String>>() {
                                        }.getType());
                                        StringBuffer stringBuffer = new StringBuffer();
                                        for (int i = 0; i < stringList.size(); i++) {
                                            stringBuffer.append(String.valueOf(i + 1) + "、" + stringList.get(i) + "\n");
                                        }
                                        CouponDialog couponDialog = new CouponDialog(mContext);
                                        couponDialog.setTitle(title);
                                        couponDialog.setTitleText(stringBuffer.toString());
                                        couponDialog.show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    add(cancelable);
                }
            }
        });

        // The listener is registered on the tab strip, which initView attached to mViewPager. Only
        // page selection is used; the scroll callbacks stay empty.
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps position in step with the visible tab, so the right icon fetches the
                // instructions for it.
                CouponListActivity.this.position = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initView() {
        // The adapter shares titleList, so the pager has exactly the two pages named in
        // initTitleList.
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), titleList));

        // Sizes are given in sp and converted to pixels: 13 for normal tabs and 15 for the
        // selected one, which also gets its own color.
        mPagerSlidingTabStrip.setTextSize(DensityUtil.sp2px(this, 13));
        mPagerSlidingTabStrip.setSelectedTextSize(DensityUtil.sp2px(this, 15));
        mPagerSlidingTabStrip.setTabTextColor(Color.parseColor("#999999"));
        mPagerSlidingTabStrip.setSelectedTextColor(Color.parseColor("#FF644C"));
        mPagerSlidingTabStrip.setViewPager(mViewPager);

        // Both scroll callbacks are empty, so vertical scrolling triggers nothing here.
        custom_scrollview.setOnScrollYListener(new ScrollViewExtend.OnScrollYListener() {
            @Override
            public void onScrollUP(float distance) {

            }

            @Override
            public void onScrollDown(float distance) {

            }
        });

        // Selects the tab taken from the intent. An offscreen limit of 2 keeps both pages of this
        // two-page pager loaded.
        mViewPager.setCurrentItem(position);
        mViewPager.setOffscreenPageLimit(2);
    }

    //模块标题
    private void initTitleList() {
        // The order here fixes tab indices: index 0 is the first title and index 1 the second.
        // This matches fragmentArrayList and the position branches in initData.
        titleList = new ArrayList<>();
        titleList.add("加息劵");
        titleList.add("红包");
    }

    /**
     * Fragment管理
     */
    private void initFragmnetList() {
        // The rate fragment sits at index 0 and the cash fragment at index 1, matching the title
        // order. getItem hands out these same instances.
        fragmentArrayList = new ArrayList<>();
        CashCouponFragment cashCouponFragment = new CashCouponFragment();
        RateCouponFragment rateCouponFragment = new RateCouponFragment();
        fragmentArrayList.add(rateCouponFragment);
        fragmentArrayList.add(cashCouponFragment);
    }

    /**
     * Takes page count and titles from the list it was given, and pages from the activity's
     * fragmentArrayList.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private List<CharSequence> titles;

        public MyPagerAdapter(FragmentManager fm, List<CharSequence> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            ((BaseCouponFragment) (fragmentArrayList.get(position))).setCouponType(position);
            return fragmentArrayList.get(position);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only non-negative positions switch tabs. A missing extra reads as 0 and selects the
        // first tab.
        if (intent.getIntExtra("position", 0) >= 0) {
            position = intent.getIntExtra("position", 0);
            mViewPager.setCurrentItem(position);
        }
    }
}
