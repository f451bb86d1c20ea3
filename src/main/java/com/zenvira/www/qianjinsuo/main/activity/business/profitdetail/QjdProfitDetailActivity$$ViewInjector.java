/*
 * Binds the views of QjdProfitDetailActivity and wires its clicks. inject looks up each view in
 * source, casts it and stores it in the matching activity field. It then sends clicks on three
 * views to the activity's single click(View) method, which tells them apart by id. reset later
 * nulls the stored fields. The listeners stay on their views.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.profitdetail;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.main.view.ObservableScrollView;
import com.zenvira.www.qianjinsuo.main.view.TimerShaftView;

public class QjdProfitDetailActivity$$ViewInjector implements ButterKnife.Injector<QjdProfitDetailActivity>
{

    /**
     * Each findRequiredView call fails if its view is absent from source, so the layout must
     * contain every view looked up here. The string argument only names the field or method in
     * that failure.
     */
    public void inject(ButterKnife.Finder finder, final QjdProfitDetailActivity target, Object source)
    {
        target.factor_rl_parent = (RelativeLayout)finder.findRequiredView(source, 2131558631, "field 'factor_rl_parent'");
        target.mScrollView = (ObservableScrollView)finder.findRequiredView(source, 2131558633, "field 'mScrollView'");
        target.mTimerShaftView = (TimerShaftView)finder.findRequiredView(source, 2131558644, "field 'mTimerShaftView'");
        target.mGeneralAssetsView = (TextView)finder.findRequiredView(source, 2131558913, "field 'mGeneralAssetsView'");
        target.mRevenueTotalView = (TextView)finder.findRequiredView(source, 2131558914, "field 'mRevenueTotalView'");
        target.mBorrowName = (TextView)finder.findRequiredView(source, 2131558554, "field 'mBorrowName'");
        target.mYieldRate = (TextView)finder.findRequiredView(source, 2131558639, "field 'mYieldRate'");
        target.mBorrowDuration = (TextView)finder.findRequiredView(source, 2131558560, "field 'mBorrowDuration'");
        // One lookup serves both the mProtocolView field and the click listener, because the same
        // view is kept and made clickable.
        View view = finder.findRequiredView(source, 2131558916, "field 'mProtocolView' and method 'click'");
        target.mProtocolView = (TextView)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                target.click(v);
            }
        });
        // Views bound only for clicks are not stored in fields. click tells them apart through
        // getId().
        finder.<View>findRequiredView(source, 2131558912, "method 'click'").setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                target.click(v);
            }
        });
        finder.<View>findRequiredView(source, 2131558911, "method 'click'").setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                target.click(v);
            }
        });
    }

    /**
     * Clears only the view fields set in inject. The click listeners are left on their views.
     */
    public void reset(QjdProfitDetailActivity target)
    {
        target.factor_rl_parent = null;
        target.mScrollView = null;
        target.mTimerShaftView = null;
        target.mGeneralAssetsView = null;
        target.mRevenueTotalView = null;
        target.mBorrowName = null;
        target.mYieldRate = null;
        target.mBorrowDuration = null;
        target.mProtocolView = null;
    }

}
