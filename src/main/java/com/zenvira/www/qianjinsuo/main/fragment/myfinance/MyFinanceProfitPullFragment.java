/*
 * Shows a paged, pull-to-refresh list of profit records for one finance item, identified by the
 * revenue id and source passed through newInstance's arguments. onCreate builds the view, reads
 * the arguments, sends the first request and adds a column-header row, and onCreateView only
 * returns that prebuilt view. Pull-down resets to page 1 and pull-up advances pageNo, and both go
 * through loadData. Replies arrive in onSuccess, which appends or replaces adapter rows, or in
 * onFail, and both normally end the refresh layout's indicator. pageNo is shared between the
 * request builder and the callbacks so that a failed load-more can step back.
 */
package com.zenvira.www.qianjinsuo.main.fragment.myfinance;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.adapter.qjsMain.FinanceProfitDescPullAdapter;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseListViewFragment;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.RevenueInfoResponse;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

import java.util.List;

/**
 *收益列表传入精简版
 */
public class MyFinanceProfitPullFragment extends BaseListViewFragment implements IRequestCallBack, PullToRefreshLayout.OnRefreshListener {

    View rootView;
    FinanceProfitDescPullAdapter adapter;
    @InjectView(R.id.content_view)
    PullableListView content_view;

    @InjectView(R.id.refresh_view)
    PullToRefreshLayout refresh_view;

    String revenueId; // 理财id
    private String itemSource; // 理财来源
    /**
     * Page requested by loadData. It starts at 1, onRefresh resets it, onLoadMore advances it and
     * onFail steps it back.
     */
    int pageNo = 1;

    /**
     * @param revenueId   理财id
     */
    public static Fragment newInstance( int position,String revenueId,String itemSource) {
        // The values go into the arguments bundle so that onCreate can read them back under the
        // same keys.
        MyFinanceProfitPullFragment fragment=new MyFinanceProfitPullFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("revenue_id",revenueId);
        bundle.putString("item_source",itemSource);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built here rather than in onCreateView and kept in rootView, so the injected
        // fields exist before the header setup below uses them.
        rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_my_finance_profit_pull, null);
        ButterKnife.inject(this, rootView);
        position = getArguments().getInt("position");
        revenueId=getArguments().getString("revenue_id");
        itemSource=getArguments().getString("item_source");
        loadData();

        refresh_view.setOnRefreshListener(this);

        // The header reuses the row layout, inflated against content_view but not attached, and
        // then gets column labels: the earned column is hidden and the expected-revenue column is
        // shown.
        View headView = LayoutInflater.from(activity).inflate(R.layout.item_finance_profit_desc, content_view,false);
        TextView tvDate= (TextView) headView.findViewById(R.id.profit_desc_date);
        TextView tv_earned= (TextView) headView.findViewById(R.id.profit_desc_earned);
        TextView tv_cantake= (TextView) headView.findViewById(R.id.profit_desc_capital);
        TextView tv_expect= (TextView) headView.findViewById(R.id.profit_desc_revenue);

        tv_earned.setVisibility(View.GONE);
        tv_expect.setVisibility(View.VISIBLE);
        tvDate.setText("日期");
        tvDate.setTextColor(activity.getResources().getColor(R.color.tab_text_unselected));
        tv_earned.setText("累计收益");
        tv_earned.setTextColor(activity.getResources().getColor(R.color.tab_text_unselected));
        tv_cantake.setText("理财本金(元)");
        tv_cantake.setTextColor(activity.getResources().getColor(R.color.tab_text_unselected));

        tv_expect.setText("预计可赚收益(元)");
        tv_expect.setTextColor(activity.getResources().getColor(R.color.tab_text_unselected));
        content_view.addHeaderView(headView);

        adapter=new FinanceProfitDescPullAdapter(activity);
        adapter.setEmptyHint("暂无收益明细");
        adapter.setLoading(true);
        content_view.setAdapter(adapter);
    }

    private void loadData() {
        BaseNetParams netParams = new BaseNetParams("lc/getRevenueTzHistory");
        netParams.addQueryStringParameter("revenue_id", revenueId);
        netParams.addQueryStringParameter("item_source", itemSource);
        netParams.addQueryStringParameter("page_no", pageNo + "");
        netParams.addSignParameter();
        // Request code 1 is the value that onSuccess and onFail check for in msg.what.
        CustomerAppProxy.getInstance().getPersonalManager().getRevenueInfo(1, netParams, this);
    }

    @Override
    public void onSuccess(Message msg) {
        // A code other than "0", null data or a null list still reaches finishLoading. The early
        // returns for a wrong type skip it.
        if (1== msg.what) {
            if (!(msg.obj instanceof RevenueInfoResponse)){
                return;
            }
            RevenueInfoResponse res= (RevenueInfoResponse) msg.obj;
            if (res==null) return;
            if ("0".equals(String.valueOf(res.code))) {

                RevenueInfoResponse.DataBean data=((RevenueInfoResponse) msg.obj).data;
                if (data==null) {
                    finishLoading();
                    return;
                }

                List<RevenueInfoResponse.DataBean.ListBean> dataList=data.list;

                if (dataList != null) {
                    // REFRESHING means page 1 came back, so old rows are cleared before adding.
                    // LOADING with an empty page shows a toast and disables pull-up until
                    // onRefresh turns it back on. Example: pages 1 and 2 are shown, page 3 returns
                    // empty, no rows are added and further pull-ups stop.
                    if (refresh_view.state == PullToRefreshLayout.REFRESHING) {
                        adapter.clearItems();
                    } else if (refresh_view.state == PullToRefreshLayout.LOADING) {
                        if (dataList.size() == 0) {
                            ToastUtil.showShort(getString(R.string.toast_no_more_data));
                            content_view.setIsCanPullUp(false);
                        }
                    }
                    adapter.addItems(dataList);
                }
            }
        }
        // Passing 0 to both finish calls ends whichever indicator is active.
        // finishLoadingWithError passes 1 instead, for the failed state.
        finishLoading();
    }


    @Override
    public void onFail(Message msg) {
        if (1 == msg.what) {
            // Undo the step onLoadMore took, so the next pull-up asks for the same page. Example:
            // 2 becomes 3 on pull-up, the request fails, pageNo returns to 2 and the retry asks
            // for 3 again. The pageNo > 1 check keeps it from dropping below 1.
            if (refresh_view.state == PullToRefreshLayout.LOADING && pageNo > 1) {
                --pageNo;
            }
            finishLoadingWithError();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }

    public void finishLoading() {
        refresh_view.refreshFinish(0);
        refresh_view.loadMoreFinish(0);
    }

    public void finishLoadingWithError() {
        refresh_view.refreshFinish(1);
        refresh_view.loadMoreFinish(1);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Start over from page 1 and re-enable pull-up, which an empty load-more page may have
        // turned off.
        pageNo = 1;
        content_view.setIsCanPullUp(true);
        loadData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // pageNo moves forward before the request is sent. onFail moves it back after a failed
        // load-more.
        ++pageNo;
        loadData();
    }
}
