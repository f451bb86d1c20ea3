/*
 * Shows a three-step timeline from the lay_timer_shaft layout, with text for each step and
 * connector lines between them. Every constructor ends in initViews, which inflates the layout
 * into this frame and injects the fields, so the setters work once construction returns. Setting
 * the second or third step reveals both later steps and turns the first line gray. Setting the
 * first step turns that line gray only if a later step is already visible.
 */
package com.zenvira.www.qianjinsuo.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class TimerShaftView extends FrameLayout {

    @InjectView(R.id.step_first_text_first)
    TextView mStepFirstTextFirst;
    @InjectView(R.id.step_first_text_second)
    TextView mStepFirstTextSecond;
    @InjectView(R.id.step_first_text_third)
    TextView mStepFirstTextThird;
    @InjectView(R.id.step_first_image)
    ImageView mStepFirstImage;
    @InjectView(R.id.step_first_line)
    View mStepFirstLine;
    @InjectView(R.id.rl_step_second)
    RelativeLayout mRlStepSecond;
    @InjectView(R.id.step_second_text_first)
    TextView mStepSecondTextFirst;
    @InjectView(R.id.step_second_image)
    ImageView mStepSecondImage;
    @InjectView(R.id.rl_step_third)
    RelativeLayout mRlStepThird;
    @InjectView(R.id.step_third_text_first)
    TextView mStepThirdTextFirst;
    @InjectView(R.id.step_third_text_second)
    TextView mStepThirdTextSecond;
    @InjectView(R.id.step_third_text_third)
    TextView mStepThirdTextThird;
    @InjectView(R.id.step_third_image)
    ImageView mStepThirdImage;
    @InjectView(R.id.step_third_line)
    View mStepThirdLine;

    /**
     * Kept for the resource lookups in the setters.
     */
    private Context context;

    public TimerShaftView(Context context) {
        // Chaining to the three-argument constructor means every construction path inflates and
        // injects exactly once.
        this(context, null);
    }

    public TimerShaftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerShaftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
        // With this as root, the layout is attached directly to this FrameLayout, and the returned
        // view is this.
        View view = LayoutInflater.from(context).inflate(R.layout.lay_timer_shaft, this);
        ButterKnife.inject(this, view);
    }

    public void setStepFirstText(String first, String second, String third) {
        mStepFirstTextFirst.setText(first);
        mStepFirstTextSecond.setText(second);
        mStepFirstTextThird.setText(third);
        // Either visibility is enough. For example, after setStepSecondText has run, calling this
        // again keeps the line gray.
        if (mRlStepSecond.getVisibility() == VISIBLE || mRlStepThird.getVisibility() == VISIBLE) {
            mStepFirstLine.setBackgroundColor(context.getResources().getColor(R.color.Color_gray_line));
        }
    }

    public void setStepSecondText(String text) {
        mStepSecondTextFirst.setText(text);
        showAllSteps();
    }

    public void setStepThirdText(boolean isFully, String s1, String s2, String s3) {
        // There is no else branch, so a later call with false leaves the full styling in place.
        if (isFully) {
            mStepThirdImage.setImageResource(R.drawable.step_full_icon);
            mStepThirdLine.setBackgroundColor(context.getResources().getColor(R.color.Color_gray_line));
            mStepThirdTextFirst.setTextColor(context.getResources().getColor(R.color.Color_red_assist));
        }
        mStepThirdTextFirst.setText(s1);
        mStepThirdTextSecond.setText(s2);
        mStepThirdTextThird.setText(s3);
        // Also reveals the second step, even if setStepSecondText was never called.
        showAllSteps();
    }

    private void showAllSteps() {
        mRlStepSecond.setVisibility(VISIBLE);
        mRlStepThird.setVisibility(VISIBLE);
        mStepFirstLine.setBackgroundColor(context.getResources().getColor(R.color.Color_gray_line));
    }
}
