package com.zenvira.www.qianjinsuo.main.view.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码路径绘制：跟踪手指，选中经过的点并连线，抬起手指时把点的编号串成密码回调出去。
 * It lies over the points of a GestureContentView and shares its coordinates.
 */
public class GestureDrawline extends View {

    static final int COLOR_SELECTED = 0xFF3D9BF0;

    static final int COLOR_WRONG = 0xFFFF644C;

    /**
     * 手势输入回调. In edit mode only onGestureCodeInput is called; in verify mode only
     * checkedSuccess or checkedFail.
     */
    public interface GestureCallBack {

        /**
         * A pattern was drawn (edit mode).
         *
         * @param inputCode the point numbers in drawing order, e.g. "14789"
         */
        void onGestureCodeInput(String inputCode);

        /**
         * The drawn pattern equals the stored one (verify mode).
         */
        void checkedSuccess();

        /**
         * The drawn pattern differs from the stored one (verify mode); it is shown as wrong.
         */
        void checkedFail();
    }

    private final List<GestureContentView.PointView> points;

    private final List<GestureContentView.PointView> selected = new ArrayList<GestureContentView.PointView>();

    private final boolean isVerify;

    private final String passWord;

    private final GestureCallBack callBack;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * True while a finger is down and drawing.
     */
    private boolean drawing;

    /**
     * True while a pattern is kept on screen before a delayed clear; touches are ignored then.
     */
    private boolean locked;

    private boolean wrong;

    private float fingerX;

    private float fingerY;

    private final Runnable clearTask = new Runnable() {
        @Override
        public void run() {
            clearNow();
        }
    };

    GestureDrawline(Context context, List<GestureContentView.PointView> points, boolean isVerify,
                    String passWord, GestureCallBack callBack) {
        super(context);
        this.points = points;
        this.isVerify = isVerify;
        this.passWord = passWord == null ? "" : passWord;
        this.callBack = callBack;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return true;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A pattern left from the last try is cleared when a new one starts.
                removeCallbacks(clearTask);
                clearNow();
                drawing = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                selectAt(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    selectAt(fingerX, fingerY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drawing) {
                    drawing = false;
                    finishInput(event.getActionMasked() == MotionEvent.ACTION_UP);
                }
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Reports the drawn code on ACTION_UP. A touch that crossed no point reports nothing, and a
     * cancelled one is cleared.
     */
    private void finishInput(boolean report) {
        if (!report) {
            clearNow();
            return;
        }
        if (selected.isEmpty() || callBack == null) {
            return;
        }
        StringBuilder code = new StringBuilder();
        for (GestureContentView.PointView point : selected) {
            code.append(point.num);
        }
        String inputCode = code.toString();
        if (!isVerify) {
            callBack.onGestureCodeInput(inputCode);
        } else if (passWord.equals(inputCode)) {
            callBack.checkedSuccess();
        } else {
            showWrong();
            callBack.checkedFail();
        }
    }

    /**
     * Selects the point under (x, y). A point lying halfway between the last selected one and
     * this one (e.g. 2 between 1 and 3) is selected first, as the line passes over it.
     */
    private void selectAt(float x, float y) {
        GestureContentView.PointView hit = null;
        for (GestureContentView.PointView point : points) {
            if (point.contains(x, y)) {
                hit = point;
                break;
            }
        }
        if (hit == null || selected.contains(hit)) {
            return;
        }
        if (!selected.isEmpty()) {
            GestureContentView.PointView middle = middleOf(selected.get(selected.size() - 1), hit);
            if (middle != null && !selected.contains(middle)) {
                select(middle);
            }
        }
        select(hit);
    }

    private void select(GestureContentView.PointView point) {
        selected.add(point);
        point.setState(Constants.POINT_STATE_SELECTED);
    }

    private GestureContentView.PointView middleOf(GestureContentView.PointView a, GestureContentView.PointView b) {
        int rowSum = (a.num - 1) / 3 + (b.num - 1) / 3;
        int colSum = (a.num - 1) % 3 + (b.num - 1) % 3;
        if (rowSum % 2 != 0 || colSum % 2 != 0) {
            return null;
        }
        GestureContentView.PointView middle = points.get((rowSum / 2) * 3 + colSum / 2);
        return middle == a || middle == b ? null : middle;
    }

    private void showWrong() {
        wrong = true;
        for (GestureContentView.PointView point : selected) {
            point.setState(Constants.POINT_STATE_WRONG);
        }
        invalidate();
    }

    /**
     * Clears the pattern now (delayTime 0) or shows it as wrong for delayTime milliseconds first.
     */
    void clearDrawlineState(long delayTime) {
        removeCallbacks(clearTask);
        if (delayTime > 0) {
            showWrong();
            locked = true;
            postDelayed(clearTask, delayTime);
        } else {
            clearNow();
        }
    }

    private void clearNow() {
        locked = false;
        wrong = false;
        drawing = false;
        for (GestureContentView.PointView point : points) {
            point.setState(Constants.POINT_STATE_NORMAL);
        }
        selected.clear();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(clearTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (selected.isEmpty()) {
            return;
        }
        linePaint.setColor(wrong ? COLOR_WRONG : COLOR_SELECTED);
        GestureContentView.PointView last = selected.get(0);
        for (int i = 1; i < selected.size(); i++) {
            GestureContentView.PointView point = selected.get(i);
            canvas.drawLine(last.getCenterX(), last.getCenterY(), point.getCenterX(), point.getCenterY(), linePaint);
            last = point;
        }
        // While drawing, a line follows the finger from the last point.
        if (drawing) {
            canvas.drawLine(last.getCenterX(), last.getCenterY(), fingerX, fingerY, linePaint);
        }
    }
}
