package com.zenvira.www.qianjinsuo.main.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Title label of a form row ("手机号码", "验证码", ...). A short title is spread evenly across the
 * width of COLUMNS characters, first character at the left edge and last at the right, so the
 * input fields after titles of different lengths line up. Longer titles are drawn as usual.
 */
public class QJSTittleTextView extends TextView {

    private static final int COLUMNS = 4;

    private String content = "";

    public QJSTittleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        if (getText() != null) {
            content = getText().toString();
        }
    }

    /** Sets the title text. */
    public void setContentText(String text) {
        content = text == null ? "" : text;
        setText(content);
        requestLayout();
        invalidate();
    }

    private boolean isJustified() {
        return content.length() >= 2 && content.length() <= COLUMNS && content.trim().length() == content.length();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isJustified() && View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.EXACTLY) {
            int wanted = (int) Math.ceil(columnsWidth(getPaint())) + getCompoundPaddingLeft() + getCompoundPaddingRight();
            int width = resolveSize(Math.max(getMeasuredWidth(), wanted), widthMeasureSpec);
            setMeasuredDimension(width, getMeasuredHeight());
        }
    }

    /** Width of COLUMNS full-width characters. */
    private static float columnsWidth(Paint paint) {
        return paint.measureText("\u56db") * COLUMNS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isJustified()) {
            super.onDraw(canvas);
            return;
        }
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.setTextAlign(Paint.Align.LEFT);
        float left = getCompoundPaddingLeft();
        // Spread over the width of COLUMNS characters, not over a wider view.
        float available = Math.min(getWidth() - left - getCompoundPaddingRight(), columnsWidth(paint));
        int count = content.length();
        float textWidth = 0;
        for (int i = 0; i < count; i++) {
            textWidth += paint.measureText(content, i, i + 1);
        }
        float gap = Math.max(0, (available - textWidth) / (count - 1));
        float x = left;
        float baseline = getBaseline();
        for (int i = 0; i < count; i++) {
            canvas.drawText(content, i, i + 1, x, baseline, paint);
            x += paint.measureText(content, i, i + 1) + gap;
        }
    }
}
