/*
 * Shows a paged list of invited friends from the Discover/InviteFriendsList endpoint, with
 * pull-to-refresh and load-more. onCreate inflates the whole view, injects it, adds a header row
 * and attaches the adapter. onCreateView only wires the error view's retry and returns that same
 * tree. onRefresh and onLoadMore set pageNo and hasMore before loadInviteList sends a request
 * tagged 17. Both callbacks read pageNo to pick the indicator to finish, and onSuccess also uses
 * it to choose between replacing and appending rows.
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
import com.zenvira.www.qianjinsuo.main.adapter.MyInviteAdapter;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseFragment;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.InviteResonse;
import com.zenvira.www.qianjinsuo.main.view.MultiStateView;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

import org.xutils.common.Callback;

public class MyInviteListFragment extends BaseFragment implements IRequestCallBack, PullToRefreshLayout.OnRefreshListener {
    /**
     * Built once in onCreate and returned by every onCreateView call.
     */
    View rootView;

    @InjectView(R.id.multiStateView)
    MultiStateView multiStateView;
    @InjectView(R.id.refresh_view)
    PullToRefreshLayout mRefreshView;
    @InjectView(R.id.pull_list_view)
    protected PullableListView lv;

    private MyInviteAdapter adapter;
    /**
     * 1 means a refresh and anything higher means a load-more. The callbacks read it, so it must
     * be set before each request.
     */
    private int pageNo = 1;
    /**
     * True only when the latest request came from onLoadMore, so an empty first page gets no
     * no-more-data toast.
     */
    private boolean hasMore;

    public static Fragment newInstance() {
        MyInviteListFragment fragment = new MyInviteListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here rather than in onCreateView so that multiStateView is already injected
        // when onCreateView wires it.
        rootView = inflater.inflate(R.layout.fragment_my_invite_list, null);
        ButterKnife.inject(this, rootView);

        mRefreshView.setOnRefreshListener(this);
        // The listener is registered first, so a refresh that autoRefresh starts reaches
        // onRefresh.
        mRefreshView.autoRefresh();

        adapter = new MyInviteAdapter(mContext);
        adapter.setEmptyHint("暂无邀请好友记录", R.drawable.empty_list_hint_icon);

        // The header reuses the row layout with grey column titles, so the titles sit above the
        // matching item columns.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_invite, null);
        TextView contentView = (TextView) headerView.findViewById(R.id.member_mobile);
        TextView friendMobileView = (TextView) headerView.findViewById(R.id.tv_name);
        TextView huoliView = (TextView) headerView.findViewById(R.id.create_time);
        contentView.setTextColor(getResources().getColorStateList(R.color.text_secondary_grey));
        friendMobileView.setTextColor(getResources().getColorStateList(R.color.text_secondary_grey));
        huoliView.setTextColor(getResources().getColorStateList(R.color.text_secondary_grey));
        contentView.setText("好友手机号码");
        friendMobileView.setText("好友名字");
        huoliView.setText("注册时间");
        // Prevents a duplicate header if the list already has one.
        if (lv.getHeaderViewsCount() < 1) {
            lv.addHeaderView(headerView);
        }

        adapter.setLoading(true);
        lv.setAdapter(adapter);
    }

    private void loadInviteList() {
        BaseNetParams params = new BaseNetParams("Discover/InviteFriendsList");
        params.addParameter("page_no", pageNo);
        params.addSignParameter();

        // Tag 17 returns as msg.what, and the Cancelable is passed to the base class through add.
        Callback.Cancelable cancelable = CustomerAppProxy.getInstance().getPersonalManager().getInvite(17, params, this);
        add(cancelable);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Retry returns to content and requests the current pageNo again, without resetting it.
        multiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                loadInviteList();
            }
        });

        return rootView;
    }

    @Override
    public void onSuccess(Message msg) {
        // Page 1 ends the pull-down refresh and later pages end the load-more, with code 0 here
        // and 1 in onFail.
        if (pageNo == 1) {
            mRefreshView.refreshFinish(0);
        } else {
            mRefreshView.loadMoreFinish(0);
        }

        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        switch (msg.what) {
            case 17: {
                if (msg.obj instanceof InviteResonse) {
                    InviteResonse response = (InviteResonse) msg.obj;
                    // A refresh clears the old rows so the first page replaces them; later pages
                    // append.
                    if (pageNo == 1) {
                        adapter.clearItems();
                    }
                    adapter.addItems(response.data);
                    // Example: a load-more to page 2 that returns an empty list shows the toast,
                    // and pageNo stays at 2.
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
        // Closes any dialog the base class shows, then switches to the error view before finishing
        // the active indicator with code 1.
        dismissDialog();
        multiStateView.setViewState(MultiStateView.ViewState.ERROR);
        if (pageNo == 1) {
            mRefreshView.refreshFinish(1);
        } else {
            mRefreshView.loadMoreFinish(1);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A refresh restarts at page 1 and clears hasMore.
        hasMore = false;
        pageNo = 1;
        loadInviteList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        hasMore = true;
        // Raised before the request so both the request and the callbacks see the new page, e.g. 1
        // becomes 2.
        pageNo = pageNo + 1;
        loadInviteList();
    }
}
