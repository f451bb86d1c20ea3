/*
 * Copies views out of the inflated BuyRightNowActivity layout into that activity's package-visible
 * fields and hooks two click handlers, so the activity can use the fields as soon as inject
 * returns. inject fetches every id through the Finder, which works against either an activity or a
 * view as its source. reset drops the stored field references again. Each cast follows the field's
 * declared type, so if the widget type behind a layout id changes, the field type must change with
 * it.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.buy;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rey.material.widget.CheckBox;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.view.AddDelView;
import com.zenvira.www.qianjinsuo.main.view.ScrollViewWithHeightChanged;

public class BuyRightNowActivity$$ViewInjector implements ButterKnife.Injector<BuyRightNowActivity> {

    /**
     * Every lookup is required: a missing id stops injection with an error that names the field or
     * method from the description string. The layout must therefore contain every id listed here,
     * including check_box2 and fadada_layout.
     */
    public void inject(final ButterKnife.Finder finder, final BuyRightNowActivity target, Object source) {
        target.check_box = (CheckBox) finder.findRequiredView(source, R.id.check_box, "field 'check_box'");
        // The same view is stored as btnPayConfirm and given a listener that calls
        // button_buy_now_ok, so a tap on the pay button passes through the activity's fast-click,
        // agreement and balance checks.
        View view = finder.findRequiredView(source, R.id.btn_pay_confirm, "field 'btnPayConfirm' and method 'button_buy_now_ok'");
        target.btnPayConfirm = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.button_buy_now_ok();
            }
        });

        target.borrow_name = (TextView) finder.findRequiredView(source, R.id.borrow_name, "field 'borrow_name'");
        target.annual_rate = (TextView) finder.findRequiredView(source, R.id.annual_rate, "field 'annual_rate'");
        target.borrow_duration = (TextView) finder.findRequiredView(source, R.id.borrow_duration, "field 'borrow_duration'");
        target.surplus_formate_amount_total = (TextView) finder.findRequiredView(source, R.id.surplus_formate_amount_total, "field 'surplus_formate_amount_total'");
        target.addDelView = (AddDelView) finder.findRequiredView(source, R.id.addDelView, "field 'addDelView'");
        target.sv_root_view = (ScrollViewWithHeightChanged) finder.findRequiredView(source, R.id.sv_root_view, "field 'sv_root_view'");
        target.accountRemainsMoney = (TextView) finder.findRequiredView(source, R.id.accountRemainsMoney, "field 'accountRemainsMoney'");
        target.mentionTextView = (TextView) finder.findRequiredView(source, R.id.mentionTextView, "field 'mentionTextView'");
        target.rateDetailTextView = (TextView) finder.findRequiredView(source, R.id.rateDetailTextView, "field 'rateDetailTextView'");
        target.cashCouponSelectView = finder.findRequiredView(source, R.id.cashCouponSelectView, "field 'cashCouponSelectView'");
        target.cashCouponUseState = (TextView) finder.findRequiredView(source, R.id.cashCouponUseState, "field 'cashCouponUseState'");
        target.chineseNumberDesc = (TextView) finder.findRequiredView(source, R.id.chinese_number_desc, "field 'chineseNumberDesc'");
        target.tv_pre_profit = (TextView) finder.findRequiredView(source, R.id.tv_pre_profit, "field 'tv_pre_profit'");
        target.buy_person_info = (LinearLayout) finder.findRequiredView(source, R.id.buy_person_info, "field 'buy_person_info'");
        target.licai_xieyi = (TextView) finder.findRequiredView(source, R.id.licai_xieyi, "field 'licai_xieyi'");
        target.licai_info = (TextView) finder.findRequiredView(source, R.id.licai_info, "field 'licai_info'");
        target.mFaDaDaLayout = finder.findRequiredView(source, R.id.fadada_layout, "field 'mFaDaDaLayout'");
        target.check_box2 = (CheckBox) finder.findRequiredView(source, R.id.check_box2, "field 'check_box2'");

        // The local view variable is reused here, and the recharge view only gets a listener
        // without being stored in a field, so reset below has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.recharge, "method 'recharge'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.recharge();
            }
        });
    }

    /**
     * Nulls every stored field so the activity no longer references its views; the click listeners
     * set in inject stay on the views.
     */
    public void reset(BuyRightNowActivity target) {
        target.check_box = null;
        target.btnPayConfirm = null;
        target.borrow_name = null;
        target.annual_rate = null;
        target.borrow_duration = null;
        target.surplus_formate_amount_total = null;
        target.addDelView = null;
        target.sv_root_view = null;
        target.accountRemainsMoney = null;
        target.mentionTextView = null;
        target.rateDetailTextView = null;
        target.cashCouponSelectView = null;
        target.cashCouponUseState = null;
        target.chineseNumberDesc = null;
        target.tv_pre_profit = null;
        target.buy_person_info = null;
        target.licai_xieyi = null;
        target.licai_info = null;
        target.mFaDaDaLayout = null;
        target.check_box2 = null;
    }
}
