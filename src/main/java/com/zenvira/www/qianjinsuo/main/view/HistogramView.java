/*
 * Draws one vertical bar whose filled height tracks a value between zero and maxValue, with a
 * light background bar behind it and a caption above the top edge of the fill. setValueAnimated
 * stores the old and new values and runs a ValueAnimator whose updates write a delta into progress
 * and request a redraw. onDraw then calls getRectF, which turns previousValue + progress into the
 * top of the fill, using the size saved in onSizeChanged. The color and text setters rebuild the
 * paints, so their changes appear at the next draw.
 */
package com.zenvira.www.qianjinsuo.main.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zenvira.www.qianjinsuo.main.utils.DensityUtil;

public class HistogramView extends View {
    private static final String TAG = HistogramView.class.getSimpleName();//日志TAG

    //View的宽高
    private int width, height;

    //默认的动画时间,以及进度最大值
    private int animTime = 2 * 1000;//用于数据变化时的时间
    private float maxValue = 1000f;//最大值
    /**
     * This is the fraction of the drawable span that stays filled even when the value is zero; see
     * getRectF.
     */
    private float bottomValue = 0f;
    private float value;   //当前额值
    private int textSize = 30;
    private int color = Color.parseColor("#ff644c");
    private String text = "";

    //内部的矩形以及画笔
    private RectF progressRect;
    private RectF backgroundRect;
    private Paint backgroundPaint;  //背景画笔
    private Paint textPaint;  //文字画笔
    private Paint fillPaint;    //进度条画笔

    /**
     * The current animation starts from this value, and the amount drawn is previousValue +
     * progress.
     */
    private float previousValue;  //记录上一次的值
    /**
     * This is the animated offset from previousValue, running from zero to the signed size of the
     * change.
     */
    private float progress;     //视觉进度

    ValueAnimator animator;

    public HistogramView(Context context) {
        super(context);
        init();
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化函数
     */
    private void init() {
        initRects();
        initPaints();
    }

    /**
     * 获取View的宽高
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    private void initRects() {
        progressRect = new RectF();
        backgroundRect = new RectF();

    }

    private void initPaints() {
        // This replaces the field default on every call, and initPaints runs again from
        // setColorValue and setText.
        textSize = DensityUtil.dp2pxByDensity(15);
        //内容画笔
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(color);

        //背景画笔
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.parseColor("#f5f5f5"));

        //文字画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(color);
        textPaint.setTextAlign(Paint.Align.CENTER);


    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //矩形更新
        getRectF();
        //绘制背景
        canvas.drawRect(backgroundRect, backgroundPaint);
        //绘制内容
        canvas.drawRect(progressRect, fillPaint);

        //绘制文字
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        // The baseline sits 10 px above the top of the fill, so the caption rides on the bar as it
        // grows.
        canvas.drawText(text, width / 2f, progressRect.top-10, textPaint);
    }


    //==========================================================
    //  设置参数
    //==========================================================

    /**
     * 底部空缺表示量
     * @param b
     */
    public void setBottonValue(float b){
        // For example, 0.2 means a value of zero still fills the lowest 20 percent of the span
        // below the text area.
        this.bottomValue=b;
        invalidate();
    }

    /**
     * 设置动画时间
     *
     * @param time
     */
    public void setAnimTime(int time) {
        animTime = time;
    }

    /**
     * 设置颜色色值
     *
     * @param colorValue
     */
    public void setColorValue(String colorValue) {
        color = Color.parseColor(colorValue);
        // The paints are rebuilt rather than recolored, and the view is not invalidated here, so
        // the new color shows at the next draw.
        initPaints();
    }

    /**
     * 设置文字
     *
     * @param text
     */
    public void setText(String text) {
        this.text = text;
        initPaints();
    }

    /**
     * 设置最大监测值
     *
     * @param maxValue
     */
    public void setMaxValue(Float maxValue) {
        // Changing the maximum starts no animation; the bar rescales the next time it is drawn.
        this.maxValue = maxValue;
    }

    /**
     * 设置当前值
     *
     * @param values
     * @param animated
     */
    public void setValueAnimated(float values, boolean animated) {
        Log.e(TAG, "mValue=" + previousValue);
        // Equal values and values above maxValue return without touching the animator; values
        // below zero are not checked.
        if (value == values) {
            return;
        }

        if (values > maxValue) {
            return;
        }

        // The order matters: previousValue takes the old target before value is overwritten.
        previousValue = value;
        value = values;

        if (animator != null) {
            // Any running animation is stopped so that only the new listener writes progress.
            animator.cancel();
        }

        //进度
        animator = ValueAnimator.ofFloat(values - previousValue);
        //持续时间
        int time = (int) Math.floor(animTime * (values - previousValue) / maxValue);
        // The duration scales with the change: animTime 2000, a change of 250 and maxValue 1000
        // give 500 ms. A drop gives a negative number, and Math.abs below turns it positive.
        Log.e(TAG, "time=" + time);

        //持续时间,动画时间
        animator.setDuration(Math.abs(time));
        // With zero duration the animator still delivers the final value, so the bar jumps
        // straight to it.
        if (!animated) animator.setDuration(0);
        // The animator was built from a single value, so it runs from 0 to the signed change. Each
        // update stores that in progress and posts a redraw, and getRectF adds it to
        // previousValue.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                Log.e(TAG, "mProgress=" + progress);
                postInvalidate();
            }
        });
        animator.start();
    }

    //====================================
    //  推导公式
    //====================================

    /**
     * 获取进度矩形
     *
     * @return
     */
    public RectF getRectF() {
        // The bar and its background take up the middle two thirds of the width.
        progressRect.left = width / 6f;
        progressRect.right = width - width / 6f;
        progressRect.bottom = height;
        // For example, with height 300, textSize 40, bottomValue 0 and a drawn value of 500 out of
        // 1000, top = 44 + 260 × 1 × 0.5 = 174. A full value gives 44, the same as the top of the
        // background.
        progressRect.top = textSize+4 + (height-textSize) * (1.f - bottomValue) * (1.f - ((float) (previousValue + progress) / maxValue));
        Log.e(TAG, "mViewHeight*(1.f-((mValue+mProgress)/mMaxValue)=" + progressRect.top);

        backgroundRect.left = width / 6f;
        backgroundRect.right = width - width / 6f;
        backgroundRect.bottom = height;
        // The background always reaches the top of the drawable span, leaving textSize + 4 px
        // above it for the caption.
        backgroundRect.top = textSize+4 ;
        return progressRect;
    }


}
