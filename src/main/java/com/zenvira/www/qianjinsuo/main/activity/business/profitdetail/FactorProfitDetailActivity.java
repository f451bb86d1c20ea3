/*
 * Shows the detail of one invest earning record: yesterday's income, earned total, asset total,
 * project name, rate, term and a timeline. onCreate reads revenue_id, item_source, borrow_id and
 * order_id from the intent, binds views and calls initData, which shows a progress dialog and
 * requests the detail by revenue_id. onSuccess keeps the response in mFactorProfitDetailResponse
 * and passes its data to initView, which fills each text only when its field is non-empty and then
 * makes factor_rl_parent visible. click uses the stored response and the intent ids to open the
 * earning breakdown, the project page or the main screen.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.profitdetail;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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

public class FactorProfitDetailActivity extends BaseGradualActivity implements IRequestCallBack
{

    /**
     * Timeline flag value that shows the third timeline step; any other flag hides it.
     */
    private static final int IS_SHOW_TIME_STEP_THIRD = 1; // 是否显示第三个时间点  0：不显示 1：显示

    /**
     * Request code sent with the detail request; onSuccess does not compare msg.what against it.
     */
    private static final int GET_TZ_DETAIL = 1;

    @InjectView(R.id.factor_rl_parent)
    RelativeLayout factor_rl_parent;

    @InjectView(R.id.mScrollView)
    ObservableScrollView mScrollView;

    @InjectView(R.id.mTimerShaftView)
    TimerShaftView mTimerShaftView;

    @InjectView(R.id.mYesterdayIncome)
    TextView mYesterdayIncome;  // 昨日收入

    @InjectView(R.id.mInterstedMoney)
    TextView mInterstedMoney;   // 已赚取收益

    @InjectView(R.id.mTotalMoney)
    TextView mTotalMoney;   // 资产总额

    @InjectView(R.id.mBorrowName)
    TextView mBorrowName;  // 借款人信息

    @InjectView(R.id.mYieldRate)
    TextView mYieldRate;   // 预期年化收益率

    @InjectView(R.id.mBorrowDuration)
    TextView mBorrowDuration;   // 投资期限

    @InjectView(R.id.mFinanceUnit)
    TextView mFinanceUnit;   // 项目期限单位

    @InjectView(R.id.mRateTv)
    TextView mRateTv;   // 收益率后面的加息券利率文本

    private String mRevenueId; // 收益id

    private String mItemSource; // 项目来源

    private String mBorrowId; // 项目id

    private String mOrderId; // 订单id

    /**
     * Last reply of the detail type; click reads its revenueAmountTotal, so the earnings link does
     * nothing until such a reply has arrived.
     */
    private FactorProfitDetailResponse mFactorProfitDetailResponse;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRevenueId = getIntent().getStringExtra("revenue_id");
        mItemSource = getIntent().getStringExtra("item_source");
        mBorrowId = getIntent().getStringExtra("borrow_id");
        mOrderId = getIntent().getStringExtra("order_id");
        setContentView(R.layout.activity_financial_profit_details);
        ButterKnife.inject(this);
        initActionbarTiTle();
        initData();
    }

    /*初始化ActionBar一些状态*/
    @TargetApi(23)
    private void initActionbarTiTle() {
        setTitle("投资详情");

        setViewScroll(mScrollView);

    }


    /**
     * 设置数据
     * @param dataBean
     */
    private void initView(FactorProfitDetailResponse.DataBean dataBean)
    {
        // Fields that are null or empty leave the layout's text in place, except company, whose
        // view is hidden instead.
        if (null == dataBean) {
            return;
        }
        if (!TextUtil.isNullOrEmpty(dataBean.yesterdayRevenueAmount)) {
            mYesterdayIncome.setText(dataBean.yesterdayRevenueAmount);
        }
        if (!TextUtil.isNullOrEmpty(dataBean.revenueAmountTotal)) {
            mInterstedMoney.setText("已赚取收益:" + dataBean.revenueAmountTotal +"元");
        }
        if (!TextUtil.isNullOrEmpty(dataBean.capitalTotal)) {
            mTotalMoney.setText("资产总额:" + dataBean.capitalTotal + "元");
        }
        if (!TextUtil.isNullOrEmpty(dataBean.company)) {
            mBorrowName.setText(dataBean.company);
        } else {
            mBorrowName.setVisibility(View.GONE);
        }
        if(!TextUtil.isNullOrEmpty(dataBean.annualRate))
        {
            FinancialUtil.getInstance(QianJinSuoApplication.getAppContext());
            mYieldRate.setText(FinancialUtil.formatRate(dataBean.annualRate));
        }
        if (!TextUtil.isNullOrEmpty(dataBean.borrowDuration)) {
            mBorrowDuration.setText(dataBean.borrowDuration);
        }
        if (!TextUtil.isNullOrEmpty(dataBean.financeUnit)) {
            mFinanceUnit.setText(dataBean.financeUnit);
        }
        // A coupon rate of exactly "0" counts as no coupon, so mRateTv keeps its layout
        // visibility.
        if (!TextUtil.isNullOrEmpty(dataBean.couponRate) && !dataBean.couponRate.equals("0")) {
            StringBuffer contentRate = new StringBuffer();
            contentRate.append("(含加息券");
            FinancialUtil.getInstance(QianJinSuoApplication.getAppContext());
            contentRate.append(FinancialUtil.formatRate(dataBean.couponRate)).append("%)");
            // The text is "(含加息券" + rate + "%)". The five-character prefix puts the rate at index
            // 5, and ending at length - 1 colors the rate and "%" but not ")". For example, rate
            // "1.5" gives "(含加息券1.5%)", length 10, with the colored span 5 to 9 = "1.5%".
            SpannableStringBuilder span = new SpannableStringBuilder(contentRate.toString());
            // The prefix plus "%)" already makes 7 characters, so this holds whenever the branch
            // is reached.
            if (contentRate.length() > 6) {
                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 5, contentRate.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mRateTv.setText(span);
                mRateTv.setVisibility(View.VISIBLE);
            }
        }

        // 设置时间轴
        setTimerShaftView(dataBean.timeLine);

        factor_rl_parent.setVisibility(View.VISIBLE);
    }


    /**
     * 设置时间轴数据
     * @param timeLine
     */
    private void setTimerShaftView(List<FactorProfitDetailResponse.DataBean.TimeLineBean> timeLine)
    {
        // Entries map by position: indexes 0 and 2 carry time, base amount and repayment type,
        // index 1 only its time, and entries after the third are not read.
        if (timeLine == null || timeLine.isEmpty()) {
            return;
        }
        for (int i = 0; i < timeLine.size(); i++) {
            if (i == 0) {
                mTimerShaftView.setStepFirstText(timeLine.get(i).createTime, timeLine.get(i).revenueBaseTotal, timeLine.get(i).repaymentType);
            } else if (i == 1) {
                mTimerShaftView.setStepSecondText(timeLine.get(i).createTime);
            } else if (i == 2) {
                // The third step is shown only when its flag equals IS_SHOW_TIME_STEP_THIRD.
                mTimerShaftView.setStepThirdText((timeLine.get(i).flag == IS_SHOW_TIME_STEP_THIRD) ? true : false, timeLine.get(i).createTime, timeLine.get(i).revenueBaseTotal, timeLine.get(i).repaymentType);
            }
        }
    }


    /**
     * 初始化数据
     */
    private void initData()
    {
        // The dialog is dismissed in both onSuccess and onFail, whichever reply comes.
        spotsDialog.showIfAllowed(mContext);

        BaseNetParams params = new BaseNetParams("lc/GetTzDetail");
        params.addParameter("revenue_id", mRevenueId);
        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getPersonalManager().getFactorProfitDetail(GET_TZ_DETAIL, params, this));
    }


    @OnClick({R.id.factor_iv_back, R.id.mTotalMoneyTv, R.id.mCheckMoneyDetailLayout})
    public void click(View view)
    {
        switch (view.getId())
        {
            // Back clears activities above the main screen, opens it with argument 1, and then
            // finishes this one.
            case R.id.factor_iv_back:
                jumper.gotoMainActivity(1).addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP).startActivity(mContext);
                finish();
                break;
            case R.id.mTotalMoneyTv:
                // Opens the breakdown only once a reply with a non-blank earned total is held; an
                // empty string is passed as the fourth argument.
                if(null != mFactorProfitDetailResponse && null != mFactorProfitDetailResponse.data && !TextUtil.isBlank(mFactorProfitDetailResponse.data.revenueAmountTotal))
                {
                    jumper.gotoProfitDetailSecondActivity(mRevenueId, mItemSource, mFactorProfitDetailResponse.data.revenueAmountTotal, "", mOrderId).startActivity(mContext);
                }
                break;
            case R.id.mCheckMoneyDetailLayout:
                jumper.gotoProjectDescInfoActivity(mBorrowId, mItemSource).startActivity(mContext);
                break;
        }
    }


    @Override
    public void onSuccess(Message msg) {
        spotsDialog.dismissIfAllowed(mContext);
        // A reply that is not a FactorProfitDetailResponse is ignored, leaving the layout
        // unchanged.
        if (msg.obj instanceof FactorProfitDetailResponse)
        {
            mFactorProfitDetailResponse = (FactorProfitDetailResponse) msg.obj;
            if (mFactorProfitDetailResponse == null) {
                return;
            }
            // A reply that fails checkSuccess shows its errMsg and leaves the views unfilled,
            // while mFactorProfitDetailResponse still holds it for click.
            if (mFactorProfitDetailResponse.checkSuccess())
            {
                initView(mFactorProfitDetailResponse.data);
            }
            else
            {
                ToastUtil.showShort(mFactorProfitDetailResponse.errMsg);
            }
        }

    }

    @Override
    public void onFail(Message msg) {
        spotsDialog.dismissIfAllowed(mContext);
        ToastUtil.showShort(getString(R.string.net_error_tips));
    }

}
