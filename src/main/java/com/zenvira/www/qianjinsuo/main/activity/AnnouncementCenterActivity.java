/*
 * Shows a paged announcement list with pull-to-refresh and pull-up loading. A refresh requests
 * page 1, and when the response arrives while the layout is still refreshing, it replaces the
 * adapter's items. A load-more raises mPagerNumber, requests that page and appends the result.
 * Tapping an item opens its signed adviceUrl in a web view. Each AnnouncementResponse or failure
 * ends with refreshFinish, so the layout leaves its refreshing or loading state.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.adapter.AnnouncementCenterAdapter;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.AnnouncementResponse;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

import java.util.List;

/**
 * 公告中心
 */
public class AnnouncementCenterActivity extends BaseActivity implements IRequestCallBack, PullToRefreshLayout.OnRefreshListener {

    @InjectView(R.id.pull_to_refresh)
    PullToRefreshLayout mPullToRefreshLayout;
    @InjectView(R.id.fund_lv)
    PullableListView mPullableListView;
    private AnnouncementCenterAdapter mAdapter;

    private int ANNOUNCEMENTCENTER = 1111;

    /**
     * The last page requested by load-more. It starts at 1, goes back to 1 when a refresh response
     * arrives, and drops by one when a load-more fails.
     */
    private int mPagerNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        ButterKnife.inject(this);
        setUpActionBar("公告中心");
        initView();
    }

    private void initView() {
        mAdapter = new AnnouncementCenterAdapter(getApplicationContext());
        mAdapter.setLoading(true);
        mPullableListView.setAdapter(mAdapter);
        mPullableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnnouncementResponse.DataBean dataBean = (AnnouncementResponse.DataBean) mAdapter.getItem(position);
                String advert_url = dataBean.adviceUrl;
                // Tapping an item without a URL does nothing. Otherwise signing parameters are
                // added to the URL, and the web view opens it with the item's title.
                if (!TextUtil.isBlank(advert_url)) {
                    BaseNetParams netParams = new BaseNetParams(advert_url);
                    netParams.addSignParameter();
                    Const.jumper.gotoWebView(dataBean.webview_title, netParams.toString()).startActivity(AnnouncementCenterActivity.this);
                }
            }
        });
        mPullToRefreshLayout.setOnRefreshListener(this);
        mPullToRefreshLayout.autoRefresh();
    }

    public void netOverListDate(int nextpager) {

        BaseNetParams baseNetParams = new BaseNetParams("Discover/Notice");
        baseNetParams.addQueryStringParameter("page_no", String.valueOf(nextpager));
        // Every request asks for a fixed page size of 10 entries.
        baseNetParams.addQueryStringParameter("page_size", "10");
        baseNetParams.addSignParameter();
        add(CustomerAppProxy.getInstance().getHomePageManager().requestAnnouncement(ANNOUNCEMENTCENTER, baseNetParams, this));
    }

    @Override
    public void onSuccess(Message msg) {
        if (msg.obj instanceof AnnouncementResponse) {
            AnnouncementResponse announcementResponse = (AnnouncementResponse) msg.obj;
            // When checkSuccess fails, nothing is added, but refreshFinish(0) still runs below.
            if (announcementResponse.checkSuccess()) {
                List<AnnouncementResponse.DataBean> dataBeans = announcementResponse.getData();
                //防止空指针
                if (dataBeans == null) {
                    // A successful response without data still ends the refresh, but leaves the
                    // items and the page counter untouched.
                    mPullToRefreshLayout.refreshFinish(0);
                    return;
                }
                // Only a response that arrives during a refresh clears the list, so the page-1
                // data replaces what was shown instead of being appended to it.
                if (mPullToRefreshLayout.state == PullToRefreshLayout.REFRESHING) {
                    mPagerNumber = 1;
                    mAdapter.clearItems();
                    mAdapter.notifyDataSetChanged();
                } else if (mPullToRefreshLayout.state == PullToRefreshLayout.LOADING) {
                    // An empty page during load-more marks the end of the list. A toast is shown
                    // and pull-up stays disabled until the next refresh turns it back on.
                    if (dataBeans.size() == 0) {
                        ToastUtil.showShort(getString(R.string.footer_no_more));
                        mPullableListView.setIsCanPullUp(false);
                    }
                }

                mAdapter.addItems(dataBeans);
            }
            mPullToRefreshLayout.refreshFinish(0);
        }
    }

    @Override
    public void onFail(Message msg) {
        // Undoes the increment made in onLoadMore, so the next pull-up retries the same page. With
        // the counter at 3, a failed load leaves 2, and the next load-more asks for page 3 again.
        if (mPullToRefreshLayout.state == PullToRefreshLayout.LOADING) {
            if (mPagerNumber > 1) {
                mPagerNumber--;
            }
        }
        mPullToRefreshLayout.refreshFinish(1);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        netOverListDate(1);
        // Turns pull-up back on in case an empty page switched it off. The counter itself goes
        // back to 1 only when the refresh response arrives.
        mPullableListView.setIsCanPullUp(true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The counter is raised before the request, so starting from 1 the first load-more asks
        // for page 2.
        mPagerNumber++;
        netOverListDate(mPagerNumber);
    }
}
