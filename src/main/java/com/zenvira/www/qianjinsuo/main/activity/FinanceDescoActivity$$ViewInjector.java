/*
 * Binds FinanceDescoActivity's annotated view fields to views looked up by id in the given source,
 * and routes clicks on the back arrow to the activity's iv_title_back method. reset nulls the same
 * nine fields again. inject must run after the layout is set and before any of these fields is
 * read, because it is what assigns them.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.R;

public class FinanceDescoActivity$$ViewInjector implements ButterKnife.Injector<FinanceDescoActivity> {
    public void inject(ButterKnife.Finder finder, final FinanceDescoActivity target, Object source) {
        View view;
        // findRequiredView fails with an exception that names the quoted field when the id is
        // missing, so every id bound here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'iv_title_back'");
        target.iv_title_back = (ImageView) view;
        // The listener captures target, which is why the parameter is final; each tap calls the
        // activity's own back handler.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View v
                    ) {
                        target.iv_title_back();
                    }
                }
        );
        target.revenueAmount = (TextView) finder.findRequiredView(source, R.id.revenue_amount, "field 'revenueAmount'");
        target.investAmount = (TextView) finder.findRequiredView(source, R.id.investAmount, "field 'investAmount'");
        target.item_quantity = (TextView) finder.findRequiredView(source, R.id.item_quantity, "field 'item_quantity'");
        target.surplusDays = (TextView) finder.findRequiredView(source, R.id.surplus_days, "field 'surplusDays'");
        target.access_rate = (TextView) finder.findRequiredView(source, R.id.access_rate, "field 'access_rate'");
        target.expre_money = (TextView) finder.findRequiredView(source, R.id.expre_money, "field 'expre_money'");
        target.pro_name = (TextView) finder.findRequiredView(source, R.id.pro_name, "field 'pro_name'");
        target.order_id = (TextView) finder.findRequiredView(source, R.id.order_id, "field 'order_id'");
    }

    /**
     * Drops every reference that inject set, so the target no longer holds its views after
     * unbinding.
     */
    public void reset(FinanceDescoActivity target) {
        target.iv_title_back = null;
        target.revenueAmount = null;
        target.investAmount = null;
        target.item_quantity = null;
        target.surplusDays = null;
        target.access_rate = null;
        target.expre_money = null;
        target.pro_name = null;
        target.order_id = null;
    }
}
