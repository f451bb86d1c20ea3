/*
 * The logical state lives in isOn, while onDraw reads only progress and the enabled flag. A tap
 * flips isOn at once, then animates progress toward the new end and tells the listener.
 * setSwitchStatus jumps progress straight to the end, with no animation. Because both paths cancel
 * the running animator first, only one animation ever writes progress. A stale one can never drag
 * the thumb back after a newer state was set.
 */
package com.zenvira.www.qianjinsuo.main.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off toggle drawn in code: a rounded track with a round thumb that slides between the two
 * ends. A tap flips it and tells the listener; setSwitchStatus sets the state without telling it.
 */
public class SwitchView extends View {

    /**
     * Track colours at progress 1 and 0; between those ends blend mixes them, so the track fades
     * as the thumb slides.
     */
    private static final int COLOR_ON = 0xFF4CD964;
    private static final int COLOR_OFF = 0xFFE5E5E5;
    private static final int COLOR_THUMB = 0xFFFFFFFF;
    /**
     * Black at low alpha, drawn just below the thumb as a soft shadow edge.
     */
    private static final int COLOR_THUMB_BORDER = 0x22000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean isOn;
    /** Thumb position: 0 at the off end, 1 at the on end. */
    private float progress;
    private ValueAnimator animator;
    private OnSwitchChangeListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** Shows the given state at once, without calling the listener. */
    public void setSwitchStatus(boolean on) {
        // Without this, an animation still running from an earlier tap would keep overwriting
        // progress after it was set here.
        if (animator != null) {
            animator.cancel();
        }
        isOn = on;
        progress = on ? 1f : 0f;
        invalidate();
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // A disabled switch keeps its state, but super.performClick still runs, so any click
        // listener on the view is still called.
        if (isEnabled()) {
            toggle();
        }
        return super.performClick();
    }

    private void toggle() {
        isOn = !isOn;
        if (animator != null) {
            animator.cancel();
        }
        // Starting from the current progress rather than 0 or 1 makes a tap during an animation
        // turn the thumb back from where it is.
        animator = ValueAnimator.ofFloat(progress, isOn ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        // The listener hears the new state at the start of the slide, before the animation ends.
        if (listener != null) {
            listener.onSwitchChanged(isOn);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize(Math.round(51 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(Math.round(31 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The track keeps a 51:31 shape inside whatever room it gets.
        float trackH = Math.min(h, w * 31f / 51f);
        float trackW = trackH * 51f / 31f;
        float left = getPaddingLeft() + (w - trackW) / 2f;
        float top = getPaddingTop() + (h - trackH) / 2f;
        track.set(left, top, left + trackW, top + trackH);
        float radius = trackH / 2f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(COLOR_OFF, COLOR_ON, progress));
        canvas.drawRoundRect(track, radius, radius, paint);

        float inset = trackH * 0.06f;
        float thumbRadius = radius - inset;
        // The centre runs from left + radius to left + trackW - radius; with trackW 51, radius
        // 15.5 and progress 0.5 it sits at left + 25.5.
        float cx = left + radius + (trackW - 2 * radius) * progress;
        float cy = top + radius;
        paint.setColor(COLOR_THUMB_BORDER);
        // The shadow circle sits half an inset lower and is painted first, so only its lower rim
        // shows past the white thumb.
        canvas.drawCircle(cx, cy + inset / 2f, thumbRadius, paint);
        paint.setColor(COLOR_THUMB);
        canvas.drawCircle(cx, cy, thumbRadius, paint);
        if (!isEnabled()) {
            // Translucent white over the whole track and thumb washes them out while the view is
            // disabled.
            paint.setColor(0x66FFFFFF);
            canvas.drawRoundRect(track, radius, radius, paint);
        }
    }

    private static int blend(int from, int to, float fraction) {
        // Each channel is mixed linearly. For example, red goes from 0xE5 (229) to 0x4C (76), so
        // at 0.5 it is 229 - 153 * 0.5 = 152.5, cut to 152.
        int a = (int) (((from >>> 24) & 0xFF) + (((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)) * fraction);
        int r = (int) (((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * fraction);
        int g = (int) (((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * fraction);
        int b = (int) ((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * fraction);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Told the new state after a tap flipped the switch.
     */
    public interface OnSwitchChangeListener {
        void onSwitchChanged(boolean isOn);
    }
}
