/*
 * Shows the user's invite summary: reward balances, friend count and three rule texts, with
 * pull-to-refresh and a share action. Opening the screen starts an automatic refresh, which
 * requests invitation data. onSuccess caches that response and fills the text views. Clicks open
 * other screens, open a share dialog built from the cached share data, or move the available
 * balance into the account. Both network calls report back to onSuccess or onFail, which use the
 * request code in msg.what to pick the branch.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.umeng.socialize.UMShareAPI;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseGradualActivity;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.InviterListResponse;
import com.zenvira.www.qianjinsuo.main.network.response.ShareDataResponse;
import com.zenvira.www.qianjinsuo.main.network.response.UserSecondEarnWalletResponse;
import com.zenvira.www.qianjinsuo.main.view.dialog.ShareDialogFragment;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableScrollView;

/**
 * 我的邀请Activiy
 */
public class MyInviteActivity extends BaseGradualActivity implements IRequestCallBack, PullToRefreshLayout.OnRefreshListener {
    /**
     * Request code passed with the invitation request and matched against msg.what in the
     * callbacks.
     */
    public static final int MYINVITATION = 0;//我的邀请接口

    /**
     * Request code for the balance transfer. It only has to differ from MYINVITATION so the
     * callbacks can tell the two replies apart.
     */
    public static final int MMZ_REWARD_TO_WALLET_URL = 11111;//转至账户余额

    @InjectView(R.id.pull_to_refresh_view)
    PullToRefreshLayout mRefreshView;//刷新控件

    @InjectView(R.id.invite_main)
    PullableScrollView mScrollView;//scrollview

    @InjectView(R.id.money_tv)
    TextView mMoney;//可用红包余额

    @InjectView(R.id.all_money_tv)
    TextView mAllMoney;//累计红包收益

    @InjectView(R.id.peopel_number_tv)
    TextView mPeopelNumber;//朋友圈人数

    @InjectView(R.id.guize_tv)
    TextView mGuiZeText;//规则文字一

    @InjectView(R.id.guize_tv_one)
    TextView mGuiZeTextOne;//规则文字二

    @InjectView(R.id.guize_tv_two)
    TextView mGuiZeTextTwo;//规则文字三

    /**
     * Set on any reply of the right type, even when checkSuccess fails, and read by rightNow to
     * get the share data.
     */
    private InviterListResponse mInviterResponse;//邀请列表model


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.inject so the views exist, and inject must
        // come before initView, which uses the injected fields.
        super.onCreate(savedInstanceState);
        setTitle("我的邀请");
        setContentView(R.layout.activity_invite);
        ButterKnife.inject(this);
        initView();
    }


    /**
     * init控件
     */
    private void initView() {
        mScrollView.setOnScrollChangedListener(new PullableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Only the new vertical offset t is passed on to the inherited scrollY.
                scrollY(t);
            }
        });
        mRefreshView.setOnRefreshListener(this);
        // Triggers onRefresh, so the first data load happens here without the user pulling.
        mRefreshView.autoRefresh();
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @OnClick({R.id.all_money_tv, R.id.ll_mine, R.id.peopel_number_tv, R.id.ll_friend, R.id.ll_money, R.id.btn_get})
    @Override
    public void onClick(View v) {
        // The base class also sees every click before this screen branches on the view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_get://立即邀请
                rightNow();
                break;
            case R.id.all_money_tv://累计收益
                gotoMyAirierProfitActivity();
                break;
            case R.id.peopel_number_tv://圈内成员
                gotoMyInviteListActivity();
                break;
            case R.id.ll_friend://朋友圈
                gotoMyInviteListActivity();
                break;
            case R.id.ll_mine://累计收益
                gotoMyAirierProfitActivity();
                break;
            case R.id.ll_money://可用余额
                gotoMoney();
                break;
        }

    }

    /**
     * 跳转到我的收益
     */
    public void gotoMyAirierProfitActivity() {
        jumper.gotoMyAirierProfitActivity().startActivity(MyInviteActivity.this);
    }

    /**
     * 跳转到朋友圈
     */
    public void gotoMyInviteListActivity() {
        jumper.gotoMyInviteListActivity().startActivity(MyInviteActivity.this);
    }

    public void gotoMoney() {//转账余额接口
        String money = mMoney.getText().toString().trim();
        // Blocks transfers of nothing. For example, "" or "0.00" shows the toast, while "12.50"
        // parses to 12.5 and sends the request.
        if (TextUtil.isBlank(money) || Float.valueOf(money) <= 0) {
            ToastUtil.showShort("感谢金为0元，无法转至账户余额");
            return;
        } else {
            // The progress dialog is dismissed in both onSuccess and onFail under
            // MMZ_REWARD_TO_WALLET_URL.
            spotsDialog.show();
            netWorkForRewardToWallet();
        }
    }

    /**
     * 立即邀请
     */
    public void rightNow() {
        // The share dialog opens only after invitation data with share data has been loaded. Until
        // then a tap does nothing.
        if (mInviterResponse != null) {
            if (null != mInviterResponse.data) {
                if (null != mInviterResponse.data.sharedata) {
                    ShareDataResponse data = mInviterResponse.data.sharedata;
                    ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
                    shareDialogFragment.setShareData(data);
                    shareDialogFragment.show(getSupportFragmentManager(), "sharefragmentdialog");
                }
            }
        }
    }

    /**
     * 获取我的邀请数据
     */
    public void netDate() {//我的邀请接口
        // The endpoint path goes into the params, and the signature is added before the request is
        // handed to add. The request uses this activity as its callback with code MYINVITATION.
        BaseNetParams params = new BaseNetParams("Discover/MyInvitation");
        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getPersonalManager().getInviterList(MYINVITATION, params, this));
    }

    /**
     * 刷新监听
     *
     * @param pullToRefreshLayout
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Runs both on a manual pull and on the autoRefresh from initView.
        netDate();
    }

    /**
     * 拉取更多监听
     *
     * @param pullToRefreshLayout
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    /**
     * 感谢金转至账户余额
     */
    private void netWorkForRewardToWallet() {
        BaseNetParams params = new BaseNetParams("mmz/rewardToWallet");
        params.addSignParameter();
        // The reply arrives in onSuccess or onFail with code MMZ_REWARD_TO_WALLET_URL.
        add(CustomerAppProxy.getInstance().getPersonalManager().getUserSecondEarnWallet(MMZ_REWARD_TO_WALLET_URL, params, this));
    }

    @Override
    public void onSuccess(Message msg) {
        // refreshFinish(0) at the end runs only after a break. Every early return skips it, and a
        // wrong-type invitation reply is one such case.
        switch (msg.what) {
            case MYINVITATION:
                if (msg.obj instanceof InviterListResponse) {
                    mInviterResponse = (InviterListResponse) msg.obj;
                    // The fields are filled only when checkSuccess passes. Otherwise the old texts
                    // stay, though the response is still cached.
                    if (mInviterResponse.checkSuccess()) {
                        initDate(mInviterResponse);
                    }

                } else {

                    return;
                }
                break;
            case MMZ_REWARD_TO_WALLET_URL:
                spotsDialog.dismiss();
                if (msg.obj instanceof UserSecondEarnWalletResponse) {
                    UserSecondEarnWalletResponse.DataBean data = ((UserSecondEarnWalletResponse) msg.obj).data;
                    if (null != data) {
                        String status = data.status;
                        // The status check ignores case. Writing "0.00" locally makes the next
                        // gotoMoney parse 0 and refuse another transfer until fresh data is
                        // loaded.
                        if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("success")) {
                            mMoney.setText("0.00");
                            ToastUtil.showShort("转至账户成功...");
                        }

                    } else {
                        return;
                    }
                } else {
                    return;
                }
                break;
        }
        mRefreshView.refreshFinish(0);
    }

    @Override
    public void onFail(Message msg) {
        switch (msg.what) {
            case MYINVITATION:
                // Code 1 ends the refresh as failed. The transfer branch below leaves the refresh
                // state alone.
                mRefreshView.refreshFinish(1);
                break;

            case MMZ_REWARD_TO_WALLET_URL:
                spotsDialog.dismiss();
                if (msg.obj instanceof UserSecondEarnWalletResponse) {
                    UserSecondEarnWalletResponse.DataBean data = ((UserSecondEarnWalletResponse) msg.obj).data;
                    if (null != data) {
                        String status = data.status;
                        // The server's message is shown only when the status is empty or not
                        // "success".
                        if (TextUtils.isEmpty(status) || !status.equalsIgnoreCase("success")) {
                            ToastUtil.showLong(data.message);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 设置数据
     *
     * @param response
     */
    public void initDate(InviterListResponse response) {
        // mMoney's text set here is what gotoMoney later parses as the transferable amount.
        mAllMoney.setText(response.data.total_account);
        mMoney.setText(response.data.can_transformPacket);
        mPeopelNumber.setText(response.data.people_num);
        mGuiZeText.setText(response.data.thank_gold_desc);
        mGuiZeTextOne.setText(response.data.thank_gold_title);
        mGuiZeTextTwo.setText(response.data.thank_gold_investment);
    }


    /**
     * 分享回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the Umeng share SDK so shares started from the dialog can finish
        // and report back.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the share SDK's hold on this activity after the base teardown.
        UMShareAPI.get(this).release();
    }
}
