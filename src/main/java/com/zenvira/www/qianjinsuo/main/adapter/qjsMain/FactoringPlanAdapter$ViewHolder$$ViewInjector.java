/*
 * Binds the seven TextView fields of FactoringPlanAdapter.ViewHolder to views found by id in a
 * source, and clears them again. The holder's constructor reaches inject through
 * ButterKnife.inject.
 */
package com.zenvira.www.qianjinsuo.main.adapter.qjsMain;

import android.widget.TextView;

import butterknife.ButterKnife;

public class FactoringPlanAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<FactoringPlanAdapter.ViewHolder> {
  /**
   * Every view is required, so a missing id fails the injection, and the quoted field name
   * identifies the field.
   */
  public void inject(ButterKnife.Finder finder, final FactoringPlanAdapter.ViewHolder target, Object source) {
    target.mProName = (TextView) finder.findRequiredView(source, 2131559221, "field 'mProName'");
    target.mBuyTime = (TextView) finder.findRequiredView(source, 2131559222, "field 'mBuyTime'");
    target.mYearNumber = (TextView) finder.findRequiredView(source, 2131559224, "field 'mYearNumber'");
    target.mCouponAmountText = (TextView) finder.findRequiredView(source, 2131559225, "field 'mCouponAmountText'");
    target.mPrincipal = (TextView) finder.findRequiredView(source, 2131559226, "field 'mPrincipal'");
    target.mIncome = (TextView) finder.findRequiredView(source, 2131559227, "field 'mIncome'");
    target.mState = (TextView) finder.findRequiredView(source, 2131559228, "field 'mState'");
  }

  /**
   * Drops every view reference the holder keeps.
   */
  public void reset(FactoringPlanAdapter.ViewHolder target) {
    target.mProName = null;
    target.mBuyTime = null;
    target.mYearNumber = null;
    target.mCouponAmountText = null;
    target.mPrincipal = null;
    target.mIncome = null;
    target.mState = null;
  }
}
