/*
 * Binds the calculator dialog's widgets onto a CalculatorDialogFragment. inject looks up each
 * required view in the source by numeric id and casts it into the matching field. It also attaches
 * click listeners to the delete and result controls that forward to the fragment's onButtonClick.
 * reset sets the same fields back to null.
 */
package com.zenvira.www.qianjinsuo.main.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.main.view.HistogramView;

public class CalculatorDialogFragment$$ViewInjector implements ButterKnife.Injector<com.zenvira.www.qianjinsuo.main.view.dialog.CalculatorDialogFragment> {
    /**
     * Every lookup is required, so findRequiredView throws when the view is absent, and the quoted
     * description names the field in that error. A view of a different widget type would fail at
     * the cast with a ClassCastException.
     */
    public void inject(ButterKnife.Finder finder, final com.zenvira.www.qianjinsuo.main.view.dialog.CalculatorDialogFragment target, Object source) {
        View view;
        target.mTvShouYiLV = (TextView) finder.findRequiredView(source, 2131559055, "field 'mTvShouYiLV'");
        view = finder.findRequiredView(source, 2131559051, "field 'mBtnDelete' and method 'initListener'");
        target.mBtnDelete = (ImageView) view;
        // Both click listeners call the same fragment method, which tells the two controls apart
        // by view id.
        view.setOnClickListener(
            new View.OnClickListener() {
                public void onClick(android.view.View v) {
                    target.onButtonClick(v);
                }
            }
        );
        target.mTvDays = (TextView) finder.findRequiredView(source, 2131559054, "field 'mTvDays'");
        target.mEtMoney = (EditText) finder.findRequiredView(source, 2131559058, "field 'mEtMoney'");
        view = finder.findRequiredView(source, 2131559059, "field 'mBtnResult' and method 'initListener'");
        target.mBtnResult = (Button) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                public void onClick(android.view.View v) {
                    target.onButtonClick(v);
                }
            }
        );
        target.mHistogramViewOne = (HistogramView) finder.findRequiredView(source, 2131559062, "field 'mHistogramViewOne'");
        target.mHistogramViewTwo = (HistogramView) finder.findRequiredView(source, 2131559063, "field 'mHistogramViewTwo'");
        target.mHistogramViewThree = (HistogramView) finder.findRequiredView(source, 2131559064, "field 'mHistogramViewThree'");
    }
    /**
     * Clears each of the eight fields that inject set, dropping the fragment's references to these
     * views. The click listeners set on the views are left in place.
     */
    public void reset(com.zenvira.www.qianjinsuo.main.view.dialog.CalculatorDialogFragment target) {
        target.mTvShouYiLV = null;
        target.mBtnDelete = null;
        target.mTvDays = null;
        target.mEtMoney = null;
        target.mBtnResult = null;
        target.mHistogramViewOne = null;
        target.mHistogramViewTwo = null;
        target.mHistogramViewThree = null;
    }
}
