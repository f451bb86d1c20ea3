/*
 * Shows the signed-in user's account screen: avatar, nick name, four money amounts, coupon counts
 * and a grid of related pages, with a pull-to-refresh that reloads the user info. A refresh calls
 * requestUserInfo; onSuccess or onFail then ends the refresh through finishRefresh or
 * finishRefreshFailed, and both of those call showGuide. updateUserInfo stores the response in
 * userInfo, which the amount mask, the click handler and the grid's item listener all read later.
 * A per-member preference hides the amounts behind "****". A one-time highlight guide is shown
 * after the first refresh ends, unless a preference records that it was already shown or the
 * fragment was hidden first.
 */
package com.zenvira.www.qianjinsuo.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.NetWorkUtil;
import com.selnovia.android.base.util.NumberFormatUtil;
import com.selnovia.android.base.util.TextUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.InvestmentRecordActivity;
import com.zenvira.www.qianjinsuo.main.activity.MyInviteActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.bindcard.BindCardHelper;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.bindcard.ManagerBandCardActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.finance.MyFinanceOrderActivity;
import com.zenvira.www.qianjinsuo.main.adapter.UserRelationAdapter;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.app.StatisticalStrategy;
import com.zenvira.www.qianjinsuo.main.base.BaseFragment;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.mine.withdraw.activity.AccountBalanceActivity;
import com.zenvira.www.qianjinsuo.main.mine.withdraw.activity.WithDrawActivity;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.GetUserInfoResponse;
import com.zenvira.www.qianjinsuo.main.network.response.UserRelationInfoResponse;
import com.zenvira.www.qianjinsuo.main.utils.UserServiceUtil;
import com.zenvira.www.qianjinsuo.main.utils.highlight.HighLight;
import com.zenvira.www.qianjinsuo.main.utils.highlight.interfaces.HighLightInterface;
import com.zenvira.www.qianjinsuo.main.utils.highlight.position.OnTopPosCallback;
import com.zenvira.www.qianjinsuo.main.utils.highlight.shape.BaseLightShape;
import com.zenvira.www.qianjinsuo.main.view.NumberAnimTextView;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableScrollView;
import com.zenvira.www.qianjinsuo.main.view.verticalslide.CustomGridView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 我的页面
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, IRequestCallBack, PullToRefreshLayout.OnRefreshListener {
    /**
     * Both flags go to refreshFinish and loadMoreFinish: 1 marks a failed refresh and 0 a
     * successful one.
     */
    private final int REFRESH_FAIL = 1;
    private final int REFRESH_SUCCEED = 0;


    @InjectView(R.id.user_headImgv)
    ImageView userHeadImgv;//头像
    @InjectView(R.id.nickName)
    TextView nickName;//nick name
    @InjectView(R.id.totalCapital)
    NumberAnimTextView totalCapital;//total capital
    @InjectView(R.id.totalBenefit)
    NumberAnimTextView totalBenefit;//total benefit
    @InjectView(R.id.yesterDayBenefit)
    NumberAnimTextView yesterDayBenefit;//yesterday's benefit
    @InjectView(R.id.refresh_view)
    PullToRefreshLayout refresh_view;

    @InjectView(R.id.usable_money_tv)
    NumberAnimTextView mUsableMoneyTv;//usable money
    @InjectView(R.id.rate_coupon_btn_tv)
    TextView mRateCouponTv;//increase interest rate coupons

    @InjectView(R.id.cash_coupon_btn_tv)
    TextView mCashCouponTv;//red package
    @InjectView(R.id.img_eye)
    ImageView mImgEye;

    /**
     * Set in onCreateView only when an activity is attached. It is used for navigation, the Glide
     * circle transform and resource lookups.
     */
    private Context context;

    private View rootView;

    // true until the user info has been loaded once
    private boolean needsReload = true;
    /**
     * True while the real amounts are displayed. The eye click passes it to updateEyeState as
     * isOpen, so each click flips the state.
     */
    private boolean amountsVisible = false;
    /**
     * Cleared once the guide has been shown, or when the fragment is hidden after its first
     * visibility call; a cleared flag stops any later guide.
     */
    private boolean guideNeeded = true;
    /**
     * Lets setMenuVisibility skip its guide-cancelling logic on the first call only.
     */
    private boolean menuNotYetSet = true;

    /**
     * Null until showGuide's delayed task builds the guide.
     */
    private HighLight highLight;

    @InjectView(R.id.mine_scroll_view)
    PullableScrollView mMineScrollview;
    @InjectView(R.id.user_relation_grid)
    CustomGridView userRelationGv;//个人相关功能列表

    UserRelationAdapter relationAdapter;
    /**
     * Last response given to updateUserInfo; null until the first successful load.
     */
    private GetUserInfoResponse userInfo;
    /**
     * Built lazily and reused. Its last element is treated by the item listener as the
     * risk-assessment entry.
     */
    List<UserRelationInfoResponse> relations;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getActivity() != null)
            context = getActivity();

        // The view is inflated and bound before any field use below, because the bound views are
        // the ones touched next.
        rootView = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.inject(this, rootView);

        // The listener is registered before autoRefresh, so a refresh the layout reports through
        // onRefresh reaches requestUserInfo.
        refresh_view.setOnRefreshListener(this);
        refresh_view.autoRefresh();

        // On a first creation userInfo is null, so the screen shows placeholders: "****" for the
        // name and "0.00" for the amounts. A recreated view is refilled from the kept response.
        updateUserInfo(userInfo);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取登录状态
        if (CustomerAppProxy.getInstance().requireAccountManager().isLogin()) {
            // The key is memberId plus "eyes". A stored true means the amounts are hidden, which
            // matches how the eye click writes it.
            Boolean isOpen = Const.defaultPreferences.getBoolean(CustomerAppProxy.getInstance().requireAccountManager().getCustomerAccount().memberId + "eyes", false);
            updateEyeState(isOpen);
            // A reload only happens after a first successful load. It is skipped while the guide
            // overlay is showing, so the scroll and refresh do not move the content under it.
            if (!needsReload && (highLight == null || !highLight.isShowing())) {
                scrollToTop();
                requestUserInfo();
            }
        }
    }

    /**
     * Builds a signed "ucenter/getUserInfo" request. The value 2 passed here is the only
     * message.what that onSuccess handles.
     */
    private void requestUserInfo() {
        boolean isNet = NetWorkUtil.isNetworkAvailable(getActivity());
        BaseNetParams paramsUser = new BaseNetParams("ucenter/getUserInfo");
        paramsUser.addSignParameter();
        CustomerAppProxy.getInstance().getAccountManager().getUserInfo(2, paramsUser, this);
    }

    @Override
    public void onSuccess(Message message) {
        // Runs before the type check, so any success ends the refresh and gives showGuide a
        // chance, even if the payload is not recognised.
        finishRefresh();
        switch (message.what) {
            case 2:
                if (message.obj instanceof GetUserInfoResponse) {
                    // needsReload only becomes false on a GetUserInfoResponse, which enables later
                    // reloads in onResume and the scroll in setMenuVisibility.
                    needsReload = false;
                    updateUserInfo((GetUserInfoResponse) message.obj);
                }
                break;
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null)
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        if (menuVisible && !needsReload) {
            // Scrolling only after a first load avoids touching the scroll view before data
            // exists.
            scrollToTop();
        }
        if (!menuNotYetSet) {
            if (!menuVisible && guideNeeded) {
                guideNeeded = false;
                if (highLight != null) {
                    highLight.remove();
                }
            }
        }
        menuNotYetSet = false;
    }

    @OnClick({R.id.tv_user_setting, R.id.user_headImgv, R.id.recharge_btn_tv, R.id.withdraw_btn_tv, R.id.cash_coupon_layout, R.id.rate_coupon_layout, R.id.img_eye, R.id.ll_my_profile, R.id.tv_customer_service})
    @Override
    public void onClick(View view) {
        // Dispatches on view id for the nine ids bound to this handler. Network-dependent actions
        // silently do nothing when offline.
        switch (view.getId()) {
            case R.id.tv_user_setting:
                jumper.gotoSettingActivity().startActivity(context);
                break;
            case R.id.rate_coupon_layout:
                jumper.gotoCouponListActivity(0).startActivity(context);
                StatisticalStrategy.getInstance().trackEvent("10046");
                break;
            case R.id.ll_my_profile:
                if (userInfo != null && userInfo.data != null) {
                    // Needs the loaded data for totalRevenue, so the tap is ignored until a
                    // response has arrived.
                    jumper.gotoProfitDetailSecondActivity("", "", userInfo.data.totalRevenue, MineFragment.class.getSimpleName(), "").startActivity(context);
                    StatisticalStrategy.getInstance().trackEvent("10045");
                }
                break;
            case R.id.cash_coupon_layout:
                jumper.gotoCouponListActivity(1).startActivity(context);
                StatisticalStrategy.getInstance().trackEvent("10047");
                break;
            case R.id.img_eye:
                // Trace: if the amounts are visible (amountsVisible true), updateEyeState(true)
                // masks them and sets amountsVisible to false. The write below then stores !false
                // = true, meaning hidden. The preference is evaluated after the toggle, so it
                // records the new state.
                updateEyeState(amountsVisible);
                Const.defaultPreferences.edit().putBoolean(CustomerAppProxy.getInstance().requireAccountManager().getCustomerAccount().memberId + "eyes", (amountsVisible) ? false : true).apply();
                break;
            case R.id.user_headImgv:
                jumper.gotoMyInfoActivity().startActivity(context);
                break;
            case R.id.withdraw_btn_tv:
                boolean isNet = NetWorkUtil.isNetworkAvailable(getActivity());
                if (isNet) {
                    StatisticalStrategy.getInstance().trackEvent("10035");
                    Bundle bundle = new Bundle();
                    // The money extra is the formatted totalCash, or "0" when there is no response
                    // or the cash string is empty.
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.data.totalCash)) {
                        bundle.putString("money", NumberFormatUtil.formatMoney(userInfo.data.totalCash));
                    } else {
                        bundle.putString("money", "0");
                    }
                    // Sets the bind-card source to WITHDRAW before launching the withdraw screen.
                    BindCardHelper.getInstance().setFrom(BindCardHelper.INTENTFROM.WITHDRAW);
                    Intent intent2 = new Intent(getActivity(), WithDrawActivity.class);
                    intent2.putExtra("notbind_nosetpwd", "MineFragment");
                    intent2.putExtras(bundle);
                    getActivity().startActivity(intent2);
                }
                break;
            case R.id.recharge_btn_tv:
                if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                    jumper.gotoRechargeActivityFromMineFragment().startActivity(context);
                    StatisticalStrategy.getInstance().trackEvent("10034");
                }
                break;
            case R.id.tv_customer_service:
                UserServiceUtil.showCustomerServiceDialog(context);
                break;
        }
    }

    /**
     * isOpen true means "currently shown, now hide". A false value writes the stored amounts with
     * setText (no count animation) and treats a null totalCash as "0.00". A true value stops the
     * four animations and masks them with "****".
     */
    private void updateEyeState(boolean isOpen) {
        if (!isOpen) {
            mImgEye.setImageResource(R.drawable.remember_pwd_show);
            totalCapital.setText(userInfo == null ? "0.00" : userInfo.data.totalMoney);
            mUsableMoneyTv.setText(userInfo == null ? "0.00" : (userInfo.data.totalCash == null ? "0.00" : userInfo.data.totalCash));
            yesterDayBenefit.setText(userInfo == null ? "0.00" : userInfo.data.totalYesterdayRevenue);
            totalBenefit.setText(userInfo == null ? "0.00" : userInfo.data.totalRevenue);
            amountsVisible = true;
        } else {
            mImgEye.setImageResource(R.drawable.remember_pwd_hide);
            totalCapital.stopAnimation();
            mUsableMoneyTv.stopAnimation();
            yesterDayBenefit.stopAnimation();
            totalBenefit.stopAnimation();
            totalCapital.setText("****");
            mUsableMoneyTv.setText("****");
            yesterDayBenefit.setText("****");
            totalBenefit.setText("****");
            amountsVisible = false;
        }
    }


    /**
     * update user info
     */
    private void updateUserInfo(final GetUserInfoResponse userInfo) {
        // Stored first, because the eye toggle, the click handler and the grid listener all read
        // this field later.
        this.userInfo = userInfo;
        /**
         *update user header
         */
        Const.defaultPreferences.edit().putString("user_header", (userInfo == null) ? "" : userInfo.data.memberAvatar).commit();
        // Loads the avatar as a circle-cropped image, using default_head as both placeholder and
        // error image.
        Glide.with(this).load(userInfo == null ? "" : userInfo.data.memberAvatar).bitmapTransform(new CropCircleTransformation(context)).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.default_head).error(R.drawable.default_head).into(userHeadImgv);

        /**
         * update userName
         */
        nickName.setText(userInfo == null ? "****" : userInfo.data.memberName);

        // amounts are only shown (animated) when the user has not hidden them
        boolean isOpen = Const.defaultPreferences.getBoolean(CustomerAppProxy.getInstance().requireAccountManager().getCustomerAccount().memberId + "eyes", false);
        // Commas are stripped before animating, e.g. "1,234.56" becomes "1234.56". When the member
        // has hidden the amounts, no animation starts and the "****" text set by updateEyeState
        // stays.
        if (!isOpen) {
            /**
             * set total capital
             */
            totalCapital.setNumberString(userInfo == null ? "0.00" : userInfo.data.totalMoney.replaceAll(String.valueOf(","), ""));
            /**
             * usable money
             */
            mUsableMoneyTv.setNumberString(userInfo == null || userInfo.data.totalCash == null ? "0.00" : userInfo.data.totalCash.replaceAll(String.valueOf(","), ""));
            /**
             * set yesterday's benefit
             */
            yesterDayBenefit.setNumberString(userInfo == null ? "0.00" : userInfo.data.totalYesterdayRevenue.replaceAll(String.valueOf(","), ""));
            /**
             * total benefit
             */
            totalBenefit.setNumberString(userInfo == null ? "0.00" : userInfo.data.totalRevenue.replaceAll(String.valueOf(","), ""));
        }

        // Builds the count label with the count passed as the part to highlight in the red amount
        // colour. A blank rateCouponNum shows 0; e.g. "3" gives the label with 3 highlighted. The
        // red-packet label below follows the same pattern.
        mRateCouponTv.setText(userInfo == null ? TextUtil.highlight(context.getResources().getColor(R.color.common_amount_color_red), "加息券0张", "0") : TextUtil.highlight(context.getResources().getColor(R.color.common_amount_color_red), "加息券" + (TextUtil.isBlank(userInfo.data.rateCouponNum) ? "0" : userInfo.data.rateCouponNum) + "张", TextUtil.isBlank(userInfo.data.rateCouponNum) ? "0" : userInfo.data.rateCouponNum + ""));
        mCashCouponTv.setText(userInfo == null ? TextUtil.highlight(context.getResources().getColor(R.color.common_amount_color_red), "红包0张", "0") : TextUtil.highlight(context.getResources().getColor(R.color.common_amount_color_red), "红包" + (TextUtil.isBlank(userInfo.data.redPacketNum) ? "0" : userInfo.data.redPacketNum) + "张", TextUtil.isBlank(userInfo.data.redPacketNum) ? "0" : userInfo.data.redPacketNum + ""));

        // The adapter and the list are created once and refilled on each update, so the grid keeps
        // one adapter instance.
        if (relationAdapter == null)
            relationAdapter = new UserRelationAdapter(context);
        if (relations == null)
            relations = new ArrayList<>();
        // The six entries are rebuilt on every update in a fixed order. The item listener depends
        // on the risk entry being last, and showGuide checks the grid's child at index 4.
        UserRelationInfoResponse record = new UserRelationInfoResponse("投资记录", R.drawable.ic_mine_invest_record, InvestmentRecordActivity.class);
        UserRelationInfoResponse balance = new UserRelationInfoResponse("资金流水", R.drawable.ic_mine_capital_flow, AccountBalanceActivity.class);
        UserRelationInfoResponse finance = new UserRelationInfoResponse("我的订单", R.drawable.ic_mine_order, MyFinanceOrderActivity.class);
        UserRelationInfoResponse bankCard = new UserRelationInfoResponse("我的银行卡", R.drawable.ic_mine_invest_bank, ManagerBandCardActivity.class);
        UserRelationInfoResponse invite = new UserRelationInfoResponse("我的邀请", R.drawable.ic_mine_invite_friend, MyInviteActivity.class);
        // Only the invite entry gets a second title: the total invite count, or "" before data
        // arrives.
        invite.setSecondTitle(userInfo == null ? "" : userInfo.data.totalInvite);
        UserRelationInfoResponse estimatingRisk = new UserRelationInfoResponse("风险评估", R.drawable.ic_mine_risk_assessment, null);
        relations.clear();
        relations.add(record);
        relations.add(balance);
        relations.add(finance);
        relations.add(bankCard);
        relations.add(invite);
        relations.add(estimatingRisk);
        relationAdapter.clearRelations();
        relationAdapter.addRelations(relations);
        userRelationGv.setAdapter(relationAdapter);
        relationAdapter.notifyDataSetChanged();
        // Replaced on each update. It reads relations, relationAdapter and userInfo from the
        // fragment at click time, so it sees the latest data.
        userRelationGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every position except the last needs network and login; without login the user
                // goes to the login screen. The last position opens the risk-assessment web page
                // with no such checks.
                if (position != relations.size() - 1) {
                    boolean isNet = NetWorkUtil.isNetworkAvailable(getActivity());
                    if (isNet) {
                        UserRelationInfoResponse userRelationInfoResponse = (UserRelationInfoResponse) relationAdapter.getItem(position);
                        if (CustomerAppProxy.getInstance().requireAccountManager().isLogin()) {
                            //埋点
                            if (userRelationInfoResponse.getJumpClass() == InvestmentRecordActivity.class) {
                                StatisticalStrategy.getInstance().trackEvent("10048");
                            } else if (userRelationInfoResponse.getJumpClass() == AccountBalanceActivity.class) {
                                StatisticalStrategy.getInstance().trackEvent("10049");
                            } else if (userRelationInfoResponse.getJumpClass() == MyFinanceOrderActivity.class) {
                                StatisticalStrategy.getInstance().trackEvent("10050");
                            } else if (userRelationInfoResponse.getJumpClass() == ManagerBandCardActivity.class) {
                                StatisticalStrategy.getInstance().trackEvent("10051");
                            } else if (userRelationInfoResponse.getJumpClass() == MyInviteActivity.class) {
                                StatisticalStrategy.getInstance().trackEvent("10052");
                            }

                            Intent intent = new Intent(getActivity(), userRelationInfoResponse.getJumpClass());
                            if (userRelationInfoResponse.getJumpClass() == InvestmentRecordActivity.class) {
                                // The investment-record screen needs the jdborrowInvestStatus
                                // extra, so the click is dropped until data is loaded.
                                if (userInfo == null || userInfo.data == null) return;
                                intent.putExtra("EXIST_FINANCE", userInfo.data.jdborrowInvestStatus);
                            }
                            getActivity().startActivity(intent);
                        } else {
                            Const.jumper.gotoLogin().startActivity(getActivity());
                        }
                    }
                } else
                    Const.jumper.gotoWebView("风险评估",CustomerAppProxy.getInstance().getConfig().getWebUrl()+"qjsmob.php?r=WebView/AppAssess").startActivity(context);
            }
        });
    }

    /**
     * Called after every refresh ends, successful or failed. It returns at once if the guide was
     * cancelled or the "HightLight_mine" preference shows it was already displayed.
     */
    private void showGuide() {
        // 弹出窗
        if (!guideNeeded || Const.defaultPreferences.getBoolean("HightLight_mine", false))
            return;

        // Integer.MAX_VALUE requests the farthest position down, so the relation grid is on screen
        // before the overlay is placed.
        mMineScrollview.smoothScrollTo(0, Integer.MAX_VALUE);

        // The 500 ms delay gives the scroll time to settle. guideNeeded and the activity are
        // checked again because setMenuVisibility may have cancelled the guide, or the fragment
        // may have detached, in the meantime.
        userRelationGv.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (guideNeeded && getActivity() != null) {
                    highLight = new HighLight(context).addHighLight(R.id.mine_relation_item_first, R.layout.view_hightlight_mine_mineprofit, new OnTopPosCallback(10), guideShape);

                    // The second step is added only when a fifth grid child exists. densityDpi is
                    // recorded here for guideShape's right-edge inset.
                    if (userRelationGv.getChildAt(4) != null) {
                        DisplayMetrics outMetrics = new DisplayMetrics();
                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                        densityDpi = outMetrics.densityDpi;
                        highLight.addHighLight(R.id.tv_investment_record, R.layout.view_hightlight_mine_gridview, new OnTopPosCallback(10), guideShape);
                    }

                    // Each tap on the overlay advances one step. Once nothing is showing, the page
                    // scrolls back to the top.
                    highLight
                            .setIntercept(false)
                            .setOnlyOnce()
                            .setOnClickCallback(new HighLightInterface.OnClickCallback() {
                                @Override
                                public void onClick() {
                                    highLight.next();
                                    if (!highLight.isShowing()) {
                                        mMineScrollview.smoothScrollTo(0, 0);
                                    }
                                }
                            });
                    highLight.show();
                    // Persisting the flag, together with guideNeeded = false, keeps the guide from
                    // running again on later refreshes or launches.
                    Const.defaultPreferences.edit().putBoolean("HightLight_mine", true).apply();
                    guideNeeded = false;
                }

            }
        }, 500);
    }

    /**
     * Insets the highlighted rectangle by 40 on the left and 21 at the top and bottom. The right
     * edge is inset by 40 only when densityDpi is 0 (not measured) or above 240. For example, left
     * 100 and right 500 become 140..460 at 320 dpi, but 140..500 at 240 dpi.
     */
    BaseLightShape guideShape = new BaseLightShape() {
        @Override
        protected void adjustRect(RectF rectF, float fw, float fh) {
            rectF.left += 40;
            rectF.top += 21;
            if (densityDpi == 0 || densityDpi > 240)
                rectF.right -= 40;
            rectF.bottom -= 21;
        }

        @Override
        protected void drawShape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
            // Draws a rounded rectangle of radius 6 onto the supplied bitmap, using a solid blur
            // of 15 around its edge.
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setDither(true);
            paint.setAntiAlias(true);
            paint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.SOLID));
            final float rx = 6;
            final float ry = 6;
            canvas.drawRoundRect(viewPosInfo.rectF, rx, ry, paint);
        }
    };

    /**
     * Ends both the refresh and the load-more states with the success code, then may start the
     * guide. It is reached from onSuccess and onLoadMore.
     */
    public void finishRefresh() {
        refresh_view.refreshFinish(REFRESH_SUCCEED);
        refresh_view.loadMoreFinish(REFRESH_SUCCEED);
        showGuide();
    }

    /**
     * Same as finishRefresh but with the failure code, so a failed load still lets the guide
     * appear.
     */
    public void finishRefreshFailed() {
        refresh_view.refreshFinish(REFRESH_FAIL);
        refresh_view.loadMoreFinish(REFRESH_FAIL);
        showGuide();
    }

    @Override
    public void onFail(Message message) {
        finishRefreshFailed();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        requestUserInfo();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        finishRefresh();
    }

    /**
     * Returns null until showGuide's delayed task has built the guide.
     */
    public HighLight getHighLight() {
        return highLight;
    }

    private void scrollToTop() {
        // The null check guards calls made before the views are bound, such as an early
        // setMenuVisibility. The 10 ms post runs the scroll after pending layout work.
        if (mMineScrollview != null) {
            mMineScrollview.postDelayed(new Runnable() {
                public void run() {
                    mMineScrollview.smoothScrollTo(0, 0);
                }
            }, 10L);
        }
    }

    /**
     * Stays 0 until showGuide measures the display; guideShape treats 0 like a high density.
     */
    private int densityDpi;
}
