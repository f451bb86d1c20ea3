/*
 * A swipeable screen of three or four investment-record pages, whose title and indicator follow
 * the selected page, plus a one-time highlight guide over the title. onCreate inflates the layout,
 * binds views and registers on the event bus, then init builds the pages and guideView shows the
 * guide; onDestroy unregisters from the bus. mStay holds the index of the selected page.
 * ScrollEvents are applied only when their scrollX equals mStay. Selecting a page replays that
 * page fragment's stored scrollEvent, so the shared header matches the page now shown.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.app.StatisticalStrategy;
import com.zenvira.www.qianjinsuo.main.base.BaseGradualActivity;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.eventbus.ScrollEvent;
import com.zenvira.www.qianjinsuo.main.fragment.DqbPlanRecordFragment;
import com.zenvira.www.qianjinsuo.main.fragment.FactoringPlanRecordFragment;
import com.zenvira.www.qianjinsuo.main.fragment.MyFinacceFragment;
import com.zenvira.www.qianjinsuo.main.fragment.QjdPlanRecordFragment;
import com.zenvira.www.qianjinsuo.main.utils.highlight.HighLight;
import com.zenvira.www.qianjinsuo.main.utils.highlight.interfaces.HighLightInterface;
import com.zenvira.www.qianjinsuo.main.utils.highlight.position.OnBottomPosCallback;
import com.zenvira.www.qianjinsuo.main.utils.highlight.shape.RectLightShape;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class InvestmentRecordActivity extends BaseGradualActivity {

    /**
     * Filled by the view injector, so it is usable only after ButterKnife.inject in onCreate.
     */
    @InjectView(R.id.view_pager)
    ViewPager mViewPager;

    @InjectView(R.id.guideview_framelayout)
    RelativeLayout mGuideviewFramelayout;
    /**
     * Created only when the fourth page is added in init; otherwise it stays null.
     */
    MyFinacceFragment mMyFinacceFragment;
    DqbPlanRecordFragment mDcbPlanRecordFragment;
    QjdPlanRecordFragment mQjdPlanRecordFragment;
    FactoringPlanRecordFragment mFactoringPlanRecordFragment;
    private ArrayList<Fragment> mFragments;
    PageChangeListener mPageChangeListener;
    /**
     * Page indices, stored in mStay and compared against ScrollEvent.scrollX.
     */
    private static final int DQB = 0;
    private static final int QIANJINBAO = 1; // 仟金保
    private static final int QJD = 2;
    private static final int DINGQILICAI = 3; // 定期理财
    private int mStay = 0; // 判断当前页面停留在哪个fragment
    private HighLight mHighLight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_investment_record);
        setTitle(getString(R.string.investment_record));
        setSwipeBackEnable(false);
        // Must follow setContentView, because the views are looked up in the inflated layout; init
        // and guideView run afterwards because they use the bound fields.
        ButterKnife.inject(this);
        // Paired with unregister in onDestroy; lets onEventMainThread receive ScrollEvent posts on
        // the main thread.
        EventBus.getDefault().register(this);
        init();
        guideView();
    }

    private void guideView() {

        // The preference flag defaults to false, so the guide shows on first entry and is then
        // marked as shown inside the posted runnable.
        if (!Const.defaultPreferences.getBoolean("HightLight_investment", false)) {
            // post defers building the guide until the queued layout work has run, so the title
            // view has a position to anchor to.
            mTvTitle.post(new Runnable() {
                @Override
                public void run() {
                    mHighLight = new HighLight(mContext)
                            .anchor(findViewById(R.id.android_content))
                            .addHighLight(R.id.tv_title, R.layout.guideview_investment, new OnBottomPosCallback(20.0f), new RectLightShape())
                            .setAutoRemove(false)
                            .build()
                            .setOnClickCallback(new HighLightInterface.OnClickCallback() {
                                @Override
                                public void onClick() {
                                    // A click on the guide removes it on the last tip and
                                    // otherwise advances to the next tip; the backdrop frame is
                                    // hidden in both cases.
                                    if (mHighLight.isShowing() && mHighLight.isLastTip()) {
                                        mHighLight.remove();
                                    } else {
                                        mHighLight.next();
                                    }
                                    mGuideviewFramelayout.setVisibility(View.GONE);

                                }
                            });

                    mHighLight.show();
                    // The frame acts as a backdrop behind the guide; tapping it removes the guide
                    // if it is still showing.
                    mGuideviewFramelayout.setVisibility(View.VISIBLE);
                    mGuideviewFramelayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mHighLight.isShowing()) {
                                mHighLight.remove();
                                mGuideviewFramelayout.setVisibility(View.GONE);
                            }
                        }
                    });
                    //标记已引导
                    Const.defaultPreferences.edit().putBoolean("HightLight_investment", true).apply();
                }
            });
        }
    }

    public void onEventMainThread(ScrollEvent event) {
        // Only the page now shown applies the scroll. Example: an event with scrollX 2 while mStay
        // is 0 is ignored.
        if (mStay == event.scrollX) {
            scrollY(event.scrollY);
        }
    }

    private void init() {
        // A value of 1 adds the fourth page and shows the right indicator. Any other value gives
        // three pages. A caller that gives no value but opens the fourth page (index 3: the
        // purchase result of a regular-finance order) has it.
        int existFinance = getIntent().getIntExtra("EXIST_FINANCE", getIntent().getIntExtra("index", 0) == 3 ? 1 : 0);
        // The three indicator images start with the left one fully opaque and the others at half
        // opacity.
        mCircleLayout.setVisibility(View.VISIBLE);
        mIvLeft.setAlpha(1.0f);
        mIvRight.setAlpha(0.5f);
        mIvMiddle.setAlpha(0.5f);

        // List order fixes page indices: 0 Dqb records, 1 factoring records, 2 Qjd records, and 3
        // the optional finance page.
        mFragments = new ArrayList<>();
        mDcbPlanRecordFragment = new DqbPlanRecordFragment();
        mFactoringPlanRecordFragment = new FactoringPlanRecordFragment();
        mQjdPlanRecordFragment = new QjdPlanRecordFragment();

        mFragments.add(mDcbPlanRecordFragment);
        mFragments.add(mFactoringPlanRecordFragment);
        mFragments.add(mQjdPlanRecordFragment);

        if (existFinance == 1) {
            mMyFinacceFragment = new MyFinacceFragment();
            mFragments.add(mMyFinacceFragment);
            mIvRight.setVisibility(View.VISIBLE);
        } else {
            mIvRight.setVisibility(View.GONE);
        }

        mPageChangeListener = new PageChangeListener();
        // setCurrentItem to index 0 on a fresh pager does not change the page, so onPageSelected
        // is also called by hand below to set mStay, the title and the header scroll in every
        // case.
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        mViewPager.setAdapter(new FinancialAdapter(getSupportFragmentManager(), mFragments));
        // A limit equal to the page count keeps every page's fragment alive, so each keeps its
        // scrollEvent state while the user swipes.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setCurrentItem(getIntent().getIntExtra("index", 0), true);
        mPageChangeListener.onPageSelected(getIntent().getIntExtra("index", 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps mStay and the title in step with the pager and records whether the user is dragging.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        public boolean isScrolling;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int positon) {

            // Each branch sets mStay and the title, then replays the stored scroll event of the
            // page just selected; any position of 3 or more takes the last branch.
            if (positon == 0) {
                mStay = DQB;
                setTitle(getString(R.string.investment_record));
                onEventMainThread(mDcbPlanRecordFragment.scrollEvent);
            } else if (positon == 1) {
                mStay = QIANJINBAO;
                setTitle("仟金保");
                onEventMainThread(mFactoringPlanRecordFragment.scrollEvent);
            } else if (positon == 2) {
                mStay = QJD;
                setTitle(getString(R.string.factoring));
                onEventMainThread(mQjdPlanRecordFragment.scrollEvent);
            } else {
                mStay = DINGQILICAI;
                setTitle("定期理财");
                onEventMainThread(mMyFinacceFragment.scrollEvent);
            }
            InvestmentRecordActivity.this.positon = positon;

            // Sent on every selection, including the manual call from init.
            StatisticalStrategy.getInstance().trackEvent("10053");
        }


        @Override
        public void onPageScrollStateChanged(int state) {
            // isScrolling is true only while the user is dragging; settling and idle clear it.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                isScrolling = true;
            } else {
                isScrolling = false;
            }
            // Once the pager settles or goes idle, the title is made fully opaque again and
            // rewritten from mStay; the last branch also sets mStay back to DINGQILICAI.
            if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_SETTLING) {
                mTvTitle.setAlpha(1);
                if (mStay == QJD) {
                    setTitle(getString(R.string.factoring));
                } else if (mStay == DQB) {
                    setTitle(getString(R.string.investment_record));
                } else if (mStay == QIANJINBAO) {
                    setTitle("仟金保");
                } else {
                    mStay = DINGQILICAI;
                    setTitle("定期理财");
                }
            }

        }

    }

    /**
     * Serves pages straight from the list it was given, by index; the page count is the list size.
     */
    static class FinancialAdapter extends FragmentPagerAdapter {

        List<Fragment> fragmentList;

        public FinancialAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
            super(fragmentManager);

            this.fragmentList = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }


        @Override
        public int getCount() {
            return fragmentList.size();
        }

    }

}
