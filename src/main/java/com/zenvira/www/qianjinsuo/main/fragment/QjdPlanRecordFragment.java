/*
 * Shows a plan record screen: a header with revenue totals above one paged list with two tabs,
 * in-possession (type 100) and transferred (type 9). A pull-down requests the amount info and page
 * 1 of the current tab, and a pull-up requests that tab's next page. Replies come back through
 * onSuccess and onFail keyed by request code (22, 9, 100) and fill a cached list per tab; the
 * shared adapter mirrors only the tab on screen. switchTab refills the adapter from those caches
 * and fetches the transferred list on the first switch. Scroll offsets are forwarded over EventBus
 * and decide when the separate tab bar mTab is shown.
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

/**
 * Description:计划记录界面（持有中 / 已转让）
 */
public class QjdPlanRecordFragment extends BaseFragment implements View.OnClickListener, IRequestCallBack, ScroollYInterface, PullToRefreshLayout.OnRefreshListener {

    @InjectView(R.id.content_view)
    PullableListView mPullableListView;
    @InjectView(R.id.refresh_view)
    PullToRefreshLayout mPullToRefreshLayout;
    /**
     * A tab bar outside the list that scrollY shows only after the header has scrolled past. Its
     * labels mTvInPossession and mTvOver are restyled together with the header's tab labels in
     * switchTab.
     */
    @InjectView(R.id.tab)
    View mTab;
    @InjectView(R.id.tv_in_possession)
    TextView mTvInPossession;
    @InjectView(R.id.tv_over)
    TextView mTvOver; //已转让

    private TextView tvYesterdayAmount;//昨日已收（元）
    private TextView tvRevenueDetail;//收益明细
    private TextView tvAllRevenueAmount; //累计已收（元）
    private TextView tvTotalAmount; //总投资（元）
    private TextView tvInPossessionHeader;//持有中
    private TextView tvOverHeader;//已转让

    private FactoringPlanAdapter planAdapter;
    /**
     * Holds the last amount reply, assigned even when checkSuccess fails; gotoRevenueDetail reads
     * its formatted total.
     */
    AmountInfoResponse amountInfo;//收益金额的返回值
    /**
     * Holds the request type of the visible tab, 100 or 9. It picks which request, page counter
     * and cached list every pull and reply works on.
     */
    private int currentTab = 100;//默认持有中
    /**
     * Page counters start at 1 and go back to 1 on each refresh reply. onLoadMore raises them
     * before sending, and a failed load lowers them again.
     */
    private int overPageNo = 1;
    private int inPossessionPageNo = 1;
    private ArrayList<RevenueResponse.DataBean.ListBean> inPossessionList = new ArrayList<>();
    /**
     * Stays null until the first switch to the transferred tab; switchTab uses that null to know
     * the list has never been fetched.
     */
    private ArrayList<RevenueResponse.DataBean.ListBean> overList;
    private View headerView;
    /**
     * Sent as item_source on all three requests.
     */
    public String itemSource=String.valueOf(40);
    /**
     * One event object is reused for every post. The constructor fixes scrollX, and scrollY
     * overwrites scrollY on each scroll.
     */
    public ScrollEvent scrollEvent = new ScrollEvent();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qjd_fragment_plan_record, null);
        // Fills the @InjectView fields, which initHeaderView and bindListeners in onViewCreated
        // use.
        ButterKnife.inject(this, view);
        return view;
    }

    public QjdPlanRecordFragment(){
        scrollEvent.scrollX=2;
    }

    //是否对用户可见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-posts the shared event each time the page becomes visible, carrying the last scroll
        // offset this fragment recorded.
        if (isVisibleToUser) {
            EventBus.getDefault().post(scrollEvent);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header views and the adapter must exist before listeners are bound and before
        // autoRefresh, because the refresh replies write into both.
        initHeaderView();
        bindListeners();
        mPullToRefreshLayout.autoRefresh();//自动刷新, 刷新列表界面
    }

    private void initHeaderView() {
        // The header is added as the list's first row, which shifts adapter positions by one.
        // headerView is only its top block, whose height scrollY compares against.
        View view = inflater.inflate(R.layout.layout_factoring_plan_record_header, null);
        headerView = view.findViewById(R.id.fragment_id_top_view);
        tvYesterdayAmount = (TextView) view.findViewById(R.id.fragment_id_top_view_sub01);//收益
        tvRevenueDetail = (TextView) view.findViewById(R.id.fragment_id_top_view_sub09);
        tvAllRevenueAmount = (TextView) view.findViewById(R.id.fragment_id_top_view_sub04);//已收
        tvTotalAmount = (TextView) view.findViewById(R.id.fragment_id_top_view_sub06); //总金额
        tvInPossessionHeader = (TextView) view.findViewById(R.id.fragment_id_top_position_tab_in);
        tvOverHeader = (TextView) view.findViewById(R.id.fragment_id_top_position_tab_out);

        mPullableListView.addHeaderView(view);//设置头布局

        planAdapter = new FactoringPlanAdapter(mContext);
        planAdapter.setEmptyHint("暂无投资记录",R.drawable.img_blank_record);
        planAdapter.setLoading(true);
        mPullableListView.setAdapter(planAdapter);
        mPullToRefreshLayout.setOnRefreshListener(this);
        // The listener is handed this fragment, whose scrollY method receives the list's scroll
        // offsets.
        mPullableListView.setOnScrollListener(new ListviewScrollListenter(this));//设置监听，监听滚动到的位置
    }

    private void bindListeners() {
        tvYesterdayAmount.setOnClickListener(this);//昨日已收（元）
        tvRevenueDetail.setOnClickListener(this);//收益明细
        tvInPossessionHeader.setOnClickListener(this);//持有中
        tvOverHeader.setOnClickListener(this);//已转让

        mTvOver.setOnClickListener(this);
        mTvInPossession.setOnClickListener(this);

        mPullableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the header, so the record sits at position-1: tapping the first record
            // gives position 1 and adapter item 0. Header taps and records without a borrowId do
            // nothing.
            if(position>0&&planAdapter!=null&&planAdapter.getItem(position-1)!=null&&((RevenueResponse.DataBean.ListBean) planAdapter.getItem(position-1)).borrowId!=null) {
                Const.jumper.gotoQjdProfitDetailActivity(((RevenueResponse.DataBean.ListBean) planAdapter.getItem(position-1)).borrowId, ((RevenueResponse.DataBean.ListBean) planAdapter.getItem(position-1)).itemSource, ((RevenueResponse.DataBean.ListBean) planAdapter.getItem(position-1)).orderId).startActivity(getActivity());
            }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each tab case switches only when the tab differs from currentTab. Tapping the current
        // tab again therefore neither clears nor reloads the list.
        switch (view.getId()) {
            case R.id.fragment_id_top_view_sub01://yesterdayAmount 收益
                gotoRevenueDetail();
                break;
            case R.id.fragment_id_top_view_sub09://收益明细
                gotoRevenueDetail();
                break;

            case R.id.tv_in_possession://持有中
                if (currentTab == 9) {
                    currentTab = 100;
                    switchTab();
                }
                break;
            case R.id.tv_over://已转让
            case R.id.fragment_id_top_position_tab_out:
                if (currentTab == 100) {
                    currentTab = 9;
                    switchTab();
                }
                break;
            case R.id.fragment_id_top_position_tab_in://持有中
                if (currentTab == 9) {
                    currentTab = 100;
                    switchTab();
                }
                break;
        }
    }

    /**
     * Scrolls to the top, empties the adapter, restyles all four tab labels and refills the
     * adapter from the chosen tab's cache. On the first switch to transferred, an empty overList
     * is created before autoRefresh, because the reply handler clears and appends to it; the
     * refresh then runs onRefresh and requests page 1.
     */
    public void switchTab() {
        mPullableListView.smoothScrollToPosition(0);
        planAdapter.clearItems();//切换tab时先清空adapter中的数据并刷新
        planAdapter.notifyDataSetChanged();
        if (currentTab == 100) {
            setTabStyle(tvInPossessionHeader, true);
            setTabStyle(mTvInPossession, true);
            setTabStyle(tvOverHeader, false);
            setTabStyle(mTvOver, false);
            planAdapter.addItems(inPossessionList);//添加持有中界面的数据
        } else { //已转让
            setTabStyle(tvInPossessionHeader, false);
            setTabStyle(mTvInPossession, false);
            setTabStyle(tvOverHeader, true);
            setTabStyle(mTvOver, true);
            if (overList != null) {//不为空,添加已转让数据
                planAdapter.addItems(overList);
            } else {//刷新界面
                overList = new ArrayList<>();
                mPullToRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Selected labels become 15sp orange, unselected ones 13sp gray.
     */
    public void setTabStyle(TextView textView, boolean select) {//选中字体颜色
        if (select) {
            textView.setTextColor(getResources().getColor(R.color.common_font_orange));//选中字体颜色换为橙黄色
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);//选中的字号变大
        } else {
            textView.setTextColor(getResources().getColor(R.color.common_text_gray_2));//未选中字体颜色变为灰色
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
    }

    /**
     * 跳转到后面的收益详情的界面
     */
    public void gotoRevenueDetail(){
        // Navigates only after an amount reply with a non-empty formatted total has arrived;
        // before that, a tap does nothing.
        if (amountInfo != null
                && amountInfo.data != null
                && !TextUtil.isNullOrEmpty(amountInfo.data.formateAllRevenueAmount)) {
            Const.jumper.gotoProfitDetailSecondActivity("",String.valueOf(40),amountInfo.data.formateAllRevenueAmount, "", "").startActivity(getActivity());
        }
    }

    public void requestAmountInfo() {//获取收益金额
        BaseNetParams params = new BaseNetParams("LcRevenue/GetRevenueAmountInfo");
        params.addQueryStringParameter("item_source", itemSource);//添加参数item_source 40
        params.addSignParameter();
        // onSuccess and onFail handle code 22 as this reply.
        add(CustomerAppProxy.getInstance().getPersonalManager().getAmountInfo(22, params, this));

    }
    /**
     * 请求已转让标的列表
     */
    public void requestOverList(int pageNo) {
        BaseNetParams params = new BaseNetParams("LcRevenue/GetLcRevenueList");
        params.addQueryStringParameter("type", String.valueOf(9));//添加请求到种类  9 已转让
        params.addQueryStringParameter("page_no", String.valueOf(pageNo));//添加请求到分页码
        params.addQueryStringParameter("item_source", itemSource);//添加标
        params.addSignParameter();
        // Uses the same endpoint as the in-possession request. Only the type parameter and the
        // request code 9 differ, and that code routes the reply.
        add(CustomerAppProxy.getInstance().getFinanceManager().getRevenue(9, params, this));
    }
    /**
     * 请求持有中标的列表
     */
    public void requestInPossessionList(int pageNo) {
        BaseNetParams params = new BaseNetParams("LcRevenue/GetLcRevenueList");
        params.addQueryStringParameter("type", String.valueOf(100));
        params.addQueryStringParameter("page_no", String.valueOf(pageNo));
        params.addQueryStringParameter("item_source", itemSource);//添加标
        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getFinanceManager().getRevenue(100, params, this));
    }

    /**
     * 下拉刷新/上拉加载的代理方法
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {//下拉刷新的代理方法
        // Re-enables pull-up, which an empty page may have turned off. The page counter itself is
        // reset only when the refresh reply arrives.
        mPullableListView.setIsCanPullUp(true);//允许上拉
        requestAmountInfo();//请求赚的金额
        if (currentTab == 100) {//100 持有中
            requestInPossessionList(1);//请求持有中的标的列表
        } else {//已转让
            requestOverList(1);//请求已转让中的标的列表
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {//上拉加载的代理方法
        if (currentTab == 100) {//持有中
            // Pre-increment sends the next page: with inPossessionPageNo at 1 this requests page
            // 2. If that fails, onFail puts the counter back to 1.
            requestInPossessionList(++inPossessionPageNo);//持有中pageNO++
        } else {//已转让
            requestOverList(++overPageNo);//已转让pageNO++
        }
    }

    @Override
    public void onSuccess(Message msg) {
        // The layout state tells a refresh reply apart from a load-more reply for the same request
        // code.
        switch (msg.what) {
            case 9://已转让
                if (msg.obj instanceof RevenueResponse) {//判断返回来的是不是想要得东西
                    RevenueResponse response = (RevenueResponse) msg.obj;//获取返回来的结果
                    if (response.checkSuccess()) {
                        // A reply with no data breaks out and still reaches refreshFinish(0).
                        if (response.data == null || response.data.list == null) {
                            break;
                        }
                        // On a refresh, the tab's cache and counter are reset, and the adapter is
                        // cleared only if that tab is on screen. The page appended below then
                        // leaves just page 1 in the list.
                        if (mPullToRefreshLayout.state == PullToRefreshLayout.REFRESHING) {//刷新
                            overPageNo = 1;//设置页码为1
                            overList.clear();//清空list集合
                            if (currentTab == 9) {
                                planAdapter.clearItems();
                                planAdapter.notifyDataSetChanged();//刷新界面
                            }
                        } else if (mPullToRefreshLayout.state == PullToRefreshLayout.LOADING) {//底部加载更多
                            // An empty page during load-more shows a toast and turns pull-up off;
                            // the addAll below then adds nothing.
                            if (response.data.list.size() == 0) {//list集合为空
                                ToastUtil.showShort(getString(R.string.no_more_data));
                                mPullableListView.setIsCanPullUp(false);//不可以再加载更多
                            }
                        }

                        // The cache is always updated, so switching back later shows these rows.
                        // The adapter gets them only while this tab is on screen.
                        overList.addAll(response.data.list);////插入数据
                        if (currentTab == 9) {//添加item
                            planAdapter.addItems(response.data.list);
                        }
                    }
                } else {
                    // A reply of another type returns without ending the refresh.
                    return;
                }

                break;
            case 22://获取金额
                if (msg.obj instanceof AmountInfoResponse) {
                    // Every path in this case returns, so an amount reply never calls
                    // refreshFinish; only a list reply ends the refresh.
                    amountInfo = (AmountInfoResponse) msg.obj;

                    if (amountInfo.checkSuccess()) {
                        tvYesterdayAmount.setText(amountInfo.data.formateAllRevenueAmountYesterday);//昨日已收
                        tvAllRevenueAmount.setText(amountInfo.data.formateAllRevenueAmount);//累计已收
                        tvTotalAmount.setText(amountInfo.data.formateAllTotalAmount);//总投资（元）
                    }
                } else {
                    return;
                }
                return;
            case 100://100 持有中
                if (msg.obj instanceof RevenueResponse) {
                    RevenueResponse inPossessionResponse = (RevenueResponse) msg.obj;
                    if (inPossessionResponse.checkSuccess()) {
                        if (inPossessionResponse.data == null || inPossessionResponse.data.list == null) {
                            break;
                        }
                        // Same reset-then-append handling as the transferred case, applied to
                        // inPossessionList and inPossessionPageNo.
                        if (mPullToRefreshLayout.state == PullToRefreshLayout.REFRESHING) {//刷新
                            inPossessionPageNo = 1;//持有中pageNO置1
                            inPossessionList.clear();
                            if (currentTab == 100) {
                                planAdapter.clearItems();
                                planAdapter.notifyDataSetChanged();
                            }
                        } else if (mPullToRefreshLayout.state == PullToRefreshLayout.LOADING) {//加载更多
                            if (inPossessionResponse.data.list.size() == 0) {
                                ToastUtil.showShort(getString(R.string.no_more_data));
                                mPullableListView.setIsCanPullUp(false);
                            }
                        }

                        inPossessionList.addAll(inPossessionResponse.data.list);//插入数据
                        if (currentTab == 100) {
                            planAdapter.addItems(inPossessionResponse.data.list);
                        }
                    }
                } else {
                    return;
                }
                break;
        }
        // Reached only by the break paths of cases 9 and 100.
        mPullToRefreshLayout.refreshFinish(0);//0 成功
    }

    @Override
    public void onFail(Message msg) {
        switch (msg.what) {
            case 22://获取金额
                // The list reply ends the refresh, as in onSuccess.
                return;
            case 9://已转让
                // A failed load-more gives back the page it claimed, so the next pull-up retries
                // it. For example, overPageNo raised to 3 for a failed page 3 drops to 2, and the
                // next pull requests 3 again; the counter never goes below 1.
                if (mPullToRefreshLayout.state == PullToRefreshLayout.LOADING) {
                    if (overPageNo > 1) {
                        overPageNo--;
                    }
                }
                break;
            case 100://持有中
                if (mPullToRefreshLayout.state == PullToRefreshLayout.LOADING) {
                    if (inPossessionPageNo > 1) {
                        inPossessionPageNo--;
                    }
                }
                break;
        }
        // Both list requests end here with refreshFinish(1) whether they failed on refresh or on
        // load.
        mPullToRefreshLayout.refreshFinish(1);//1 失败
    }

    @Override
    public void scrollY(int scrollY) {
        // Posts the shared event on every scroll. With a 300px header, an offset of 250 keeps mTab
        // hidden and an offset of 320 shows it. While headerView is null the tab bar is left as it
        // is.
        scrollEvent.scrollY=scrollY;
        EventBus.getDefault().post(scrollEvent);

        if (headerView != null) {
            if (scrollY <= headerView.getHeight()) {//header view 还没离开屏幕
                mTab.setVisibility(View.GONE);
            } else {
                mTab.setVisibility(View.VISIBLE);
            }
        }
    }

}
