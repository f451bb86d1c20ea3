package com.zenvira.www.qianjinsuo.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Random;

/**
 * Picture code: draws a random code of letters and digits, each character in its own colour,
 * tilt and height, over noise lines and dots. A tap draws a new code. Look-alike characters
 * (0/O/o, 1/l/I) are left out. getRandomText gives the code in lower case, so a caller compares
 * the lower-cased input with it (case does not matter).
 */
public class RandomCodeView extends View {

    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final int LENGTH = 4;
    private static final int NOISE_LINES = 4;
    private static final int NOISE_DOTS = 60;

    private final Random random = new SecureRandom();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint noisePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String code;
    /** Per character: colour, skew, rotation and vertical offset (fraction of the height). */
    private int[] colors;
    private float[] skews;
    private float[] rotations;
    private float[] offsets;
    /** Noise as fractions of the size: lines x0,y0,x1,y1 then dots x,y. */
    private float[] lines;
    private int[] lineColors;
    private float[] dots;

    public RandomCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
        textPaint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
        refresh();
    }

    /** A tap draws a new code; a click listener set on the view still runs after that. */
    @Override
    public boolean performClick() {
        refresh();
        return super.performClick();
    }

    /** The code now drawn, in lower case. */
    public String getRandomText() {
        return code.toLowerCase(Locale.US);
    }

    /** Draws a new code with new noise. */
    private void refresh() {
        StringBuilder builder = new StringBuilder();
        colors = new int[LENGTH];
        skews = new float[LENGTH];
        rotations = new float[LENGTH];
        offsets = new float[LENGTH];
        for (int i = 0; i < LENGTH; i++) {
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
            colors[i] = darkColor();
            // Only a forward lean: a backward one makes q or y look like other letters.
            skews[i] = -random.nextFloat() * 0.4f;
            rotations[i] = (random.nextFloat() - 0.5f) * 30f;
            offsets[i] = (random.nextFloat() - 0.5f) * 0.2f;
        }
        code = builder.toString();
        lines = new float[NOISE_LINES * 4];
        lineColors = new int[NOISE_LINES];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = random.nextFloat();
        }
        for (int i = 0; i < NOISE_LINES; i++) {
            lineColors[i] = darkColor();
        }
        dots = new float[NOISE_DOTS * 2];
        for (int i = 0; i < dots.length; i++) {
            dots[i] = random.nextFloat();
        }
        invalidate();
    }

    private int darkColor() {
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize(Math.round(90 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(Math.round(36 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        canvas.drawColor(0xFFF1F1F1);

        textPaint.setTextSize(Math.min(h * 0.75f, w / LENGTH * 1.1f));
        float cell = w / LENGTH;
        for (int i = 0; i < LENGTH; i++) {
            textPaint.setColor(colors[i]);
            textPaint.setTextSkewX(skews[i]);
            float cx = left + cell * (i + 0.5f);
            float baseline = top + h / 2 - (textPaint.ascent() + textPaint.descent()) / 2 + offsets[i] * h;
            canvas.save();
            canvas.rotate(rotations[i], cx, top + h / 2);
            canvas.drawText(String.valueOf(code.charAt(i)), cx, baseline, textPaint);
            canvas.restore();
        }

        noisePaint.setStrokeWidth(Math.max(1f, h / 30f));
        for (int i = 0; i < NOISE_LINES; i++) {
            noisePaint.setColor(lineColors[i]);
            canvas.drawLine(left + lines[i * 4] * w, top + lines[i * 4 + 1] * h,
                    left + lines[i * 4 + 2] * w, top + lines[i * 4 + 3] * h, noisePaint);
        }
        for (int i = 0; i < NOISE_DOTS; i++) {
            noisePaint.setColor(lineColors[i % NOISE_LINES]);
            canvas.drawCircle(left + dots[i * 2] * w, top + dots[i * 2 + 1] * h, noisePaint.getStrokeWidth(), noisePaint);
        }
    }
}
