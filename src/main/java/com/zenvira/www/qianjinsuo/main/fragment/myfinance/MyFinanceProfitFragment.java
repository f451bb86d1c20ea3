/*
 * Shows one tab of the user's finance revenues, chosen by `position`, as a paged pull-to-refresh
 * list. A revenue can be moved to the wallet through a confirmation dialog. List requests use id 9
 * and the wallet transfer uses id 1. A successful transfer triggers `autoRefresh` and toasts the
 * server message. Pages are added to `profitList` and to the adapter's items, and a refresh starts
 * over with a new list and a null adapter.
 */
package com.zenvira.www.qianjinsuo.main.fragment.myfinance;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.adapter.qjsMain.ErrorAdapter;
import com.zenvira.www.qianjinsuo.main.adapter.qjsMain.MyFinanceProfitAdapter;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseFragment;
import com.zenvira.www.qianjinsuo.main.listenter.TranferProfitInterface;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.RevenueResponse;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *ClassName:MyFinanceProfitFragment
 *function：我的金融---收益列表
 */
public class MyFinanceProfitFragment extends BaseFragment implements IRequestCallBack,TranferProfitInterface,PullToRefreshLayout.OnRefreshListener {

	@InjectView(R.id.content_view)
	PullableListView content_view;

	@InjectView(R.id.refresh_view)
	PullToRefreshLayout refresh_view;

	View rootView;
	int position;
	/**
	 * Collects every loaded page; the adapter receives copies through `addItems` and does not
	 * share this list.
	 */
	ArrayList<RevenueResponse.DataBean.ListBean> profitList;
	MyFinanceProfitAdapter adapter;
	int pageNo = 1;
	/**
	 * Set by `tranferProfit` and read later by `transferToWallet` when OK is pressed, so it holds
	 * the last revenue the user picked.
	 */
	private String revenueId ;

	public static Fragment newInstance(int position) {

		MyFinanceProfitFragment fragment = new MyFinanceProfitFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);

		fragment.setArguments(bundle);
		return fragment;


	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position = getArguments().getInt("position");

		// `inflater`, `mSpotsDialog` and `mContext` are not declared here and come from
		// `BaseFragment`.
		rootView = inflater.inflate(R.layout.myfinance_content, null);
		ButterKnife.inject(this, rootView);
		profitList = new ArrayList<>();

		// Only the first tab shows the loading dialog for its first load.
		if (position==0)mSpotsDialog.showIfAllowed(mContext);
		// The first page is requested directly here, not through `autoRefresh`; the refresh
		// listener is attached just after.
		requestProfitList();
		refresh_view.setOnRefreshListener(this);
	}

	private void requestProfitList() {

		BaseNetParams params = new BaseNetParams("lc/getRevenueList");
		params.addQueryStringParameter("type", position + "");
		params.addQueryStringParameter("page_no", pageNo + "");
		params.addSignParameter();
		// Request id 9 sends the reply to the list branch of `onSuccess` and `onFail`.
		add(CustomerAppProxy.getInstance().getFinanceManager().getRevenue(9, params, this));
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return rootView;
	}

	public void finishRefreshing() {
		refresh_view.refreshFinish(0);
		refresh_view.loadMoreFinish(0);
	}

	public void finishRefreshingWithError() {
		refresh_view.refreshFinish(1);
		refresh_view.loadMoreFinish(1);
	}


	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		pageNo = 1;
		profitList = null;
		profitList = new ArrayList<>();
		adapter = null;
		// Nulling `adapter` makes the page-1 branch of `onSuccess` rebuild it from the new list.
		requestProfitList();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// The page is advanced before the request; `onFail` case 9 steps it back.
		pageNo++;
		requestProfitList();
	}

	@Override
	public void tranferProfit(String revenueId) {
		this.revenueId = revenueId;
		showConfirmDialog(revenueId);

	}

	private void showConfirmDialog(String revenueId) {
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View confirmView = LayoutInflater.from(mContext).inflate(R.layout.collect_confirm_dialog, null);
		TextView tv = (TextView) confirmView.findViewById(R.id.tv);
		Button bt_cancel = (Button) confirmView.findViewById(R.id.bt_cancel);
		Button bt_ok = (Button) confirmView.findViewById(R.id.bt_ok);

		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		bt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The spinner shown here is dismissed in `onFail` case 1 on failure.
				mSpotsDialog.showIfAllowed(mContext);
				transferToWallet();
			}
		});
		tv.setText("确定将收益提取到钱包？");
		tv.setPadding(120, 60, 120, 60);
		dialog.setContentView(confirmView);
		dialog.show();
	}

	private void transferToWallet() {

		BaseNetParams params = new BaseNetParams("lc/revenueToWallet");
		params.addQueryStringParameter("revenue_id",revenueId);
		params.addSignParameter();
		// Request id 1; unlike the list request, this call's result is not passed to `add`.
		CustomerAppProxy.getInstance().getPersonalManager().getRevenueToWalletJson(1,params,this);
	}

	@Override
	public void onSuccess(Message msg) {

		switch (msg.what){

			case 1:
				// 转出收益
				JSONObject result = (JSONObject) msg.obj;
				JSONObject data = result.optJSONObject("data");
				// Reloads the list from page 1 after a transfer so the moved revenue is reflected.
				refresh_view.autoRefresh();
				Toast.makeText(mContext,data.optString("message"),Toast.LENGTH_LONG).show();
				break;
			case 9:
				if (msg.obj instanceof RevenueResponse) {

					RevenueResponse response = (RevenueResponse) msg.obj;
					// The code is compared as text, so it works whether `code` is stored as a
					// number or a string.
					if (!String.valueOf(response.code).equals("0")) {
						mSpotsDialog.dismissIfAllowed(mContext);
						finishRefreshingWithError();
						return;
					}
					RevenueResponse.DataBean data1 = response.data;
					if (data1 != null) {
						List<RevenueResponse.DataBean.ListBean> list = data1.list;
						// An empty page shows the no-more-data toast, page 1 included.
						if (list!=null&&list.size()==0)ToastUtil.showShort("没有更多数据了");
						if (null != list && list.size() > 0) {
							profitList.addAll(list);
						}

						if (pageNo == 1 && adapter == null) {
							// If page 1 is empty, an `ErrorAdapter` placeholder is shown and
							// `adapter` stays null. Later pages are then not displayed until a
							// refresh builds the adapter.
							if (profitList == null || profitList.size() == 0){
								content_view.setAdapter(new ErrorAdapter(mContext, "没有理财收益"));
							}else {
								adapter = new MyFinanceProfitAdapter(mContext, this);
								adapter.addItems(profitList);
								content_view.setAdapter(adapter);
							}
						} else {
							// Later pages add only the newly received items to the adapter.
							if (null != adapter) adapter.addItems(list);
						}

						mSpotsDialog.dismissIfAllowed(mContext);
						finishRefreshing();
					}

				}
				break;

			default:
				// Any other reply id just reloads the list.
				refresh_view.autoRefresh();
		}


	}

	@Override
	public void onFail(Message msg) {

		// List failures (id 9) and wallet transfer failures (id 1) are handled here.
		switch (msg.what){
			case 1:
				mSpotsDialog.dismissIfAllowed(mContext);
				break;
			case 9:
				// Undoes the increment from `onLoadMore`, so a retry requests the same page.
				if (pageNo > 1) pageNo--;
				finishRefreshingWithError();
				mSpotsDialog.dismissIfAllowed(mContext);
				break;
			default:
		}

	}

}
