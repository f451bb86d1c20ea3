/*
 * Shows a tab strip above a ViewPager with one tab, "投资项目", whose page is an InvestFragment. The
 * view tree is inflated and bound in onCreate, and onCreateView returns that same root. titleList
 * and fragmentArrayList are parallel by index: the adapter takes its page count from the titles
 * and its pages from the fragment list. setMenuVisibility hides the root view when the host sets
 * the menu invisible.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.financialchannel;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.base.BaseFragment;
import com.zenvira.www.qianjinsuo.main.utils.DensityUtil;
import com.zenvira.www.qianjinsuo.main.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class FinancialFragment extends BaseFragment {

    @InjectView(R.id.psts_tabs)
    protected PagerSlidingTabStrip mPagerSlidingTabStrip;

    @InjectView(R.id.vp_pager)
    protected ViewPager mViewPager;

    /**
     * The adapter counts pages by this list and calls getItem with those positions, so
     * fragmentArrayList must have at least as many entries.
     */
    private ArrayList<String> titleList;
    private FinancialAdapter mAdapter;
    private List<Fragment> fragmentArrayList;
    private View rootView;

    private static final int INVEST = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once here, so every onCreateView call returns the same view tree.
        rootView = inflater.inflate(R.layout.fragment_financial, null);
        ButterKnife.inject(this, rootView);
        initView();
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }

    private void initView() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Each side gets a sixth of the screen width as padding; for example, a width of 1080 px
        // gives 180 px per side and leaves 720 px for the tabs.
        mPagerSlidingTabStrip.setPadding(width / 6, 0, width / 6, 0);
    }

    private void initData() {

        fragmentArrayList = new ArrayList<>();

        titleList = new ArrayList<>();
        // Index INVEST (0) here must match the position of InvestFragment in fragmentArrayList.
        titleList.add(INVEST, "投资项目");

        fragmentArrayList.add(new InvestFragment());

        // The child fragment manager is used because the pager's pages live inside this fragment.
        mAdapter = new FinancialAdapter(getChildFragmentManager(), titleList);
        mViewPager.setAdapter(mAdapter);
        if (getActivity() != null) {
            // 17sp is converted to pixels for both the normal and selected text. These sizes are
            // skipped when the fragment has no activity yet.
            mPagerSlidingTabStrip.setTextSize(DensityUtil.sp2px(getActivity(), 17.0F));
            mPagerSlidingTabStrip.setSelectedTextSize(DensityUtil.sp2px(getActivity(), 17.0F));
        }
        mPagerSlidingTabStrip.setTabTextColor(Color.parseColor("#333333"));
        mPagerSlidingTabStrip.setSelectedTextColor(Color.parseColor("#333333"));

        //默认显示的Tab个数
        mPagerSlidingTabStrip.setTabNumCount(4);

        mPagerSlidingTabStrip.setViewPager(mViewPager);
        // Opens on the InvestFragment page.
        mViewPager.setCurrentItem(INVEST);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (this.getView() != null) {
            // Hides the whole root view (GONE) whenever the host marks this fragment's menu
            // invisible.
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    class FinancialAdapter extends FragmentPagerAdapter {

        private ArrayList<String> titles;

        public FinancialAdapter(FragmentManager fm, ArrayList<String> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment stored yet for the
            // position.
            return fragmentArrayList.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Does nothing before the pager is bound. Otherwise it scrolls smoothly to the given position.
     */
    public void upDateTab(int positon){
        if (mViewPager != null) {
            mViewPager.setCurrentItem(positon,true);
        }
    }

}
