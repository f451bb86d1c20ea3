// Small stand-in for the parallaxviewpager library class com.desmond.parallaxviewpager.ParallaxFragmentPagerAdapter, written for this project.
package com.desmond.parallaxviewpager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Fragment pager adapter of a {@link ParallaxViewPagerBaseActivity} with a fixed number of pages;
 * subclasses give the pages (getItem) and their titles (getPageTitle).
 */
public abstract class ParallaxFragmentPagerAdapter extends FragmentPagerAdapter {

    private final int numFragments;

    public ParallaxFragmentPagerAdapter(FragmentManager fm, int numFragments) {
        super(fm);
        this.numFragments = numFragments;
    }

    @Override
    public int getCount() {
        return numFragments;
    }
}
