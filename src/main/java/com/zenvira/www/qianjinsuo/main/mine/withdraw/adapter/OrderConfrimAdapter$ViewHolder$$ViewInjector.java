/*
 * Binds the three view fields of OrderConfrimAdapter.ViewHolder to the check box, bank name and
 * card number views in a row, and fails when any id is missing. reset sets the same three fields
 * back to null. ButterKnife.inject(this, view) in the ViewHolder constructor uses this binding.
 */
package com.zenvira.www.qianjinsuo.main.mine.withdraw.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rey.material.widget.CheckBox;
import com.zenvira.www.qianjinsuo.R;

/**
 * 描述:注解类自动生成<br/>
 */
public class OrderConfrimAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<OrderConfrimAdapter.ViewHolder> {
    /**
     * target is the holder being filled and source is the row view searched for the ids.
     */
    public void inject(ButterKnife.Finder finder, final OrderConfrimAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.check_box_bank, "field 'check_box_bank'");
        target.check_box_bank = (CheckBox) view;
        view = finder.findRequiredView(source, R.id.bank_name, "field 'bank_name'");
        target.bank_name = (TextView) view;
        view = finder.findRequiredView(source, R.id.bank_card_num, "field 'bank_card_num'");
        target.bank_card_num = (TextView) view;
    }

    public void reset(OrderConfrimAdapter.ViewHolder target) {
        target.check_box_bank = null;
        target.bank_name = null;
        target.bank_card_num = null;
    }
}
