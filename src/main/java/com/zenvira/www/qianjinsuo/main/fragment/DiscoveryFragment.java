/*
 * Shows a pull-to-refresh list whose header holds a banner and four link entries, followed by four
 * category rows. onCreate inflates the content and binds the views. onViewCreated builds the
 * header first, then the list, which adds that header and fills the banner from the cached
 * response before a refresh starts. Each refresh sends the banner request. onSuccess replaces the
 * banner entries, sets looping and indicator dots by count, and stores the response in the cache.
 * Header, row and banner clicks open screens through jumper and record tracking events, most of
 * them only when the network is available.
 */
package com.zenvira.www.qianjinsuo.main.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.NetWorkUtil;
import com.selnovia.android.base.util.TextUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.JumperActivity;
import com.zenvira.www.qianjinsuo.main.adapter.DiscoveryAdapter;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.app.StatisticalStrategy;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.DiscoveryScrollBanner;
import com.zenvira.www.qianjinsuo.main.view.banner.CBViewHolderCreator;
import com.zenvira.www.qianjinsuo.main.view.banner.CardBannerImageHolderView;
import com.zenvira.www.qianjinsuo.main.view.banner.ConvenientBanner;
import com.zenvira.www.qianjinsuo.main.view.banner.OnItemClickListener;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description 发现页面
 */
public class DiscoveryFragment extends BaseWithTitleFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        IRequestCallBack, PullToRefreshLayout.OnRefreshListener {
    /**
     * Banner inside the header view, found in initHeaderView. onResume and onPause dereference it,
     * so the header must be built before them.
     */
    private ConvenientBanner bannerView;
    /**
     * Package-visible rather than private so the ButterKnife injector can assign it; it is bound
     * in onCreate.
     */
    @InjectView(R.id.refresh_view)
    PullToRefreshLayout mRefreshView;
    @InjectView(R.id.pull_list_view)
    protected PullableListView mPullableListView;
    private View headerView;
    private DiscoveryAdapter adapter;
    /**
     * Content root inflated in onCreate and handed to the base class through createContentView.
     */
    private View rootView2;

    /**
     * Single list instance given to the banner in setPages. Later updates change its contents in
     * place and call notifyDataSetChanged, so the instance must not be replaced.
     */
    private List<DiscoveryScrollBanner.DataBean.BannerDataBean> bannerDataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating here, before onCreateView, lets createContentView return a ready view and
        // makes the injected fields usable in onViewCreated.
        rootView2 = inflater.inflate(R.layout.discovery_fragment, null);
        ButterKnife.inject(this, rootView2);
    }

    @Override
    protected View createContentView() {
        return rootView2;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: initHeaderView creates headerView and bannerView, which initCategoryList
        // then adds to the list and configures. autoRefresh comes last, after onRefresh has been
        // registered as the listener.
        initHeaderView();
        initCategoryList();
        mRefreshView.autoRefresh();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner turns only while the fragment is resumed, with 5000L passed as the turning
        // argument; onPause stops it again.
        bannerView.startTurning(5000L);
    }

    @Override
    public void onPause() {
        bannerView.stopTurning();
        super.onPause();
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // getView is null before onCreateView. Otherwise the whole root is set GONE when the menu
        // is reported invisible and VISIBLE when it is visible.
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 初始化分类表
     */
    private void initCategoryList() {
        // Each row is a one-entry SparseArray keyed by a drawable id and holding its label; this
        // order fixes the row positions used in onItemClick.
        ArrayList<SparseArray<String>> mData = new ArrayList<>();
        SparseArray<String> sparseArray = new SparseArray<>();
        sparseArray.put(R.drawable.icon_discovery_notice, "公告中心");
        mData.add(sparseArray);
        SparseArray<String> sparseArray2 = new SparseArray<>();
        sparseArray2.put(R.drawable.icon_discovery_help, "帮助中心");
        mData.add(sparseArray2);
        SparseArray<String> sparseArray3 = new SparseArray<>();
        sparseArray3.put(R.drawable.icon_discovery_custom, "客户服务");
        mData.add(sparseArray3);
        SparseArray<String> sparseArray4 = new SparseArray<>();
        sparseArray4.put(R.drawable.icon_discovery_advise, "意见反馈");
        mData.add(sparseArray4);
        adapter = new DiscoveryAdapter(getActivity(), mData);
        // The header is added before setAdapter, as older Android list views require. It takes
        // position 0, so the four rows sit at positions 1 to 4.
        mPullableListView.addHeaderView(headerView);
        mPullableListView.setAdapter(adapter);
        mPullableListView.setOnItemClickListener(this);

        setTitle("发现");
        setTitleTextColor(getResources().getColor(R.color.white));
        setTitleBarColor(getResources().getColor(R.color.standard_color));
        setRightViewVisibility(View.GONE);
        // Starts empty with the banner hidden; updateBanner or onSuccess fill the list and show
        // the banner.
        bannerDataList = new ArrayList<>();
        bannerView.setVisibility(View.GONE);
        bannerView.setPages(new CBViewHolderCreator<CardBannerImageHolderView>() {
            @Override
            public CardBannerImageHolderView createItemView() {
                return new CardBannerImageHolderView();
            }
        }, bannerDataList).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onBannerItemClick(int position) {
                // A click acts only with a network connection and a non-null entry at the clicked
                // position. The tracking event carrying the entry title is sent only when that
                // title is non-empty.
                if (NetWorkUtil.isNetworkAvailable(getActivity()) && (bannerDataList != null && bannerDataList.get(position) != null)) {
                    JumperActivity.discoveryBannerJump(mContext, bannerDataList.get(position));
                    //事件统计
                    if(!TextUtil.isNullOrEmpty(bannerDataList.get(position).title)){
                        HashMap<String,String> map = new HashMap<>();
                        map.put("title",bannerDataList.get(position).title);
                        StatisticalStrategy.getInstance().trackEventWithMap("10067",map);
                    }
                }
            }
        });

        // Shows the cached banner response, if there is one, before the network reply arrives.
        updateBanner();
    }

    /**
     * Appends the cached entries to the list, which is still empty here because this runs once
     * from initCategoryList. An empty cached list hides the banner. Otherwise the adapter is
     * refreshed, updateLayout is deferred with post to a later UI-thread turn, and the banner is
     * shown. Loop and dot settings are left to onSuccess.
     */
    private void updateBanner() {
        DiscoveryScrollBanner bannerScroll = CustomerAppProxy.getInstance().requireHomePageManager().getDiscoveryScrollBanner();
        if (bannerScroll != null && bannerScroll.data != null && bannerScroll.data.bannerData != null) {
            bannerDataList.addAll(bannerScroll.data.bannerData);
            if (bannerDataList.size() == 0) {
                bannerView.setVisibility(View.GONE);
            } else {
                bannerView.notifyDataSetChanged();
                bannerView.post(new Runnable() {
                    @Override
                    public void run() {
                        bannerView.updateLayout();
                    }
                });
                bannerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 初始化顶部视图
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(mContext).inflate(R.layout.discovery_fragment_header_layout, null);
        bannerView = (ConvenientBanner) headerView.findViewById(R.id.banner);
        bannerView.setListView(mPullableListView);
        headerView.findViewById(R.id.tv_discovery_photo).setOnClickListener(this);
        headerView.findViewById(R.id.tv_discovery_data).setOnClickListener(this);
        headerView.findViewById(R.id.tv_discovery_security).setOnClickListener(this);
        headerView.findViewById(R.id.tv_discovery_report).setOnClickListener(this);
        mRefreshView.setOnRefreshListener(this);
    }

    /**
     * 发现滚动视图图片请求
     */
    private void requestBanner() {
        // Signed request for the banner path. The value 273 tags it, and onSuccess matches that
        // value in msg.what.
        BaseNetParams params = new BaseNetParams("Discover/ScrollBanner");
        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getHomePageManager().requestDiscoveryScrollBanner(
                273,
                params, this));
    }

    /**
     * Handles only the tagged banner reply, and only when it carries a DiscoveryScrollBanner.
     */
    @Override
    public void onSuccess(Message msg) {
        switch (msg.what) {
            case 273:
                if (msg.obj instanceof DiscoveryScrollBanner) {
                    DiscoveryScrollBanner responseData = (DiscoveryScrollBanner) msg.obj;
                    if (responseData != null && responseData.data != null && responseData.data.bannerData != null) {
                        bannerView.setVisibility(View.VISIBLE);
                        // Calling clear before addAll replaces the cached entries instead of
                        // appending to them: with two cached and three new entries the list holds
                        // three, not five.
                        bannerDataList.clear();
                        bannerDataList.addAll(responseData.data.bannerData);
                        if (bannerDataList.size() == 0) {
                            bannerView.setVisibility(View.GONE);
                        } else {
                            bannerView.setVisibility(View.VISIBLE);
                        }

                        // With zero or one entry, the dots and looping are turned off; with two or
                        // more, both are on. The page listener is cleared in every case.
                        if (bannerDataList.size() <= 1) {
                            bannerView.setPointViewVisible(false);
                            bannerView.setOnPageChangeListener((ViewPager.OnPageChangeListener) null);
                            bannerView.setCanLoop(false);
                        } else {
                            bannerView.setPointViewVisible(true);
                            bannerView.setOnPageChangeListener((ViewPager.OnPageChangeListener) null);
                            bannerView.setCanLoop(true);
                        }
                        bannerView.notifyDataSetChanged();
                        bannerView.post(new Runnable() {
                            @Override
                            public void run() {
                                bannerView.updateLayout();
                            }
                        });
                        // Ends the refresh with 0 and saves the reply, so the next updateBanner
                        // call shows it from the cache.
                        mRefreshView.refreshFinish(0);
                        CustomerAppProxy.getInstance().requireHomePageManager().saveDiscoveryScrollBanner(responseData);
                    } else {
                        // A reply without banner data still ends the refresh and leaves the
                        // current entries untouched.
                        mRefreshView.refreshFinish(0);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(Message msg) {
        // Ends the refresh with 1, whereas the success paths pass 0.
        mRefreshView.refreshFinish(1);
    }

    /**
     * 跳转至分享页面
     */
    @Override
    public void onRightButtonClick() {
        // Overrides the base title bar right-button hook to open the share screen.
        jumper.gotoQjsShareActivity().startActivity(mContext);
    }

    /**
     * 跳转至具体的界面并统计数据
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Each header link opens a web view titled with its label, at the configured web base URL
        // plus a fixed query path, then records a tracking event. Without a network connection
        // nothing happens.
        switch (v.getId()) {
            case R.id.tv_discovery_photo://平台介绍
                if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                    jumper.gotoWebView("平台介绍", CustomerAppProxy.getInstance().getConfig().getWebUrl() + "qjsmob.php?r=WebView/PlatformInfo").startActivity(mContext);
                    StatisticalStrategy.getInstance().trackEvent("10036");
                }
                break;
            case R.id.tv_discovery_data: //平台数据
                if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                    jumper.gotoWebView("平台数据", CustomerAppProxy.getInstance().getConfig().getWebUrl() + "qjsmob.php?r=WebView/PlatformData").startActivity(mContext);
                    StatisticalStrategy.getInstance().trackEvent("10037");
                }
                break;
            case R.id.tv_discovery_security: //安全保障
                if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                    jumper.gotoWebView("安全保障", CustomerAppProxy.getInstance().getConfig().getWebUrl() + "qjsmob.php?r=WebView/SafeEnsure").startActivity(mContext);
                    StatisticalStrategy.getInstance().trackEvent("10038");
                }
                break;
            case R.id.tv_discovery_report: //媒体报道
                if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                    jumper.gotoWebView("媒体报道", CustomerAppProxy.getInstance().getConfig().getWebUrl() + "qjsmob.php?r=WebView/AppMediaReport").startActivity(mContext);
                    StatisticalStrategy.getInstance().trackEvent("10039");
                }
                break;
            default:
                break;
        }
    }

    /**
     * item 点击对不同的item页面跳转
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions count the header as 0, so the rows start at 1 in the order built in
        // initCategoryList. A header click reaches default and does nothing.
        switch (position) {
            case 1: //公告中心
                if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                    jumper.gotoAnnouncementCenterActivity().startActivity(getActivity());
                    StatisticalStrategy.getInstance().trackEvent("10040");
                }
                break;
            case 2: //帮助中心
                if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                    jumper.gotoWebView("帮助中心", CustomerAppProxy.getInstance().getConfig().getWebUrl() + "qjsmob.php?r=HelpCenter/AppIndex").startActivity(mContext);
                    StatisticalStrategy.getInstance().trackEvent("10041");
                }
                break;
            case 3: //客户服务
                // Customer service and feedback open without a network check, unlike the first two
                // rows.
                jumper.gotoCustomerServiceActivity().startActivity(mContext);
                StatisticalStrategy.getInstance().trackEvent("10042");
                break;
            case 4: //意见反馈
                jumper.gotoAdviceFeedbackActivity().startActivity(getActivity());
                StatisticalStrategy.getInstance().trackEvent("10043");
                break;
            default:
                break;
        }
    }

    /**
     * 下拉刷新
     *
     * @param pullToRefreshLayout
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Every pull or autoRefresh reloads only the banner; the category rows are fixed.
        requestBanner();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // There is no paging, so load-more is ended at once with the argument 4.
        mRefreshView.loadMoreFinish(4);
    }

}
