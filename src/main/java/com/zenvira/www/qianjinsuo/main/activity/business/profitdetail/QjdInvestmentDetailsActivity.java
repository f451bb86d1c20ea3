/*
 * Lists the investment records of one order page by page, inside a pull-to-refresh layout. A
 * floating title bar appears once the list header scrolls away. onCreate binds views and reads
 * order_id and item_source, and the first onStart starts a refresh. onRefresh and onLoadMore set
 * the shared page_no and call requestData. onSuccess merges each page into mList, which backs the
 * adapter, and refreshFinish ends the refresh or load-more state based on page_no.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.profitdetail;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.adapter.qjsMain.QjdInvestmentDetailAdapter;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.QjdInvestmentDetailsResponse;
import com.zenvira.www.qianjinsuo.main.utils.DensityUtil;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class QjdInvestmentDetailsActivity extends BaseActivity implements IRequestCallBack, PullToRefreshLayout.OnRefreshListener {
	/**
	 * Request code passed with the order-borrow-list request.
	 */
	private static final int GET_ORDERBORROWLIST = 1;
	@InjectView(R.id.refresh_view)
	PullToRefreshLayout mRefreshView;
	@InjectView(R.id.content_view)
	PullableListView mContentView;
	@InjectView(R.id.ll_suspension)
	LinearLayout mSuspension;
	@InjectView(R.id.suspension_line)
	View mSuspensionLine;
	private int page_no = 1;
	/**
	 * This list is handed to the adapter when the adapter is created. Later pages are added to it
	 * and then shown with notifyDataSetChanged.
	 */
	private List<QjdInvestmentDetailsResponse.DataBean.ListBean> mList;
	private QjdInvestmentDetailAdapter mAdapter;
	private String mOrderId;
	private String mItemSource;
	/**
	 * Makes onStart trigger autoRefresh only on the first start, not each time the activity
	 * returns to the foreground.
	 */
	private boolean mIsFrist = true;

	//收益投资明细
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpActionBar("投资明细");
		setContentView(R.layout.activity_deposit_andy);
		ButterKnife.inject(this);
		init();
	}

	@Override
	public void onStart() {
		if (mIsFrist) {
			mIsFrist = false;
			mRefreshView.autoRefresh();
		}
		super.onStart();
	}

	//明细信息接口
	private void requestData() {
		BaseNetParams params = new BaseNetParams("LcRevenue/GetOrderBorrowList");
		params.addQueryStringParameter("order_id", mOrderId);
		params.addQueryStringParameter("page_no", page_no + "");
		params.addQueryStringParameter("item_source", mItemSource);
		params.addSignParameter();
		add(CustomerAppProxy.getInstance().getProjectDetailManager().getQjdInvestmentDetails(GET_ORDERBORROWLIST, params, this));
	}

	private void init() {
		initView();
		initData();
	}

	private void initView() {
		View view = getLayoutInflater().inflate(R.layout.item_transfer_details_head,null);
		mContentView.addHeaderView(view);
		// The scroll listener shows or hides the floating title depending on the first visible
		// row.
		mContentView.setOnScrollListener(scrollListener);
		mRefreshView.setOnRefreshListener(this);
	}

	private void initData() {
		mList = new ArrayList<>();
		// Missing extras default to "". A blank order id closes the activity.
		mOrderId = getIntent().getExtras().getString("order_id", "");
		mItemSource = getIntent().getExtras().getString("item_source", "");
		if(TextUtil.isBlank(mOrderId)){
			finish();
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		page_no = 1;
		requestData();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		page_no++;
		requestData();
	}

	@Override
	public void onSuccess(Message msg) {
		if (msg.obj instanceof QjdInvestmentDetailsResponse) {
			QjdInvestmentDetailsResponse response = (QjdInvestmentDetailsResponse) msg.obj;
			if (response.checkSuccess()) {
				// A null data or null list ends the refresh or load-more as successful, without
				// touching mList.
				if (response.data == null) {
					refreshFinish(true);
					return;
				}
				List<QjdInvestmentDetailsResponse.DataBean.ListBean> list = response.data.list;
				if(list == null) {
					refreshFinish(true);
					return;
				}

				// Page 1 clears the old rows first, so a refresh replaces the list, while later
				// pages append. For example, page 1 with 10 rows followed by page 2 with 5 rows
				// gives 15 rows.
				if (page_no == 1) mList.clear();
				mList.addAll(list);
				if (page_no == 1) {
					// The adapter, divider and divider height are set up on the first successful
					// page-1 response. Later refreshes only notify the existing adapter.
					if (mAdapter == null) {
						mContentView.setDivider(getResources().getDrawable(R.color.bg_color));
						mContentView.setDividerHeight(DensityUtil.scaleByDpi(this,1));
						mAdapter = new QjdInvestmentDetailAdapter(mContext, mList);
						mAdapter.setEmptyHint("暂无投资记录", R.drawable.empty_none);
						mContentView.setAdapter(mAdapter);
					} else {
						mAdapter.notifyDataSetChanged();
					}
				} else {
					mAdapter.notifyDataSetChanged();
					if (list.isEmpty()){
						ToastUtil.showShort("没有更多数据了");
					}
				}
			} else {
				// On a server-reported failure the message is shown and the list is left as it
				// was.
				ToastUtil.showShort(response.errMsg);
			}

			// The response's own success flag decides whether the refresh or load-more finishes as
			// success.
			refreshFinish(response.checkSuccess());
		}
	}

	@Override
	public void onFail(Message msg) {
		refreshFinish(false);
	}

	/**
	 * page_no 1 means a pull-to-refresh is active, and any higher page means a load-more. A failed
	 * load-more also steps page_no back. For example, if page 3 fails, loadMoreFinish(1) runs and
	 * page_no returns to 2, so the next load-more retries page 3.
	 */
	public void refreshFinish(boolean isSucess){
		if (page_no == 1) {
			if (isSucess) {
				mRefreshView.refreshFinish(0);
			} else {
				mRefreshView.refreshFinish(1);
			}
		} else {
			if (isSucess) {
				mRefreshView.loadMoreFinish(0);
			} else {
				mRefreshView.loadMoreFinish(1);
				page_no--;
			}
		}
	}

	//滚动时显示或隐藏悬浮标题
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// The header added in initView is row 0. Once it leaves the top of the screen
			// (firstVisibleItem is 1 or more), the floating title and its line are shown in its
			// place.
			if (firstVisibleItem >= 1) {
				mSuspension.setVisibility(View.VISIBLE);
				mSuspensionLine.setVisibility(View.VISIBLE);
			} else {
				mSuspension.setVisibility(View.GONE);
				mSuspensionLine.setVisibility(View.GONE);
			}
		}
	};
}
