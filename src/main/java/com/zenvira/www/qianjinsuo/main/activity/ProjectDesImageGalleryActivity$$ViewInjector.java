/*
 * Looks up the gallery's pager, counter text and title text by numeric id and stores them on
 * ProjectDesImageGalleryActivity. reset nulls the same three fields again.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ProjectDesImageGalleryActivity$$ViewInjector implements ButterKnife.Injector<ProjectDesImageGalleryActivity> {
    public void inject(ButterKnife.Finder finder, ProjectDesImageGalleryActivity target, Object source) {
        target.mViewPager = (ViewPager) finder.findRequiredView(source, 2131558906, "field 'mViewPager'");
        target.mNumTv = (TextView) finder.findRequiredView(source, 2131558907, "field 'mNumTv'");
        target.mTitleTv = (TextView) finder.findRequiredView(source, 2131558654, "field 'mTitleTv'");
    }

    /**
     * Clears only the three field references that inject set.
     */
    public void reset(ProjectDesImageGalleryActivity target) {
        target.mViewPager = null;
        target.mNumTv = null;
        target.mTitleTv = null;
    }
}
