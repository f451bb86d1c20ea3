/*
 * Binds TimerShaftView's view fields to child views and can clear them again. inject looks up each
 * id under source through the ButterKnife Finder. findRequiredView fails when an id is absent, and
 * its description string names the field in that error. reset sets the same fourteen fields back
 * to null. ButterKnife.inject, called from TimerShaftView, locates this class by the target's
 * class name plus the $$ViewInjector suffix.
 */
package com.zenvira.www.qianjinsuo.main.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;

import butterknife.ButterKnife;

public class TimerShaftView$$ViewInjector implements ButterKnife.Injector<TimerShaftView> {

    /**
     * Runs after the layout is inflated. Each cast must match the widget type in the layout, or a
     * ClassCastException is thrown.
     */
    public void inject(ButterKnife.Finder finder, final TimerShaftView target, Object source) {
        target.mStepFirstTextFirst = (TextView) finder.findRequiredView(source, R.id.step_first_text_first, "field 'mStepFirstTextFirst'");
        target.mStepFirstTextSecond = (TextView) finder.findRequiredView(source, R.id.step_first_text_second, "field 'mStepFirstTextSecond'");
        target.mStepFirstTextThird = (TextView) finder.findRequiredView(source, R.id.step_first_text_third, "field 'mStepFirstTextThird'");
        target.mStepFirstImage = (ImageView) finder.findRequiredView(source, R.id.step_first_image, "field 'mStepFirstImage'");
        // The field is a plain View, so no cast is needed.
        target.mStepFirstLine = finder.findRequiredView(source, R.id.step_first_line, "field 'mStepFirstLine'");
        target.mRlStepSecond = (RelativeLayout) finder.findRequiredView(source, R.id.rl_step_second, "field 'mRlStepSecond'");
        target.mStepSecondTextFirst = (TextView) finder.findRequiredView(source, R.id.step_second_text_first, "field 'mStepSecondTextFirst'");
        target.mStepSecondImage = (ImageView) finder.findRequiredView(source, R.id.step_second_image, "field 'mStepSecondImage'");
        target.mRlStepThird = (RelativeLayout) finder.findRequiredView(source, R.id.rl_step_third, "field 'mRlStepThird'");
        target.mStepThirdTextFirst = (TextView) finder.findRequiredView(source, R.id.step_third_text_first, "field 'mStepThirdTextFirst'");
        target.mStepThirdTextSecond = (TextView) finder.findRequiredView(source, R.id.step_third_text_second, "field 'mStepThirdTextSecond'");
        target.mStepThirdTextThird = (TextView) finder.findRequiredView(source, R.id.step_third_text_third, "field 'mStepThirdTextThird'");
        target.mStepThirdImage = (ImageView) finder.findRequiredView(source, R.id.step_third_image, "field 'mStepThirdImage'");
        target.mStepThirdLine = finder.findRequiredView(source, R.id.step_third_line, "field 'mStepThirdLine'");
    }

    /**
     * After reset, TimerShaftView's setters would dereference null fields, so they must not run
     * until inject runs again.
     */
    public void reset(TimerShaftView target) {
        target.mStepFirstTextFirst = null;
        target.mStepFirstTextSecond = null;
        target.mStepFirstTextThird = null;
        target.mStepFirstImage = null;
        target.mStepFirstLine = null;
        target.mRlStepSecond = null;
        target.mStepSecondTextFirst = null;
        target.mStepSecondImage = null;
        target.mRlStepThird = null;
        target.mStepThirdTextFirst = null;
        target.mStepThirdTextSecond = null;
        target.mStepThirdTextThird = null;
        target.mStepThirdImage = null;
        target.mStepThirdLine = null;
    }
}
