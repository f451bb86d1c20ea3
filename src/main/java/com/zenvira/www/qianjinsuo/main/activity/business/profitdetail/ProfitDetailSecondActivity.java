/*
 * Shows a paged list of revenue records above a header with a total amount and a date/amount
 * column title row. onCreate reads the intent extras, builds the headers, installs an adapter that
 * is still loading, and starts the first load through the refresh layout. onRefresh and onLoadMore
 * set the shared page_no and call GetRevenueHistory, which picks an endpoint from the extras. The
 * response comes back to onSuccess or onFail, which feed setAdapter and end the refresh or
 * load-more state.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.profitdetail;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.adapter.qjsMain.FinanceProfitDescSecondAdapter;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseGradualActivity;
import com.zenvira.www.qianjinsuo.main.fragment.MineFragment;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.RevenueInfoResponse;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

import java.util.List;

public class ProfitDetailSecondActivity extends BaseGradualActivity implements IRequestCallBack, PullToRefreshLayout.OnRefreshListener {
	/**
	 * Request code sent with the revenue request and matched against msg.what in onSuccess and
	 * onFail.
	 */
	private static final int REVENUE_HISTORY = 1;
	@InjectView(R.id.refresh_view)
	PullToRefreshLayout refresh_view;
	@InjectView(R.id.content_view)
	PullableListView content_view;
	FinanceProfitDescSecondAdapter recyclerAdapter;
	TextView tv_total_profit;
	private View headerView;
	private View titleView;
	/**
	 * One-based page number. onRefresh resets it to 1 and onLoadMore raises it, and setAdapter
	 * treats page 1 as "replace rows" and any later page as "append rows".
	 */
	int page_no = 1;
	private String mRevenueId;
	private String mOrderId;
	private String mItemSource;
	private String mMoney;
	private String mFrom;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deposit_andy_second);
		// Must run before refresh_view and content_view are used below.
		ButterKnife.inject(this);
		// Intent data is read first because initActionbarTiTle reads mItemSource.
		initIntentData();
		initActionbarTiTle();
		refresh_view.setOnRefreshListener(this);

		headerView = getLayoutInflater().inflate(R.layout.wallet_header_view, null);
		titleView = LayoutInflater.from(mContext).inflate(R.layout.item_title, null);
		tv_total_profit = (TextView) headerView.findViewById(R.id.tv_total_profit);

		// A missing or blank money extra shows "0.00" as the total.
		if (!TextUtil.isBlank(mMoney)) {
			tv_total_profit.setText(mMoney);
		} else {
			tv_total_profit.setText("0.00");
		}
		// Header views appear in the order added: the total header first, then the column title
		// row.
		content_view.addHeaderView(headerView);
		content_view.addHeaderView(titleView);
		// With page_no at 1 and no adapter yet, this creates the adapter in its loading state. The
		// null list is not used on that path.
		setAdapter(null);
		initTitleView(titleView);
		refresh_view.autoRefresh();
	}



	private void initIntentData() {
		mRevenueId = getIntent().getStringExtra("revenue_id");
		// A missing or empty order_id becomes "0", so the order_id query parameter is never empty.
		mOrderId = TextUtil.isNullOrEmpty(getIntent().getStringExtra("order_id")) ? "0":getIntent().getStringExtra("order_id");
		mItemSource = getIntent().getStringExtra("item_source");
		mMoney = getIntent().getStringExtra("money");
		mFrom=getIntent().getStringExtra("JUMP_FROM_KEY");
	}

	private void initActionbarTiTle() {
		// Expects the item_source extra to be set, since equals is called on it. Only "40" gets
		// the 收益明细 title.
		if (mItemSource.equals(String.valueOf(40))) {
			setTitle("收益明细");
		}
		else
		{
			setTitle("每日收益");
		}
		setViewScroll(content_view);
	}

	private void initTitleView(View titleView) {
		LinearLayout ll_title = (LinearLayout) titleView.findViewById(R.id.ll_title);
		TextView text1 = (TextView) titleView.findViewById(R.id.tv_one);
		TextView text2 = (TextView) titleView.findViewById(R.id.tv_two);
		TextView text3 = (TextView) titleView.findViewById(R.id.tv_three);
		TextView text4 = (TextView) titleView.findViewById(R.id.tv_four);
		// The title row shows only the first and fourth columns (date and amount) and hides the
		// middle two.
		ll_title.setBackgroundColor(getResources().getColor(R.color.divider_color));
		text1.setText("日期");
		text1.setTextColor(mContext.getResources().getColor(R.color.text_889295));
		text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		text4.setText("金额(元)");
		text4.setTextColor(mContext.getResources().getColor(R.color.text_889295));
		text4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		text4.setVisibility(View.VISIBLE);
		text2.setVisibility(View.GONE);
		text3.setVisibility(View.GONE);
	}


	private void GetRevenueHistory() {
		BaseNetParams params;
		Log.e("aaaaa:itemSource", mItemSource+":::"+mOrderId);
		// Coming from MineFragment uses the earnings endpoint with no id. Item sources 50, 728, 32
		// and 40 use the order-based history with order_id. Any other source uses revenue_id. For
		// example, item_source "728" not from MineFragment goes to LcRevenue/GetLcRevenueHistory.
		if(MineFragment.class.getSimpleName().equals(mFrom)){
			params=new BaseNetParams("Discover/Earnings");
		}else if(mItemSource.equals(String.valueOf(50)) || mItemSource.equals(String.valueOf(728))  ||mItemSource.equals(String.valueOf(32))|| mItemSource.equals(String.valueOf(40)) ){
			params = new BaseNetParams("LcRevenue/GetLcRevenueHistory");
			params.addQueryStringParameter("order_id", mOrderId );
			params.addQueryStringParameter("item_source", mItemSource);
		} else {
			params = new BaseNetParams("lc/getRevenueTzHistory");
			params.addQueryStringParameter("revenue_id", mRevenueId);
			params.addQueryStringParameter("item_source", mItemSource);
		}

		// Every endpoint gets page_no, and the sign parameter is added after all other parameters.
		params.addQueryStringParameter("page_no", page_no + "");
		params.addSignParameter();
		// Passes this activity as the callback, so the result returns through onSuccess or onFail
		// with what set to REVENUE_HISTORY.
		add(CustomerAppProxy.getInstance().getPersonalManager().getRevenueInfo(REVENUE_HISTORY, params, this));
	}

	/**
	 * Finishes both the refresh and the load-more state with status 0, so whichever one is active
	 * ends.
	 */
	public void refreLoadSuccess() {
		refresh_view.refreshFinish(0);
		refresh_view.loadMoreFinish(0);
	}

	/**
	 * Same as refreLoadSuccess, but with status 1 for a failure.
	 */
	public void refreLoadFail() {
		refresh_view.refreshFinish(1);
		refresh_view.loadMoreFinish(1);
	}


	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		page_no = 1;
		GetRevenueHistory();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// page_no advances before the request and is stepped back in onFail if the request fails.
		page_no++;
		GetRevenueHistory();
	}

	//界面显示
	private void setAdapter(List<RevenueInfoResponse.DataBean.ListBean> data) {
		// The first branch runs only while no adapter exists. After that, page 1 clears the rows
		// before adding, and later pages append. For example, a refresh with 10 rows shows 10, and
		// page 2 with 10 more shows 20.
		if (page_no == 1 && recyclerAdapter == null) {
			recyclerAdapter = new FinanceProfitDescSecondAdapter(mContext);
			recyclerAdapter.setEmptyHint("暂无收益记录", R.drawable.empty_none);
			recyclerAdapter.setLoading(true);
			content_view.setAdapter(recyclerAdapter);
		} else if (recyclerAdapter != null) {
			if (page_no == 1) recyclerAdapter.clearItems();
			recyclerAdapter.addItems(data);
		}
	}
	@Override
	public void onSuccess(Message msg) {
		switch (msg.what) {
			case REVENUE_HISTORY:
				// If msg.obj is not a RevenueInfoResponse, no finish call is made.
				if (msg.obj instanceof RevenueInfoResponse) {
					RevenueInfoResponse requestEntity = (RevenueInfoResponse) msg.obj;
					RevenueInfoResponse.DataBean listData = requestEntity.data;
					if (listData != null) {
						List<RevenueInfoResponse.DataBean.ListBean> list = listData.list;
						if (list != null && list.size() > 0) {
							// Only the MineFragment entry replaces the header total with the
							// server's totalAmount. Other entries keep the money extra.
							if(MineFragment.class.getSimpleName().equals(mFrom)){
								tv_total_profit.setText(listData.totalAmount);
							}
							setAdapter(list);
						} else {
							// An empty later page only shows a toast and leaves the rows
							// unchanged. An empty page 1 goes to setAdapter, which clears the old
							// rows.
							if (page_no != 1) {
								ToastUtil.showShort("没有更多数据");
							} else {
								setAdapter(list);
							}
						}
						refreLoadSuccess();
					} else {
						// A response with null data ends the refresh or load-more as failed.
						refreLoadFail();
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onFail(Message msg) {
		switch (msg.what) {
			case REVENUE_HISTORY:
				// Steps back the page that onLoadMore advanced, so the next load-more asks for the
				// same page again. The page number never drops below 1.
				if (page_no > 1) page_no--;
				refreLoadFail();
				break;
		}
	}

}
