/*
 * Shows the paged list of lending orders for one project inside a pull-to-refresh layout, with a
 * header and a floating bar that appears once the header scrolls away. onCreate inflates the view
 * and reads the ids from the arguments, and the first onStart starts a refresh. onRefresh and
 * onLoadMore set pageNo and call requestOrderList. onSuccess merges the returned page into
 * dataList, and finishRefresh uses pageNo to end either the refresh or the load-more indicator,
 * rolling pageNo back when a load-more fails.
 */
package com.zenvira.www.qianjinsuo.main.fragment.recharge;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.adapter.qjsMain.ProjectDescDepositAdapter;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseFragment;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.ProjectDescDepositResponse;
import com.zenvira.www.qianjinsuo.main.utils.DensityUtil;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 项目详情  出借订单
 */
public class ProjectDescDepositItemFragment extends BaseFragment implements
		IRequestCallBack, PullToRefreshLayout.OnRefreshListener {

	@InjectView(R.id.refresh_view)
	PullToRefreshLayout mRefreshView;

	@InjectView(R.id.content_view)
	PullableListView mContentView;

	@InjectView(R.id.ll_suspension)
	LinearLayout mSuspension;

	@InjectView(R.id.suspension_line)
	View mSuspensionLine;

	private String borrowId;
	private String itemSource;

	private int pageNo = 1;

	/**
	 * Lets onStart trigger the automatic refresh only once, even though onStart runs each time the
	 * fragment starts again. requestOrderList runs only from onRefresh and onLoadMore, so the
	 * first page depends on that refresh.
	 */
	private boolean firstLoad = true;

	private String projectId;
	private List<ProjectDescDepositResponse.DataBean.ListBean> dataList;
	private ProjectDescDepositAdapter adapter;
	private android.view.View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView=inflater.inflate(R.layout.fragment_project_desc_deposit, null);
		ButterKnife.inject(this, rootView);
		initView();
	}

	@Override
	public void onStart() {
		if (firstLoad) {
			firstLoad = false;
			mRefreshView.autoRefresh();
		}
		super.onStart();
	}

	private void requestOrderList() {
		BaseNetParams netParams = new BaseNetParams("finance/GetOrderList");
		netParams.addQueryStringParameter("borrow_id", borrowId);
		netParams.addQueryStringParameter("page_no", pageNo + "");
		netParams.addQueryStringParameter("project_id", projectId);
		netParams.addQueryStringParameter("item_source", itemSource);
		netParams.addSignParameter();
		add(CustomerAppProxy.getInstance().getProjectDetailManager().getProjectDescDeposit(1, netParams, this));
	}

	private void initView() {
		setupHeaderAndListeners();

		readArguments();
	}


	private void setupHeaderAndListeners() {
		View contentHeaderView = inflater.inflate(R.layout.header_project_desc_deposit, null);
		mContentView.addHeaderView(contentHeaderView);

		mContentView.setOnScrollListener(scrollListener);
		mRefreshView.setOnRefreshListener(this);
	}

	// 列表滚过头部后显示悬浮栏
	private AbsListView.OnScrollListener scrollListener=new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView absListView, int i) {

		}

		// i is the first visible position and the header sits at position 0. From 1 on, the header
		// is off screen and the floating bar and its line are shown; at 0 both are gone.
		@Override
		public void onScroll(AbsListView absListView, int i, int i1, int i2) {
			if (i >= 1) {
				mSuspension.setVisibility(View.VISIBLE);
				mSuspensionLine.setVisibility(View.VISIBLE);
			} else {
				mSuspension.setVisibility(View.GONE);
				mSuspensionLine.setVisibility(View.GONE);
			}
		}
	};

	private void readArguments() {
		// dataList is created here, before any reply, so onSuccess can clear and fill it. Missing
		// arguments default to empty strings, and a blank borrow_id finishes the host activity.
		dataList = new ArrayList<>();
		borrowId = getArguments().getString("borrow_id", "");
		itemSource = getArguments().getString("item_source", "");
		projectId = getArguments().getString("project_id", "");
		if (TextUtil.isBlank(borrowId)){
			getActivity().finish();
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		return rootView;
	}


	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		pageNo = 1;
		requestOrderList();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		pageNo++;
		requestOrderList();
	}

	@Override
	public void onSuccess(Message msg) {
		if (msg.obj instanceof ProjectDescDepositResponse){
			ProjectDescDepositResponse response=(ProjectDescDepositResponse)msg.obj;
			if (response.checkSuccess()){
				// Null data or a null list ends the indicator here and skips the rest.
				if (response.data==null){ finishRefresh(true); return; }
				List<ProjectDescDepositResponse.DataBean.ListBean> list=response.data.list;
				if (list==null){ finishRefresh(true); return; }
				// Page 1 replaces the list and later pages append to it. Example: page 1 returns
				// 10 rows, page 2 returns 10 more, and dataList holds 20.
				if (pageNo==1){
					dataList.clear();
				}
				dataList.addAll(list);
				if (pageNo==1){
					// The adapter and the list's divider are set up on the first page-1 reply.
					// Later replies only notify the adapter that the data changed.
					if (adapter==null){
						mContentView.setDivider(getResources().getDrawable(R.color.divider_line_grey));
						mContentView.setDividerHeight(DensityUtil.scaleByDpi(getActivity(),1));
						adapter=new ProjectDescDepositAdapter(mContext,dataList);
						mContentView.setAdapter(adapter);
					}else {
						adapter.notifyDataSetChanged();
					}
				}else {
					adapter.notifyDataSetChanged();
					// An empty later page adds nothing and shows a toast, and pageNo stays where
					// onLoadMore put it.
					if (list.isEmpty()){
						ToastUtil.showShort("没有更多数据了");
					}
				}


			}else {
				ToastUtil.showShort(response.errMsg);
			}
			finishRefresh(response.checkSuccess());
		}
	}

	@Override
	public void onFail(Message msg) {
		finishRefresh(false);
	}

	/**
	 * pageNo == 1 means the call came from a refresh, and anything higher from a load-more.
	 * Passing 1 marks failure and 0 success. A failed load-more decrements pageNo so the next
	 * pull-up requests the same page: 3 fails, it goes back to 2, and the retry asks for 3.
	 */
	public void finishRefresh(boolean isSuccess) {
		if (pageNo == 1) {
			if (isSuccess){
				mRefreshView.refreshFinish(0);
			}else {
				mRefreshView.refreshFinish(1);
			}
		} else {
			if (isSuccess){
				mRefreshView.loadMoreFinish(0);
			}else {
				mRefreshView.loadMoreFinish(1);
				pageNo--;
			}
		}
	}
}
