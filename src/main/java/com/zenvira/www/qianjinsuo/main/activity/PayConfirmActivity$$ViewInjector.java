/*
 * Binds the views of PayConfirmActivity's layout to its fields and attaches its two click
 * handlers, then clears those fields on reset. inject looks each view up by its numeric id through
 * the ButterKnife Finder, casts it to the field's type and stores it on the target. The
 * description string passed with each lookup is what the library reports when a required view is
 * absent.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PayConfirmActivity$$ViewInjector implements ButterKnife.Injector<PayConfirmActivity> {
    /**
     * target is final because the two anonymous click listeners below capture it and call back
     * into the activity.
     */
    public void inject(ButterKnife.Finder finder, final PayConfirmActivity target, Object source) {
        target.projectNameTV = (TextView) finder.findRequiredView(source, 2131558554, "field 'projectNameTV'");
        target.orderIdTextViewTV = (TextView) finder.findRequiredView(source, 2131558880, "field 'orderIdTextViewTV'");
        target.orderValueTV = (TextView) finder.findRequiredView(source, 2131558881, "field 'orderValueTV'");
        target.accountRemainsMoneyTV = (TextView) finder.findRequiredView(source, 2131558845, "field 'accountRemainsMoneyTV'");
        target.tvValidTime = (TextView) finder.findRequiredView(source, 2131558882, "field 'tvValidTime'");
        target.tvRemainsTime = (TextView) finder.findRequiredView(source, 2131558883, "field 'tvRemainsTime'");
        target.tvRemainMoneyLack = (TextView) finder.findRequiredView(source, 2131558886, "field 'tvRemainMoneyLack'");
        target.viewRemainsMoneyLack = finder.findRequiredView(source, 2131558887, "field 'viewRemainsMoneyLack'");
        target.payMoneyValueTitleTv = (TextView) finder.findRequiredView(source, 2131558889, "field 'payMoneyValueTitleTv'");
        // A single lookup serves both the payBtn field and its click listener, so both always
        // refer to the same view instance.
        View view = finder.findRequiredView(source, 2131558893, "field 'payBtn' and method 'onPayClick'");
        target.payBtn = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onPayClick();
            }
        });
        target.payBtnForbiden = (Button) finder.findRequiredView(source, 2131558894, "field 'payBtnForbiden'");
        target.tvOrderMoneyValue = (TextView) finder.findRequiredView(source, 2131558890, "field 'tvOrderMoneyValue'");
        target.tvCashCouponTitle = (TextView) finder.findRequiredView(source, 2131558888, "field 'tvCashCouponTitle'");
        target.tvCashCouponValue = (TextView) finder.findRequiredView(source, 2131558891, "field 'tvCashCouponValue'");
        target.tvPayMoneyValue = (TextView) finder.findRequiredView(source, 2131558892, "field 'tvPayMoneyValue'");
        // This view is only given a click listener and is never stored in a field, which is why
        // reset has nothing to clear for it.
        finder.<View>findRequiredView(source, 2131558885, "method 'onChargeClick'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onChargeClick();
            }
        });
    }

    /**
     * Only the field references are nulled here; the click listeners attached in inject stay on
     * their views.
     */
    public void reset(PayConfirmActivity target) {
        target.projectNameTV = null;
        target.orderIdTextViewTV = null;
        target.orderValueTV = null;
        target.accountRemainsMoneyTV = null;
        target.tvValidTime = null;
        target.tvRemainsTime = null;
        target.tvRemainMoneyLack = null;
        target.viewRemainsMoneyLack = null;
        target.payMoneyValueTitleTv = null;
        target.payBtn = null;
        target.payBtnForbiden = null;
        target.tvOrderMoneyValue = null;
        target.tvCashCouponTitle = null;
        target.tvCashCouponValue = null;
        target.tvPayMoneyValue = null;
    }
}
