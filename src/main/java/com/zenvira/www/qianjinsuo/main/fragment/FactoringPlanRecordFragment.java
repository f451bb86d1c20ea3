/*
 * Shows a user's factoring plan revenue records in two tabs: code 100 for records in possession
 * and code 9 for ended ones. A header above the list shows an amount summary. onViewCreated builds
 * the header and adapter, then starts a refresh. onRefresh asks for the amount info (result code
 * 22) and page 1 of the current tab, and onSuccess/onFail route each answer by msg.what. Each tab
 * keeps its own record list and page counter, so switchTab can refill the one shared adapter
 * without a request. The ended tab is fetched only the first time it is opened. Scroll offsets are
 * posted on EventBus and decide when the sticky tab bar shows.
 */
package com.zenvira.www.qianjinsuo.main.fragment;

import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.adapter.qjsMain.FactoringPlanAdapter;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseFragment;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.eventbus.ScrollEvent;
import com.zenvira.www.qianjinsuo.main.listenter.ListviewScrollListenter;
import com.zenvira.www.qianjinsuo.main.listenter.ScroollYInterface;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.AmountInfoResponse;
import com.zenvira.www.qianjinsuo.main.network.response.RevenueResponse;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FactoringPlanRecordFragment extends BaseFragment implements View.OnClickListener, IRequestCallBack ,
        ScroollYInterface, PullToRefreshLayout.OnRefreshListener {
    @InjectView(R.id.pullablelistview)
    PullableListView mPullableListView;
    @InjectView(R.id.refresh_view)
    PullToRefreshLayout mPullToRefreshLayout;
    @InjectView(R.id.tab)
    View mTab;
    @InjectView(R.id.tv_in_possession)
    TextView mTvInPossession; //持有中
    @InjectView(R.id.tv_over)
    TextView mTvOver; //已结束
    /**
     * Holds the last amount response even when its check failed; openProfitDetail reads it later.
     */
    AmountInfoResponse amountInfo;
    private View revenueSummaryView;
    private TextView yesterdayAmountView;
    private TextView profitLabelView;
    private TextView allRevenueView;
    private TextView allTotalView;
    private TextView headerInPossessionTab;
    private TextView headerOverTab;
    /**
     * One adapter serves both tabs; switchTab and onSuccess replace or append its items depending
     * on currentTab.
     */
    private FactoringPlanAdapter adapter;
    // 100: in possession, 9: over
    private int currentTab = 100;
    /**
     * Page counters hold the last page asked for. They go up before each load-more, are reset to 1
     * when a refresh succeeds, and go back down when a load-more fails.
     */
    private int overPage = 1;
    private int inPossessionPage = 1;
    /**
     * Stays null until the ended tab is first opened; switchTab uses null to choose between
     * fetching and restoring.
     */
    private ArrayList<RevenueResponse.DataBean.ListBean> overRecords;
    /**
     * Created up front because the in-possession tab (100) is shown first and its responses add to
     * this list at once.
     */
    private ArrayList<RevenueResponse.DataBean.ListBean> inPossessionRecords = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_factoring_plan_record, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListView();
        initClickListeners();
        // initListView must run first, so that the refresh listener and adapter exist before the
        // first load starts.
        mPullToRefreshLayout.autoRefresh();
    }
    public FactoringPlanRecordFragment(){
        // Every event this fragment posts carries scrollX 1; only scrollY changes, in scrollY().
        scrollEvent.scrollX = 1;
    }
    public ScrollEvent scrollEvent = new ScrollEvent();
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-posts the shared event when this page becomes visible, so listeners get this page's
        // last scroll offset.
        if(isVisibleToUser) {//切换到当前页面时
            EventBus.getDefault().post(scrollEvent);
        }
    }

    private void initListView() {
        // The header sits at list position 0, which is why item clicks subtract one to reach the
        // adapter.
        View header = inflater.inflate(R.layout.view_header_revenue, null);
        revenueSummaryView = header.findViewById(R.id.rl_top_holding);
        yesterdayAmountView = (TextView) header.findViewById(R.id.tv_profit_yesterday);
        profitLabelView = (TextView) header.findViewById(R.id.tv_profit_label);
        allRevenueView = (TextView) header.findViewById(R.id.tv_revenue_profit);
        allTotalView = (TextView) header.findViewById(R.id.tv_company_plan);
        headerInPossessionTab = (TextView) header.findViewById(R.id.tv_hold);
        headerOverTab = (TextView) header.findViewById(R.id.tv_finished);
        mPullableListView.addHeaderView(header);
        adapter = new FactoringPlanAdapter(mContext);
        adapter.setEmptyHint("\u6682\u65e0\u6295\u8d44\u8bb0\u5f55", R.drawable.ic_empty_invest);
        // Marks the adapter as loading until the first response fills it.
        adapter.setLoading(true);
        mPullableListView.setAdapter(adapter);
        mPullToRefreshLayout.setOnRefreshListener(this);
        mPullableListView.setOnScrollListener(new ListviewScrollListenter(this));
    }

    private void initClickListeners() {
        yesterdayAmountView.setOnClickListener(this);
        profitLabelView.setOnClickListener(this);
        headerInPossessionTab.setOnClickListener(this);
        headerOverTab.setOnClickListener(this);
        mTvOver.setOnClickListener(this);
        mTvInPossession.setOnClickListener(this);
        mPullableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so it is skipped; a click on position 3 opens adapter
                // item 2. Items without a borrowId are ignored.
                if (position > 0) {
                    RevenueResponse.DataBean.ListBean item = (RevenueResponse.DataBean.ListBean) adapter.getItem(position - 1);
                    if (adapter != null && item != null && item.borrowId != null) {
                        Const.jumper.gotoFactorProfitDetail(item.borrowId, item.itemSource, item.revenueId, item.orderId).startActivity(getActivity());
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The header controls and the sticky tab bar share cases, so both sets of tabs behave the
        // same.
        switch (v.getId()) {
            case R.id.tv_profit_yesterday:
            case R.id.tv_profit_label: {
                openProfitDetail();
                break;
            }
            case R.id.tv_in_possession:
            case R.id.tv_hold: {
                // Clicking the tab that is already active does nothing; the same holds for the
                // ended tab below.
                if (currentTab == 9) {
                    currentTab = 100;
                    switchTab();
                }
                break;
            }
            case R.id.tv_over:
            case R.id.tv_finished: {
                if (currentTab == 100) {
                    currentTab = 9;
                    switchTab();
                }
                break;
            }
        }
    }

    public void switchTab() {
        // Empties the adapter before refilling it from the chosen tab's own list, so items from
        // the two tabs never mix.
        mPullableListView.smoothScrollToPosition(0);
        adapter.clearItems();
        adapter.notifyDataSetChanged();
        if (currentTab == 100) {
            styleTab(headerInPossessionTab, true);
            styleTab(mTvInPossession, true);
            styleTab(headerOverTab, false);
            styleTab(mTvOver, false);

            adapter.addItems(inPossessionRecords);
        } else {
            styleTab(headerInPossessionTab, false);
            styleTab(mTvInPossession, false);
            styleTab(headerOverTab, true);
            styleTab(mTvOver, true);
            if (overRecords != null) {
                adapter.addItems(overRecords);
            } else {
                // The list is created before the refresh, so that the case 9 branch of onSuccess
                // has a list to clear and fill.
                overRecords = new ArrayList<>();
                mPullToRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * The active tab is drawn in red_style at 15sp and the inactive one in default_gray_header at
     * 13sp. switchTab styles the header and sticky copies in pairs.
     */
    public void styleTab(TextView textView, boolean isOn) {
        if (isOn) {
            textView.setTextColor(getResources().getColor(R.color.red_style));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        } else {
            textView.setTextColor(getResources().getColor(R.color.default_gray_header));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
    }

    public void openProfitDetail(){
        // Opens the detail page only once a total revenue string has arrived. It passes item
        // source 32, the same value the requests send.
        if(amountInfo != null && amountInfo.data != null && !TextUtil.isNullOrEmpty(amountInfo.data.formateAllRevenueAmount)){
            jumper.gotoProfitDetailSecondActivity("", String.valueOf(32),
                    amountInfo.data.formateAllRevenueAmount, "", "").startActivity(getActivity());
        }
    }

    public void requestAmountInfo() {
        // Result code 22 sends this response to the amount branch of onSuccess and onFail.
        BaseNetParams params = new BaseNetParams("LcRevenue/GetRevenueAmountInfo");
        params.addQueryStringParameter("item_source", String.valueOf(32));
        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getPersonalManager().getAmountInfo(22, params, this));
    }


    public void requestOverRecords(int pageNo) {
        BaseNetParams params = new BaseNetParams("LcRevenue/GetLcRevenueList");
        // The type parameter and the result code are both 9, matching the ended tab constant, so
        // onSuccess can fill the right list.
        params.addQueryStringParameter("type", String.valueOf(9));
        params.addQueryStringParameter("page_no", String.valueOf(pageNo));
        params.addQueryStringParameter("item_source", String.valueOf(32));
        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getFinanceManager().getRevenue(9, params, this));
    }

    public void requestInPossessionRecords(int pageNo) {
        BaseNetParams params = new BaseNetParams("LcRevenue/GetLcRevenueList");
        // Same request with type 100; result code 100 routes the answer to the in-possession
        // branch.
        params.addQueryStringParameter("type", String.valueOf(100));
        params.addQueryStringParameter("page_no", String.valueOf(pageNo));
        params.addQueryStringParameter("item_source", String.valueOf(32));
        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getFinanceManager().getRevenue(100, params, this));
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Turns pull-up back on, since an earlier empty load-more may have turned it off.
        mPullableListView.setIsCanPullUp(true);
        // The amount summary is reloaded on every refresh, whichever tab is shown.
        requestAmountInfo();
        if (currentTab == 100) {
            requestInPossessionRecords(1);
        } else {
            requestOverRecords(1);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        if (currentTab == 100) {
            // Pre-increment: after page 1, the next load-more asks for page 2; onFail undoes the
            // step.
            requestInPossessionRecords(++inPossessionPage);
        } else {
            requestOverRecords(++overPage);
        }
    }

    @Override
    public void onSuccess(Message msg) {
        switch (msg.what) {
            case 9: {
                if (msg.obj instanceof RevenueResponse) {
                    RevenueResponse response = (RevenueResponse) msg.obj;
                    if (response.checkSuccess()) {
                        RevenueResponse.DataBean data = response.data;
                        if (data != null && data.list != null) {
                            // The cached list and page are reset only when a refresh succeeds, so
                            // a failed refresh keeps the old items. The adapter is cleared only if
                            // this tab is on screen; otherwise just the cache changes.
                            if (mPullToRefreshLayout.state == PullToRefreshLayout.REFRESHING) {
                                overPage = 1;
                                overRecords.clear();
                                if (currentTab == 9) {
                                    adapter.clearItems();
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (mPullToRefreshLayout.state == PullToRefreshLayout.LOADING) {
                                // An empty page during load-more means the end was reached; a
                                // toast tells the user and pull-up is turned off until the next
                                // refresh.
                                if (data.list.size() == 0) {
                                    ToastUtil.showShort(getString(R.string.no_more));
                                    mPullableListView.setIsCanPullUp(false);
                                }
                            }
                            // Only the new page is appended, both to the cache and, if visible, to
                            // the adapter.
                            overRecords.addAll(data.list);
                            if (currentTab == 9) {
                                adapter.addItems(data.list);
                            }
                        } else {
                            // A missing list, like a failed check, still falls through to
                            // refreshFinish(0). A response of the wrong type returns before that,
                            // leaving the indicator as it is.
                            break;
                        }
                    }
                } else {
                    return;
                }
                break;
            }
            // This case always returns, so the amount answer never ends the refresh indicator;
            // only list answers do.
            case 22: {
                if (msg.obj instanceof AmountInfoResponse) {
                    amountInfo = (AmountInfoResponse) msg.obj;
                    if (amountInfo.checkSuccess()) {
                        // The text views are updated only when the check passes, although
                        // amountInfo was stored anyway.
                        yesterdayAmountView.setText(amountInfo.data.formateAllRevenueAmountYesterday);
                        allRevenueView.setText(amountInfo.data.formateAllRevenueAmount);
                        allTotalView.setText(amountInfo.data.formateAllTotalAmount);
                    }
                } else {
                    return;
                }
                return;
            }
            case 100: {
                if (msg.obj instanceof RevenueResponse) {
                    RevenueResponse response = (RevenueResponse) msg.obj;
                    if (response.checkSuccess()) {
                        RevenueResponse.DataBean data = response.data;
                        if (data != null && data.list != null) {
                            if (mPullToRefreshLayout.state == PullToRefreshLayout.REFRESHING) {
                                inPossessionPage = 1;
                                inPossessionRecords.clear();
                                if (currentTab == 100) {
                                    adapter.clearItems();
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (mPullToRefreshLayout.state == PullToRefreshLayout.LOADING) {
                                if (data.list.size() == 0) {
                                    ToastUtil.showShort(getString(R.string.no_more));
                                    mPullableListView.setIsCanPullUp(false);
                                }
                            }
                            inPossessionRecords.addAll(data.list);
                            if (currentTab == 100) {
                                adapter.addItems(data.list);
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    return;
                }
                break;
            }
        }
        // Reached by both list branches after any successful response, including empty or
        // failed-check ones.
        mPullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onFail(Message msg) {
        switch (msg.what) {
            case 9: {
                // Only a failed load-more rolls back its page. For example, if page 3 fails the
                // counter drops to 2, so the next load-more asks for 3 again. Page 1 is never
                // lowered.
                if (mPullToRefreshLayout.state == PullToRefreshLayout.LOADING) {
                    if (overPage > 1) {
                        --overPage;
                    }
                }
                break;
            }
            case 22: {
                // A failed amount request leaves the indicator to the list request made at the
                // same time.
                return;
            }
            case 100: {
                if (mPullToRefreshLayout.state == PullToRefreshLayout.LOADING) {
                    if (inPossessionPage > 1) {
                        --inPossessionPage;
                    }
                }
                break;
            }
        }
        // Every list failure ends with refreshFinish(1). onSuccess passes 0.
        mPullToRefreshLayout.refreshFinish(1);
    }

    @Override
    public void scrollY(int scrollY) {
        // The same event object is changed and posted again each time, rather than a new one being
        // built.
        scrollEvent.scrollY = scrollY;
        EventBus.getDefault().post(scrollEvent);
        if(revenueSummaryView != null){
            // The sticky tab bar stays hidden while the summary block is still in view. With a
            // summary height of 300, scrollY 250 hides the bar and 320 shows it. The null check
            // covers scroll calls made before initListView.
            if (scrollY <= revenueSummaryView.getHeight()) {
                mTab.setVisibility(View.GONE);
            } else {
                mTab.setVisibility(View.VISIBLE);
            }
        }


    }
}
