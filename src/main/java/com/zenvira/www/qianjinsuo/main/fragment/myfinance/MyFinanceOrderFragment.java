/*
 * Shows one tab of the user's finance orders, chosen by `position`, as a paged pull-to-refresh
 * list. The list request uses id 1 and the order cancel uses id 2. Refresh and purchase events
 * restart at page 1 with a fresh list and adapter, while load-more appends to `orderList`, which
 * the adapter holds by reference. Visibility changes cancel a hidden page's pending request and
 * clear the data, so the page reloads when it is shown again.
 */
package com.zenvira.www.qianjinsuo.main.fragment.myfinance;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.adapter.qjsMain.MyFinanceOrderAdapter;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.eventbus.BuySuccessRefreshOrderListEvent;
import com.zenvira.www.qianjinsuo.main.listenter.CancleOrderInterface;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.CancelOrderResponse;
import com.zenvira.www.qianjinsuo.main.network.response.LcOrderListResponse;
import com.zenvira.www.qianjinsuo.main.utils.DensityUtil;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 *ClassName:MyFinanceOrderFragment
 *function：我的金融---订单列表
 */
public class MyFinanceOrderFragment extends Fragment implements IRequestCallBack,CancleOrderInterface,PullToRefreshLayout.OnRefreshListener {

	@InjectView(R.id.content_view)
	PullableListView content_view;

	@InjectView(R.id.refresh_view)
	PullToRefreshLayout refresh_view;

	View rootView;
	/**
	 * The tab index, sent as `order_type` and passed to the adapter.
	 */
	int position;
	/**
	 * Appended in place by `onSuccess`, so the adapter built on this same list sees new rows after
	 * `notifyDataSetChanged`.
	 */
	ArrayList<LcOrderListResponse.DataBean.ListBean> orderList;
	MyFinanceOrderAdapter adapter;
	int pageNo = 1;
	Context context;

	/**
	 * The in-flight list request; it is set when a request is sent and nulled when the reply or
	 * failure arrives.
	 */
	private Callback.Cancelable request;

	public static Fragment newInstance(int position){

		MyFinanceOrderFragment myFinanceOrderFragment = new MyFinanceOrderFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("position",position);

		myFinanceOrderFragment.setArguments(bundle);
		return  myFinanceOrderFragment;


	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		position = getArguments().getInt("position");
		context = getActivity();
		EventBus.getDefault().register(this);

		// The view is inflated here rather than in `onCreateView`, so injection and listener setup
		// happen once and `onCreateView` just returns `rootView`.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.myfinance_content,null);
		ButterKnife.inject(this,rootView);
		refresh_view.setOnRefreshListener(this);
		content_view.setPadding(0, DensityUtil.dp2pxByDensity(9f),0,0);
		refresh_view.autoRefresh();

	}

	public void onEventMainThread(BuySuccessRefreshOrderListEvent event) {
		// Same reset as `onRefresh`: nulling `adapter` makes the next page-1 reply build a new
		// adapter bound to the new list.
		pageNo = 1;
		orderList = null;
		orderList = new ArrayList<>();
		adapter = null;
		requestOrderList();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * True once the page has been shown, so the cancel path runs only on a visible-to-hidden
	 * change.
	 */
	private boolean visibleLoaded = false;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (isVisibleToUser){
			visibleLoaded = true;

			// orderList is null until the first refresh or purchase event, and again after a hidden
			// page's request was cancelled, so such a page loads when it becomes visible.
			if (orderList==null && refresh_view!=null) refresh_view.autoRefresh();

		}else {
			if (visibleLoaded){
				visibleLoaded = false;
				/*页面不可见时取消未完成的订单列表请求*/
				if (request!=null&&!request.isCancelled()){
					request.cancel();
					request = null;
					// Nulling the list marks the page as needing a reload; the visible branch
					// above checks exactly this.
					orderList = null;
				}

			}

		}
	}

	private void requestOrderList() {
		BaseNetParams params = new BaseNetParams("lc/getLcOrderList");
		params.addQueryStringParameter("order_type", position + "");
		params.addQueryStringParameter("page_no", pageNo + "");
		params.addSignParameter();
		// The returned handle is kept so `setUserVisibleHint` can cancel it.
		request = CustomerAppProxy.getInstance().getFinanceManager().getLcOrderList(1,params,this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return rootView;
	}

	public void finishRefreshing(){
		// The argument 0 marks a successful finish and 1 a failed one, for both the refresh and
		// the load-more indicators.
		refresh_view.refreshFinish(0);
		refresh_view.loadMoreFinish(0);
	}

	public void finishRefreshingWithError(){
		refresh_view.refreshFinish(1);
		refresh_view.loadMoreFinish(1);
	}


	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		pageNo = 1;
		orderList = null;
		// A new list object is needed because the adapter rebuilt on page 1 captures this
		// reference.
		orderList = new ArrayList<>();
		adapter = null;
		requestOrderList();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// The page is advanced before the request; `onFail` steps it back on failure.
		pageNo++;
		requestOrderList();
	}

	/**
	 * Holds only the latest cancel target; a second cancel sent before the first reply overwrites
	 * it.
	 */
	private int cancelPosition = 0; // 取消订单时回调的position

	@Override
	public void cancelOrder(int position) {
		if (position<orderList.size()){

			BaseNetParams params = new BaseNetParams("lcOrder/cancelOrder");
			params.addQueryStringParameter("order_id",orderList.get(position).orderId);
			params.addSignParameter();
			cancelPosition = position;


			// Request id 2 sends the reply to the cancel branch of `onSuccess`.
			CustomerAppProxy.getInstance().getFinanceManager().cancelOrder(2,params,this);

		}
	}

	@Override
	public void onSuccess(Message msg) {

		if(1==msg.what){
			request = null;
			if(msg.obj instanceof LcOrderListResponse){

				LcOrderListResponse response = (LcOrderListResponse) msg.obj;

				// A reply whose `checkSuccess` fails ends the refresh with the error state and
				// adds nothing.
				if (!response.checkSuccess()) {
					finishRefreshingWithError();
					return;
				}

				LcOrderListResponse.DataBean data = response.data;
				if(null!=data){

					List<LcOrderListResponse.DataBean.ListBean> list = data.list;

					if (list != null){
						orderList.addAll(list);
					}

					// Page 1 with no adapter binds a new adapter to `orderList`; every later page
					// only notifies it. An empty later page also shows a no-more-data toast.
					if (pageNo == 1 && null == adapter) {
						adapter = new MyFinanceOrderAdapter(context,position,orderList,this);
						content_view.setAdapter(adapter);
						adapter.setEmptyHint("暂无订单");
					} else {
						if (null != adapter) adapter.notifyDataSetChanged();

						if (list != null && list.isEmpty()){
							ToastUtil.showShort("没有更多数据了");
						}
					}


					finishRefreshing();
				}else{
					finishRefreshingWithError();
				}


			}


		}else if( 2 == msg.what) {

			if (orderList != null && msg.obj instanceof CancelOrderResponse
					&& ((CancelOrderResponse) msg.obj).checkSuccess()){
				// Removes by the remembered index, so the row still has to be at that index when
				// the reply arrives.
				orderList.remove(cancelPosition);
				adapter.notifyDataSetChanged();
			}

		}
	}

	@Override
	public void onFail(Message msg) {
		if (1 == msg.what){
			request = null;
			// Undoes the increment from `onLoadMore`, so the next load-more requests the same
			// page.
			if (pageNo > 1) pageNo--;
			finishRefreshingWithError();
		}

	}
}
