/*
 * Binds and clears the announcement screen's views. inject looks up the refresh layout and the
 * list by id and assigns them to the activity's fields, and reset sets both fields back to null.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

public class AnnouncementCenterActivity$$ViewInjector implements ButterKnife.Injector<com.zenvira.www.qianjinsuo.main.activity.AnnouncementCenterActivity>
{
    public void inject(ButterKnife.Finder finder, final com.zenvira.www.qianjinsuo.main.activity.AnnouncementCenterActivity target, Object source)
    {
        // findRequiredView throws an error naming the quoted field when the layout has no such id,
        // so a missing view stops injection instead of leaving a null field.
        target.mPullToRefreshLayout = (PullToRefreshLayout)finder.findRequiredView(source, R.id.pull_to_refresh, "field \'mPullToRefreshLayout\'");
        target.mPullableListView = (PullableListView)finder.findRequiredView(source, R.id.fund_lv, "field \'mPullableListView\'");
    }

    public void reset(com.zenvira.www.qianjinsuo.main.activity.AnnouncementCenterActivity target)
    {
        target.mPullToRefreshLayout = null;
        target.mPullableListView = null;
    }
}
