package com.zenvira.www.qianjinsuo.main.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView content for {@link PullToRefreshLayout}. Pull-down starts at the top of the list;
 * pull-up (load more) starts at its end and can be switched off, e.g. when the last page came back
 * empty.
 */
public class PullableListView extends ListView implements Pullable {

    private boolean canPullUp = true;

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Allows or blocks load-more by pulling up; pull-down refresh is not affected.
     */
    public void setIsCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    @Override
    public boolean canPullDown() {
        if (getCount() == 0 || getChildCount() == 0) {
            return true;
        }
        // The first row must be fully shown below the top padding.
        return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
    }

    @Override
    public boolean canPullUp() {
        if (!canPullUp || getCount() == 0 || getChildCount() == 0) {
            return false;
        }
        if (getLastVisiblePosition() != getCount() - 1) {
            return false;
        }
        View last = getChildAt(getChildCount() - 1);
        return last.getBottom() <= getHeight() - getPaddingBottom();
    }
}
