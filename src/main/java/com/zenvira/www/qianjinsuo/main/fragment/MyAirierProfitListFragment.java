/*
 * Shows a paged list of records from the Discover/Cash endpoint, with pull-to-refresh and
 * load-more. The view tree, the header row and the adapter are all built in onCreate, and
 * onCreateView only wires the error view's retry click and returns that tree. onRefresh and
 * onLoadMore set pageNo and hasMore, and then loadProfitList sends a request tagged 17. onSuccess
 * and onFail read the same pageNo to pick which indicator to finish, and onSuccess also uses it to
 * decide whether to replace or append adapter items.
 */
package com.zenvira.www.qianjinsuo.main.fragment;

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
import com.zenvira.www.qianjinsuo.main.adapter.MyAirierProfitAdapter;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseFragment;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.UserSecondEarnResponse;
import com.zenvira.www.qianjinsuo.main.view.MultiStateView;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

import org.xutils.common.Callback;

public class MyAirierProfitListFragment extends BaseFragment implements IRequestCallBack, PullToRefreshLayout.OnRefreshListener {
    /**
     * Built once in onCreate and returned unchanged by every onCreateView call.
     */
    View rootView;

    @InjectView(R.id.multiStateView)
    MultiStateView multiStateView;
    @InjectView(R.id.refresh_view)
    PullToRefreshLayout mRefreshView;
    @InjectView(R.id.pull_list_view)
    protected PullableListView lv;

    private MyAirierProfitAdapter adapter;
    /**
     * Page being requested: 1 means a refresh and anything higher means a load-more. The callbacks
     * read it too, so it must be set before the request is sent.
     */
    private int pageNo = 1;
    /**
     * True when the latest request came from onLoadMore. It lets onSuccess tell an empty later
     * page, which gets a toast, from an empty first page, which just leaves the list empty.
     */
    private boolean hasMore;

    public static Fragment newInstance() {
        MyAirierProfitListFragment fragment = new MyAirierProfitListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating here rather than in onCreateView means multiStateView and the adapter already
        // exist when onCreateView runs.
        rootView = inflater.inflate(R.layout.fragment_my_airier_profit_list, null);
        ButterKnife.inject(this, rootView);

        mRefreshView.setOnRefreshListener(this);
        // The listener is registered first, so any refresh that autoRefresh starts reaches
        // onRefresh.
        mRefreshView.autoRefresh();

        adapter = new MyAirierProfitAdapter(mContext);
        adapter.setEmptyHint("暂无感谢金记录", R.drawable.empty_list_hint_icon);

        // The header reuses the row layout with grey column titles, so the titles line up with the
        // item columns.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_airier_profit, null);
        TextView contentView = (TextView) headerView.findViewById(R.id.member_mobile);
        TextView friendMobileView = (TextView) headerView.findViewById(R.id.tv_money);
        TextView huoliView = (TextView) headerView.findViewById(R.id.create_time);
        contentView.setTextColor(getResources().getColorStateList(R.color.text_secondary_grey));
        friendMobileView.setTextColor(getResources().getColorStateList(R.color.text_secondary_grey));
        huoliView.setTextColor(getResources().getColorStateList(R.color.text_secondary_grey));
        contentView.setText("好友手机号码");
        friendMobileView.setText("感谢金(元)");
        huoliView.setText("时间");
        // Keeps a second header from being added if the list already has one.
        if (lv.getHeaderViewsCount() < 1) {
            lv.addHeaderView(headerView);
        }

        adapter.setLoading(true);
        lv.setAdapter(adapter);
    }

    private void loadProfitList() {
        BaseNetParams params = new BaseNetParams("Discover/Cash");
        params.addParameter("page_no", pageNo);
        params.addSignParameter();

        // Tag 17 comes back as msg.what in onSuccess. The Cancelable is handed to the base class
        // through add.
        Callback.Cancelable cancelable = CustomerAppProxy.getInstance().getPersonalManager().getUserSecondEarn(17, params, this);
        add(cancelable);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Retry switches back to content and requests the current pageNo again without resetting
        // it.
        multiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                loadProfitList();
            }
        });

        return rootView;
    }

    @Override
    public void onSuccess(Message msg) {
        // Page 1 ends the pull-down refresh and any later page ends the load-more. The result code
        // is 0 here and 1 in onFail.
        if (pageNo == 1) {
            mRefreshView.refreshFinish(0);
        } else {
            mRefreshView.loadMoreFinish(0);
        }

        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        switch (msg.what) {
            case 17: {
                if (msg.obj instanceof UserSecondEarnResponse) {
                    UserSecondEarnResponse response = (UserSecondEarnResponse) msg.obj;
                    multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                    // A refresh clears the old rows so the new first page replaces them; later
                    // pages append.
                    if (pageNo == 1) {
                        adapter.clearItems();
                    }
                    adapter.addItems(response.data);
                    // Example: a load-more to page 3 sets hasMore true, so an empty data list
                    // shows the no-more-data toast. An empty page 1 only leaves the adapter empty.
                    if (hasMore && response.data.size() == 0) {
                        ToastUtil.showShort("没有更多数据");
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onFail(Message msg) {
        // Finishes whichever indicator is active with code 1, then shows the error view, whose
        // click retries the same page.
        if (pageNo == 1) {
            mRefreshView.refreshFinish(1);
        } else {
            mRefreshView.loadMoreFinish(1);
        }
        multiStateView.setViewState(MultiStateView.ViewState.ERROR);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A refresh restarts at page 1, and hasMore false keeps an empty first page from showing
        // the toast.
        hasMore = false;
        pageNo = 1;
        loadProfitList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        hasMore = true;
        // Raised before the request so the request and its callbacks both see the new page, e.g. 1
        // becomes 2.
        pageNo = pageNo + 1;
        loadProfitList();
    }
}
