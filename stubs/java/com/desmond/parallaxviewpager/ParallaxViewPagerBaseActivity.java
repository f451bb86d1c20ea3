// Small stand-in for the parallaxviewpager library class com.desmond.parallaxviewpager.ParallaxViewPagerBaseActivity, written for this project.
package com.desmond.parallaxviewpager;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity whose header (mHeader) lies over a ViewPager of list pages
 * ({@link PulloadListViewFragment}). The lists start mHeaderHeight down and scroll up beneath the
 * header: every scroll of the current page's list is handed to {@link #scrollHeader(int)}, which
 * moves the header; when the pager turns to another page, that page's list is lined up with the
 * header's position first.
 * <p>
 * Subclasses set the fields in {@link #initValues()}, build mAdapter and attach it in
 * {@link #setupAdapter()}, and pass {@link #getViewPagerChangeListener()} on to the pager (or to
 * the tab bar that forwards the pager's changes).
 */
public abstract class ParallaxViewPagerBaseActivity extends AppCompatActivity {

    protected View mHeader;
    protected ViewPager mViewPager;
    protected ParallaxFragmentPagerAdapter mAdapter;
    protected int mNumFragments;
    /** Full height of the header: the pages' lists start this far down. */
    protected int mHeaderHeight;
    /** Height the header keeps when pushed up as far as it goes. */
    protected int mMinHeaderHeight;
    /** The header's translationY when pushed up as far as it goes. */
    protected int mMinHeaderTranslation;

    /** Pages currently attached to this activity. */
    final List<PulloadListViewFragment> pages = new ArrayList<PulloadListViewFragment>();

    /** Reads sizes and counts into the fields above. */
    protected abstract void initValues();

    /** Builds mAdapter, sets it on mViewPager and hooks up getViewPagerChangeListener(). */
    protected abstract void setupAdapter();

    /** Moves the header for the current page's list scrolled scrollY pixels from its top. */
    protected abstract void scrollHeader(int scrollY);

    /**
     * Keeps the pages in line with the header: the page coming into view during a swipe, and the
     * page selected, get their list scrolled to match the header's current position.
     */
    protected ViewPager.OnPageChangeListener getViewPagerChangeListener() {
        return new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (positionOffset > 0f && mViewPager != null) {
                    int current = mViewPager.getCurrentItem();
                    alignPage(position == current ? position + 1 : position);
                }
            }

            @Override
            public void onPageSelected(int position) {
                alignPage(position);
            }
        };
    }

    private void alignPage(int position) {
        if (mHeader == null) {
            return;
        }
        for (PulloadListViewFragment page : pages) {
            if (page.position == position) {
                int translation = (int) mHeader.getTranslationY();
                page.adjustScroll(translation, translation <= mMinHeaderTranslation);
            }
        }
    }

    /** Called by a page whose list scrolled; only the current page moves the header. */
    void onPageListScrolled(PulloadListViewFragment page, int scrollY) {
        if (mViewPager != null && page.position == mViewPager.getCurrentItem()) {
            scrollHeader(scrollY);
        }
    }
}
