/*
 * Binds the record fragment's list, pull-to-refresh layout, pinned tab bar and its two tab labels
 * from an inflated view, and later clears them. inject must run before the fragment touches any of
 * these fields, and reset nulls all five so the fragment stops holding the views.
 */
package com.zenvira.www.qianjinsuo.main.fragment;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

public class DqbPlanRecordFragment$$ViewInjector implements ButterKnife.Injector<DqbPlanRecordFragment>
{
	/**
	 * Each lookup uses findRequiredView, so a layout missing any of the five ids fails here,
	 * naming the field, rather than leaving it null.
	 */
	public void inject(ButterKnife.Finder finder, DqbPlanRecordFragment target, Object source)
	{
		target.mPullableListView = (PullableListView) finder.findRequiredView(source, R.id.fragment_record_listview, "field 'mPullableListView'");
		target.mPullToRefreshLayout = (PullToRefreshLayout) finder.findRequiredView(source, R.id.fragment_record_pull_to_refresh, "field 'mPullToRefreshLayout'");
		target.mTab = finder.findRequiredView(source, R.id.fragment_record_tab, "field 'mTab'");
		target.mTvInPossession = (TextView) finder.findRequiredView(source, R.id.fragment_record_tab_in_possession, "field 'mTvInPossession'");
		target.mTvOver = (TextView) finder.findRequiredView(source, R.id.fragment_record_tab_over, "field 'mTvOver'");
	}

	public void reset(DqbPlanRecordFragment target)
	{
		target.mPullableListView = null;
		target.mPullToRefreshLayout = null;
		target.mTab = null;
		target.mTvInPossession = null;
		target.mTvOver = null;
	}
}
