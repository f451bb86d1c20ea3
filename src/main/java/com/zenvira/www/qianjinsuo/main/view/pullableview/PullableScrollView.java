package com.zenvira.www.qianjinsuo.main.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView content for {@link PullToRefreshLayout}. It can be pulled down when scrolled to the
 * top; a scroll view holds one fixed page, so it never offers load-more by pulling up. Scroll
 * offsets are reported to an {@link OnScrollChangedListener}.
 */
public class PullableScrollView extends ScrollView implements Pullable {

    private OnScrollChangedListener onScrollChangedListener;

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean canPullDown() {
        return getScrollY() <= 0;
    }

    @Override
    public boolean canPullUp() {
        return false;
    }

    /**
     * Told the new and old scroll offsets each time the view scrolls.
     */
    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
