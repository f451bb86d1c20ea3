/*
 * Shows the details of one investment item and starts buying it. onCreate reads borrow_id,
 * item_source and project_id from the host activity's intent, inflates and binds the layout, and
 * starts a pull-to-refresh. Each refresh clears detailData and sends the detail request under code
 * 2; onSuccess stores the reply in detailData and hands it to bindDetail, which fills the header,
 * the row list and the buy button. The buy button checks login and then requests user info under
 * code 3, and that reply opens either the purchase page or the risk-assessment dialog. The
 * calculator button and the about item both read detailData, so both depend on a finished detail
 * load.
 */
package com.zenvira.www.qianjinsuo.main.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.NetWorkUtil;
import com.selnovia.android.base.util.NumberFormatUtil;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.adapter.ProjectDesInfoAdapter;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.app.QianJinSuoApplication;
import com.zenvira.www.qianjinsuo.main.app.StatisticalStrategy;
import com.zenvira.www.qianjinsuo.main.base.BaseFragment;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.config.StatusEnum;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.GetUserInfoResponse;
import com.zenvira.www.qianjinsuo.main.network.response.GoodsDetailsResponse;
import com.zenvira.www.qianjinsuo.main.utils.DensityUtil;
import com.zenvira.www.qianjinsuo.main.utils.FinancialUtil;
import com.zenvira.www.qianjinsuo.main.view.dialog.CalculatorDialogFragment;
import com.zenvira.www.qianjinsuo.main.view.dialog.CommonDialog;
import com.zenvira.www.qianjinsuo.main.view.dialog.common.MEBBaseDialog;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableScrollView;

import java.util.List;

/**
 * Acts as its own list click listener, network callback and refresh listener, so replies to both
 * request codes arrive at onSuccess and onFail here.
 */
public class ProjectDescInfoFragment extends BaseFragment implements AdapterView.OnItemClickListener, IRequestCallBack, Const, PullToRefreshLayout.OnRefreshListener {

    /**
     * Built once in onCreate and returned by every onCreateView call.
     */
    private View rootView;

    private String borrowId;
    private String projectId;
    private String itemSource;              //项目类型
    /**
     * Null before the first successful detail reply and again at the start of each refresh; it is
     * only assigned in onSuccess.
     */
    private GoodsDetailsResponse.DataBean detailData;
    /**
     * Stays null when item_source is blank, which bindDetail checks before removing an entry.
     */
    private ProjectDesInfoAdapter itemAdapter;
    /**
     * Created on the first calculator click after details load, then reused.
     */
    CalculatorDialogFragment calculatorDialog;

    @InjectView(R.id.text_borrow_name)
    TextView mBorrowNameTV;
    @InjectView(R.id.refreshView)
    PullToRefreshLayout mRefreshView;
    @InjectView(R.id.project_info_scroll)
    PullableScrollView mPorjectInfoScroll;
    @InjectView(R.id.linear_parent)
    LinearLayout mLinerParentView;
    @InjectView(R.id.btn_buy_right_now)
    LinearLayout mBtnBuyRightNow;
    @InjectView(R.id.surplus_formate_amount_total)
    TextView mSurplusFormateAmountTotalTV;
    @InjectView(R.id.linear_project_item_list)
    LinearLayout mLinerProjectItemList;
    @InjectView(R.id.tv_bid_price)
    TextView mProjectInfoBidPriceTV;
    @InjectView(R.id.borrow_duration)
    TextView mBorrowDurationTV;
    @InjectView(R.id.borrow_duration_unit)
    TextView mBorrowDurationUnitTV;
    @InjectView(R.id.base_annual_rate)
    TextView mYearTV;
    @InjectView(R.id.rl_tl_added_benefit_laly)
    RelativeLayout mAddedBenefitRL;
    @InjectView(R.id.tv_tl_added_benefit_number)
    TextView mAddedBenefitTV;
    @InjectView(R.id.btn_jisuanqi)
    TextView mBtnJiSuanQi;
    @InjectView(R.id.btn_buy_now)
    TextView mBuyNowBtn;
    @InjectView(R.id.projectId_is_null)
    TextView mTipsTv;
    @InjectView(R.id.lv)
    ListView lv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container argument is ignored, because the view was already inflated with no parent
        // in onCreate, which the fragment lifecycle runs before this method.
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, so the layout, intent extras and view fields are ready before the view
        // is requested.
        initView();
    }

    private void requestDetail() {
        BaseNetParams params = new BaseNetParams("finance/GetDetail");
        // project_id is sent only when non-blank, while borrow_id and item_source are always
        // added, even when the intent left them null.
        if (!TextUtil.isBlank(projectId)) {
            params.addQueryStringParameter("project_id", projectId);
        }
        params.addQueryStringParameter("borrow_id", borrowId);
        params.addQueryStringParameter("item_source", itemSource);
        // Signing comes after every query parameter is added. The request is then sent with code
        // 2, which routes its reply to the detail case of onSuccess.
        params.addSignParameter();

        // 网络接口请求
        add(CustomerAppProxy.getInstance().getProjectDetailManager().getGoodsDetails(2, params, this));
    }

    private void initView() {
        rootView = inflater.inflate(R.layout.fragment_project_desc_info, null);

        // When the intent is null, all three ids stay null, which makes onButtonClick return early
        // and skips the adapter setup below. Without a project_id extra, projectId becomes an
        // empty string instead.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            borrowId = intent.getStringExtra("borrow_id");
            itemSource = intent.getStringExtra("item_source");
            if(intent.hasExtra("project_id")){
                projectId = intent.getStringExtra("project_id");
            }else{
                projectId = "";
            }
        }

        // Must follow the inflate, since it fills the view fields from rootView, and must precede
        // every use of those fields below.
        ButterKnife.inject(this, rootView);

        // The listener is registered before autoRefresh so that a refresh started there can reach
        // onRefresh and load the details.
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.autoRefresh();

        if (!TextUtil.isBlank(itemSource)) {
            // Integer.valueOf throws on a non-numeric item_source. The adapter's entries drive the
            // clickable list handled by onItemClick.
            itemAdapter = new ProjectDesInfoAdapter(mActivity, Integer.valueOf(itemSource), projectId);
            lv.setAdapter(itemAdapter);
            lv.setOnItemClickListener(this);

            // Item source 40 gets special handling: with no project id the tips view is shown,
            // otherwise the calculator button is hidden.
            if(itemSource.equals(String.valueOf(40))){
                if(TextUtil.isBlank(projectId)){
                    mTipsTv.setVisibility(View.VISIBLE);
                } else {
                    mBtnJiSuanQi.setVisibility(View.GONE);
                }

            }
        }

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Clearing first means that a calculator click made while the reply is pending finds no
        // data and, if the dialog was never created, does nothing.
        detailData = null;
        requestDetail();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }


    private void bindDetail() {
        // When data is null, the parent layout and buy bar keep their prior visibility; both are
        // made visible only after a load.
        if (detailData != null) {
            mBorrowNameTV.setText(detailData.borrowName);
            mSurplusFormateAmountTotalTV.setText(detailData.surplusFormateAmountTotal);
            mBorrowDurationTV.setText(detailData.borrowDuration);
            mBorrowDurationUnitTV.setText(detailData.borrowDurationUnit);
            mProjectInfoBidPriceTV.setText(detailData.bidPrice);
            mYearTV.setText(FinancialUtil.getInstance(QianJinSuoApplication.getAppContext()).formatRate(detailData.baseAnnualRate));

            // Shows the bonus row only for a non-empty, non-zero rate: "0" leaves the row as it
            // was, while "1.5" shows "+", the formatted rate and "%". A non-numeric value makes
            // parseFloat throw.
            if (!TextUtils.isEmpty(detailData.improveAnnualRate) && Float.parseFloat(detailData.improveAnnualRate) != 0.0f) {
                mAddedBenefitRL.setVisibility(View.VISIBLE);
                mAddedBenefitTV.setText("+" + FinancialUtil.getInstance(QianJinSuoApplication.getAppContext()).formatRate(NumberFormatUtil.format(NumberFormatUtil.parse(detailData.improveAnnualRate))) + "%");
            }

            fillItemList();

            // The status string is matched against each StatusEnum ordinal, and the matching
            // constant sets the button text. FIVE also enables the button with white text and the
            // button background, FOUR only recolors the text, and any other constant changes the
            // text alone. A status matching no ordinal leaves the button untouched, and a
            // non-numeric one throws.
            int currStatus = Integer.parseInt(detailData.status);
            for (StatusEnum s : StatusEnum.values()) {
                if (currStatus == s.ordinal()) {
                    mBuyNowBtn.setText(detailData.buttonTxt);
                    // 按钮可用状态
                    if (s.equals(StatusEnum.FIVE)) {
                        mBuyNowBtn.setEnabled(true);
                        mBuyNowBtn.setTextColor(mContext.getResources().getColorStateList(R.color.color_ffffff));
                        mBuyNowBtn.setBackgroundResource(R.drawable.selector_bottom_button_background);
                    }else if (s.equals(StatusEnum.FOUR)) {
                        mBuyNowBtn.setTextColor(mContext.getResources().getColorStateList(R.color.color_b97800));
                    }
                }
            }

            mLinerParentView.setVisibility(View.VISIBLE);
            mBtnBuyRightNow.setVisibility(View.VISIBLE);

            // 没有关于页面的URL时从列表中去掉该项
            if(itemAdapter != null){
                if(TextUtil.isBlank(detailData.aboutQjdUrl)){
                    itemAdapter.removeItem(ProjectDesInfoAdapter.ItemName.ABOUT_QJD);
                }
            }
        }
    }

    /**
     * 填充项目简介信息列表
     */
    private void fillItemList() {
        // Clearing first keeps repeated refreshes from stacking rows. When the list is null or
        // empty, the container is left empty and its visibility unchanged.
        mLinerProjectItemList.removeAllViews();
        if (detailData.data == null || detailData.data.isEmpty()) {
            return;
        }
        List<GoodsDetailsResponse.DataBean.ListDataBean> dataBeans = detailData.data;
        for (int i = 0; i < dataBeans.size(); i++) {
            // Each entry adds a row whose height is DensityUtil.scaleByDpi of 44, and a divider
            // scaled from 1 follows every row but the last. Three entries give five children: row,
            // line, row, line, row.
            View itemView = inflater.inflate(R.layout.view_item_one_horizontal, null);
            TextView textCaption = (TextView) itemView.findViewById(R.id.textView1);
            TextView textContent = (TextView) itemView.findViewById(R.id.textView2);
            ellipsizeSingleLine(textCaption);
            ellipsizeSingleLine(textContent);
            textCaption.setText(dataBeans.get(i).subTitle);
            int numColor = mContext.getResources().getColor(R.color.color_b97800);
            // 高亮显示数值部分
            textContent.setText(TextUtil.highlight(numColor, dataBeans.get(i).description, dataBeans.get(i).num));
            int height = DensityUtil.scaleByDpi(getActivity(), 44);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            mLinerProjectItemList.addView(itemView, lp);
            if(i != dataBeans.size() - 1){
                LinearLayout line = (LinearLayout) inflater.inflate(R.layout.view_medium_item_line_bg, null);
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.scaleByDpi(getActivity(), 1));
                mLinerProjectItemList.addView(line, ll);
            }
        }
        mLinerProjectItemList.setVisibility(View.VISIBLE);
    }


    @Override
    public void onSuccess(Message msg) {
        // The spinner is dismissed for every reply, whichever request it belongs to.
        if (mSpotsDialog.isShowing()){
            mSpotsDialog.dismiss();
        }
        switch (msg.what) {
            case 2:
                if (msg.obj instanceof GoodsDetailsResponse) {
                    GoodsDetailsResponse detailsResponse = (GoodsDetailsResponse) msg.obj;
                    // A successful reply with no data still ends the refresh with 0 without
                    // rebinding. A failed one shows its error message and ends the refresh with 1.
                    if (detailsResponse.checkSuccess()) {
                        detailData = detailsResponse.data;
                        if (detailData != null) {
                            bindDetail();
                        }
                        mRefreshView.refreshFinish(0);
                    } else {
                        ToastUtil.showShort(detailsResponse.errMsg);
                        mRefreshView.refreshFinish(1);
                    }
                }
                break;
            case 3:
                if (msg.obj instanceof GetUserInfoResponse && ((GetUserInfoResponse) msg.obj).data != null) {
                    // Only riskEvaluationStatus 1 goes straight to the purchase page with the
                    // current borrowId and itemSource; any other value shows the assessment prompt
                    // instead.
                    if (((GetUserInfoResponse) msg.obj).data.riskEvaluationStatus == 1) {
                        jumper.gotoBuyRightNowActivity(borrowId, itemSource).startActivity(getActivity());
                    } else {
                        showRiskAssessDialog();
                    }
                } else {
                    // Any reply object under code 3 that is not a GetUserInfoResponse, or that
                    // carries no data, is reported as a network error.
                    ToastUtil.showShort("网络出错啦!");
                }
                break;
        }

    }

    @Override
    public void onFail(Message msg) {
        // Called for failures of either request code, so a failed user-info request also ends the
        // refresh with 1.
        mRefreshView.refreshFinish(1);
        if (mSpotsDialog.isShowing()){
            mSpotsDialog.dismiss();
        }
    }

    /**
     * 计算器和立即购买
     */
    @OnClick({R.id.btn_jisuanqi, R.id.btn_buy_now})
    public void onButtonClick(View v) {
        // Both buttons need a borrow id and an item source; if either is null or empty, the click
        // does nothing.
        if (TextUtil.isNullOrEmpty(borrowId) || TextUtil.isNullOrEmpty(itemSource)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_jisuanqi:
                // The dialog is built once from the loaded rates and duration, and later clicks
                // reuse it. Before any detail load, the click does nothing.
                if (calculatorDialog == null) {
                    // 详情尚未加载完成时不创建计算器
                    if (detailData == null) {
                        break;
                    }
                    calculatorDialog = new CalculatorDialogFragment();
                    String baseRate = FinancialUtil.getInstance(QianJinSuoApplication.getAppContext()).formatRate(detailData.baseAnnualRate);
                    String improveRate = FinancialUtil.getInstance(QianJinSuoApplication.getAppContext()).formatRate(detailData.improveAnnualRate);
                    calculatorDialog.setParams(detailData.borrowDuration, baseRate, improveRate);
                }
                // isAdded keeps a second click from showing the dialog again while it is already
                // attached, and the tracking event is sent only when it is shown.
                if (!calculatorDialog.isAdded()) {
                    calculatorDialog.show(getActivity().getSupportFragmentManager(), "CalculatorDialogFragment");

                    StatisticalStrategy.getInstance().trackEvent("10059");
                }
                break;
            case R.id.btn_buy_now:
                // 防止点击太快重复点击
                if (TextUtil.isFastClick() || !NetWorkUtil.isNetworkAvailable(mContext)) {
                    return;
                }
                // Only item sources 32 and 1 send a tracking event; others go straight to the
                // login check.
                if ("32".equals(itemSource)) {
                    StatisticalStrategy.getInstance().trackEvent("10029");
                } else if ("1".equals(itemSource)) {
                    StatisticalStrategy.getInstance().trackEvent("10012");
                }
                // 是否已登录用户账户
                if (CustomerAppProxy.getInstance().requireAccountManager().isLogin()) {
                    // Logged-in users continue through requestUserInfo, whose reply under code 3
                    // decides between the purchase page and the risk prompt. Other users are sent
                    // to the login page.
                    requestUserInfo();
                } else {
                    jumper.gotoLogin().startActivity(getActivity());
                }
                break;
        }
    }

    /**
     * Keeps a caption or value on one line, cutting overflow at the end with an ellipsis, so rows
     * keep their fixed height.
     */
    public void ellipsizeSingleLine(TextView textView) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * 风险评估提示
     */
    private Dialog showRiskAssessDialog() {
        // The left button only closes the dialog. The right button opens the assessment web page
        // built from the configured web URL and then closes the dialog.
        final CommonDialog dialog = new CommonDialog(mContext);
        dialog.setButtonTexts("取消", "去评估");
        dialog.initContainer();
        dialog.setTitleText("为知悉您的风险承受能力，以便为您挑选适合您的投资产品，您每年在示例平台首次投资前需要进行风险评估.");
        dialog.setListener(new MEBBaseDialog.OnBottonClickListener() {
            @Override
            public void leftClick() {
                dialog.dismiss();
            }

            @Override
            public void rightClick() {
                Const.jumper.gotoWebView("风险评估", CustomerAppProxy.getInstance().getConfig().getWebUrl() + "qjsmob.php?r=WebView/AppAssess").startActivity(mContext);
                dialog.dismiss();
            }

            @Override
            public void onForgetPwdClick() {

            }
        });
        dialog.show();
        return dialog;
    }

    private void requestUserInfo() {
        // Offline, nothing happens: no spinner and no request. Online, code 3 routes the reply to
        // the user-info case of onSuccess.
        if (NetWorkUtil.isNetworkAvailable(mContext)) {
            mSpotsDialog.show();
            BaseNetParams params = new BaseNetParams("ucenter/getUserInfo");
            params.addSignParameter();
            CustomerAppProxy.getInstance().getAccountManager().getUserInfo(3, params, this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's adapter is the ProjectDesInfoAdapter set in initView, and the position is
        // mapped to an ItemName to choose the page.
        ProjectDesInfoAdapter adapter = (ProjectDesInfoAdapter) parent.getAdapter();

        ProjectDesInfoAdapter.ItemName name = adapter.getItemName(position);
        // Offline, every item click is ignored. Online, each name opens the item detail page with
        // its own title string and the current ids, some sending a tracking event first.
        if (NetWorkUtil.isNetworkAvailable(mContext)) {
            switch (name) {
                case PROJECT_INFO:
                    jumper.gotoProjectDescInfoItemActivity(getString(R.string.borrow_breif_introduction), borrowId, itemSource, projectId).startActivity(mContext);
                    break;
                case PROJECT_LIST:
                    jumper.gotoProjectDescInfoItemActivity(getString(R.string.borrow_project_list), borrowId, itemSource, projectId).startActivity(mContext);
                    break;
                case PROJECT_INTRODUCTION:
                    if ("32".equals(itemSource)) {
                        StatisticalStrategy.getInstance().trackEvent("10030");
                    } else if ("1".equals(itemSource)) {
                        StatisticalStrategy.getInstance().trackEvent("10013");
                    }
                    jumper.gotoProjectDescInfoItemActivity(getString(R.string.mortgage_reviews), borrowId, itemSource, projectId).startActivity(mContext);
                    break;
                case CERTIFIED_IMAGE:
                    StatisticalStrategy.getInstance().trackEvent("10014");
                    jumper.gotoProjectDescInfoItemActivity(getString(R.string.certification_information), borrowId, itemSource, projectId).startActivity(mContext);
                    break;
                case PICTURE_INFORMATION:
                    StatisticalStrategy.getInstance().trackEvent("10031");
                    jumper.gotoProjectDescInfoItemActivity(getString(R.string.loan_information), borrowId, itemSource, projectId).startActivity(mContext);
                    break;
                case INVESTMENT_RECORD:
                    if ("32".equals(itemSource)) {
                        StatisticalStrategy.getInstance().trackEvent("10032");
                    } else if ("1".equals(itemSource)) {
                        StatisticalStrategy.getInstance().trackEvent("10015");
                    }
                    jumper.gotoProjectDescInfoItemActivity(getString(R.string.tuiguang_invest_record), borrowId, itemSource, projectId).startActivity(mContext);
                    break;
                case RISK_GUARANTEE:
                    StatisticalStrategy.getInstance().trackEvent("10033");
                    jumper.gotoProjectDescInfoItemActivity(getString(R.string.risk_guarantee), borrowId, itemSource, projectId).startActivity(mContext);
                    break;
                case ABOUT_QJD:
                    // The about entry opens a web view only when the loaded details carry a
                    // non-blank URL.
                    if (detailData != null && !TextUtil.isBlank(detailData.aboutQjdUrl)) {
                        jumper.gotoWebView(getString(R.string.about_qjd), detailData.aboutQjdUrl).startActivity(mContext);
                    }
                    break;
                case LOAN_SUBJECT:
                    jumper.gotoProjectDescInfoItemActivity(getString(R.string.loan_subject), borrowId, itemSource, projectId).startActivity(mContext);
                    break;
            }
        }
    }
}
