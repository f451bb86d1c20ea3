/*
 * Binds MainFragment's refresh layout, pullable list and multi-state view from a source view by
 * resource id, and clears them again; inject looks each one up as a required view and passes a
 * field description for the lookup to report.
 */
package com.zenvira.www.qianjinsuo.main.fragment;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.view.MultiStateView;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

public class MainFragment$$ViewInjector implements ButterKnife.Injector<com.zenvira.www.qianjinsuo.main.fragment.MainFragment> {
    public void inject(ButterKnife.Finder finder, final com.zenvira.www.qianjinsuo.main.fragment.MainFragment target, Object source) {
        target.mRefreshView = (PullToRefreshLayout) finder.findRequiredView(source, R.id.ptrl, "field 'mRefreshView'");
        target.mPullableListView = (PullableListView) finder.findRequiredView(source, R.id.mpl, "field 'mPullableListView'");
        target.multiStateView = (MultiStateView) finder.findRequiredView(source, R.id.msv, "field 'multiStateView'");
    }

    /**
     * Nulls the same three fields that inject set, so the target stops holding those views.
     */
    public void reset(com.zenvira.www.qianjinsuo.main.fragment.MainFragment target) {
        target.mRefreshView = null;
        target.mPullableListView = null;
        target.multiStateView = null;
    }
}
