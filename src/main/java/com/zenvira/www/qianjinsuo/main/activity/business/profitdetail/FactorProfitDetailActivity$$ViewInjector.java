/*
 * Binds eleven views of FactorProfitDetailActivity and routes clicks from three more views to its
 * click method. inject looks up each view id in source and casts it into its field. For
 * factor_iv_back, mTotalMoneyTv and mCheckMoneyDetailLayout it then sets a listener that forwards
 * the clicked view to target.click, which tells them apart by id. reset nulls only the eleven
 * fields; the click listeners stay attached to their views.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.profitdetail;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.view.ObservableScrollView;
import com.zenvira.www.qianjinsuo.main.view.TimerShaftView;

public class FactorProfitDetailActivity$$ViewInjector implements ButterKnife.Injector<FactorProfitDetailActivity> {
    /**
     * target is final so the anonymous listeners below can call it; every lookup is required, so a
     * missing id stops inject with the given description.
     */
    public void inject(ButterKnife.Finder finder, final FactorProfitDetailActivity target, Object source) {
        target.factor_rl_parent = (RelativeLayout) finder.findRequiredView(source, R.id.factor_rl_parent, "field 'factor_rl_parent'");
        target.mScrollView = (ObservableScrollView) finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'");
        target.mTimerShaftView = (TimerShaftView) finder.findRequiredView(source, R.id.mTimerShaftView, "field 'mTimerShaftView'");
        target.mYesterdayIncome = (TextView) finder.findRequiredView(source, R.id.mYesterdayIncome, "field 'mYesterdayIncome'");
        target.mInterstedMoney = (TextView) finder.findRequiredView(source, R.id.mInterstedMoney, "field 'mInterstedMoney'");
        target.mTotalMoney = (TextView) finder.findRequiredView(source, R.id.mTotalMoney, "field 'mTotalMoney'");
        target.mBorrowName = (TextView) finder.findRequiredView(source, R.id.mBorrowName, "field 'mBorrowName'");
        target.mYieldRate = (TextView) finder.findRequiredView(source, R.id.mYieldRate, "field 'mYieldRate'");
        target.mBorrowDuration = (TextView) finder.findRequiredView(source, R.id.mBorrowDuration, "field 'mBorrowDuration'");
        target.mFinanceUnit = (TextView) finder.findRequiredView(source, R.id.mFinanceUnit, "field 'mFinanceUnit'");
        target.mRateTv = (TextView) finder.findRequiredView(source, R.id.mRateTv, "field 'mRateTv'");
        // One local is reused for all three click views, since only the listener is kept, not the
        // view reference.
        View view;
        view = finder.findRequiredView(source, R.id.factor_iv_back, "method 'click'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mTotalMoneyTv, "method 'click'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mCheckMoneyDetailLayout, "method 'click'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.click(v);
            }
        });
    }

    public void reset(FactorProfitDetailActivity target) {
        target.factor_rl_parent = null;
        target.mScrollView = null;
        target.mTimerShaftView = null;
        target.mYesterdayIncome = null;
        target.mInterstedMoney = null;
        target.mTotalMoney = null;
        target.mBorrowName = null;
        target.mYieldRate = null;
        target.mBorrowDuration = null;
        target.mFinanceUnit = null;
        target.mRateTv = null;
    }
}
