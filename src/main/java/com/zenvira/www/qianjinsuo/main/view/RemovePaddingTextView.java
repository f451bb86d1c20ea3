package com.zenvira.www.qianjinsuo.main.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView without the font's extra space above the first line and below the last one: font
 * padding is off, and the blank band between the line box and the glyphs actually drawn is taken
 * off the top and bottom padding, so the text's ink touches the padding edges the caller set.
 * A wrap_content height shrinks by that much; an exact height keeps its size and the text just
 * moves up. getPaddingTop/Bottom report the padding in use, which may be negative.
 */
public class RemovePaddingTextView extends TextView {

    private final Rect bounds = new Rect();
    /** Padding asked for by the layout or setPadding, before the blank bands are taken off. */
    private int userPaddingTop;
    private int userPaddingBottom;
    private int topGap;
    private int bottomGap;

    public RemovePaddingTextView(Context context) {
        super(context);
        init();
    }

    public RemovePaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        userPaddingTop = getPaddingTop();
        userPaddingBottom = getPaddingBottom();
        setIncludeFontPadding(false);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        userPaddingTop = top;
        userPaddingBottom = bottom;
        super.setPadding(left, top - topGap, right, bottom - bottomGap);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        int newTop = 0;
        int newBottom = 0;
        if (layout != null && layout.getLineCount() > 0 && getText().length() > 0) {
            int last = layout.getLineCount() - 1;
            newTop = Math.max(0, lineInkTop(layout, 0) - layout.getLineTop(0));
            newBottom = Math.max(0, layout.getLineBottom(last) - lineInkBottom(layout, last));
        }
        if (newTop != topGap || newBottom != bottomGap) {
            // The bands depend on the text and width only, so a second pass settles them.
            topGap = newTop;
            bottomGap = newBottom;
            super.setPadding(getPaddingLeft(), userPaddingTop - topGap, getPaddingRight(), userPaddingBottom - bottomGap);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** Y of the highest ink of the given line, in layout coordinates. */
    private int lineInkTop(Layout layout, int line) {
        if (!measureLine(layout, line)) {
            return layout.getLineTop(line);
        }
        return layout.getLineBaseline(line) + bounds.top;
    }

    /** Y of the lowest ink of the given line, in layout coordinates. */
    private int lineInkBottom(Layout layout, int line) {
        if (!measureLine(layout, line)) {
            return layout.getLineBottom(line);
        }
        return layout.getLineBaseline(line) + bounds.bottom;
    }

    private boolean measureLine(Layout layout, int line) {
        CharSequence text = layout.getText();
        int start = layout.getLineStart(line);
        int end = layout.getLineEnd(line);
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        if (end <= start) {
            return false;
        }
        getPaint().getTextBounds(text.toString(), start, end, bounds);
        return bounds.height() > 0;
    }
}
