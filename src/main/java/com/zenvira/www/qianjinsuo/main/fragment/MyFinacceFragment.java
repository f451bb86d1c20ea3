/*
 * Shows a finance summary in a list header, with a paged, tab-filtered revenue list below it. It
 * also supports pull-to-refresh, load-more, and a confirm-then-request step that moves one revenue
 * item into the wallet. A refresh resets pageNo and requests the amount info (tag 17). That
 * request's success builds or reuses the header, fills in the totals and only then requests the
 * revenue list (tag 2), so on a refresh the list waits for the amounts. Tab clicks in the header
 * set revenueType, go back to page 1 and request the list directly. Scrolling and becoming visible
 * both post the shared scrollEvent on the default EventBus.
 */
package com.zenvira.www.qianjinsuo.main.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.adapter.qjsMain.MyFinanceProfitAdapter;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseFragment;
import com.zenvira.www.qianjinsuo.main.eventbus.ScrollEvent;
import com.zenvira.www.qianjinsuo.main.listenter.ListviewScrollListenter;
import com.zenvira.www.qianjinsuo.main.listenter.ScroollYInterface;
import com.zenvira.www.qianjinsuo.main.listenter.TranferProfitInterface;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.AmountInfoResponse;
import com.zenvira.www.qianjinsuo.main.network.response.RevenueResponse;
import com.zenvira.www.qianjinsuo.main.network.response.RevenueToWalletResponse;
import com.zenvira.www.qianjinsuo.main.view.dialog.content.InfoDialog;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.xutils.common.Callback;

public class MyFinacceFragment extends BaseFragment implements IRequestCallBack, ScroollYInterface, TranferProfitInterface, PullToRefreshLayout.OnRefreshListener {
    @InjectView(R.id.content_view)
    PullableListView content_view;
    @InjectView(R.id.refresh_view)
    PullToRefreshLayout refresh_view;

    TextView tvRevenueAmount;//收益金额
    TextView tvTotalAmount;
    TextView tvInvestAmount;
    TextView tvYesterdayRevenue;//昨日获利
    private TextView tvWalletAmount;

    /**
     * The tabs set it to 0, 1 or 9, and the default 0 is what the first list request sends.
     */
    int revenueType;//收益列表类型，由头部标签切换
    /**
     * Sent as page_no. onLoadMore raises it before requesting, and a failed list reply lowers it
     * again when it is above 1.
     */
    int pageNo = 1;
    /**
     * Inflated on the first successful amount reply and never cleared here, so later refreshes
     * reuse and rebind the same header.
     */
    private View headerView;
    /**
     * Created on the first successful list reply; null before that and after onStop.
     */
    MyFinanceProfitAdapter adapter;
    /**
     * One event object is reused for every post: scrollX is set to 3 in the constructor, and
     * scrollY is overwritten on each scroll.
     */
    public ScrollEvent scrollEvent = new ScrollEvent();

    public MyFinacceFragment() {
        scrollEvent.scrollX = 3;
    }

    /**
     * 将收益转到钱包
     *
     * @param revenueId
     */
    @Override
    public void tranferProfit(String revenueId) {
        // The transfer request goes out only if the user confirms in the dialog.
        showTransferConfirm(revenueId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated and injected again on each onCreateView, so the two list fields point at the
        // current view.
        View view = inflater.inflate(R.layout.fragment_my_finance, null);
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh_view.setOnRefreshListener(this);
        content_view.setOnScrollListener(new ListviewScrollListenter(this));
        // The refresh listener is set first, so a refresh that autoRefresh starts reaches
        // onRefresh.
        refresh_view.autoRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-posts the shared event, with its current scroll values, each time this page becomes
        // visible to the user.
        if (isVisibleToUser) {
            EventBus.getDefault().post(scrollEvent);
        }
    }

    private void loadAmountInfo() {
        BaseNetParams params = new BaseNetParams("lc/getXqAmountInfo");
        params.addSignParameter();

        // The reply comes back as tag 17, and the Cancelable is registered with the base class
        // through add.
        Callback.Cancelable cancelable = CustomerAppProxy.getInstance().getPersonalManager().getAmountInfo(17, params, this);
        add(cancelable);
    }

    private void loadRevenueList() {
        BaseNetParams params = new BaseNetParams("lc/getRevenueList");
        // Both values are sent as query-string text; the reply comes back as tag 2.
        params.addQueryStringParameter("type", "" + revenueType);
        params.addQueryStringParameter("page_no", "" + pageNo);

        params.addSignParameter();
        Callback.Cancelable cancelable = CustomerAppProxy.getInstance().getFinanceManager().getRevenue(2, params, this);
        add(cancelable);
    }

    /**
     * Ends both indicators with code 0, because a list reply can answer either a refresh or a
     * load-more.
     */
    public void stopRefreshing() {
        refresh_view.refreshFinish(0);
        refresh_view.loadMoreFinish(0);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Clears the rows at once so old pages disappear while the reload runs. The adapter can be
        // null before the first list reply or after onStop.
        pageNo = 1;
        if (adapter != null) {
            adapter.clearItems();
            adapter.notifyDataSetChanged();
        }
        // Only the amounts are requested here; their success case chains the list request.
        loadAmountInfo();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Example: from page 2 this asks for page 3, and if that fails onFail steps back to 2.
        pageNo = pageNo + 1;
        loadRevenueList();
    }

    /**
     * 显示将收益转到钱包的二次确认
     *
     * @param revenueId
     */
    private void showTransferConfirm(final String revenueId) {
        final InfoDialog dialog = new InfoDialog(getActivity());
        dialog.setTitleText("确定将收益转到钱包");
        // The single-button callback does nothing: the left button cancels and the right one
        // confirms.
        dialog.setListener(new InfoDialog.OnBottonClickListener() {
            @Override
            public void onSingleBtnClick() {

            }

            @Override
            public void leftClick() {
                dialog.dismiss();
            }

            @Override
            public void rightClick() {
                // The dialog is dismissed first, then the revenue id is sent with tag 19 so the
                // reply lands in onSuccess case 19.
                dialog.dismiss();
                BaseNetParams params = new BaseNetParams("lc/revenueToWallet");
                params.addParameter("revenue_id", revenueId);
                params.addSignParameter();
                Callback.Cancelable cancelable = CustomerAppProxy.getInstance().getPersonalManager().getRevenueToWallet(19, params, MyFinacceFragment.this);
                MyFinacceFragment.this.add(cancelable);
            }
        });

        dialog.show();
    }

    @Override
    public void onSuccess(Message msg) {
        switch (msg.what) {
            case 17:
                if (msg.obj instanceof AmountInfoResponse) {
                    AmountInfoResponse response = (AmountInfoResponse) msg.obj;
                    // A reply that fails checkSuccess only ends the refresh with code 1 and skips
                    // the list request.
                    if (response.checkSuccess()) {
                            // The header is built on the first successful amount response and reused.
                            if (headerView == null) headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_my_finance_fragment, null);
                            // The views are looked up again on each success. The tab listeners
                            // below are set again too, replacing the earlier ones on the reused
                            // header.
                            tvRevenueAmount = (TextView) headerView.findViewById(R.id.tv_revenue_amount);
                            tvTotalAmount = (TextView) headerView.findViewById(R.id.tv_total_amount);
                            tvInvestAmount = (TextView) headerView.findViewById(R.id.tv_invest_amount);
                            tvWalletAmount = (TextView) headerView.findViewById(R.id.tv_wallet_amount);
                            tvYesterdayRevenue = (TextView) headerView.findViewById(R.id.tv_yesterday_revenue);

                            final TextView tabTypeZero = (TextView) headerView.findViewById(R.id.tab_type_zero);
                            final TextView tabTypeOne = (TextView) headerView.findViewById(R.id.tab_type_one);
                            final TextView tabTypeNine = (TextView) headerView.findViewById(R.id.tab_type_nine);

                            final View indicatorTypeOne = headerView.findViewById(R.id.indicator_type_one);
                            final View indicatorTypeNine = headerView.findViewById(R.id.indicator_type_nine);
                            final View indicatorTypeZero = headerView.findViewById(R.id.indicator_type_zero);

                            // Each tab clears the rows, sets its type, goes back to page 1 and
                            // requests the list, then marks itself selected and the other two
                            // unselected.
                            tabTypeNine.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (adapter != null) {
                                        adapter.clearItems();
                                        adapter.notifyDataSetChanged();
                                    }
                                    revenueType = 9;
                                    pageNo = 1;
                                    loadRevenueList();
                                    tabTypeNine.setTextColor(getResources().getColor(R.color.tab_text_selected));
                                    tabTypeOne.setTextColor(getResources().getColor(R.color.tab_text_unselected));
                                    tabTypeZero.setTextColor(getResources().getColor(R.color.tab_text_unselected));
                                    indicatorTypeZero.setVisibility(View.INVISIBLE);
                                    indicatorTypeOne.setVisibility(View.INVISIBLE);
                                    indicatorTypeNine.setVisibility(View.VISIBLE);
                                }
                            });
                            // Same steps as the tab above, for type 1.
                            tabTypeOne.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (adapter != null) {
                                        adapter.clearItems();
                                        adapter.notifyDataSetChanged();
                                    }
                                    revenueType = 1;
                                    pageNo = 1;
                                    loadRevenueList();
                                    tabTypeOne.setTextColor(getResources().getColor(R.color.tab_text_selected));
                                    tabTypeNine.setTextColor(getResources().getColor(R.color.tab_text_unselected));
                                    tabTypeZero.setTextColor(getResources().getColor(R.color.tab_text_unselected));
                                    indicatorTypeOne.setVisibility(View.VISIBLE);
                                    indicatorTypeZero.setVisibility(View.INVISIBLE);
                                    indicatorTypeNine.setVisibility(View.INVISIBLE);
                                }
                            });
                            // Same steps as the other tabs, for type 0.
                            tabTypeZero.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (adapter != null) {
                                        adapter.clearItems();
                                        adapter.notifyDataSetChanged();
                                    }
                                    revenueType = 0;
                                    pageNo = 1;
                                    loadRevenueList();
                                    tabTypeZero.setTextColor(getResources().getColor(R.color.tab_text_selected));
                                    tabTypeOne.setTextColor(getResources().getColor(R.color.tab_text_unselected));
                                    tabTypeNine.setTextColor(getResources().getColor(R.color.tab_text_unselected));
                                    indicatorTypeOne.setVisibility(View.INVISIBLE);
                                    indicatorTypeZero.setVisibility(View.VISIBLE);
                                    indicatorTypeNine.setVisibility(View.INVISIBLE);
                                }
                            });
                        // Added only when the list has no header yet, so repeated refreshes don't
                        // stack copies.
                        if (content_view.getHeaderViewsCount() == 0)
                            content_view.addHeaderView(headerView);

                        // If reading response.data throws, the totals are left as they were, but
                        // the list is still requested.
                        try {
                            tvRevenueAmount.setText(response.data.formateAllRevenueAmount);
                            tvTotalAmount.setText(response.data.formateAllTotalAmount);
                            tvYesterdayRevenue.setText(response.data.formateAllRevenueAmountYesterday);
                            tvInvestAmount.setText(response.data.formateAllInvestAmount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        loadRevenueList();
                    } else {
                        refresh_view.refreshFinish(1);
                    }
                }
                break;

            case 19:
                if (msg.obj instanceof RevenueToWalletResponse) {
                    RevenueToWalletResponse response = ((RevenueToWalletResponse) msg.obj);
                    // Shows the message from the transfer reply. Neither the amounts nor the list
                    // are reloaded here.
                    ToastUtil.showShort(response.data.message);
                }
                break;

            case 2:
                // Runs before any check, so both indicators end even for a failed or unexpected
                // reply.
                stopRefreshing();
                if (msg.obj instanceof RevenueResponse) {
                    RevenueResponse revenueResponse = (RevenueResponse) msg.obj;
                    if (revenueResponse.checkSuccess()) {
                        RevenueResponse.DataBean data = revenueResponse.data;
                        if (data != null) {
                            List<RevenueResponse.DataBean.ListBean> list = data.list;
                            // The toast appears only for an empty page after the first, e.g. a
                            // load-more to page 4 that returns no rows.
                            if (list != null && pageNo > 1 && list.size() == 0) {
                                ToastUtil.showShort("没有更多数据");
                            }
                            // Until the first successful list reply, the list has no adapter. Here
                            // it is created, given its empty hint and attached.
                            if (adapter == null) {
                                adapter = new MyFinanceProfitAdapter(mContext, this);
                                adapter.setEmptyHint("暂无收益", R.drawable.empty_list_hint_icon);
                                adapter.setLoading(false);
                                content_view.setAdapter(adapter);
                            }
                            // Rows are appended. Page 1 starts empty because refresh and the tab
                            // clicks clear the adapter first.
                            adapter.addItems(list);
                        }
                    }
                }
        }

    }

    @Override
    public void onFail(Message msg) {
        switch (msg.what) {
            // List and amount failures stop the indicators, as failed.
            case 2:
                // Case 2 has no break, so after stepping the page back (e.g. 3 to 2) it also runs
                // case 17's code.
                if (pageNo > 1) pageNo--;
            case 17:
                refresh_view.refreshFinish(1);
        }
    }


    @Override
    public void onStop() {
        // With the adapter dropped, the next successful list reply creates and attaches a new one
        // instead of appending to the old rows.
        adapter = null;
        super.onStop();
    }
    @Override
    public void scrollY(int yy) {
        // Stores the latest offset in the shared event and posts it to EventBus subscribers right
        // away.
        scrollEvent.scrollY = yy;
       EventBus.getDefault().post(scrollEvent);
    }
}
