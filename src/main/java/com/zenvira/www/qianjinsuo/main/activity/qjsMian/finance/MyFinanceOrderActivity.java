/*
 * Shows the user's orders in four tabs, a ViewPager linked to a PagerSlidingTabStrip. Each page is
 * a MyFinanceOrderFragment built with status 0 to 3 in the order of the tab titles. The starting
 * tab comes from the "index" intent extra. The activity registers on EventBus for its lifetime and
 * closes itself whenever a MyFinanceOrderEvent arrives.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.finance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.eventbus.MyFinanceOrderEvent;
import com.zenvira.www.qianjinsuo.main.fragment.myfinance.MyFinanceOrderFragment;
import com.zenvira.www.qianjinsuo.main.utils.DensityUtil;
import com.zenvira.www.qianjinsuo.main.view.PagerSlidingTabStrip;
import com.zenvira.www.qianjinsuo.main.view.ScrollViewExtend;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 我的订单
 */
public class MyFinanceOrderActivity extends BaseActivity {

    @InjectView(R.id.tabs)
    PagerSlidingTabStrip mPagerSlidingTabStrip;

    @InjectView(R.id.pager)
    ViewPager mViewPager;

    private ArrayList<Fragment> fragmentArrayList;
    private int index;

    private ScrollViewExtend custom_scrollview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the views exist because initView uses index to pick the starting tab.
        getData();
        setUpActionBar("我的订单");
        setContentView(R.layout.activity_invert_request);
        ButterKnife.inject(this);
        // Paired with unregister in onDestroy; without it the bus would keep a reference to the
        // closed activity.
        EventBus.getDefault().register(this);
        initFragmnetList();
        initView();
    }

    private void getData() {
        index = this.getIntent().getIntExtra("index",0);
        // Values above 3 fall back to the first tab, e.g. 5 becomes 0.
        if (index>3) {
            index = 0;
        }
    }

    private void initFragmnetList() {
        fragmentArrayList = new ArrayList<>();
        // List order must match TITLES, since getItem and getPageTitle use the same position.
        fragmentArrayList.add(MyFinanceOrderFragment.newInstance(0));//全部订单
        fragmentArrayList.add(MyFinanceOrderFragment.newInstance(1));//待付款订单
        fragmentArrayList.add(MyFinanceOrderFragment.newInstance(2));//已付款订单
        fragmentArrayList.add(MyFinanceOrderFragment.newInstance(3));//已取消订单
    }

    private void initView() {
        ButterKnife.inject(this);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mPagerSlidingTabStrip.setTextSize(DensityUtil.scaleByDpi(this,20));
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        // Set after the adapter and tab strip are attached, so both show the requested tab.
        mViewPager.setCurrentItem(index);

        custom_scrollview = (ScrollViewExtend) findViewById(R.id.custom_scrollview);
        // The scroll listener is set with empty callbacks.
        custom_scrollview.setOnScrollYListener(new ScrollViewExtend.OnScrollYListener() {
            @Override
            public void onScrollUP(float pullDownY) {
            }
            @Override
            public void onScrollDown(float pullDownY) {
            }
        });
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Its length drives getCount, so it must stay equal to the four fragments built in
         * initFragmnetList.
         */
        private final String[] TITLES = { "全部", "待付款", "已付款", "已取消"};
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }
        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance; FragmentPagerAdapter calls this only when it has no
            // fragment for that position yet.
            return fragmentArrayList.get(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers events to methods named onEventMainThread on the main thread.
     */
    public void onEventMainThread(MyFinanceOrderEvent event){
        finish();
    }
}
