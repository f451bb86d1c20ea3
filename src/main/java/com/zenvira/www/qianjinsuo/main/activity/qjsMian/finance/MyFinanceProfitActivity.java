/*
 * Shows a finance profit screen with three tabs, each backed by a MyFinanceProfitFragment. A
 * ViewPager pages between the tabs and a PagerSlidingTabStrip labels them. onCreate binds the
 * views and builds the fragment list, then initView sets the pager adapter and links the tab strip
 * to the pager. The adapter's titles and the fragment list are matched by position, so both must
 * keep the same length and order.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.finance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenvira.www.qianjinsuo.main.R;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.fragment.myfinance.MyFinanceProfitFragment;
import com.zenvira.www.qianjinsuo.main.utils.DensityUtil;
import com.zenvira.www.qianjinsuo.main.view.PagerSlidingTabStrip;
import com.zenvira.www.qianjinsuo.main.view.ScrollViewExtend;

import java.util.ArrayList;

public class MyFinanceProfitActivity extends BaseActivity {
    /**
     * fragment
     */
    private ArrayList<Fragment> fragmentArrayList;

    @InjectView(R.id.pagerslidingtabstrip)
    PagerSlidingTabStrip mPagerSlidingTabStrip;

    @InjectView(R.id.viewpage)
    ViewPager mViewPager;
    /**
     * 自定义的ScrollView
     */
    private ScrollViewExtend custom_scrollview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActionBar("理财收益");
        setContentView(R.layout.activity_myfinance_profit);
        ButterKnife.inject(this);
        // initFragmnetList must run before initView, because the adapter's getItem reads
        // fragmentArrayList.
        initFragmnetList();
        initView();

    }

    private void initFragmnetList() {
        fragmentArrayList = new ArrayList<Fragment>();
        // The arguments 0, 1 and 9 go to the tabs titled 全部, 收益中 and 收益结束 respectively, by
        // position.
        fragmentArrayList.add(MyFinanceProfitFragment.newInstance(0));
        fragmentArrayList.add(MyFinanceProfitFragment.newInstance(1));
        fragmentArrayList.add(MyFinanceProfitFragment.newInstance(9));
    }

    private void initView() {
        ButterKnife.inject(this);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // The tab text size is scaled from 20 by the screen density through DensityUtil.
        mPagerSlidingTabStrip.setTextSize(DensityUtil.scaleByDpi(this, 20.0f));
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        custom_scrollview = (ScrollViewExtend) findViewById(R.id.custom_scrollview);
        custom_scrollview.setOnScrollYListener(new ScrollViewExtend.OnScrollYListener() {
            @Override
            public void onScrollUP(float scrollY) {
            }

            @Override
            public void onScrollDown(float scrollY) {

            }
        });

    }

    /**
     * getCount comes from TITLES (3 entries), while getItem indexes fragmentArrayList. A position
     * past the end of the list throws IndexOutOfBoundsException.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private final String[] TITLES = {"全部", "收益中", "收益结束"};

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
            return fragmentArrayList.get(position);
        }
    }

}
