/*
 * Binds the tab strip and view pager fields of ProjectDesImagesFragment: inject looks each view up
 * by resource id in the given source and fails if one is missing, and reset sets both fields back
 * to null.
 */
package com.zenvira.www.qianjinsuo.main.fragment;

import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.main.view.PagerSlidingTabStrip;

public class ProjectDesImagesFragment$$ViewInjector implements ButterKnife.Injector<ProjectDesImagesFragment>
{
    public void inject(ButterKnife.Finder finder, final ProjectDesImagesFragment target, Object source) {
        target.mPagerSlidingTabStrip = ((PagerSlidingTabStrip)finder.findRequiredView(source, 2131558566, "field 'mPagerSlidingTabStrip'"));
        target.mViewPager = ((ViewPager)finder.findRequiredView(source, 2131558568, "field 'mViewPager'"));
    }

    public void reset(ProjectDesImagesFragment target) {
        target.mPagerSlidingTabStrip = null;
        target.mViewPager = null;
    }
}
