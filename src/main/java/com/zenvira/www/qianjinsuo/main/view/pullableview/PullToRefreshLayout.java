package com.zenvira.www.qianjinsuo.main.view.pullableview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Pull-to-refresh container. In XML it holds one content child, best a {@link Pullable} view
 * (PullableListView, PullableScrollView, PullableGridView); the refresh header above it and the
 * load-more footer below it are built here in code.
 * <p>
 * Dragging the content down while it shows its top, past the header's height, and letting go
 * calls {@link OnRefreshListener#onRefresh}; dragging it up at its end, past the footer's height,
 * calls {@link OnRefreshListener#onLoadMore}. The header (or footer) stays out while the request
 * runs; the caller ends it with {@link #refreshFinish(int)} or {@link #loadMoreFinish(int)}
 * (0 success, anything else failure), which shows the result briefly and slides it back.
 */
public class PullToRefreshLayout extends FrameLayout {

    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    public static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    public static final int LOADING = 4;
    private static final int DONE = 5;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    /** How long the "succeeded"/"failed" text stays before the header or footer slides back. */
    private static final long RESULT_SHOW_TIME = 800;
    private static final long SLIDE_TIME = 200;

    /**
     * Current step: 0 idle, 1 release to refresh, 2 refreshing, 3 release to load, 4 loading,
     * 5 done (result shown, sliding back). It is 2 or 4 from the moment onRefresh / onLoadMore is
     * called until refreshFinish / loadMoreFinish, so a reply handler can tell which one asked.
     */
    public int state = INIT;

    private OnRefreshListener onRefreshListener;
    private InitLoadViewListener initLoadViewListener;

    private final LinearLayout headerView;
    private final TextView headerText;
    private final ProgressBar headerProgress;
    private final LinearLayout footerView;
    private final TextView footerText;
    private final ProgressBar footerProgress;
    private View contentView;

    /** Shown height of the header (>= 0). */
    private float pullDownY;
    /** Minus the shown height of the footer (<= 0). */
    private float pullUpY;

    private final int touchSlop;
    private float lastX;
    private float lastY;
    private int dragMode = DRAG_NONE;
    private ValueAnimator animator;

    /** autoRefresh ran before the header could be measured; show it at the next layout. */
    private boolean showHeaderOnLayout;
    private boolean laidOutSinceAttach;
    private boolean initNotified;
    private boolean initPending;

    private final Runnable hideResult = new Runnable() {
        @Override
        public void run() {
            slideTo(0f, 0f, true);
        }
    };

    private final Runnable initNotice = new Runnable() {
        @Override
        public void run() {
            if (initLoadViewListener == null) {
                initPending = true;
                return;
            }
            initPending = false;
            boolean first = !initNotified;
            initNotified = true;
            initLoadViewListener.onInitLoadView(first);
        }
    };

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = createBar(context);
        headerProgress = (ProgressBar) headerView.getChildAt(0);
        headerText = (TextView) headerView.getChildAt(1);
        footerView = createBar(context);
        footerProgress = (ProgressBar) footerView.getChildAt(0);
        footerText = (TextView) footerView.getChildAt(1);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        changeState(INIT);
    }

    /** A centred row: small spinner and state text. */
    private LinearLayout createBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        bar.setMinimumHeight(dp(56));
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(GONE);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(dp(20), dp(20));
        progressParams.rightMargin = dp(8);
        bar.addView(progress, progressParams);
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(0xFF999999);
        bar.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /**
     * The listener is told after the layout's first layout pass each time it is attached to a
     * window; isFirst is true only the very first time.
     */
    public void setInitLoadViewListener(InitLoadViewListener listener) {
        this.initLoadViewListener = listener;
        if (listener != null && initPending) {
            post(initNotice);
        }
    }

    /**
     * Starts a refresh from code: shows the header in its refreshing state (at the next layout if
     * the view is not laid out yet) and calls onRefresh straight away. Any refresh or load-more
     * already running is taken over.
     */
    public void autoRefresh() {
        removeCallbacks(hideResult);
        changeState(REFRESHING);
        if (isLaidOut() && headerView.getMeasuredHeight() > 0) {
            slideTo(headerView.getMeasuredHeight(), 0f, false);
        } else {
            cancelSlide();
            pullUpY = 0;
            showHeaderOnLayout = true;
            requestLayout();
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    /**
     * Ends the running refresh with its result (0 succeeded, otherwise failed). If a load-more is
     * running instead, that one is ended; otherwise nothing happens.
     */
    public void refreshFinish(int result) {
        if (state == LOADING) {
            loadMoreFinish(result);
            return;
        }
        if (state != REFRESHING) {
            return;
        }
        showHeaderOnLayout = false;
        changeState(DONE);
        headerText.setText(result == 0 ? "刷新成功" : "刷新失败");
        hideLater();
    }

    /**
     * Ends the running load-more with its result (0 succeeded, otherwise failed). If a refresh is
     * running instead, that one is ended; otherwise nothing happens.
     */
    public void loadMoreFinish(int result) {
        if (state == REFRESHING) {
            refreshFinish(result);
            return;
        }
        if (state != LOADING) {
            return;
        }
        changeState(DONE);
        footerText.setText(result == 0 ? "加载成功" : "加载失败");
        hideLater();
    }

    private void hideLater() {
        removeCallbacks(hideResult);
        if (pullDownY == 0 && pullUpY == 0) {
            cancelSlide();
            changeState(INIT);
        } else {
            postDelayed(hideResult, RESULT_SHOW_TIME);
        }
    }

    private void changeState(int newState) {
        state = newState;
        switch (newState) {
            case INIT:
                headerText.setText("下拉刷新");
                footerText.setText("上拉加载更多");
                headerProgress.setVisibility(GONE);
                footerProgress.setVisibility(GONE);
                break;
            case RELEASE_TO_REFRESH:
                headerText.setText("释放立即刷新");
                break;
            case REFRESHING:
                headerText.setText("正在刷新...");
                headerProgress.setVisibility(VISIBLE);
                footerProgress.setVisibility(GONE);
                break;
            case RELEASE_TO_LOAD:
                footerText.setText("释放立即加载");
                break;
            case LOADING:
                footerText.setText("正在加载...");
                footerProgress.setVisibility(VISIBLE);
                headerProgress.setVisibility(GONE);
                break;
            default:
                headerProgress.setVisibility(GONE);
                footerProgress.setVisibility(GONE);
                break;
        }
    }

    /** The content child: the first Pullable child, else the first child that is not ours. */
    private View content() {
        if (contentView != null && contentView.getParent() == this) {
            return contentView;
        }
        contentView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView || child == footerView) {
                continue;
            }
            if (child instanceof Pullable) {
                contentView = child;
                break;
            }
            if (contentView == null) {
                contentView = child;
            }
        }
        return contentView;
    }

    private boolean canContentPullDown() {
        View content = content();
        if (content == null) {
            return true;
        }
        return content instanceof Pullable ? ((Pullable) content).canPullDown()
                : !content.canScrollVertically(-1);
    }

    private boolean canContentPullUp() {
        View content = content();
        // Only Pullable content offers load-more.
        return content instanceof Pullable && ((Pullable) content).canPullUp();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (showHeaderOnLayout && state == REFRESHING && headerView.getMeasuredHeight() > 0) {
            showHeaderOnLayout = false;
            pullDownY = headerView.getMeasuredHeight();
        }
        int l = getPaddingLeft();
        int r = right - left - getPaddingRight();
        int y = getPaddingTop() + (int) (pullDownY + pullUpY);
        headerView.layout(l, y - headerView.getMeasuredHeight(), r, y);
        View content = content();
        if (content != null) {
            content.layout(l, y, r, y + content.getMeasuredHeight());
            y += content.getMeasuredHeight();
        }
        footerView.layout(l, y, r, y + footerView.getMeasuredHeight());
        if (!laidOutSinceAttach && isAttachedToWindow()) {
            laidOutSinceAttach = true;
            post(initNotice);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelSlide();
        removeCallbacks(hideResult);
        removeCallbacks(initNotice);
        laidOutSinceAttach = false;
        if (state == DONE || state == INIT) {
            pullDownY = 0;
            pullUpY = 0;
            changeState(INIT);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Children (a ListView starting to scroll) ask not to be intercepted; this layout keeps
     * watching anyway so a list scrolled back to its top can still be pulled in the same gesture.
     * The request still goes up to the parents.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                dragMode = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_NONE) {
                    startDragIfNeeded(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = DRAG_NONE;
                break;
            default:
                break;
        }
        return dragMode != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                dragMode = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_NONE) {
                    startDragIfNeeded(ev);
                } else {
                    float dy = ev.getY() - lastY;
                    lastX = ev.getX();
                    lastY = ev.getY();
                    pull(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragMode != DRAG_NONE) {
                    release();
                }
                dragMode = DRAG_NONE;
                break;
            default:
                break;
        }
        return true;
    }

    /** Starts a pull once the finger has moved more vertically than the touch slop. */
    private void startDragIfNeeded(MotionEvent ev) {
        float dx = ev.getX() - lastX;
        float dy = ev.getY() - lastY;
        if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
            return;
        }
        lastX = ev.getX();
        lastY = ev.getY();
        if (Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (pullDownY > 0 || (dy > 0 && pullUpY == 0 && state != LOADING && canContentPullDown())) {
            dragMode = DRAG_DOWN;
        } else if (pullUpY < 0 || (dy < 0 && state != REFRESHING && canContentPullUp())) {
            dragMode = DRAG_UP;
        }
        if (dragMode != DRAG_NONE) {
            cancelSlide();
            removeCallbacks(hideResult);
        }
    }

    /** Moves the header or footer by a finger step, harder the further it is out. */
    private void pull(float dy) {
        int height = Math.max(1, getMeasuredHeight());
        if (dragMode == DRAG_DOWN) {
            float factor = 0.5f * (1f - Math.min(0.8f, pullDownY / height));
            pullDownY = Math.max(0f, Math.min(height, pullDownY + dy * factor));
            if (state == INIT || state == RELEASE_TO_REFRESH) {
                int next = pullDownY >= refreshDistance() ? RELEASE_TO_REFRESH : INIT;
                if (next != state) {
                    changeState(next);
                }
            }
        } else {
            float factor = 0.5f * (1f - Math.min(0.8f, -pullUpY / height));
            pullUpY = Math.min(0f, Math.max(-height, pullUpY + dy * factor));
            if (state == INIT || state == RELEASE_TO_LOAD) {
                int next = -pullUpY >= loadDistance() ? RELEASE_TO_LOAD : INIT;
                if (next != state) {
                    changeState(next);
                }
            }
        }
        requestLayout();
    }

    /** Finger lifted: start refresh / load-more past the threshold, else slide back. */
    private void release() {
        switch (state) {
            case RELEASE_TO_REFRESH:
                changeState(REFRESHING);
                slideTo(refreshDistance(), 0f, false);
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh(this);
                }
                break;
            case RELEASE_TO_LOAD:
                changeState(LOADING);
                slideTo(0f, -loadDistance(), false);
                if (onRefreshListener != null) {
                    onRefreshListener.onLoadMore(this);
                }
                break;
            case REFRESHING:
                slideTo(pullDownY >= refreshDistance() / 2f ? refreshDistance() : 0f, 0f, false);
                break;
            case LOADING:
                slideTo(0f, -pullUpY >= loadDistance() / 2f ? -loadDistance() : 0f, false);
                break;
            default:
                slideTo(0f, 0f, true);
                break;
        }
    }

    private float refreshDistance() {
        return headerView.getMeasuredHeight() > 0 ? headerView.getMeasuredHeight() : dp(56);
    }

    private float loadDistance() {
        return footerView.getMeasuredHeight() > 0 ? footerView.getMeasuredHeight() : dp(56);
    }

    /**
     * Slides header/footer to the given offsets. With toIdle, a finished (done) state returns to
     * idle when the slide ends.
     */
    private void slideTo(final float down, final float up, final boolean toIdle) {
        cancelSlide();
        final float startDown = pullDownY;
        final float startUp = pullUpY;
        if (startDown == down && startUp == up) {
            slideEnded(toIdle);
            return;
        }
        final ValueAnimator slide = ValueAnimator.ofFloat(0f, 1f);
        slide.setDuration(SLIDE_TIME);
        slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                pullDownY = startDown + (down - startDown) * f;
                pullUpY = startUp + (up - startUp) * f;
                requestLayout();
            }
        });
        slide.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == slide) {
                    animator = null;
                }
                if (!cancelled) {
                    slideEnded(toIdle);
                }
            }
        });
        animator = slide;
        slide.start();
    }

    private void slideEnded(boolean toIdle) {
        if (toIdle && state != REFRESHING && state != LOADING && state != INIT) {
            changeState(INIT);
        }
        requestLayout();
    }

    private void cancelSlide() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    /**
     * Told when the user (or {@link #autoRefresh()}) starts a refresh, and when the user pulls up
     * to load more.
     */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /**
     * Told once the layout has been laid out after being attached to a window; isFirst is true
     * only for the first time in the layout's life.
     */
    public interface InitLoadViewListener {
        void onInitLoadView(boolean isFirst);
    }
}
