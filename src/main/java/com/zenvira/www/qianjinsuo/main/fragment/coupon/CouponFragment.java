/*
 * Shows an added-benefit coupon list in a pull-to-refresh list, in one of two modes chosen by its
 * arguments. With a borrow_id it asks for the coupons usable on that investment; otherwise it
 * pages through the user's coupons of one coupon source. newInstance and newBorrowInstance build
 * the arguments, onCreate reads them, onActivityCreated starts the first load, and responses with
 * request code 1 fill the adapter. The host activity must implement OnItemClick, which receives
 * the tapped coupon when the source is 1 and null when the load-more footer is tapped.
 */
package com.zenvira.www.qianjinsuo.main.fragment.coupon;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.TextUtil;
import com.rey.material.spot.dialog.SpotsDialog;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.adapter.AddedBenefitCouponAdapter;
import com.zenvira.www.qianjinsuo.main.adapter.qjsMain.ErrorAdapter;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseFragment;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.MyCouponResponse;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class CouponFragment extends BaseFragment implements
        IRequestCallBack, PullToRefreshLayout.OnRefreshListener {
    protected View rootView;
    PullToRefreshLayout refreshLayout;
    PullableListView listView;
    private AddedBenefitCouponAdapter adapter;
    /**
     * Defaults to 1 when there is no type argument. It is sent as coupon_source, given to the
     * adapter, and is the only value for which item clicks reach the host.
     */
    private int couponSource = 1;
    /**
     * One-based page number; pull-down resets it to 1 and pull-up raises it.
     */
    private int pageNo = 1;
    /**
     * Derived from each list response; onLoadMore compares pageNo against it.
     */
    private int totalPages;
    private OnItemClick itemClickListener;
    /**
     * Created only for loads that show a dialog, and dismissed on every response when non-null.
     */
    private SpotsDialog loadingDialog;
    //投资加息券
    private String borrowId;
    private String money;
    private String itemSource;
    /**
     * Inflated once and reused across page-1 loads.
     */
    private View footerView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement OnItemClick makes the cast fail, and the fragment stops
        // with a RuntimeException as soon as it is attached.
        try {
            itemClickListener = (OnItemClick) activity;
        } catch (Exception e) {
            throw new RuntimeException("您的宿主必须实现OnItemClick接口");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_coupon,
                null);
        listView = (PullableListView) rootView.findViewById(R.id.freshView);
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view_coupon);
        // 8dp of padding on every side, converted to pixels.
        listView.setPadding(DensityUtil.dip2px(8), DensityUtil.dip2px(8), DensityUtil.dip2px(8), DensityUtil.dip2px(8));
        refreshLayout.setOnRefreshListener(this);
        return rootView;
    }

    public void loadCoupons() {
        requestCoupons(true);
    }

    /**
     * Only loadCoupons passes true; refresh and load-more rely on the layout's own indicator
     * instead.
     */
    private void requestCoupons(boolean isShowDialog) {
        if (isShowDialog) {
            loadingDialog = new SpotsDialog(mContext);
            loadingDialog.show();
        }
        BaseNetParams params;
        // A non-empty borrowId selects the investment request, which sends no page_no, so pageNo
        // does not change what is fetched in that mode.
        if (!TextUtils.isEmpty(borrowId)) {
            params = new BaseNetParams("lc/getusablecoupon");
            params.addQueryStringParameter("borrow_id", borrowId);
            params.addQueryStringParameter("money", money);
            params.addQueryStringParameter("item_source", itemSource);
            params.addSignParameter();
        } else {
            params = new BaseNetParams("ucenter/getmycoupon");
            params.addQueryStringParameter("page_no", "" + pageNo);
            // Page size is fixed at 10 here, and totalPages is worked out from the pageSize the
            // server echoes back.
            params.addQueryStringParameter("page_size", "10");
            params.addQueryStringParameter("coupon_source", "" + couponSource);
            params.addSignParameter();
        }
        add(CustomerAppProxy.getInstance().getPersonalManager().getMyCoupon(
                1, params, this));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is optional, but item_source is read without a check and stays null when
        // absent.
        Bundle arg = getArguments();
        if (arg != null) {
            if (arg.containsKey("type")) {
                couponSource = arg.getInt("type");
            }
            if (arg.containsKey("borrow_id")) {
                borrowId = arg.getString("borrow_id");
            }
            if (arg.containsKey("money")) {
                money = arg.getString("money");
            }
            itemSource = arg.getString("item_source");
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Refresh restarts from page 1 without the dialog; onSuccess then clears the adapter for
        // page 1.
        pageNo = 1;
        requestCoupons(false);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // pageNo is raised while it is at most totalPages; once it is above that, the pull only
        // closes the indicator. A failed page is not rolled back.
        if (pageNo <= totalPages) {
            pageNo++;
            requestCoupons(false);
        } else {
            finishLoadSuccess();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load, with its dialog, runs only once the activity exists, because
        // requestCoupons uses mContext to build the dialog.
        loadCoupons();
        setItemClickListener();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // When the fragment is reported as not visible, for example by a pager, its root view is
        // set to GONE. Before the view exists, nothing happens.
        super.setMenuVisibility(menuVisible);
        if (this.getView() != null)
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }

    private void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only source 1 coupons are clickable. position indexes straight into the adapter
                // items.
                if (couponSource == 1 && adapter != null && adapter.getItems() != null && adapter.getItems().size() > 0) {
                    MyCouponResponse.DataBean.ListBean bean = (MyCouponResponse.DataBean.ListBean) adapter.getItems().get(position);
                    itemClickListener.onClick(bean);
                }
            }
        });
    }

    @Override
    public void onSuccess(Message msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The indicator is closed on every success, whatever the code or content.
        finishLoadSuccess();
        if (1 == msg.what) {
            if (msg.obj instanceof MyCouponResponse) {
                MyCouponResponse.DataBean data = ((MyCouponResponse) msg.obj).data;
                if (data == null) {
                    // Null data returns with the indicator already closed and the list unchanged.
                    return;
                }
                try {
                    if (!TextUtil.isNullOrEmpty(data.pageSize)) {
                        int size = Integer.parseInt(data.pageSize);
                        int total = 0;
                        if (!TextUtil.isNullOrEmpty(data.couponTotal)) {
                            total = Integer.parseInt(data.couponTotal);
                        }
                        // Same page count as the cash list: total 25 with size 10 gives 24/10+1 =
                        // 3, and total 0 gives 1.
                        totalPages = (total - 1) / size + 1;
                    }
                    List<MyCouponResponse.DataBean.ListBean> listBeen = data.couponList;
                    // An empty first page swaps in an ErrorAdapter. The local variable shadows the
                    // field, so the field is cleared here and set on the list again later.
                    if ((listBeen == null
                            || listBeen.size() == 0) && pageNo == 1) {
                        this.adapter = null;
                        ErrorAdapter adapter = new ErrorAdapter(mContext, "暂无加息券");
                        listView.setAdapter(adapter);
                        return;
                    }
                    // The footer is added only for a non-empty first page; later pages keep the
                    // one already attached.
                    if (listBeen != null && listBeen.size() > 0 && pageNo == 1) {
                        addLoadMoreFooter();
                    }
                    // Page 1 replaces the items and later pages append to them.
                    if (pageNo == 1 && adapter != null) {
                        adapter.clearItems();
                    }
                    // This recreates the adapter after an empty first page cleared the field and
                    // showed the ErrorAdapter.
                    if (adapter == null) {
                        adapter = new AddedBenefitCouponAdapter(mContext, couponSource);
                        listView.setAdapter(adapter);
                    }
                    adapter.addItems(listBeen);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Removing before adding keeps a single copy of the footer across repeated page-1 loads. The
     * footer click tells the host with a null bean.
     */
    private void addLoadMoreFooter() {
        if (footerView == null) {
            footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_load_more, null, false);
        }
        listView.removeFooterView(footerView);
        listView.addFooterView(footerView);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(null);
                }
            }
        });
    }

    @Override
    public void onFail(Message msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Closes the dialog and the indicator; pageNo keeps whatever value the failed request
        // used.
        finishLoadFail();
    }

    /**
     * List mode: type becomes couponSource, and no borrow_id means the paged user-coupon request
     * is used.
     */
    public static Fragment newInstance(int type) {
        CouponFragment fragment = new CouponFragment();
        Bundle arg = new Bundle();
        arg.putInt("type", type);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Investment mode: no type is stored, so couponSource stays 1 and item clicks remain enabled.
     */
    public static Fragment newBorrowInstance(String borrowId, String money, String itemSource) {
        CouponFragment fragment = new CouponFragment();
        Bundle args = new Bundle();
        args.putString("borrow_id", borrowId);
        args.putString("money", money);
        args.putString("item_source", itemSource);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The success path passes 0 to both finish calls, and finishLoadFail passes 1.
     */
    public void finishLoadSuccess() {
        refreshLayout.refreshFinish(0);
        refreshLayout.loadMoreFinish(0);
    }

    public void finishLoadFail() {
        refreshLayout.refreshFinish(1);
        refreshLayout.loadMoreFinish(1);
    }

    /**
     * bean is the tapped coupon for source 1 items, or null when the load-more footer is clicked.
     */
    public interface OnItemClick {
        void onClick(MyCouponResponse.DataBean.ListBean bean);
    }
}
