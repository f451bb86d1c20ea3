package com.zenvira.www.qianjinsuo.main.view.slidingTab;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvira.www.qianjinsuo.main.view.PagerSlidingTabStrip;

/**
 * Tab bar of the parallax pages (FinanceDescoActivity): the same tab strip as
 * {@link PagerSlidingTabStrip} — one tab per page titled by the adapter, a sliding indicator, and
 * page changes passed on through {@link #setOnPageChangeListener} after {@link #setViewPager}.
 * By default the tabs share the bar's width.
 */
public class SlidingTabLayout extends PagerSlidingTabStrip {

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
