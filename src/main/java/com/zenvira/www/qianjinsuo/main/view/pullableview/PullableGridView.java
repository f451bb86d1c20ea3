/*
 * Checks the first and last visible cells against the padded edges, so PullToRefreshLayout pulls
 * the header only at the very top and the footer only at the fully shown end.
 */
package com.zenvira.www.qianjinsuo.main.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView content for {@link PullToRefreshLayout}: pull-down at the top row, pull-up at the last
 * row.
 */
public class PullableGridView extends GridView implements Pullable {

    public PullableGridView(Context context) {
        super(context);
    }

    public PullableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canPullDown() {
        // An empty or not yet laid out grid still allows a pull-down refresh.
        if (getCount() == 0 || getChildCount() == 0) {
            return true;
        }
        return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
    }

    @Override
    public boolean canPullUp() {
        if (getCount() == 0 || getChildCount() == 0) {
            return false;
        }
        if (getLastVisiblePosition() != getCount() - 1) {
            return false;
        }
        View last = getChildAt(getChildCount() - 1);
        // The last child holds the final item; its bottom must sit at or above the bottom padding.
        return last.getBottom() <= getHeight() - getPaddingBottom();
    }
}
