package com.zenvira.www.qianjinsuo.main.view.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 手势密码指示器：把已输入的图案缩小显示为 3x3 的小圆点，选中的点填满。
 */
public class LockIndicator extends View {

    private static final int COLOR_NORMAL = 0xFFCCCCCC;

    /**
     * Point numbers 1 to 9 of the pattern shown, e.g. "1235"; empty shows no point filled.
     */
    private String path = "";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the pattern given as the digit string GestureDrawline reports, e.g. "14789".
     * Null or "" clears the indicator.
     */
    public void setPath(String path) {
        this.path = path == null ? "" : path;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 36dp square unless the layout gives a size.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cell = Math.min(width, height) / 3f;
        float radius = cell * 0.3f;
        float left = getPaddingLeft() + (width - cell * 3) / 2f;
        float top = getPaddingTop() + (height - cell * 3) / 2f;
        paint.setStrokeWidth(Math.max(1f, radius / 4f));
        for (int i = 0; i < 9; i++) {
            float cx = left + (i % 3 + 0.5f) * cell;
            float cy = top + (i / 3 + 0.5f) * cell;
            boolean chosen = path.indexOf((char) ('1' + i)) >= 0;
            paint.setColor(chosen ? GestureDrawline.COLOR_SELECTED : COLOR_NORMAL);
            paint.setStyle(chosen ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
