/*
 * Shows the user's fixed-term investment totals above a paged list of revenue records, filtered by
 * a tab. Loading always runs in a fixed order: the amount-info request fills and attaches a
 * header, and only its success triggers the revenue list request, so a pull-to-refresh reloads
 * both. All requests report to onSuccess/onFail, which route on the request code. The fields
 * page_no and type hold the current page and filter. The list adapter calls back tranferProfit,
 * which confirms in a dialog and then posts a transfer-to-wallet request.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.finance;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.ToastUtil;
import com.rey.material.spot.dialog.SpotsDialog;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.adapter.qjsMain.MyFinanceProfitAdapter;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseGradualActivity;
import com.zenvira.www.qianjinsuo.main.listenter.TranferProfitInterface;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.AmountInfoResponse;
import com.zenvira.www.qianjinsuo.main.network.response.RevenueResponse;
import com.zenvira.www.qianjinsuo.main.network.response.RevenueToWalletResponse;
import com.zenvira.www.qianjinsuo.main.view.dialog.content.InfoDialog;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

import org.xutils.common.Callback;

import java.util.List;

/**
 * 我的-投资收益
 */
public class MyFinanceActivity extends BaseGradualActivity implements IRequestCallBack, TranferProfitInterface, PullToRefreshLayout.OnRefreshListener {

    @InjectView(R.id.content_view)
    PullableListView content_view;
    @InjectView(R.id.refresh_view)
    PullToRefreshLayout refresh_view;

    /**
     * Request codes passed with each call and returned in msg.what; onSuccess and onFail switch on
     * them, so they must stay distinct.
     */
    private static final int REVENUE_LIST = 2;
    private static final int GETAMOUNTINFO = 17;
    private static final int REVENUETOWALLET = 19;
    /**
     * Inflated on the first successful amount-info response and reused afterwards, so refreshes
     * rewrite the same header instead of adding another.
     */
    private View headView;

    TextView formateAllRevenueAmount;//总收益
    TextView formateAllTotalAmount;//资产总额
    TextView formateAllRevenueAmountYesterday;//昨日收益
    TextView formateAllInvestAmount;//总投资金额
    private TextView formateExpInvestAmount;

    /**
     * 1-based page sent with each list request; reset to 1 by refresh and tab clicks, and
     * incremented by load-more.
     */
    int page_no = 1;
    /**
     * Filter sent as the "type" query parameter. The default 0 is also what the first tab sets;
     * the other two tabs set 1 and 9.
     */
    int type;

    /**
     * Created lazily on the first successful list response; the second tab sets it back to null so
     * the next response builds and attaches a fresh one.
     */
    MyFinanceProfitAdapter myFinanceProfitAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_finance);
        ButterKnife.inject(this);

        setTitle("定期理财");
        setViewScroll(content_view);

        refresh_view.setOnRefreshListener(this);
        // The spinner shown here is hidden by the first response that arrives, or by
        // GetRevenueList before the list is requested.
        spotsDialog.show();
        // Only the totals are requested here; the list follows once they succeed.
        GetAmountInfo();
    }

    /**
     * 获取资产金额信息
     */
    private void GetAmountInfo() {
        BaseNetParams netParams = new BaseNetParams("lc/getXqAmountInfo");
        netParams.addSignParameter();
        Callback.Cancelable cancelable = CustomerAppProxy.getInstance().getPersonalManager().getAmountInfo(GETAMOUNTINFO, netParams, this);
        add(cancelable);
    }

    /**
     * 获取收益列表
     */
    private void GetRevenueList() {
        // Hides any spinner still up from the amount-info step or a dialog before sending the list
        // request.
        if (spotsDialog != null&&spotsDialog.isShowing()) {
            spotsDialog.dismiss();
        }
        BaseNetParams netParams = new BaseNetParams("lc/getRevenueList");
        // Current filter and page go with every list request, so callers set type and page_no
        // first.
        netParams.addQueryStringParameter("type", type + "");
        netParams.addQueryStringParameter("page_no", page_no + "");
        netParams.addSignParameter();
        Callback.Cancelable cancelable = CustomerAppProxy.getInstance().getFinanceManager().getRevenue(REVENUE_LIST, netParams, this);
        add(cancelable);
    }

    /**
     * Both finish calls are made because the same list response serves pull-to-refresh and
     * load-more, and neither state is tracked separately.
     */
    public void stopRefreshSucceed() {
        refresh_view.refreshFinish(0);
        refresh_view.loadMoreFinish(0);
    }

    public void stopRefreshFailed() {
        refresh_view.refreshFinish(1);
        refresh_view.loadMoreFinish(1);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The filter in type is kept, so a refresh reloads page 1 of the current tab.
        page_no = 1;
        if (myFinanceProfitAdapter != null) {
            myFinanceProfitAdapter.clearItems();
            myFinanceProfitAdapter.notifyDataSetChanged();
        }
        // Restarts the full chain: the totals are reloaded first, and their success requests the
        // list again.
        GetAmountInfo();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Incremented before the request, e.g. with page 2 shown, page 3 is asked for next.
        page_no++;
        GetRevenueList();
    }

    @Override
    public void tranferProfit(String id) {
        showProfitDialog(id);
    }
    /**
     * 弹出转入钱包对话框
     */
    private void showProfitDialog(final String revenue_id) {
        // Confirmation dialog: left button just closes it, right button sends the transfer for
        // revenue_id.
        final InfoDialog inforDialog = new InfoDialog(this);
        inforDialog.setTitleText("确定将收益转到钱包");
        inforDialog.setListener(new InfoDialog.OnBottonClickListener() {
            @Override
            public void leftClick() {
                inforDialog.dismiss();
            }

            @Override
            public void rightClick() {
                inforDialog.dismiss();
                // Replaces the shared spotsDialog field so the isShowing checks in onSuccess and
                // onFail dismiss this new spinner.
                spotsDialog = new SpotsDialog(mContext, R.style.SpotsDialog_White);
                spotsDialog.show();
                BaseNetParams baseNetParams = new BaseNetParams("lc/revenueToWallet");
                baseNetParams.addParameter("revenue_id", revenue_id);
                baseNetParams.addSignParameter();
                // MyFinanceActivity.this is needed because inside the anonymous listener this
                // refers to the listener.
                Callback.Cancelable cancelables = CustomerAppProxy.getInstance().getPersonalManager().getRevenueToWallet(REVENUETOWALLET, baseNetParams, MyFinanceActivity.this);
                add(cancelables);
            }

            @Override
            public void onSingleBtnClick() {

            }
        });
        inforDialog.show();
    }
    @Override
    public void onSuccess(Message msg) {
        switch (msg.what) {
            case REVENUE_LIST:
                if (spotsDialog != null&&spotsDialog.isShowing()) {
                    spotsDialog.dismiss();
                }
                // Ends refresh and load-more before the body is checked, so a bad or unsuccessful
                // response still releases the pull state.
                stopRefreshSucceed();
                if (msg.obj instanceof RevenueResponse) {
                    RevenueResponse response = (RevenueResponse) msg.obj;
                    if (response.checkSuccess()) {
                        RevenueResponse.DataBean data = response.data;
                        if (data!=null){
                            List<RevenueResponse.DataBean.ListBean> list = data.list;
                            // A toast appears only when a later page comes back empty, e.g.
                            // page_no 3 with zero items; page_no keeps its value, so the next
                            // load-more asks for page 4.
                            if (list != null && page_no > 1 && list.size() == 0) {
                                ToastUtil.showShort("没有更多数据");
                            }
                            if (myFinanceProfitAdapter == null) {
                                // The adapter also receives this activity, which implements
                                // TranferProfitInterface.
                                myFinanceProfitAdapter = new MyFinanceProfitAdapter(mContext, this);
                                myFinanceProfitAdapter.setLoading(false);
                                content_view.setAdapter(myFinanceProfitAdapter);
                            }
                            // Items are appended, so page 1 relies on callers having cleared the
                            // adapter or set it to null beforehand.
                            myFinanceProfitAdapter.addItems(list);
                            if (spotsDialog != null&&spotsDialog.isShowing()) {
                                spotsDialog.dismiss();
                            }
                        }
                    }
                }
                break;
            case GETAMOUNTINFO:
                if (spotsDialog != null&&spotsDialog.isShowing()) {
                    spotsDialog.dismiss();
                }
                if (msg.obj instanceof AmountInfoResponse) {
                    AmountInfoResponse response = (AmountInfoResponse) msg.obj;
                    if (response.checkSuccess()) {
                        // Views and tab listeners are looked up and set again on each success;
                        // setOnClickListener replaces the earlier listeners.
                        if (headView == null) headView = LayoutInflater.from(this).inflate(R.layout.listview_invester_request_headview, null);
                        formateAllRevenueAmount = (TextView) headView.findViewById(R.id.formateAllRevenueAmount);
                        formateAllTotalAmount= (TextView) headView.findViewById(R.id.formateAllTotalAmount);
                        formateAllRevenueAmountYesterday= (TextView) headView.findViewById(R.id.formateAllRevenueAmountYesterday);
                        formateAllInvestAmount= (TextView) headView.findViewById(R.id.formateAllInvestAmount);
                        formateExpInvestAmount= (TextView) headView.findViewById(R.id.formateExpInvestAmount);
                        final TextView all = (TextView) headView.findViewById(R.id.all);
                        final TextView inBenefit = (TextView) headView.findViewById(R.id.inBenefit);
                        final TextView finish = (TextView) headView.findViewById(R.id.finish);
                        final View benefitLine = headView.findViewById(R.id.benefitLine);
                        final View finishLine = headView.findViewById(R.id.finishLine);
                        final View transfered_line = headView.findViewById(R.id.transfered_line);
                        finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //清空listItem的数据
                                if (myFinanceProfitAdapter != null) {
                                    myFinanceProfitAdapter.clearItems();
                                    myFinanceProfitAdapter.notifyDataSetChanged();
                                }
                                // Each tab clears the shown items, sets its filter and page 1, and
                                // requests the list directly, without reloading the totals.
                                type = 9;
                                page_no = 1;
                                GetRevenueList();
                                finish.setTextColor(getResources().getColor(R.color.yellow));
                                inBenefit.setTextColor(getResources().getColor(R.color.black53));
                                all.setTextColor(getResources().getColor(R.color.black53));
                                // The underline of the selected tab becomes VISIBLE and the others
                                // INVISIBLE, so they keep their space in the layout.
                                transfered_line.setVisibility(View.INVISIBLE);
                                benefitLine.setVisibility(View.INVISIBLE);
                                finishLine.setVisibility(View.VISIBLE);
                            }
                        });
                        inBenefit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //清空listItem的数据
                                if (myFinanceProfitAdapter != null) {
                                    myFinanceProfitAdapter.clearItems();
                                    myFinanceProfitAdapter.notifyDataSetChanged();
                                }
                                type = 1;
                                page_no = 1;
                                // Unlike the other tabs, this one drops the adapter, so the next
                                // list response creates a new one and sets it on content_view
                                // again.
                                myFinanceProfitAdapter = null;
                                GetRevenueList();
                                inBenefit.setTextColor(getResources().getColor(R.color.yellow));
                                finish.setTextColor(getResources().getColor(R.color.black53));
                                all.setTextColor(getResources().getColor(R.color.black53));
                                benefitLine.setVisibility(View.VISIBLE);
                                transfered_line.setVisibility(View.INVISIBLE);
                                finishLine.setVisibility(View.INVISIBLE);
                            }
                        });
                        all.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //清空listItem的数据
                                if (myFinanceProfitAdapter != null) {
                                    myFinanceProfitAdapter.clearItems();
                                    myFinanceProfitAdapter.notifyDataSetChanged();
                                }
                                type = 0;
                                page_no = 1;
                                GetRevenueList();
                                all.setTextColor(getResources().getColor(R.color.yellow));
                                inBenefit.setTextColor(getResources().getColor(R.color.black53));
                                finish.setTextColor(getResources().getColor(R.color.black53));
                                benefitLine.setVisibility(View.INVISIBLE);
                                transfered_line.setVisibility(View.VISIBLE);
                                finishLine.setVisibility(View.INVISIBLE);
                            }
                        });
                        // Guards against adding the header twice when the totals are reloaded by a
                        // refresh.
                        if (content_view.getHeaderViewsCount() == 0) {
                            content_view.addHeaderView(headView);
                        }
                        // If response.data is null, the exception is caught and the totals are
                        // left as they were, but the list is still requested.
                        try {
                            formateAllRevenueAmount.setText(response.data.formateAllRevenueAmount);
                            formateAllTotalAmount.setText(response.data.formateAllTotalAmount);
                            formateAllRevenueAmountYesterday.setText(response.data.formateAllRevenueAmountYesterday);
                            formateAllInvestAmount.setText(response.data.formateAllInvestAmount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Chained here so the list is loaded only after a successful totals
                        // response.
                        GetRevenueList();
                    } else {
                        // An unsuccessful amount-info response ends the pull state and does not
                        // request the list.
                        stopRefreshFailed();
                    }
                }
                break;
            case REVENUETOWALLET:
                if (spotsDialog != null&&spotsDialog.isShowing()) {
                    spotsDialog.dismiss();
                }
                if (msg.obj instanceof RevenueToWalletResponse) {
                    RevenueToWalletResponse mRevenueToWalletResponse = (RevenueToWalletResponse) msg.obj;
                    // Shows the server's message from the response data; the list and totals are
                    // not reloaded after a transfer.
                    ToastUtil.showShort(mRevenueToWalletResponse.data.message);
                }
                break;
        }
    }

    @Override
    public void onFail(Message msg) {
        // Every failure hides the spinner. A list or amount-info failure also ends the refresh and
        // load-more states.
        if (spotsDialog != null&&spotsDialog.isShowing()) {
            spotsDialog.dismiss();
        }
        switch (msg.what) {
            case REVENUE_LIST:
            case GETAMOUNTINFO:
                stopRefreshFailed();
                break;
        }
    }
}
