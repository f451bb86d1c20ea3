/*
 * Binds the row holder's three TextView fields by fetching each required view from the source, and
 * reset sets the same three fields back to null.
 */
package com.zenvira.www.qianjinsuo.main.adapter.qjsMain;

import android.widget.TextView;

import butterknife.ButterKnife;

public class QjdInvestmentDetailAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<QjdInvestmentDetailAdapter.ViewHolder> {
    /**
     * findRequiredView fails with the quoted field name in its message when the source has no view
     * with that id.
     */
    public void inject(ButterKnife.Finder finder, QjdInvestmentDetailAdapter.ViewHolder target, Object source) {
        target.tv_num = (TextView) finder.findRequiredView(source, 2131558907, "field 'tv_num'");
        target.tv_money = (TextView) finder.findRequiredView(source, 2131559157, "field 'tv_money'");
        target.contract = (TextView) finder.findRequiredView(source, 2131559235, "field 'contract'");
    }

    public void reset(QjdInvestmentDetailAdapter.ViewHolder target) {
        target.tv_num = null;
        target.tv_money = null;
        target.contract = null;
    }
}
