/*
 * Shows the account balance and a paged, pull-to-refresh list of cash records filtered by one of
 * three tabs, and routes to recharge, withdrawal or bank binding. onResume resets paging and
 * requests the summary under CACHE_INFO. When that succeeds, the header amount and the withdraw
 * button are updated and the list for the current operate_type is requested under CACHE_LIST,
 * whose pages accumulate in the shared list. Tab clicks, refresh and load-more all reissue the
 * list request, and onSuccess and onFail dispatch on the request code. The tab bar exists twice,
 * in the list header and as a floating copy, and both copies are restyled together.
 */
package com.zenvira.www.qianjinsuo.main.mine.withdraw.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.BillDetailActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.recharge.RechargeActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.bindcard.BindCardHelper;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.app.StatisticalStrategy;
import com.zenvira.www.qianjinsuo.main.base.BaseGradualActivity;
import com.zenvira.www.qianjinsuo.main.mine.withdraw.adapter.CapticalListAdapter;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.CashListResponse;
import com.zenvira.www.qianjinsuo.main.network.response.CheckPlatformResponse;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户余额
 */

public class AccountBalanceActivity extends BaseGradualActivity implements IRequestCallBack, PullToRefreshLayout.OnRefreshListener {
    @InjectView(R.id.content_view)
    PullableListView content_view;
    @InjectView(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    /**
     * Floating copy of the header's tab bar; scrollY shows it once the header's top sections have
     * scrolled away.
     */
    @InjectView(R.id.suspension)
    LinearLayout suspension;
    @InjectView(R.id.suspension_line)
    LinearLayout suspension_line;
    @InjectView(R.id.suspension_index1)
    TextView suspension_index1;
    @InjectView(R.id.suspension_index2)
    TextView suspension_index2;
    @InjectView(R.id.suspension_index3)
    TextView suspension_index3;
    @InjectView(R.id.suspension_line1)
    View suspension_line1;
    @InjectView(R.id.suspension_line2)
    View suspension_line2;
    @InjectView(R.id.suspension_line3)
    View suspension_line3;

    /**
     * Header inflated in initHeadView and attached to content_view when the first page arrives; it
     * holds the balance, both buttons and the in-list tab bar.
     */
    private View headView;
    /**
     * Their combined height is the scroll threshold in scrollY.
     */
    private View mLlHeardFirst, mLlHeardSecond;

    private CapticalListAdapter capticalListAdapter;
    /**
     * Rows accumulated across pages. The adapter is built over this same instance, so later pages
     * only need notifyDataSetChanged; initCashList swaps in a new list and drops the adapter
     * together.
     */
    List<CashListResponse.DataBean.ListBean> list;

    /**
     * 1-based page sent as page_no; onLoadMore increments it and onFail rolls it back.
     */
    private int pageNo = 1;
    private int pageTotal;
    private TextView totalMoney;
    private Button rechargeBtnView;
    /**
     * Request codes sent with each call and returned in msg.what so onSuccess and onFail can tell
     * the responses apart.
     */
    private static final int CACHE_INFO = 0x01;
    private static final int CACHE_LIST = 0x02;
    private static final int IS_BIND_BACK = 0x04;

    /**
     * Selected tab, 0 to 2, sent as operate_type with the list request.
     */
    private int operate_type = 0;
    private int itemPosition = 0;
    /**
     * totalCash is the displayed balance text; totalCash_b is parsed into money to enable the
     * withdraw button and is passed on as the "money" extra.
     */
    private String totalCash = "0";
    private String totalCash_b = "0";
    private TextView index1TV,index2TV,index3TV;
    private View line1View,line2View,line3View;
    private Button withdrawBtn;
    /**
     * Saved from withdrawBtn so it can be restored after being greyed out for a zero balance.
     */
    private Drawable withdrawBtnBackground;
    private ColorStateList withdrawBtnTextColors;
    private double money;
    /**
     * Set when a result code of 9 comes back, so the next onResume skips one reload; onResume
     * clears it again.
     */
    private boolean flag;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accountbalance_list_layout);
        // Injection must come first, because initHeadView registers listeners on the injected
        // suspension_index views.
        ButterKnife.inject(this);
        // Must run before the listeners below, because it assigns withdrawBtn and rechargeBtnView.
        initHeadView();
        setTitle("账户余额");
        setViewScroll(content_view);
        list = new ArrayList<>();
        refresh_view.setOnRefreshListener(this);
        content_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A header tap yields null because the header is added without data. An item with
                // a non-empty orderId needs both source and orderStatusId, or the tap does
                // nothing. Source "111" with a status other than "90" opens the withdrawal result.
                // Every other item, including one without an orderId, opens BillDetailActivity.
                CashListResponse.DataBean.ListBean object = (CashListResponse.DataBean.ListBean) parent.getItemAtPosition(position);
                if (object != null) {
                    if (!TextUtils.isEmpty(object.orderId)) {
                        if(object.source!=null && object.orderStatusId!=null){
                            if(object.source.equals("111")){
                                if(!object.orderStatusId.equals("90")){
                                    WithdrawResultActivity.startActivity(AccountBalanceActivity.this, object.orderId, true);
                                    return;
                                }
                            }
                        }else{
                            return;
                        }
                    }
                    Intent detailsIntent = new Intent(AccountBalanceActivity.this, BillDetailActivity.class);
                    detailsIntent.putExtra("obj", object);
                    // Request code 1; a result code of 9 from this screen sets flag.
                    startActivityForResult(detailsIntent, 1);
                }
            }
        });
        withdrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Withdrawing first asks the server whether a bank card is bound; the IS_BIND_BACK
                // response decides the next screen.
                isBindBank();
                StatisticalStrategy.getInstance().trackEvent("10066");
            }
        });
        rechargeBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext,RechargeActivity.class));
                StatisticalStrategy.getInstance().trackEvent("10065");
            }
        });
        // Extra "index" == 1 opens on the second tab; operate_type and the tab styling are set
        // here, and onResume requests that tab's list.
        int intExtra = getIntent().getIntExtra("index", 0);
        if (intExtra==1){
            operate_type = 1;
            setChangeTextColor(index2TV, index1TV, index3TV);
            setChangeVisivility(line2View, line1View, line3View);
            setChangeTextColor(suspension_index2, suspension_index3, suspension_index1);
            setChangeVisivility(suspension_line2, suspension_line3, suspension_line1);
        }
    }

    /**
     * The floating tab bar appears once scrollY exceeds the two header sections' combined height.
     * For example, with heights 300 and 200 it shows from 501 and stays hidden at 500 or less.
     */
    @Override
    public void scrollY(int scrollY) {
        super.scrollY(scrollY);
        if (scrollY<=mLlHeardFirst.getHeight()+mLlHeardSecond.getHeight()){
            suspension.setVisibility(View.GONE);
            suspension_line.setVisibility(View.GONE);
        }else {
            suspension.setVisibility(View.VISIBLE);
            suspension_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unless flag was set, each resume resets paging and the adapter, then requests the
        // summary, which in turn requests the list. Clearing flag afterwards means only one resume
        // is skipped.
        if (!flag){
            initCashList();
            getCacheInfo();
        }
        flag=false;
    }

    /**
     *  初始化头部布局
     */
    private void initHeadView() {
        // Inflated without a parent; it is attached to the list only in onSuccess.
        headView = LayoutInflater.from(this).inflate(R.layout.accountbalance_list_head_view, null);
        withdrawBtn = (Button) headView.findViewById(R.id.withdraw_btn);
        withdrawBtnBackground = withdrawBtn.getBackground();
        withdrawBtnTextColors = withdrawBtn.getTextColors();
        totalMoney = (TextView) headView.findViewById(R.id.total_money);
        rechargeBtnView = (Button) headView.findViewById(R.id.money_recharge_btn);
        index1TV = (TextView) headView.findViewById(R.id.index1_tv);
        index2TV = (TextView) headView.findViewById(R.id.index2_tv);
        index3TV = (TextView) headView.findViewById(R.id.index3_tv);

        line1View = headView.findViewById(R.id.line1);
        line2View = headView.findViewById(R.id.line2);
        line3View = headView.findViewById(R.id.line3);

        mLlHeardFirst = headView.findViewById(R.id.ll_heard_first);
        mLlHeardSecond = headView.findViewById(R.id.ll_heard_second);

        // Header tabs and floating tabs share one listener, so either copy switches the tab.
        index1TV.setOnClickListener(onMyClickListener);
        index2TV.setOnClickListener(onMyClickListener);
        index3TV.setOnClickListener(onMyClickListener);

        suspension_index1.setOnClickListener(onMyClickListener);
        suspension_index2.setOnClickListener(onMyClickListener);
        suspension_index3.setOnClickListener(onMyClickListener);
    }

    private View.OnClickListener onMyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicking the tab that is already selected returns before reloading. Otherwise
            // operate_type is updated, both tab bars are restyled and the list reloads from page
            // 1.
            switch (v.getId()) {
                case R.id.index1_tv:
                case R.id.suspension_index1:
                    if (operate_type != 0) {
                        operate_type = 0;
                        setChangeTextColor(index1TV, index2TV, index3TV);
                        setChangeVisivility(line1View, line2View, line3View);

                        setChangeTextColor(suspension_index1, suspension_index2, suspension_index3);
                        setChangeVisivility(suspension_line1, suspension_line2, suspension_line3);
                    } else {
                        return;
                    }
                    break;
                case R.id.index2_tv:
                case R.id.suspension_index2:
                    if (operate_type != 1) {
                        operate_type = 1;
                        setChangeTextColor(index2TV, index1TV, index3TV);
                        setChangeVisivility(line2View, line1View, line3View);

                        setChangeTextColor(suspension_index2, suspension_index3, suspension_index1);
                        setChangeVisivility(suspension_line2, suspension_line3, suspension_line1);
                    } else {
                        return;
                    }
                    break;
                case R.id.index3_tv:
                case R.id.suspension_index3:
                    if (operate_type != 2) {
                        operate_type = 2;
                        setChangeTextColor(index3TV, index1TV, index2TV);
                        setChangeVisivility(line3View, line1View, line2View);

                        setChangeTextColor(suspension_index3, suspension_index2, suspension_index1);
                        setChangeVisivility(suspension_line3, suspension_line2, suspension_line1);
                    } else {
                        return;
                    }
                    break;
            }
            initGetCashList();
        }
    };

    /**
     * The first view gets green_1 and the other two get gray_3, so the order of the last two
     * arguments does not matter.
     */
    public void setChangeTextColor(TextView blueTV, TextView whiteTV1, TextView whiteTV2) {
        whiteTV1.setTextColor(getResources().getColor(R.color.gray_3));
        whiteTV2.setTextColor(getResources().getColor(R.color.gray_3));
        blueTV.setTextColor(getResources().getColor(R.color.green_1));
    }

    public void setChangeVisivility(View blueTV, View whiteTV1, View whiteTV2) {
        // INVISIBLE rather than GONE keeps the unselected lines' space, so the tab bar does not
        // shift.
        whiteTV1.setVisibility(View.INVISIBLE);
        whiteTV2.setVisibility(View.INVISIBLE);
        blueTV.setVisibility(View.VISIBLE);
    }

    /**
     *  初始化
     */
    private void initCashList() {
        // Dropping the adapter makes the next CACHE_LIST success build a fresh adapter over the
        // new list instead of appending to the old rows.
        pageNo = 1;
        list = null;
        list = new ArrayList<>();
        capticalListAdapter=null;
    }

    /**
     * 获取列表数据
     */
    private void initGetCashList() {
        initCashList();
        getCacheList();
    }

    /**
     * 获取零钞明细列表
     */
    private void getCacheList() {
        // Both requests use ucenter/myCashList; only this one sends operate_type to select the
        // tab's records. The sign parameter is added after the others.
        BaseNetParams params = new BaseNetParams("ucenter/myCashList");
        params.addQueryStringParameter("page_no", String.valueOf(pageNo));
        params.addQueryStringParameter("operate_type", "" + operate_type);
        params.addSignParameter();
        // The response returns through onSuccess or onFail tagged CACHE_LIST.
        add(CustomerAppProxy.getInstance().getPersonalManager().getCashList(CACHE_LIST, params, this));
    }

    /**
     * 获取零钞首页数据
     */
    private void getCacheInfo() {
        // Same endpoint without operate_type; onSuccess reads only the totals from this response.
        BaseNetParams params = new BaseNetParams("ucenter/myCashList");
        params.addQueryStringParameter("page_no", String.valueOf(pageNo));
        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getPersonalManager().getCashList(CACHE_INFO, params, this));
    }

    private void isBindBank() {
        BaseNetParams params = new BaseNetParams("ucenter/checkPlatform");
        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getAccountManager().checkPlatform(IS_BIND_BACK, params, this));
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        initGetCashList();

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Loads the next page; on failure onFail rolls pageNo back so the same page is requested
        // again.
        pageNo += 1;
        getCacheList();
    }

    @Override
    public void onSuccess(Message msg) {
        switch (msg.what) {
            case CACHE_INFO:
                if (!isFinishing()) {
                    if (msg.obj instanceof CashListResponse){
                        // The code is compared as a string, so a code that prints as 0 counts as
                        // success.
                        if(String.valueOf(((CashListResponse) msg.obj).code).equals("0")){
                            CashListResponse.DataBean cacheInfo = ((CashListResponse) msg.obj).data;
                            if (null != cacheInfo) {
                                totalCash_b = cacheInfo.totalCashB;
                                totalCash = cacheInfo.totalCash;
                                // When totalCashB is empty, money keeps its previous value,
                                // initially 0. A value such as "12.50" enables withdrawing, while
                                // "0" or a negative amount greys the button out.
                                if(!TextUtils.isEmpty(totalCash_b)){
                                    money = Double.parseDouble(totalCash_b);
                                }
                                totalMoney.setText(totalCash);
                                if(money<=0){
                                    withdrawBtn.setBackgroundResource(R.drawable.ic_state_grey_btn);
                                    withdrawBtn.setTextColor(getResources().getColor(R.color.fontcolor_graybb));
                                    withdrawBtn.setEnabled(false);
                                } else {
                                    withdrawBtn.setBackgroundDrawable(withdrawBtnBackground);
                                    withdrawBtn.setTextColor(withdrawBtnTextColors);
                                    withdrawBtn.setEnabled(true);
                                }
                                // The list is requested only after the summary succeeds, so the
                                // header is filled before the rows arrive.
                                getCacheList();
                            }
                        }
                    }

                }

                break;


            case CACHE_LIST:
                if (!isFinishing()) {
                    // Ends both the refresh and load-more indicators, whichever one was running.
                    stopRefreshSucceed();
                    spotsDialog.dismissIfAllowed(this);
                    if (msg.obj instanceof CashListResponse){
                        if(String.valueOf(((CashListResponse) msg.obj).code).equals("0")){
                            CashListResponse.DataBean obj = ((CashListResponse) msg.obj).data;
                            pageTotal=obj.total;
                            List<CashListResponse.DataBean.ListBean> tempList = obj.list;
                            // Pages append to the same list the adapter wraps.
                            list.addAll(tempList);
                            // The first page after initCashList builds the adapter. The header is
                            // removed before being added so it is attached only once across
                            // reloads. Later pages just notify the existing adapter, and an empty
                            // page shows the no-more-data toast.
                            if (pageNo == 1 && capticalListAdapter == null) {
                                capticalListAdapter = new CapticalListAdapter(mContext,list);
                                content_view.removeHeaderView(headView);
                                content_view.addHeaderView(headView);
                                content_view.setAdapter(capticalListAdapter);
                            } else {
                                if(capticalListAdapter!=null){
                                    capticalListAdapter.notifyDataSetChanged();
                                    if(null!=tempList&&tempList.size()==0){
                                        ToastUtil.showShort("没有更多数据了");
                                    }
                                }
                            }
                        }
                    }
                }
                break;

            case IS_BIND_BACK:
                if (msg.obj instanceof CheckPlatformResponse) {
                    CheckPlatformResponse.DataBean resultInfo = ((CheckPlatformResponse) msg.obj).data;
                    if (null != resultInfo) {
                        // isBind "0" starts the bind-card flow, marked as coming from withdrawal.
                        // Any other value opens WithDrawActivity with the raw totalCash_b string.
                        if ("0".equals(resultInfo.isBind)) {
                            BindCardHelper.getInstance().setFrom(BindCardHelper.INTENTFROM.MY_WITHDRAW);
                            jumper.gotoCheckOutIdentityActivity().startActivity(mContext);
                        } else {
                            Bundle intent=new Bundle();
                            intent.putString("money", totalCash_b);
                            Intent intent1 = new Intent(this, WithDrawActivity.class);
                            intent1.putExtras(intent);
                            startActivity(intent1);

                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onFail(Message msg) {
        // Only list failures are handled; a failed summary or bind check leaves the screen as it
        // was. For pages after the first, pageNo is stepped back, so failing on page 3 leaves it
        // at 2 for the next load-more.
        switch (msg.what) {
            case CACHE_LIST:
                if (pageNo > 1) {
                    pageNo -= 1;
                }
                stopRefreshFailed();
                if (spotsDialog != null && spotsDialog.isShowing())
                    spotsDialog.dismiss();
                break;
        }
    }

    public void stopRefreshSucceed() {
        // 0: succeeded
        refresh_view.refreshFinish(0);
        refresh_view.loadMoreFinish(0);
    }

    public void stopRefreshFailed() {
        // 1: failed
        refresh_view.refreshFinish(1);
        refresh_view.loadMoreFinish(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 9 suppresses the next reload; any other result, including a cancel,
        // reloads as usual.
        if (resultCode == 9) {
                flag=true;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent switches to the second tab by simulating a click, which runs the same
        // restyle and reload as a user tap; if that tab is already selected, nothing happens.
        if (operate_type!=1){
            index2TV.performClick();
        }
    }
}
