// Small stand-in for the parallaxviewpager library class com.desmond.parallaxviewpager.PulloadListViewFragment, written for this project.
package com.desmond.parallaxviewpager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * A list page of a {@link ParallaxViewPagerBaseActivity}. When its view is created, the first list
 * (AbsListView) in it gets a top padding of the activity's header height, so its rows start under
 * the header and scroll up beneath it, and the list's scroll position is reported to the activity,
 * which moves the header while this is the current page. The list's OnScrollListener is used for
 * that. Subclasses set {@link #position} to their page index in onCreate.
 */
public class PulloadListViewFragment extends Fragment {

    /** This page's index in the pager. */
    protected int position;

    private ParallaxViewPagerBaseActivity host;
    private AbsListView list;
    /**
     * Tries left to line the list up with the header: a layout that follows the request (first
     * layout, size change) can undo it, so it is checked again at the list's next scroll report.
     */
    private int adjustTries;
    private int adjustTranslationY;
    private boolean adjustAtMin;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ParallaxViewPagerBaseActivity) {
            host = (ParallaxViewPagerBaseActivity) context;
            host.pages.add(this);
        }
    }

    @Override
    public void onDetach() {
        if (host != null) {
            host.pages.remove(this);
            host = null;
        }
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list = findList(view);
        if (list == null || host == null) {
            return;
        }
        list.setPadding(list.getPaddingLeft(), host.mHeaderHeight, list.getPaddingRight(), list.getPaddingBottom());
        list.setClipToPadding(false);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (adjustTries > 0 && view.getChildCount() > 0 && applyAdjust()) {
                    // Moved again to match the header; the position is reported after that layout.
                    return;
                }
                if (host != null) {
                    host.onPageListScrolled(PulloadListViewFragment.this, scrollYOf(view));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        list = null;
        adjustTries = 0;
        super.onDestroyView();
    }

    /**
     * Scrolls the list so the header at this translationY fits it: unscrolled by as much as the
     * header is pushed up. A list already further up than a fully pushed-up header is left alone.
     */
    void adjustScroll(int headerTranslationY, boolean headerAtMin) {
        if (list == null) {
            return;
        }
        adjustTranslationY = headerTranslationY;
        adjustAtMin = headerAtMin;
        adjustTries = 3;
        if (list.getChildCount() > 0) {
            applyAdjust();
        }
    }

    /** Moves the list if it does not fit the wanted header position; true if it moved it. */
    private boolean applyAdjust() {
        int wanted = -adjustTranslationY;
        int current = scrollYOf(list);
        if (current == wanted || (adjustAtMin && current >= wanted)) {
            adjustTries = 0;
            return false;
        }
        adjustTries--;
        list.setSelectionFromTop(0, adjustTranslationY);
        return true;
    }

    /** How far the list has scrolled from its top (estimated once the first row is off screen). */
    private static int scrollYOf(AbsListView view) {
        View first = view.getChildAt(0);
        if (first == null) {
            return 0;
        }
        return view.getPaddingTop() - first.getTop() + view.getFirstVisiblePosition() * first.getHeight();
    }

    private static AbsListView findList(View view) {
        if (view instanceof AbsListView) {
            return (AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AbsListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
