/*
 * Shows revenue records in two paged tabs, in-possession and over, under a header with yesterday's
 * revenue, total revenue and total amount. A pull-down refresh requests the amount summary and
 * page 1 of the current tab, and a pull-up requests that tab's next page. Each tab keeps its own
 * page counter and cached list, and the one adapter is refilled from whichever list displayMode
 * selects. Replies arrive in onSuccess and onFail keyed by request code, 22 for the amount and
 * INIT or OVER for the lists, and the amount reply never finishes the refresh. Scrolling posts a
 * shared ScrollEvent and shows the pinned tab bar once the header is scrolled past.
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

public class DqbPlanRecordFragment extends BaseFragment implements View.OnClickListener,
        IRequestCallBack, ScroollYInterface, PullToRefreshLayout.OnRefreshListener
{
    @InjectView(R.id.fragment_record_listview)
    PullableListView mPullableListView;
    @InjectView(R.id.fragment_record_pull_to_refresh)
    PullToRefreshLayout mPullToRefreshLayout;
    @InjectView(R.id.fragment_record_tab)
    View mTab;
    @InjectView(R.id.fragment_record_tab_in_possession)
    TextView mTvInPossession;
    @InjectView(R.id.fragment_record_tab_over)
    TextView mTvOver;


    /**
     * These header views come from the list header inflated in initListView, not from injection,
     * so they stay null until onViewCreated runs.
     */
    private TextView yesterdayRevenueText;
    private TextView totalRevenueText;
    private TextView totalAmountText;
    private TextView headerInPossessionTab;
    private TextView headerOverTab;
    private TextView headerRevenueText;



    /**
     * INIT and OVER serve as the displayMode values, the request codes that route replies, and the
     * list request's type parameter.
     */
    private final static int INIT = 100;
    private final static int OVER = 9;
    /**
     * Last amount reply, read by gotoProfitDetail; null until the first reply with code 22
     * arrives.
     */
    AmountInfoResponse  amountInfo ;
    private int displayMode = INIT;

    /**
     * Last page requested per tab: onLoadMore increments before requesting, a failed load-more
     * decrements, and a successful refresh resets to 1.
     */
    private int overPage =1;
    private int inPossessionPage  = 1 ;

    /**
     * overList stays null until the over tab is first opened, which switchTab treats as never
     * loaded; inPossessionList starts empty because that tab shows first.
     */
    private ArrayList<RevenueResponse.DataBean.ListBean> overList;
    private ArrayList<RevenueResponse.DataBean.ListBean> inPossessionList = new ArrayList<>();
    private View headerView ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rooView = inflater.inflate(R.layout.fra_dqb_plan_record,null);
        ButterKnife.inject(this ,rooView);
        return rooView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListView();
        bindListeners();
        // initListView registers the refresh listener before this automatic refresh starts the
        // first load.
        mPullToRefreshLayout.autoRefresh();


    }

    /**
     * One event object is reused for every post; scrollX stays 0 and scrollY is overwritten on
     * each scroll.
     */
    public ScrollEvent scrollEvent = new ScrollEvent();
    public DqbPlanRecordFragment() {
        super();
        scrollEvent.scrollX= 0;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reposting when the page becomes visible gives subscribers this fragment's last scroll
        // offset.
        if(isVisibleToUser){
            EventBus.getDefault().post(scrollEvent);
        }
    }

    private void initListView() {
        // The header takes list position 0, so every adapter index is one less than its list
        // position.
        View v = inflater.inflate(R.layout.include_list_view_dqb_plan_header,null);
        headerView = v.findViewById(R.id.include_list_view_dqb_plan_header_head);
        yesterdayRevenueText = (TextView)v.findViewById(R.id.dqb_plan_revenue_yesterday);
        headerRevenueText = (TextView)v.findViewById(R.id.dqb_plan_revenue_text);
        totalRevenueText = (TextView)v.findViewById(R.id.dqb_plan_revenue_all);
        totalAmountText = (TextView)v.findViewById(R.id.dqb_plan_amount_all);
        headerInPossessionTab = (TextView)v.findViewById(R.id.dqb_plan_tab_in_possession);
        headerOverTab = (TextView)v.findViewById(R.id.dqb_plan_tab_over);
        // The header is added before setAdapter, which older ListView versions require.
        mPullableListView.addHeaderView(v);

        planAdapter = new FactoringPlanAdapter(mContext);
        planAdapter.setEmptyHint("暂无投资记录", R.drawable.default_error);
        planAdapter.setLoading(true);
        mPullableListView.setAdapter(planAdapter);
        mPullToRefreshLayout.setOnRefreshListener(this);
        // This fragment is passed as the scroll callback whose scrollY method drives the pinned
        // tab bar.
        mPullableListView.setOnScrollListener(new ListviewScrollListenter(this));
    }

    private void bindListeners() {
        yesterdayRevenueText.setOnClickListener(this);
        headerRevenueText.setOnClickListener(this);
        headerInPossessionTab.setOnClickListener(this);
        headerOverTab.setOnClickListener(this);
        // The header tabs and the pinned tab labels share onClick, so either pair switches tabs.
        mTvOver.setOnClickListener(this);
        mTvInPossession.setOnClickListener(this);
        mPullableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header
                if(position>0){
                    // Subtracts one for the header, so list position 3 maps to adapter item 2.
                    RevenueResponse.DataBean.ListBean bean  = (RevenueResponse.DataBean.ListBean) planAdapter.getItem(position -1);
                    if(planAdapter != null && bean!=null && bean.borrowId!=null) {
                        String itemSource = bean.itemSource;
                        if(itemSource !=null){
                            // Item source "40" opens the QJD profit detail with the order id; "32"
                            // or "50" opens the factor detail, which also takes the revenue id;
                            // any other source does nothing.
                            if(itemSource.equals(String.valueOf(40)) ){
                                Const.jumper.gotoQjdProfitDetailActivity(bean.borrowId, itemSource, bean.orderId).startActivity(mActivity);
                            }else if(itemSource.equals(String.valueOf(32)) || itemSource.equals(String.valueOf(50))){
                                Const.jumper.gotoFactorProfitDetail(bean.borrowId, itemSource, bean.revenueId, bean.orderId).startActivity(mActivity);
                            }
                        }
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dqb_plan_revenue_yesterday:
            case R.id.dqb_plan_revenue_text:
                gotoProfitDetail();
                break;
            case R.id.fragment_record_tab_in_possession:
            case R.id.dqb_plan_tab_in_possession:
                // Switches only on a real change, so tapping the tab already shown does nothing.
                if (displayMode == OVER) {
                    displayMode = INIT;
                    switchTab();
                }
                break;
            case R.id.fragment_record_tab_over:
            case R.id.dqb_plan_tab_over:
                if (displayMode == INIT) {
                    displayMode = OVER;
                    switchTab();
                }
                break;
        }
    }

    public void switchTab() {
        // Scrolls to the top, empties the adapter, restyles all four tab labels, then refills from
        // the selected tab's cache.
        mPullableListView.smoothScrollToPosition(0);
        //判断状态 更改对应textview的颜色
        planAdapter.clearItems();// 先清空数据 ，然后根据状态一次性向adapter添加数据
        planAdapter.notifyDataSetChanged();
        if (displayMode == 100) {//加载待收
            setTabStyle(headerInPossessionTab, true);
            setTabStyle(mTvInPossession, true);
            setTabStyle(headerOverTab, false);
            setTabStyle(mTvOver, false);
            planAdapter.addItems(inPossessionList);
        } else {
            setTabStyle(headerInPossessionTab, false);
            setTabStyle(mTvInPossession, false);
            setTabStyle(headerOverTab, true);
            setTabStyle(mTvOver, true);
            // A non-null overList means the tab was loaded before, so its cached rows are reused
            // with no request; otherwise an empty list is created before autoRefresh, so the OVER
            // reply has a list to clear and fill.
            if (overList != null) {//已加载成功 无需再次下拉
                planAdapter.addItems(overList);
            } else {
                overList = new ArrayList<>();
                mPullToRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * The selected label turns blue at 15sp and the other grey at 13sp.
     */
    public void setTabStyle(TextView tv, boolean select) {
        if (select) {
            tv.setTextColor(getResources().getColor(R.color.product_detial_typefaceblue));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        } else {
            tv.setTextColor(getResources().getColor(R.color.color_5C5C5C));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
    }

    private FactoringPlanAdapter planAdapter;

    public void gotoProfitDetail()
    {
        // Does nothing until an amount reply with data has arrived and its formatted total revenue
        // is not blank.
        if(amountInfo !=null && amountInfo.data !=null) {
            if(!TextUtil.isBlank(amountInfo.data.formateAllRevenueAmount))
            jumper.gotoProfitDetailSecondActivity("", String.valueOf(728), amountInfo.data.formateAllRevenueAmount, "", "").startActivity(getActivity());
        }

    }

    public void requestAmountInfo() {
        BaseNetParams params = new BaseNetParams("LcRevenue/GetRevenueAmountInfo");
        params.addQueryStringParameter("item_source", String.valueOf(728));
        // Each request builder sets all query parameters before calling addSignParameter.
        params.addSignParameter();
        // Code 22 is how onSuccess and onFail recognise the amount reply.
        this.add(CustomerAppProxy.getInstance().getPersonalManager().getAmountInfo(22, params, this));
    }

    public void requestOverList(int page) {
        BaseNetParams params = new BaseNetParams("LcRevenue/GetLcRevenueList");
        params.addQueryStringParameter("type", String.valueOf(OVER));
        params.addQueryStringParameter("page_no", String.valueOf(page));
        params.addQueryStringParameter("item_source", String.valueOf(728));
        params.addSignParameter();
        // The type parameter and the request code are both OVER, so the reply lands in the OVER
        // branch of onSuccess.
        add(CustomerAppProxy.getInstance().getFinanceManager().getRevenue(OVER, params, this));
    }

    public void requestInPossessionList(int page) {
        BaseNetParams params = new BaseNetParams("LcRevenue/GetLcRevenueList");
        params.addQueryStringParameter("type", String.valueOf(INIT));
        params.addQueryStringParameter("page_no", String.valueOf(page));
        params.addQueryStringParameter("item_source", String.valueOf(728));
        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getFinanceManager().getRevenue(INIT, params, this));
    }
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Re-enables pull-up, which an empty load-more page turns off.
        mPullableListView.setIsCanPullUp(true);
        requestAmountInfo();
        // A refresh reloads page 1 of the current tab only, leaving the other tab's cache as it
        // was.
        if (displayMode == 100) {
            requestInPossessionList(1);
        } else {
            requestOverList(1);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The counter rises before the request: inPossessionPage 1 requests page 2, and if that
        // fails onFail brings it back to 1.
        if (displayMode == 100) {
            requestInPossessionList(++inPossessionPage);
        } else {
            requestOverList(++overPage);
        }
    }
    @Override
    public void onSuccess(Message msg) {
        switch(msg.what) {
            case 22:
                if( msg.obj instanceof  AmountInfoResponse)
                {
                    amountInfo = (AmountInfoResponse) msg.obj;
                    // The header texts change only when checkSuccess passes, but amountInfo keeps
                    // the reply regardless.
                    if (amountInfo.checkSuccess()) {
                        yesterdayRevenueText.setText(amountInfo.data.formateAllRevenueAmountYesterday);
                        totalRevenueText.setText(amountInfo.data.formateAllRevenueAmount);
                        totalAmountText.setText(amountInfo.data.formateAllTotalAmount);
                    }
                } else {
                    return;
                }

                // The list response ends the refresh, so the amount response leaves it running.
                return;
            case INIT:
                if( msg.obj instanceof RevenueResponse) {
                    RevenueResponse result = (RevenueResponse) msg.obj;
                    if (result.checkSuccess()) {
                        if(result.data != null && result.data.list !=null) {
                            // state 2: refreshing, state 4: loading more
                            if (mPullToRefreshLayout.state == PullToRefreshLayout.REFRESHING) {
                                inPossessionPage = 1;
                                inPossessionList.clear();
                                if (displayMode == INIT) {
                                    planAdapter.clearItems();
                                    planAdapter.notifyDataSetChanged();
                                }
                            } else if (mPullToRefreshLayout.state == PullToRefreshLayout.LOADING) {
                                // An empty load-more page shows the no-more-data toast and
                                // disables pull-up until the next refresh.
                                if (result.data.list.size() == 0) {
                                    ToastUtil.showShort(getString(R.string.no_more_data ));
                                    mPullableListView.setIsCanPullUp(false);
                                }
                            }
                            // Rows always go into the cache but reach the adapter only if this tab
                            // is showing, so a reply for a hidden tab waits for switchTab.
                            inPossessionList.addAll(result.data.list);
                            if (displayMode == INIT) {
                                planAdapter.addItems(result.data.list);
                            }
                        } else
                        {
                            // Missing data or a failed check still reaches refreshFinish(0) below;
                            // only a reply of the wrong type returns without ending the refresh.
                            break;
                        }
                    }
                }else {
                    return;
                }
                break;
            case OVER:
                if( msg.obj instanceof RevenueResponse) {
                    RevenueResponse result = (RevenueResponse) msg.obj;
                    if (result.checkSuccess()) {
                        if(result.data !=null && result.data.list !=null) {
                            if (mPullToRefreshLayout.state == PullToRefreshLayout.REFRESHING) {
                                overPage = 1;
                                // Relies on switchTab having created overList before the first
                                // OVER request.
                                overList.clear();
                                if (displayMode == OVER) {
                                    planAdapter.clearItems();
                                    planAdapter.notifyDataSetChanged();
                                }
                            } else if (mPullToRefreshLayout.state == PullToRefreshLayout.LOADING) {
                                if (result.data.list.size() == 0) {
                                    ToastUtil.showShort(getString(R.string.no_more_data ));
                                    mPullableListView.setIsCanPullUp(false);
                                }
                            }
                            overList.addAll(result.data.list);
                            if (displayMode == OVER) {
                                planAdapter.addItems(result.data.list);
                            }
                        }else {
                            break;
                        }
                    }
                }else {
                    return;
                }
                break;


        }
        // Success ends the refresh with code 0, while onFail uses 1.
        mPullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onFail(Message msg) {
        switch(msg.what){
            case 22:
                // The list response ends the refresh, as in onSuccess.
                return;
            case OVER:
                // A failed load-more undoes the increment from onLoadMore, never going below 1; a
                // failed refresh leaves the counter alone.
                if (mPullToRefreshLayout.state == PullToRefreshLayout.LOADING) {
                    if(overPage>1) {
                        overPage--;
                    }
                }
                break;
            case INIT:
                if (mPullToRefreshLayout.state == PullToRefreshLayout.LOADING) {
                    if(inPossessionPage>1) {
                        inPossessionPage--;
                    }
                }
                break;
        }

        // Called for every list failure; the amount request (22) returns above.
        mPullToRefreshLayout.refreshFinish(1);
    }
    @Override
    public void scrollY(int scrollY) {
        // Every scroll updates and reposts the shared event.
        scrollEvent.scrollY =scrollY;
        EventBus.getDefault().post(scrollEvent);
        if(headerView!=null){
            // With a 300px header, a scrollY of 300 keeps the pinned tab bar hidden and 301 shows
            // it.
            if( scrollY <=headerView.getHeight())
            {
                mTab.setVisibility(View.GONE);
            }
            else
            {
                mTab.setVisibility(View.VISIBLE);
            }
        }
    }
}
