package com.zenvira.www.qianjinsuo.main.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * TextView that counts a money amount up from zero to its value. The value is given as a plain
 * number string without grouping commas ("12345.6"); it is shown with grouping and as many
 * decimals as the string has, so "12345.60" counts up to "12,345.60". Text that is not a number
 * is shown as it is. setText still sets text directly.
 */
public class NumberAnimTextView extends TextView {

    private static final long DURATION = 1000;

    private ValueAnimator animator;

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts counting from 0 to the number, replacing any count still running. The last frame
     * shows the exact number.
     */
    public void setNumberString(String number) {
        stopAnimation();
        final BigDecimal target;
        try {
            target = new BigDecimal(number.trim());
        } catch (RuntimeException e) {
            setText(number);
            return;
        }
        final DecimalFormat format = buildFormat(Math.max(0, target.scale()));
        final String finalText = format.format(target);
        if (target.signum() == 0) {
            setText(finalText);
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                setText(format.format(target.multiply(BigDecimal.valueOf(fraction))));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    setText(finalText);
                }
            }
        });
        animator.start();
    }

    /**
     * Stops a running count where it is; the text set afterwards is not overwritten by it.
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A view leaving the screen jumps to its final value.
        if (animator != null) {
            animator.end();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    private static DecimalFormat buildFormat(int decimals) {
        StringBuilder pattern = new StringBuilder("#,##0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('0');
            }
        }
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format;
    }
}
