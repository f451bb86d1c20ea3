/*
 * Binds DiscoveryFragment's refresh layout and pullable list fields from a source through
 * ButterKnife's Finder, and nulls them again on reset. findRequiredView fails when a view is
 * absent, and the string names the field in that error.
 */
package com.zenvira.www.qianjinsuo.main.fragment;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

public class DiscoveryFragment$$ViewInjector implements ButterKnife.Injector<DiscoveryFragment>
{
    public void inject(ButterKnife.Finder finder, final DiscoveryFragment target, Object source)
    {
        target.mRefreshView = ((PullToRefreshLayout) finder.findRequiredView(source, 2131558551, "field 'mRefreshView'"));
        target.mPullableListView = ((PullableListView) finder.findRequiredView(source, 2131558702, "field 'mPullableListView'"));
    }

    public void reset(DiscoveryFragment target)
    {
        target.mRefreshView = null;
        target.mPullableListView = null;
    }
}
