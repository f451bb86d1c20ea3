/*
 * Sorts each touch gesture by direction before ScrollView decides whether to intercept it.
 * Vertical drags go to an OnScrollYListener, and horizontal ones are not intercepted, so child
 * views keep them. The totals reset on every ACTION_DOWN and grow on each ACTION_MOVE.
 */
package com.zenvira.www.qianjinsuo.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView{
    /**
     * Must be set through setOnScrollYListener before a vertical drag arrives, since it is called
     * unconditionally.
     */
    private OnScrollYListener scrollListener;
    private float verticalDistance;
    private float horizontalDistance;
    private float downX;
    private float downY;

    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    public void setOnScrollYListener(OnScrollYListener listener)
    {
        this.scrollListener=listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                verticalDistance = horizontalDistance = 0;
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                // Each move adds its absolute offset from the down point, not from the previous
                // move. For example, a down at (0,0) and moves to (3,10) then (5,20) give
                // horizontal 8 and vertical 30, so onScrollDown(20) is called.
                horizontalDistance += Math.abs(moveX - downX);
                verticalDistance += Math.abs(moveY - downY);
                if(horizontalDistance > verticalDistance){
                    // Returning false leaves a mostly horizontal gesture to child views. Equal
                    // totals take neither branch and defer to super.
                    return false;
                }else if(verticalDistance > horizontalDistance){
                    if(moveY>downY){
                        scrollListener.onScrollDown(moveY-downY);
                    }else {
                        // The value passed here is negative: the upward offset from the down
                        // point.
                        scrollListener.onScrollUP(moveY-downY);
                    }

                }
                break;

        }
        return super.onInterceptTouchEvent(ev);
    }

    public interface OnScrollYListener{
        void onScrollUP(float scrollY);
        void onScrollDown(float scrollY);
    }
}
