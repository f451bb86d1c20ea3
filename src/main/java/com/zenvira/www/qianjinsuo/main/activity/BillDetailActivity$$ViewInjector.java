/*
 * Assigns and clears the four TextViews of the bill detail screen. inject finds each required view
 * by id in the source and stores it in the matching activity field, and reset sets all four back
 * to null.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.R;

public class BillDetailActivity$$ViewInjector implements ButterKnife.Injector<com.zenvira.www.qianjinsuo.main.activity.BillDetailActivity>
{
    public void inject(ButterKnife.Finder finder, final com.zenvira.www.qianjinsuo.main.activity.BillDetailActivity target, Object source)
    {
        // Each lookup throws an error naming the quoted field if the id is missing, so all four
        // fields are non-null once inject returns.
        target.moneyTextview = (TextView)finder.findRequiredView(source, R.id.money_textview, "field \'moneyTextview\'");
        target.typeTextView = (TextView)finder.findRequiredView(source, R.id.bill_detail_type_textview, "field \'typeTextView\'");
        target.finaceInfoTextView = (TextView)finder.findRequiredView(source, R.id.bill_detail_financial_info_textview, "field \'finaceInfoTextView\'");
        target.createTimeTextView = (TextView)finder.findRequiredView(source, R.id.bill_detail_time_textview, "field \'createTimeTextView\'");
    }

    public void reset(com.zenvira.www.qianjinsuo.main.activity.BillDetailActivity target)
    {
        target.moneyTextview = null;
        target.typeTextView = null;
        target.finaceInfoTextView = null;
        target.createTimeTextView = null;
    }
}
