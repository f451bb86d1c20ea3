/*
 * Gives callers one fling API whose backing scroller depends on the platform level: Scroller below
 * Gingerbread, OverScroller from Gingerbread on. A caller starts motion with fling. Then, on each
 * frame, it calls computeScrollOffset and, while that returns true, reads getCurrX and getCurrY.
 * forceFinished stops the motion early. Each proxy owns its own scroller, created once in its
 * constructor.
 */
package com.zenvira.www.qianjinsuo.main.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

public abstract class ScrollerProxy {

    /**
     * The SDK check runs on each call, and the returned proxy keeps its backend for its whole
     * lifetime.
     */
    public static ScrollerProxy create(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
            return new PreGingerScroller(context);
        else
            return new GingerScroller(context);
    }

    public abstract boolean computeScrollOffset();

    /**
     * minX/maxX and minY/maxY bound the final position on each axis. overX and overY give the
     * overscroll distance, used only where the backend supports it.
     */
    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract int getCurrX();

    public abstract int getCurrY();

    private static class PreGingerScroller extends ScrollerProxy {

        private Scroller scroller;

        public PreGingerScroller(Context context) {
            scroller = new Scroller(context);
        }

        @Override
        public boolean computeScrollOffset() {
            return scroller.computeScrollOffset();
        }

        @Override
        public int getCurrX() {
            return scroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return scroller.getCurrY();
        }

        /**
         * Scroller has no overscroll, so overX and overY are dropped and the fling is held within
         * the min and max bounds.
         */
        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        }

        @Override
        public void forceFinished(boolean finished) {
            scroller.forceFinished(finished);
        }
    }

    /**
     * create only builds this class at Gingerbread or later, which is what the TargetApi
     * annotation declares for the OverScroller calls.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static class GingerScroller extends ScrollerProxy {

        private OverScroller scroller;

        public GingerScroller(Context context) {
            scroller = new OverScroller(context);
        }

        @Override
        public boolean computeScrollOffset() {
            return scroller.computeScrollOffset();
        }

        @Override
        public int getCurrX() {
            return scroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return scroller.getCurrY();
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {

            // OverScroller may travel past the bounds by up to overX and overY.
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);

        }

        @Override
        public void forceFinished(boolean finished) {
            scroller.forceFinished(finished);
        }

    }

}
