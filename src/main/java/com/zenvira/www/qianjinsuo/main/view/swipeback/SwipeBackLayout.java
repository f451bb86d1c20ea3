package com.zenvira.www.qianjinsuo.main.view.swipeback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动返回：从屏幕左边缘向右拖动页面，松手时超过三分之一宽度（或向右快速滑动）就关闭当前 Activity，
 * 否则页面弹回。attachToActivity puts this layout between the window's decor view and the
 * activity's content.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Share of the width past which a released drag closes the activity.
     */
    private static final float SCROLL_THRESHOLD = 0.3f;

    /**
     * Darkening left of the page at the start of a drag; it fades as the page moves out.
     */
    private static final int SCRIM_ALPHA = 0x99;

    /**
     * Listener of a swipe-back drag.
     */
    public interface SwipeListener {

        /**
         * @param state         ViewDragHelper.STATE_IDLE, STATE_DRAGGING or STATE_SETTLING
         * @param scrollPercent how far the page is moved out, 0 to 1 of its width
         */
        void onScrollStateChange(int state, float scrollPercent);

        /**
         * A drag from the edge has started.
         *
         * @param edgeFlag the edge, ViewDragHelper.EDGE_LEFT
         */
        void onEdgeTouch(int edgeFlag);

        /**
         * The page was dragged past the share of its width where releasing closes the activity.
         */
        void onScrollOverThreshold();
    }

    private final ViewDragHelper dragHelper;

    private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();

    private Activity activity;

    private View contentView;

    private boolean enableGesture = true;

    private int contentLeft;

    private float scrollPercent;

    private boolean overThreshold;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        dragHelper.setMinVelocity(400 * getResources().getDisplayMetrics().density);
    }

    /**
     * Moves the activity's window content into this layout, so it can be dragged. Call once,
     * after setContentView (e.g. in onPostCreate).
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // The page carries the window background with it, so nothing is left behind it.
        if (background != 0) {
            decorChild.setBackgroundResource(background);
        }
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * false turns the swipe off; the page then gets its touches as usual.
     */
    public void setEnableGesture(boolean enable) {
        this.enableGesture = enable;
    }

    public void addSwipeListener(SwipeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableGesture || contentView == null) {
            return super.onInterceptTouchEvent(event);
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture || contentView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Keeps the page where the drag left it.
        if (contentView != null && contentLeft != 0) {
            contentView.offsetLeftAndRight(contentLeft - contentView.getLeft());
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == contentView && child.getLeft() > 0) {
            int alpha = (int) (SCRIM_ALPHA * (1 - scrollPercent));
            canvas.save();
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
            canvas.drawColor(alpha << 24);
            canvas.restore();
        }
        return result;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            boolean fromEdge = child == contentView
                    && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
            if (fromEdge) {
                overThreshold = false;
                for (SwipeListener listener : listeners) {
                    listener.onEdgeTouch(ViewDragHelper.EDGE_LEFT);
                }
            }
            return fromEdge;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return child.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            scrollPercent = changedView.getWidth() == 0 ? 0 : (float) left / changedView.getWidth();
            invalidate();
            if (scrollPercent < SCROLL_THRESHOLD) {
                overThreshold = false;
            } else if (!overThreshold && dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
                overThreshold = true;
                for (SwipeListener listener : listeners) {
                    listener.onScrollOverThreshold();
                }
            }
            for (SwipeListener listener : listeners) {
                listener.onScrollStateChange(dragHelper.getViewDragState(), scrollPercent);
            }
            // Fully out: the activity closes without its own exit animation.
            if (scrollPercent >= 1 && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean close = xvel > 0 || (xvel == 0 && scrollPercent > SCROLL_THRESHOLD);
            dragHelper.settleCapturedViewAt(close ? releasedChild.getWidth() : 0, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (SwipeListener listener : listeners) {
                listener.onScrollStateChange(state, scrollPercent);
            }
        }
    }
}
