/*
 * Shows the details of one investment order. onCreate reads the intent extras, binds the views,
 * sets the title and hands the scroll view to the base class. initData then shows a progress
 * dialog and requests the revenue info for mOrderId, with this activity as the callback. When the
 * response checks out, onSuccess calls initView, which fills the asset, revenue, name, rate and
 * duration texts. initView also shows or hides the contract link, fills up to three timeline steps
 * and reveals the parent layout. click opens the contract, the flow list or the repayment plan,
 * using the stored response and the extras.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.profitdetail;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.app.QianJinSuoApplication;
import com.zenvira.www.qianjinsuo.main.base.BaseGradualActivity;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.FactorProfitDetailResponse;
import com.zenvira.www.qianjinsuo.main.utils.FinancialUtil;
import com.zenvira.www.qianjinsuo.main.view.ObservableScrollView;
import com.zenvira.www.qianjinsuo.main.view.TimerShaftView;

import java.util.List;

/**
 * 我的资产(投资项下---投资ing详情页面)
 */
public class QjdProfitDetailActivity extends BaseGradualActivity implements IRequestCallBack {

    private String mOrderId;
    private String mItemSource;
    private String mBorrowId;
    /**
     * Holds the last response that arrived through onSuccess, including one whose check failed.
     * click reads its data for the flow-list jump.
     */
    private FactorProfitDetailResponse mFactorProfitDetailResponse;
    /**
     * Set only in initView from a non-null data bean. Until a load succeeds it is null, and the
     * contract link does nothing.
     */
    FactorProfitDetailResponse.DataBean response;
    /**
     * Request code passed with the detail request in initData.
     */
    private static final int GET_TZ_DETAIL = 1;
    /**
     * When the flag of timeline entry 2 equals this value, true is passed to setStepThirdText. Any
     * other flag passes false.
     */
    private final static int IS_SHOW_TIME_STEP_THIRD = 1;//标志位（时间步骤第三步是否显示）
   @InjectView(R.id.factor_rl_parent)
   RelativeLayout factor_rl_parent;
   @InjectView(R.id.my_bscrollview)
   ObservableScrollView mScrollView;   //滑动
   @InjectView(R.id.profit_detail_timershaftview)
   TimerShaftView mTimerShaftView;
   @InjectView(R.id.profit_detail_general_assets)
   TextView mGeneralAssetsView;//总资产
   @InjectView(R.id.profit_detail_revenue_total)
   TextView mRevenueTotalView;//总收益

   @InjectView(R.id.profit_detail_borrow_name)
   TextView mBorrowName;//项目名称
   @InjectView(R.id.profit_detail_yield_rate)
   TextView mYieldRate;//项目利率
   @InjectView(R.id.profit_detail_borrow_duration)
   TextView mBorrowDuration;//借款周期
   @InjectView(R.id.profit_layout_factor_hetong)
   TextView mProtocolView;
   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      // Read before initData runs, because the request sends mOrderId. A missing extra leaves the
      // field null.
      mOrderId = this.getIntent().getStringExtra("order_id");
       mItemSource = this.getIntent().getStringExtra("item_source");
       mBorrowId = this.getIntent().getStringExtra("borrow_id");
        setContentView(R.layout.activity_factor_factor_detailed);
        // Must come after setContentView so the annotated fields are found in the inflated layout.
        // initActionbarTiTle needs mScrollView.
        ButterKnife.inject(this);

        initActionbarTiTle();
        initData();
    }
//标题栏
    @TargetApi(23)
    private void initActionbarTiTle() {
       setTitle("投资详情");
      setViewScroll(mScrollView);
    }


    //初始化视图
    private void initView(FactorProfitDetailResponse.DataBean dataBean) {
        // A null bean leaves the screen untouched. The parent layout is made visible only when
        // there is data.
        if (dataBean != null) {
           response = dataBean;
           // Null or empty values keep the text the layout already holds instead of blanking the
           // view. Only the item name hides its view instead.
           if (!TextUtil.isNullOrEmpty(dataBean.revenueCapitalTotal)) {//总资产
                mGeneralAssetsView.setText(dataBean.revenueCapitalTotal);
            }

           if (!TextUtil.isNullOrEmpty(dataBean.revenueTotal)) {//总收益
                mRevenueTotalView.setText(dataBean.revenueTotal);
            }

            if (!TextUtil.isNullOrEmpty(dataBean.itemName)) {//项目名称
                mBorrowName.setText(dataBean.itemName);
            } else {
                mBorrowName.setVisibility(View.GONE);
            }

            if (!TextUtil.isNullOrEmpty(dataBean.revenueRate)) {//收益率
                // Only the rate goes through FinancialUtil formatting. The other values are shown
                // as received.
                mYieldRate.setText(FinancialUtil.getInstance(QianJinSuoApplication.getInstance()).formatRate(dataBean.revenueRate));
            }

            if (!TextUtil.isNullOrEmpty(dataBean.borrowDuration)) {//借款周期
                mBorrowDuration.setText(dataBean.borrowDuration);
            }

            // The protocol view shows only when contractUrl has content. click then opens that URL
            // with its title.
            if (TextUtil.isBlank(dataBean.contractUrl)) {
                mProtocolView.setVisibility(View.GONE);
            } else {
                mProtocolView.setVisibility(View.VISIBLE);
            }
          setTimerShaftView(dataBean.timeLine);
          factor_rl_parent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 时间轴赋值
     *
     * @param timeLine
     */
    private void setTimerShaftView(List<FactorProfitDetailResponse.DataBean.TimeLineBean> timeLine) {
        // Only the first three entries are used. Index 0 passes time, base total and repayment
        // type; index 1 passes only the time; index 2 passes the flag check plus the same three
        // values. Later entries are looped over but ignored. With two entries, the third step is
        // never set.
        if (timeLine != null && !timeLine.isEmpty()) {
            for (int i = 0; i < timeLine.size(); i++) {
                if (i == 0) {
                   mTimerShaftView.setStepFirstText(timeLine.get(i).createTime,
                            timeLine.get(i).revenueBaseTotal, timeLine.get(i).repaymentType);
                } else if (i == 1) {
                   mTimerShaftView.setStepSecondText(timeLine.get(i).createTime);
                } else if (i == 2) {
                   mTimerShaftView.setStepThirdText(timeLine.get(i).flag == IS_SHOW_TIME_STEP_THIRD,
                            timeLine.get(i).createTime, timeLine.get(i).revenueBaseTotal, timeLine.get(i).repaymentType);
                }
            }
        }
    }

    /**
     * 初始化数据请求
     */
    private void initData() {
      // The dialog stays up until onSuccess or onFail dismisses it.
      spotsDialog.showIfAllowed(mContext);

       BaseNetParams mNetParams = new BaseNetParams("LcRevenue/GetRevenueInfo");
       mNetParams.addParameter("order_id", mOrderId);
       mNetParams.addSignParameter();
       // add takes the returned request. The result comes back to this activity through onSuccess
       // or onFail.
       add(CustomerAppProxy.getInstance().getPersonalManager().getFactorProfitDetail(GET_TZ_DETAIL, mNetParams, this));
    }

    @OnClick({R.id.profit_layout_factor_hetong,R.id.profit_layout_factor_serial_account,R.id.profit_layout_factor_repayment_plan})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.profit_layout_factor_hetong://协议
               // response is null before a successful load, so a tap before then does nothing.
               if (response != null) {
                    jumper.gotoWebView(response.contractUrlTitle, response.contractUrl).startActivity(mContext);
                }
               break;
            case R.id.profit_layout_factor_serial_account://流水账

                // Jumps only when the last response has a non-blank revenue total. That total is
                // passed along with the order id and item source; otherwise the tap is ignored.
                if (mFactorProfitDetailResponse != null && mFactorProfitDetailResponse.data != null && !TextUtil.isBlank(mFactorProfitDetailResponse.data.revenueTotal)) {
                    jumper.gotoProfitDetailSecondActivity(mOrderId, mItemSource, mFactorProfitDetailResponse.data.revenueTotal).startActivity(mContext);
                }
                break;
            case R.id.profit_layout_factor_repayment_plan://回款计划
            // Uses only the intent extras, so the repayment plan opens even before the detail
            // request finishes.
            jumper.gotoQjdInvestmentDetailsActivity(mOrderId, mItemSource).startActivity(mContext);
            break;
        }
    }

    @Override
    public void onSuccess(Message msg) {
        // Dismissed before the type check, so the dialog closes whatever msg.obj holds.
        spotsDialog.dismissIfAllowed(mContext);
        if (msg.obj instanceof FactorProfitDetailResponse) {
            mFactorProfitDetailResponse = (FactorProfitDetailResponse) msg.obj;
            if (mFactorProfitDetailResponse != null) {
                // A failed check only toasts the server's errMsg. The views keep their layout
                // defaults.
                if (mFactorProfitDetailResponse.checkSuccess()) {
                    initView(mFactorProfitDetailResponse.data);
                } else {
                    ToastUtil.showShort(mFactorProfitDetailResponse.errMsg);
                }
            }
        }
    }

    @Override
    public void onFail(Message msg) {
        // Every failure shows the same network error text. msg is not read.
        spotsDialog.dismissIfAllowed(mContext);
        ToastUtil.showShort(   getString(R.string.network_error));
    }

}
