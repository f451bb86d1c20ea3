package com.zenvira.www.qianjinsuo.main.view.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码容器：把 9 个点排成 3x3 的方阵，上面盖一层 GestureDrawline 跟踪手指并连线。
 * Points are numbered 1 to 9, row by row, so a drawn pattern is a digit string such as "1235789".
 */
public class GestureContentView extends ViewGroup {

    private final List<PointView> points = new ArrayList<PointView>(9);

    private final GestureDrawline gestureDrawline;

    /**
     * @param isVerify true to check each drawn code against passWord (checkedSuccess or
     *                 checkedFail), false to hand each drawn code to onGestureCodeInput
     * @param passWord the stored code to check against; only read when isVerify is true
     * @param callBack receives the drawn code or the check result
     */
    public GestureContentView(Context context, boolean isVerify, String passWord,
                              GestureDrawline.GestureCallBack callBack) {
        super(context);
        for (int i = 0; i < 9; i++) {
            PointView point = new PointView(context, i + 1);
            points.add(point);
            addView(point);
        }
        // Added last, so it lies over the points and gets the touches.
        gestureDrawline = new GestureDrawline(context, points, isVerify, passWord, callBack);
        addView(gestureDrawline);
    }

    /**
     * 设置手势解锁显示到哪个布局里面: adds this view to parent, as wide as the parent.
     */
    public void setParentView(ViewGroup parent) {
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Clears the drawn lines and points. With a delay above 0 the pattern first turns to the
     * wrong colour and stays that long, and no new drawing starts meanwhile.
     *
     * @param delayTime milliseconds to keep the pattern, e.g. 1300L after a wrong pattern
     */
    public void clearDrawlineState(long delayTime) {
        gestureDrawline.clearDrawlineState(delayTime);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The grid is a square as wide as the parent allows (the screen width when unbounded),
        // and no taller than the height allowed.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? AppUtil.getScreenDispaly(getContext())[0]
                : MeasureSpec.getSize(widthMeasureSpec);
        int side = width;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED
                && MeasureSpec.getSize(heightMeasureSpec) > 0) {
            side = Math.min(side, MeasureSpec.getSize(heightMeasureSpec));
        }
        int cellSpec = MeasureSpec.makeMeasureSpec(side / 3, MeasureSpec.EXACTLY);
        for (PointView point : points) {
            point.measure(cellSpec, cellSpec);
        }
        gestureDrawline.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, side);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int cell = (b - t) / 3;
        // The square is centred across the width.
        int left = (width - cell * 3) / 2;
        for (int i = 0; i < points.size(); i++) {
            int x = left + (i % 3) * cell;
            int y = (i / 3) * cell;
            points.get(i).layout(x, y, x + cell, y + cell);
        }
        gestureDrawline.layout(0, 0, width, b - t);
    }

    /**
     * One point of the grid. Its state is one of the Constants.POINT_STATE_* values.
     */
    static class PointView extends View {

        private static final int COLOR_NORMAL = 0xFFCCCCCC;

        /**
         * Number of the point in the code, 1 to 9.
         */
        final int num;

        private int state = Constants.POINT_STATE_NORMAL;

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PointView(Context context, int num) {
            super(context);
            this.num = num;
        }

        void setState(int state) {
            if (this.state != state) {
                this.state = state;
                invalidate();
            }
        }

        float getCenterX() {
            return (getLeft() + getRight()) / 2f;
        }

        float getCenterY() {
            return (getTop() + getBottom()) / 2f;
        }

        float getRadius() {
            return Math.min(getWidth(), getHeight()) * 0.3f;
        }

        /**
         * Whether (x, y), in the parent's coordinates, falls on the circle of this point.
         */
        boolean contains(float x, float y) {
            float dx = x - getCenterX();
            float dy = y - getCenterY();
            float r = getRadius();
            return dx * dx + dy * dy <= r * r;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float r = getRadius();
            int color = state == Constants.POINT_STATE_SELECTED ? GestureDrawline.COLOR_SELECTED
                    : state == Constants.POINT_STATE_WRONG ? GestureDrawline.COLOR_WRONG : COLOR_NORMAL;
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(2f, r / 12f));
            canvas.drawCircle(cx, cy, r, paint);
            if (state != Constants.POINT_STATE_NORMAL) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, cy, r / 3f, paint);
            }
        }
    }
}
