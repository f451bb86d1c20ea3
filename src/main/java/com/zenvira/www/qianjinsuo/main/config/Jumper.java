/*
 * Declares the app's screen navigation as one interface: each method names its target activity
 * with @ActivityInfo, tags each argument with the extra key it goes under via @Extra, and returns
 * a MyIntentHandler that the caller starts from an Activity or Context. Methods marked @Token get
 * a login check from MyIntentHandler when started, and a signed-out user is sent to the login
 * screen instead. Several screens have more than one entry point: overloads that add extras, or
 * differently named methods with the same target and extras. Callers pick the one matching the
 * extras the screen needs.
 */
package com.zenvira.www.qianjinsuo.main.config;

import com.selnovia.android.base.jumper.ActivityInfo;
import com.selnovia.android.base.jumper.Extra;
import com.selnovia.android.base.jumper.Token;
import com.zenvira.www.qianjinsuo.main.activity.AnnouncementCenterActivity;
import com.zenvira.www.qianjinsuo.main.activity.CashCouponSelectActivity;
import com.zenvira.www.qianjinsuo.main.activity.CustomerServiceActivity;
import com.zenvira.www.qianjinsuo.main.activity.GestureEditActivity;
import com.zenvira.www.qianjinsuo.main.activity.GestureVerifyActivity;
import com.zenvira.www.qianjinsuo.main.activity.InvestmentRecordActivity;
import com.zenvira.www.qianjinsuo.main.activity.MyInviteActivity;
import com.zenvira.www.qianjinsuo.main.activity.MyInviteListActivity;
import com.zenvira.www.qianjinsuo.main.activity.PayConfirmActivity;
import com.zenvira.www.qianjinsuo.main.activity.ProjectDesImageGalleryActivity;
import com.zenvira.www.qianjinsuo.main.activity.ProjectDescInfoActivity;
import com.zenvira.www.qianjinsuo.main.activity.ProjectDescInfoItemActivity;
import com.zenvira.www.qianjinsuo.main.activity.QjsShareActivity;
import com.zenvira.www.qianjinsuo.main.activity.SettingActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.WebViewActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.CommonDateActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.ForgetTradePassActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.MyInfoActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.SettingSecurityActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.financialchannel.InvestProjectActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.mine.MyAirierProfitActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.profitdetail.FactorProfitDetailActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.profitdetail.ProfitDetailSecondActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.profitdetail.QjdInvestmentDetailsActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.profitdetail.QjdProfitDetailActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.recharge.RechargeActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.bindcard.CheckOutIdentityActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.bindcard.ManagerBandCardActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.buy.BuyRightNowActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.buy.SelectCouponRateActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.doublechannel_recharge.BindCardWithoutPersonInfoActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.doublechannel_recharge.SetTradePasswordActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.finance.MyFinanceOrderActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.finance.MyFinanceOrderDescActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.finance.MyFinanceProfitActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.MainActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.RegisterSuccessActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.SplashActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.register.ForgetPassActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.register.ForgetSecondPassActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.register.LoginActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.register.RegisterActivity;
import com.zenvira.www.qianjinsuo.main.mine.AdviceFeedbackActivity;
import com.zenvira.www.qianjinsuo.main.mine.coupon.activity.CouponListActivity;
import com.zenvira.www.qianjinsuo.main.mine.withdraw.activity.AccountBalanceActivity;
import com.zenvira.www.qianjinsuo.main.mine.withdraw.activity.GeographySelectActivity;
import com.zenvira.www.qianjinsuo.main.mine.withdraw.activity.WithDrawActivity;
import com.zenvira.www.qianjinsuo.main.network.response.ProjectAuthImg;

import java.io.Serializable;

public interface Jumper {

    @ActivityInfo(clz = SplashActivity.class)
    MyIntentHandler gotoSplash();

    /**
     * Both WebViewActivity entry points share the keys message and webview_url; this one sends
     * only those two.
     */
    @ActivityInfo(clz = WebViewActivity.class)
    MyIntentHandler gotoWebView(@Extra("message") String message,@Extra("webview_url") String webview_url);


    /**
     * Sends the same two extras as gotoWebView plus button_name and function_name, all four as
     * Strings.
     */
    @ActivityInfo(clz = WebViewActivity.class)
    MyIntentHandler gotoWebViewWithAlert(@Extra("message") String message,@Extra("webview_url") String webview_url, @Extra("button_name") String button_name, @Extra("function_name") String function_name);

    @ActivityInfo(clz = LoginActivity.class)
    MyIntentHandler gotoLogin();

    /**
     * Overload that also passes the caller under JUMP_FROM_KEY. The same key is used by
     * gotoSetting, gotoForgetPass, gotoForgetSecondPassActivity and the five-argument
     * gotoProfitDetailSecondActivity.
     */
    @ActivityInfo(clz = LoginActivity.class)
    MyIntentHandler gotoLogin(@Extra("JUMP_FROM_KEY") String from);


    @ActivityInfo(clz = RegisterActivity.class)
    MyIntentHandler gotoRegister();

    @ActivityInfo(clz = RechargeActivity.class)
    @Token
    MyIntentHandler gotoRechargeActivity(@Extra("payMoney") String payMoney);

    @ActivityInfo(clz = RechargeActivity.class)
    @Token
    MyIntentHandler gotoRechargeActivityFromMineFragment();

    @ActivityInfo(clz = RechargeActivity.class)
    @Token
    MyIntentHandler gotoRechargeActivityFromPayConfirmActivity();

    @ActivityInfo(clz = WithDrawActivity.class)
    @Token
    MyIntentHandler gotoWithDraw();

    @ActivityInfo(clz = GeographySelectActivity.class)
    MyIntentHandler gotoGeographySelectActivity(@Extra("title") String title,@Extra("province_id") String province_id);


    @ActivityInfo(clz = ManagerBandCardActivity.class)
    @Token
    MyIntentHandler gotoManagerBandCard();

    /**
     * Sends member_mobile and member_password as extras, along with money, packet_hint and a
     * Serializable packet_btns. The six-argument overload below adds web_alert.
     */
    @ActivityInfo(clz = RegisterSuccessActivity.class)
    MyIntentHandler gotoRegisterSuccessActivity( @Extra("money")  String money , @Extra("packet_hint") String packet_hint, @Extra("member_mobile") String member_mobile, @Extra("member_password") String member_password,@Extra("packet_btns") Serializable packet_btns);

    @ActivityInfo(clz = RegisterSuccessActivity.class)
    MyIntentHandler gotoRegisterSuccessActivity( @Extra("money")  String money , @Extra("packet_hint") String packet_hint, @Extra("member_mobile") String member_mobile, @Extra("member_password") String member_password,@Extra("packet_btns")Serializable packet_btns,@Extra("web_alert") Serializable web_alert);

    /**
     * Opens MainActivity with no extras; the overload below adds check_id as an int.
     */
    @ActivityInfo(clz = MainActivity.class)
    MyIntentHandler gotoMainActivity();

    @ActivityInfo(clz = MainActivity.class)
    MyIntentHandler gotoMainActivity(@Extra("check_id") int check_id);

    @ActivityInfo(clz = SettingActivity.class)
    MyIntentHandler gotoSetting(@Extra("JUMP_FROM_KEY") String from);

    @ActivityInfo(clz = GestureEditActivity.class)
    MyIntentHandler gotoGestureEditActivity(@Extra("hasSkip") boolean hasSkip);

    @ActivityInfo(clz = GestureVerifyActivity.class)
    MyIntentHandler gotoGestureVerifyActivity();

    @ActivityInfo(clz = ForgetPassActivity.class)
    MyIntentHandler gotoForgetPass(@Extra("JUMP_FROM_KEY") String from);

    @ActivityInfo(clz = ForgetSecondPassActivity.class)
    MyIntentHandler gotoForgetSecondPassActivity(@Extra("JUMP_FROM_KEY") String from ,@Extra("member_mobile") String member_mobile);

    @ActivityInfo(clz = BindCardWithoutPersonInfoActivity.class)
    MyIntentHandler gotoBindCardWithoutPersonInfo();

    @ActivityInfo(clz = SetTradePasswordActivity.class)
    MyIntentHandler gotoSetTradePasswordActivity();

    @ActivityInfo(clz = CheckOutIdentityActivity.class)
    @Token
    MyIntentHandler gotoCheckOutIdentityActivity();

    @ActivityInfo(clz = MyFinanceOrderActivity.class)
    @Token
    MyIntentHandler gotoMyFinanceOrder(@Extra("index") int index);

    /**
     * Shares its three extras, borrow_id, money and item_source, with
     * gotoCashCouponSelectActivity; neither method is guarded.
     */
    @ActivityInfo(clz = SelectCouponRateActivity.class)
    MyIntentHandler gotoSelectCouponRateActivity(@Extra("borrow_id") String borrow_id,@Extra("money") String money,@Extra("item_source") String item_source);

    @ActivityInfo(clz = PayConfirmActivity.class)
    MyIntentHandler gotoPayConfirm(@Extra("order_id")String order_id);

    @ActivityInfo(clz = CashCouponSelectActivity.class)
    MyIntentHandler gotoCashCouponSelectActivity(@Extra("borrow_id") String borrow_id,@Extra("money") String money,@Extra("item_source") String item_source);

    @ActivityInfo(clz = BuyRightNowActivity.class)
    @Token
    MyIntentHandler gotoBuyRightNowActivity(@Extra("borrow_id") String borrow_id,@Extra("item_source") String item_source);

    @ActivityInfo(clz = MyFinanceOrderDescActivity.class)
    MyIntentHandler gotoMyFinanceOrderDescActivity(@Extra("order_id") String order_id,@Extra("item_source") String item_source);

    @ActivityInfo(clz = MyFinanceProfitActivity.class)
    @Token
    MyIntentHandler gotoMyFinanceProfit();

    /**
     * Sends borrow_id together with both revenue_id and order_id, plus item_source.
     */
    @ActivityInfo(clz = FactorProfitDetailActivity.class)
    MyIntentHandler gotoFactorProfitDetail(@Extra("borrow_id") String borrow_id,@Extra("item_source") String item_source,@Extra("revenue_id") String revenue_id,@Extra("order_id") String order_id);

    /**
     * Three-String overload whose first argument goes under order_id. The five-argument overload
     * puts its first argument under revenue_id instead, so argument order must match the chosen
     * overload.
     */
    @ActivityInfo(clz = ProfitDetailSecondActivity.class)
    MyIntentHandler gotoProfitDetailSecondActivity(@Extra("order_id") String order_id,@Extra("item_source") String item_source,@Extra("money") String money);

    @ActivityInfo(clz = QjdProfitDetailActivity.class)
    MyIntentHandler gotoQjdProfitDetailActivity(@Extra("borrow_id") String borrow_id,@Extra("item_source") String item_source,@Extra("order_id") String order_id);

    @ActivityInfo(clz = QjsShareActivity.class)
    MyIntentHandler gotoQjsShareActivity();

    @ActivityInfo(clz = ManagerBandCardActivity.class)
    @Token
    MyIntentHandler gotoManagerBandCardActivityFromSettingSecurityActivity();

    @ActivityInfo(clz = QjdInvestmentDetailsActivity.class)
    MyIntentHandler gotoQjdInvestmentDetailsActivity(@Extra("order_id") String order_id,@Extra("item_source") String item_source);

    /**
     * Adds JUMP_FROM_KEY and order_id as its last two arguments. Taking five Strings keeps it
     * apart from the three-argument form.
     */
    @ActivityInfo(clz = ProfitDetailSecondActivity.class)
    MyIntentHandler gotoProfitDetailSecondActivity(@Extra("revenue_id") String revenue_id,@Extra("item_source") String item_source,@Extra("money") String money,@Extra("JUMP_FROM_KEY") String jump_from,@Extra("order_id") String order_id);

    /**
     * title comes first here, ahead of the same borrow_id, item_source and project_id that
     * gotoProjectDescInfoActivity sends.
     */
    @ActivityInfo(clz = ProjectDescInfoItemActivity.class)
    MyIntentHandler gotoProjectDescInfoItemActivity(@Extra("title") String title ,@Extra("borrow_id") String borrow_id,@Extra("item_source") String item_source,@Extra("project_id") String project_id);

    //联系客服
    @ActivityInfo(clz = CustomerServiceActivity.class)
    MyIntentHandler gotoCustomerServiceActivity();

    // 意见反馈
    @ActivityInfo(clz = AdviceFeedbackActivity.class)
    MyIntentHandler gotoAdviceFeedbackActivity();

    @ActivityInfo(clz = AnnouncementCenterActivity.class)
    MyIntentHandler gotoAnnouncementCenterActivity();

    /**
     * The two overloads differ only by project_id; the two-argument form leaves it out.
     */
    @ActivityInfo(clz = ProjectDescInfoActivity.class)
    MyIntentHandler gotoProjectDescInfoActivity(@Extra("borrow_id") String borrow_id, @Extra("item_source") String item_source, @Extra("project_id") String project_id);

    @ActivityInfo(clz = ProjectDescInfoActivity.class)
    MyIntentHandler gotoProjectDescInfoActivity(@Extra("borrow_id") String borrow_id, @Extra("item_source") String item_source);

    @ActivityInfo(clz = ForgetTradePassActivity.class)
    MyIntentHandler gotoForgetTradePassActivity();

    /**
     * position is an int, and the image data goes under authimg_data as a ProjectAuthImg.DataBean.
     */
    @ActivityInfo(clz = ProjectDesImageGalleryActivity.class)
    MyIntentHandler gotoProjectDesImageGalleryActivity(@Extra("position") int position,@Extra("authimg_data") ProjectAuthImg.DataBean data);

    @ActivityInfo(clz = MyInfoActivity.class)
    @Token
    MyIntentHandler gotoMyInfoActivity();

    @ActivityInfo(clz = SettingActivity.class)
    @Token
    MyIntentHandler gotoSettingActivity();

    @ActivityInfo(clz = AccountBalanceActivity.class)
    @Token
    MyIntentHandler gotoAccountBalanceActivity();

    @ActivityInfo(clz = CommonDateActivity.class)
    MyIntentHandler gotoCommonDateActivity();


    @ActivityInfo(clz = MyAirierProfitActivity.class)
    MyIntentHandler gotoMyAirierProfitActivity();

    @ActivityInfo(clz = SettingSecurityActivity.class)
    @Token
    MyIntentHandler gotoSettingSecurityActivityFromSettingActivity();
    //我的邀请
    @ActivityInfo(clz = MyInviteActivity.class)
    @Token
    MyIntentHandler gotoMyInvite();
    //我的投资记录
    @ActivityInfo(clz = InvestmentRecordActivity.class)
    MyIntentHandler gotoInvestmentRecord(@Extra("index") int index);

    //投资项目
    @ActivityInfo(clz = InvestProjectActivity.class)
    MyIntentHandler gotoInvestProjectActivity();

    //奖励参与记录
    @ActivityInfo(clz = MyInviteListActivity.class)
    MyIntentHandler gotoMyInviteListActivity();

    //优惠券列表
    @ActivityInfo(clz = CouponListActivity.class)
    @Token
    MyIntentHandler gotoCouponListActivity(@Extra("position") int position);
}
