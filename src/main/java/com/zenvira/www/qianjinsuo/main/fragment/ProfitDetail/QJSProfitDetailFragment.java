/*
 * Shows the details of one revenue record. The caller sets revenueId and status before the view is
 * created. onViewCreated then wires the header, item and pull-to-refresh listeners and sends the
 * first request. Callbacks carrying request code 10001 either fill the header and item views or
 * switch to an empty tip. The same loadData request serves both the first load and every pull-down
 * refresh, and the dataLoaded flag tells them apart so that only refreshes get their indicator
 * closed.
 */
package com.zenvira.www.qianjinsuo.main.fragment.ProfitDetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.NetWorkUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.fragment.BaseWithTitleFragment;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.FinancialDetailModel;
import com.zenvira.www.qianjinsuo.main.network.response.RevenueBasicInfoResponse;
import com.zenvira.www.qianjinsuo.main.view.financialchannal.FinancialDetailDetailItemView;
import com.zenvira.www.qianjinsuo.main.view.financialchannal.FinancialDetailHeaderView;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;

import org.xutils.view.annotation.ViewInject;

public class QJSProfitDetailFragment extends BaseWithTitleFragment implements IRequestCallBack {
    @ViewInject(R.id.refresh_view_coupon)
    private PullToRefreshLayout refreshLayout;
    @ViewInject(R.id.header_view)
    private FinancialDetailHeaderView headerView;
    @ViewInject(R.id.detail_item_view)
    private FinancialDetailDetailItemView detailItemView;
    @ViewInject(R.id.empty_tip)
    private TextView emptyTipText;

    /**
     * Sent as the revenue_id query parameter, so it must be set before onViewCreated runs
     * loadData; it is also required non-null before the header click opens the second-level page.
     */
    private String revenueId;
    /**
     * Never sent with the request; it is handed to the header view on every bind.
     */
    private String status;
    /**
     * Last non-null model from a successful response; null responses never overwrite it.
     */
    private FinancialDetailModel detailModel;
    /**
     * Stays false until the first response, success or failure, arrives. Every later response is
     * treated as the end of a pull-down refresh and closes the refresh indicator.
     */
    private boolean dataLoaded = false;

    public void setRevenueId(String revenueId) {
        this.revenueId = revenueId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        headerView.setOnClickListener(new FinancialDetailHeaderView.OnWholeClickListener() {
            @Override
            public void onClick(FinancialDetailModel model) {
                // The model is whatever the header was last bound to, so both it and the id are
                // checked before navigating.
                if (revenueId != null && model != null) {
                    Const.jumper.gotoProfitDetailSecondActivity(revenueId,model.itemSource,model.revenueAmount,"","").addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).startActivity(QJSProfitDetailFragment.this.mContext);
                }
            }
        });
        detailItemView.setOnClickListener(new FinancialDetailDetailItemView.OnWholeClickListener() {
            @Override
            public void onClick(FinancialDetailModel model) {
                // With no network the click does nothing, so the project page is never opened
                // offline.
                if (NetWorkUtil.isNetworkAvailable(mContext)) {
                    Const.jumper.gotoProjectDescInfoActivity(model.getBorrowId(), model.getBorrowSource()).addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).startActivity(QJSProfitDetailFragment.this.mContext);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down reissues the same request, and onSuccess or onFail closes the
                // indicator because dataLoaded is already true by then.
                loadData();
            }

            // Pull-up is left empty because the screen shows a single record; finishRefresh and
            // finishRefreshFail still call loadMoreFinish.
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
    }

    /**
     * 初始化时候开启
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached before the request goes out.
        initViews();
        ButterKnife.inject(getActivity());
        loadData();
        // The spinner is closed by dismissDialog in onSuccess, onFail or showContent.
        showSpotsDialog();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        hideTitleBar();
        setListeners();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        BaseNetParams params = new BaseNetParams("lc/getrevenuebasicinfo");
        params.addQueryStringParameter("revenue_id", revenueId);
        params.addSignParameter();
        // 10001 is the code that onSuccess and onFail match on; responses carrying any other code
        // are ignored by this fragment.
        add(CustomerAppProxy.getInstance().getPersonalManager().getRevenueBasicInfo(10001, params, this));
    }

    /**
     * Objects of any other type are skipped and the screen is left as it was. Null data shows the
     * empty tip with the not-found text.
     */
    private void handleResponse(Message msg) {
        if (msg.obj instanceof RevenueBasicInfoResponse) {
            FinancialDetailModel model = ((RevenueBasicInfoResponse) msg.obj).data;
            if (model != null) {
                showContent();
                showDetail(model);
            } else {
                showEmpty(true);
            }
        }
    }

    /**
     * 显示详情
     */
    private void showDetail(FinancialDetailModel model) {
        if (model != null) {
            this.detailModel = model;
            bindDetail(detailModel);
        }
    }

    /**
     * 绑定数据
     */
    private void bindDetail(FinancialDetailModel model) {
        if (model != null) {
            headerView.setDate2View(model);
            headerView.setStatus(status);
            detailItemView.setDate2View(model);
        }
    }

    /**
     * 显示空信息
     */
    private void showEmpty(boolean unexist) {
        // The tip replaces the whole refresh layout. When unexist is false, as on a network
        // failure, the tip keeps whatever text it already had.
        setViewVisible(refreshLayout, false);
        setViewVisible(emptyTipText, true);
        if (unexist) {
            emptyTipText.setText("收益不存在");
        }
    }

    /**
     * 显示内容
     */
    private void showContent() {
        dismissDialog();
        setViewVisible(emptyTipText, false);
        setViewVisible(refreshLayout, true);
    }

    /**
     * A null view is skipped. Hidden views use GONE, so they take no layout space.
     */
    private void setViewVisible(View view, boolean visable) {
        if (view != null) {
            view.setVisibility(visable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The success path passes 0 to both finish calls, and finishRefreshFail passes 1.
     */
    public void finishRefresh() {
        refreshLayout.refreshFinish(0);
        refreshLayout.loadMoreFinish(0);
    }

    public void finishRefreshFail() {
        refreshLayout.refreshFinish(1);
        refreshLayout.loadMoreFinish(1);
    }

    @Override
    protected View createContentView() {
        // Inflated without a parent.
        return inflater.inflate(R.layout.hold_eye_profit_detail_fragment_layout, null);
    }

    @Override
    public void onSuccess(Message msg) {
        dismissDialog();
        if (10001 == msg.what) {
            handleResponse(msg);
            // Trace: on the first response dataLoaded flips to true and nothing is closed; on the
            // next pull-down response finishRefresh closes the indicator.
            if (dataLoaded) {
                finishRefresh();
            } else {
                dataLoaded = true;
            }
        }
    }

    @Override
    public void onFail(Message msg) {
        dismissDialog();
        if (10001 == msg.what) {
            // A failure hides the content even if data was shown before, and it does not set the
            // not-found text.
            showEmpty(false);
            if (dataLoaded) {
                finishRefreshFail();
            } else {
                dataLoaded = true;
            }
        }
    }
}
