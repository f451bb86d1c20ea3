package com.zenvira.www.qianjinsuo.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * The "展开 / 收起" toggle of a long text shown in another TextView. setContent gives the text and
 * the view that shows it; once that view is laid out, a text longer than COLLAPSED_LINES lines is
 * cut to that many lines with an ellipsis and this toggle appears; a tap unfolds the whole text,
 * the next tap folds it again. A short text leaves the toggle hidden.
 */
public class UnfoldAndShrinkTextView extends TextView implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;
    private static final String UNFOLD = "\u5c55\u5f00";
    private static final String SHRINK = "\u6536\u8d77";

    private TextView contentView;
    private boolean unfolded;

    public UnfoldAndShrinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setVisibility(GONE);
    }

    /**
     * Shows content in contentView, folded to COLLAPSED_LINES lines when it is longer, and makes
     * this view its toggle.
     */
    public void setContent(String content, final TextView contentView) {
        this.contentView = contentView;
        unfolded = false;
        contentView.setMaxLines(Integer.MAX_VALUE);
        contentView.setEllipsize(null);
        contentView.setText(content);
        setVisibility(GONE);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The line count is known only after the content view has been laid out.
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                if (UnfoldAndShrinkTextView.this.contentView != contentView
                        || contentView.getLineCount() <= COLLAPSED_LINES) {
                    return true;
                }
                setVisibility(VISIBLE);
                showState();
                // Drawn again at the folded size.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (contentView == null) {
            return;
        }
        unfolded = !unfolded;
        showState();
    }

    private void showState() {
        if (unfolded) {
            contentView.setMaxLines(Integer.MAX_VALUE);
            contentView.setEllipsize(null);
            setText(SHRINK);
        } else {
            contentView.setMaxLines(COLLAPSED_LINES);
            contentView.setEllipsize(TextUtils.TruncateAt.END);
            setText(UNFOLD);
        }
    }
}
