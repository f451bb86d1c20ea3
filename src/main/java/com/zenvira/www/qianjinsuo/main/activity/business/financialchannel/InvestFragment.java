/*
 * Shows the investment project list in a pull-to-refresh ListView. onCreate inflates and binds the
 * views, sends the list request with code FACTOR_LIST, fills the adapter from the cached list kept
 * by the home page manager, and adds a footer that opens the full project list. onSuccess saves a
 * response that has a list and replaces the items with it. onFail shows a retry layout only when
 * nothing is cached. Pull-to-refresh and load-more both resend the same request, and items open
 * the detail screen only under the conditions checked in onItemClick.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.financialchannel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.NetWorkUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.adapter.FinancialAdapter;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseFragment;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.InvestListListResponse;
import com.zenvira.www.qianjinsuo.main.view.MultiStateView;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

public class InvestFragment extends BaseFragment implements IRequestCallBack, FinancialAdapter.OnItemClickListener, PullToRefreshLayout.OnRefreshListener {

    private View rootView;
    /**
     * Request code passed to requestInvestList and matched against msg.what in onSuccess.
     */
    private static final int FACTOR_LIST = 18;
    private FinancialAdapter adapter;

    private View mFootView;

    @InjectView(R.id.mrv_view)
    PullToRefreshLayout mRefreshView;
    @InjectView(R.id.pullpullableListView)
    protected PullableListView mPullableListView;
    @InjectView(R.id.multiStateView)
    protected MultiStateView multiStateView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view tree is built in onCreate, and onCreateView returns this root.
        rootView = inflater.inflate(R.layout.fragment_invest, null);

        mFootView = LayoutInflater.from(mContext).inflate(R.layout.listview_footview_investmore, null);
        ButterKnife.inject(this, rootView);

        getProjectList();
        initData();
        mRefreshView.autoRefresh();

        // Tapping the footer opens the project list screen through Const.jumper.
        mPullableListView.addFooterView(mFootView);
        mFootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.jumper.gotoInvestProjectActivity().startActivity(mActivity);
            }
        });

    }

    /**
     * Does not call super, so nothing is written to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    private void initData() {
        mRefreshView.setOnRefreshListener(InvestFragment.this);
        adapter = new FinancialAdapter(mContext);
        adapter.setEmptyHint("暂无产品");
        mPullableListView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        loadLocalData();
    }


    /**
     * Shows the cached list right away. A null cache or null data leaves the adapter empty.
     */
    private void loadLocalData() {
        InvestListListResponse response = CustomerAppProxy.getInstance().requireHomePageManager().getInvestList();
        if (response != null) {
            if (response.data != null) {
                adapter.addItems(response.data.list);
            }
        }
    }

    /**
     * goNet 网络请求.
     */
    private void getProjectList() {
        NetWorkUtil.isNetworkAvailable(mActivity);
        BaseNetParams params = new BaseNetParams("finance/getborrowlistselect");
        params.addSignParameter();
        // The result comes back through onSuccess or onFail on this fragment with msg.what
        // FACTOR_LIST.
        add(CustomerAppProxy.getInstance().getHomePageManager().requestInvestList(FACTOR_LIST, params, this));
    }

    /**
     * onSuccess 加载成功的业务处理.
     */
    @Override
    public void onSuccess(Message msg) {
        // The view switches to CONTENT for every success, before msg.what is checked.
        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        switch (msg.what) {
            case FACTOR_LIST:
                // Any other object type falls through, and the refresh layout is not finished for
                // it.
                if (msg.obj instanceof InvestListListResponse) {
                    InvestListListResponse response = (InvestListListResponse) msg.obj;
                    // The response is saved before display so it can be shown next time. Items are
                    // replaced, not appended, and refresh ends with 0 when a list is present, else 1.
                    if (response != null && response.data != null && response.data.list != null) {
                        CustomerAppProxy.getInstance().requireHomePageManager().saveInvestList(response);
                        adapter.clearItems();
                        adapter.addItems(response.data.list);
                        mRefreshView.refreshFinish(0);
                    } else {
                        mRefreshView.refreshFinish(1);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * onFail 加载失败的业务处理.
     */
    @Override
    public void onFail(Message e) {
        //没有缓存过的数据的时候
        if (CustomerAppProxy.getInstance().requireHomePageManager().getInvestList() == null) {
            // Replaces the error state with the activity_sign_loading layout. Tapping its
            // realtabcontent view returns to CONTENT and sends the request again.
            multiStateView.setViewFromLayout(R.layout.activity_sign_loading, MultiStateView.ViewState.ERROR);
            multiStateView.setViewState(MultiStateView.ViewState.ERROR);
            View view = multiStateView.getView(MultiStateView.ViewState.ERROR);
            view.findViewById(R.id.realtabcontent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                    getProjectList();
                    mRefreshView.autoRefresh();
                }
            });
        }
        // Every failure ends the refresh with 1, whether a cache exists or not.
        mRefreshView.refreshFinish(1);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        getProjectList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Load-more requests the same list again. onSuccess clears the items before adding, so
        // pages are never appended.
        getProjectList();
    }

    @Override
    public void onItemClick(InvestListListResponse.DataBean.ListBean model) {
        // Clicks do nothing while the network is unavailable. A null model, or any status other
        // than "5", is also ignored.
        if (!NetWorkUtil.isNetworkAvailable(mActivity)) {
            return;
        }
        if (model == null || !model.status.equals("5")) {
            return;
        }
        // Opens the detail screen for the item's borrowId and itemSource, with
        // FLAG_ACTIVITY_NEW_TASK added to the intent.
        Const.jumper.gotoProjectDescInfoActivity(model.borrowId, model.itemSource)
                .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).startActivity(mActivity);
    }
}
