/*
 * Binds the three views of InvestProjectActivity from its layout by id and releases them again.
 * inject looks up each required view in source and casts it into the matching field, with the
 * field name given as the description for a missing view; reset sets the same three fields to null
 * so the activity no longer holds the views.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.financialchannel;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.view.MultiStateView;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

public class InvestProjectActivity$$ViewInjector implements ButterKnife.Injector<InvestProjectActivity> {
    public void inject(ButterKnife.Finder finder, InvestProjectActivity target, Object source) {
        target.multiStateView = (MultiStateView) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
        target.mPullableListView = (PullableListView) finder.findRequiredView(source, R.id.gridViewPullable, "field 'mPullableListView'");
        target.mRefreshView = (PullToRefreshLayout) finder.findRequiredView(source, R.id.layout_refresh, "field 'mRefreshView'");
    }

    public void reset(InvestProjectActivity target) {
        target.multiStateView = null;
        target.mPullableListView = null;
        target.mRefreshView = null;
    }
}
