/*
 * Shows a paged, pull-to-refresh list of all invest projects and opens a project's detail page
 * when an item with status "5" is tapped. onCreate binds the views, sends the first page request
 * and wires the adapter and refresh listener. onRefresh and onLoadMore move pageNo and call
 * getProjectList, whose reply comes back to onSuccess or onFail under request code
 * INVEST_ALL_LIST. Those callbacks share pageNo and isLoadMore with the refresh handlers to decide
 * whether to replace or append items, which refresh indicator to finish, and whether to step the
 * page back.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.financialchannel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.NetWorkUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.adapter.FinancialAdapter;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.InvestListListResponse;
import com.zenvira.www.qianjinsuo.main.view.MultiStateView;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

public class InvestProjectActivity extends BaseActivity implements IRequestCallBack, FinancialAdapter.OnItemClickListener,
        PullToRefreshLayout.OnRefreshListener {

    /**
     * Request code sent with the list request; onSuccess only handles replies whose what equals
     * it.
     */
    private static final int INVEST_ALL_LIST = 18;

    @InjectView(R.id.multiStateView)
    protected MultiStateView multiStateView;

    @InjectView(R.id.gridViewPullable)
    protected PullableListView mPullableListView;

    @InjectView(R.id.layout_refresh)
    PullToRefreshLayout mRefreshView;

    private FinancialAdapter adapter; //适配器

    /**
     * Page number sent with the next request; page 1 replaces the list and is cached, higher pages
     * are appended.
     */
    private int pageNo = 1;

    /**
     * True after a pull-up load and false after a pull-down refresh; it is used only to decide the
     * "no more data" toast.
     */
    private boolean isLoadMore;//加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_category);
        ButterKnife.inject(this);
        setUpActionBar("投资项目");

        getProjectList();

        initData();

        mRefreshView.autoRefresh();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mRefreshView.setOnRefreshListener(this);
        adapter = new FinancialAdapter(mContext);
        adapter.setEmptyHint("暂无产品");
        mPullableListView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Builds a signed request for the current pageNo and hands it to add, so callers must set
     * pageNo before calling.
     */
    private void getProjectList() {
        NetWorkUtil.isNetworkAvailable(this);
        BaseNetParams params = new BaseNetParams("finance/getborrowlistall");
        params.addParameter("page_no", pageNo);
        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getHomePageManager().requestInvestList(INVEST_ALL_LIST, params, this));
    }

    @Override
    public void onSuccess(Message msg) {
        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        switch (msg.what) {
            case INVEST_ALL_LIST:
                if (msg.obj instanceof InvestListListResponse) {
                    InvestListListResponse response = (InvestListListResponse) msg.obj;
                    if (response != null && response.data != null && response.data.list != null) {
                        // The first page replaces the list: the response is saved as the cached
                        // list that onFail checks, and old items are cleared before the new ones
                        // are added.
                        if (pageNo == 1) {
                            //首页 数据缓存
                            CustomerAppProxy.getInstance().requireHomePageManager().saveInvestList(response);
                            adapter.clearItems();
                        }
                        adapter.addItems(response.data.list);
                        //刷新成功
                        if (pageNo == 1) {
                            mRefreshView.refreshFinish(0);
                        } else {
                            mRefreshView.loadMoreFinish(0);
                        }
                        // An empty page after a pull-up means the list has ended; pageNo is not
                        // stepped back in this case.
                        if (isLoadMore && (response.data.list.size() == 0)) {
                            ToastUtil.showShort("没有更多数据");
                        }
                    } else if (pageNo == 1) {
                        mRefreshView.refreshFinish(1);
                    } else {
                        mRefreshView.loadMoreFinish(1);
                        pageNo--;
                    }
                }
                break;
        }
    }


    @Override
    public void onFail(Message msg) {
        // The full-screen error view with its retry button is shown only when no first page has
        // been cached; otherwise the items already on screen stay.
        if (CustomerAppProxy.getInstance().requireHomePageManager().getInvestList() == null) {
            multiStateView.setViewFromLayout(R.layout.item_error_mine, MultiStateView.ViewState.ERROR);
            multiStateView.setViewState(MultiStateView.ViewState.ERROR);
            multiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.loadFailedReloadTv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                    getProjectList();
                    mRefreshView.autoRefresh();
                }
            });
        }
        // Same rollback as an empty reply in onSuccess: a failed later page is requested again on
        // the next pull-up.
        if (pageNo == 1) {
            mRefreshView.refreshFinish(1);
        } else {
            mRefreshView.loadMoreFinish(1);
            pageNo--;
        }
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        isLoadMore = false;
        pageNo = 1;
        getProjectList();
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        isLoadMore = true;
        pageNo++;
        getProjectList();
    }

    @Override
    public void onItemClick(InvestListListResponse.DataBean.ListBean dataBean) {
        // Taps are ignored without a network connection; otherwise the detail page starts as a new
        // task with the item's borrowId and itemSource.
        if (NetWorkUtil.isNetworkAvailable(this) && dataBean != null) {
            //只有status等于5时可以点击查看详情
            if (dataBean.status.equals("5")) {
                jumper.gotoProjectDescInfoActivity(dataBean.borrowId, dataBean.itemSource).addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).startActivity(InvestProjectActivity.this);
            }
        }
    }
}
