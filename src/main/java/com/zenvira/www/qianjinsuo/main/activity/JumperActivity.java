/*
 * Static routing helpers that turn banner data and link strings into screen launches. bannerJump
 * dispatches on the banner status: "2" sends its scheme to jumpToNative and "1" opens
 * WebViewActivity. jumpToNative acts only on URIs with scheme "zhds", picks a destination by host,
 * and reads query parameters for some hosts; unmatched hosts do nothing. When the calling context
 * is a RegisterSuccessActivity, several helpers either start MainActivity first or set
 * FLAG_ACTIVITY_CLEAR_TOP, so that the home screen sits below the target.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenvira.www.qianjinsuo.main.activity.business.WebViewActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.finance.MyFinanceOrderActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.MainActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.RegisterSuccessActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.register.LoginActivity;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.mine.coupon.activity.CouponListNotCashActivity;
import com.zenvira.www.qianjinsuo.main.network.response.DiscoveryScrollBanner;
import com.zenvira.www.qianjinsuo.main.network.response.ScrollBanner;
import com.zenvira.www.qianjinsuo.main.utils.UserServiceUtil;

public class JumperActivity {

    /**
     * Private constructor, so the class is never instantiated; all its members are static.
     */
    private JumperActivity() {
    }

    /**
     * Values compared with a banner's status field in bannerJump.
     */
    public static final String JUMP_WEBVIEW = "1";
    public static final String JUMP_NATIVE = "2";
    /**
     * Host names matched in jumpToNative.
     */
    private static final String APP_ZC = "zc";
    private static final String APP_QJD = "qjd";
    private static final String APP_QJB = "qjb";
    private static final String APP_DQB = "dqb";
    private static final String APP_HQB = "hqb";
    private static final String APP_YXJH = "yxjh";
    private static final String APP_XMXQ = "xmxq";
    private static final String APP_WDJXQ = "wdjxq";
    private static final String APP_WDYHK = "wdyhk";
    private static final String APP_WDYQ = "wdyq";
    private static final String APP_WDDD = "wddd";
    private static final String APP_LCSY = "lcsy";
    private static final String APP_ZHYE = "zhye";
    private static final String APP_WDKQXJQ = "wdkqxjq";
    private static final String APP_ZXKF = "zxkf";
    private static final String APP_LOGIN = "dl";
    private static final String APP_GRZX = "grzx";
    private static final String APP_OUTWEBVIEW = "outwebview";
    private static final String APP_HELPCENTER = "helpcenter";

    /**
     * 焦点图跳转逻辑处理
     */
    public static void bannerJump(Context context, ScrollBanner.DataBean.ScrollBannerBean bean) {
        // 参数校验
        if (context == null || bean == null) {
            return;
        }

        // A status other than the two jump values leaves the banner inert.
        if (JUMP_NATIVE.equals(bean.status)) { // native 跳转
            String linkScheme = bean.scheme;
            jumpToNative(context, linkScheme);
        } else if (JUMP_WEBVIEW.equals(bean.status)) { // webview 跳转
            jumpToWeb(context, bean);
        }
    }

    /**
     * 发现轮播图跳转
     */
    public static void discoveryBannerJump(Context context, DiscoveryScrollBanner.DataBean.BannerDataBean bean) {
        if (context == null || bean == null) {
            return;
        }
        String linkUrl = bean.webUrl;
        // A banner without a web URL launches nothing.
        if (TextUtils.isEmpty(linkUrl)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webview_url", linkUrl);
        // Sharing is enabled only when shareStatus is exactly "1".
        intent.putExtra("isneedshare", bean.shareStatus.equals("1"));
        intent.putExtra("share_data", bean.shareData);
        intent.putExtra("message", bean.title);

        // Alert button extras are added only when the banner carries a button response.
        if(bean.alertButtonResponse != null) {
            intent.putExtra("button_name", bean.alertButtonResponse.button_name);
            intent.putExtra("function_name", bean.alertButtonResponse.function_name);
        }

        context.startActivity(intent);
    }



    /**
     * 跳转至 仟金后管理
     */
    public static void jumpToFinance(Context context, int page) {
        setJumpItem(context, page);
    }

    public static void setJumpItem(Context context, int page) {
        if (context == null) {
            return;
        }
        // MainActivity is started with check_id 1 and the requested page under
        // tab_invest_fragment; jumpToGRZX uses check_id 3 instead.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("check_id", 1);
        intent.putExtra("tab_invest_fragment", page);
        context.startActivity(intent);
    }

    public static void jumpToWeb(Context context, String linkUrl, String message) {

        // A null or empty URL means nothing is started.
        if (!TextUtils.isEmpty(linkUrl)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("webview_url", linkUrl);//跳转的链接

            // Coming from the register success page, CLEAR_TOP is set on the web view intent.
            if (context instanceof RegisterSuccessActivity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            intent.putExtra("message", message);

            context.startActivity(intent);
        }

    }

    /**
     * Same launch as jumpToWeb above, plus the two alert button extras, which are put even when
     * they are null.
     */
    public static void jumpToWebWithAlert(Context context, String linkUrl, String message, String buttonName, String functionName) {
        if (!TextUtils.isEmpty(linkUrl)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("webview_url", linkUrl);//跳转的链接

            if (context instanceof RegisterSuccessActivity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            intent.putExtra("message", message);
            intent.putExtra("button_name", buttonName);
            intent.putExtra("function_name", functionName);

            context.startActivity(intent);
        }
    }

    /**
     * 跳转注册页面
     *
     * @param context 跳转注册页面
     */
    private static void jumpToRegister(Context context) {
        // Logged-out users are sent to registration; logged-in users go to the personal center
        // instead.
        if (!CustomerAppProxy.getInstance().requireAccountManager().isLogin()) {
            Const.jumper.gotoRegister().startActivity(context);
        } else {
            jumpToGRZX(context);
        }
    }

    /**
     * 根据项目借款id跳转至项目详情
     *
     * @param itemSource 项目借款来源
     */
    private static void jumpToProjectDesInfo(Context context, String borrowId, String itemSource) {

        // From the register success page, MainActivity is started first so the detail page opens
        // on top of it.
        if (context instanceof RegisterSuccessActivity) {
            context.startActivity(new Intent(context, MainActivity.class));
        }
        // A null itemSource or "3" takes the five-argument overload with both flags true; any
        // other value, such as "1", uses the three-argument form.
        if (itemSource != null && !"3".equals(itemSource)) {
            ProjectDescInfoActivity.startActivity(context, borrowId, itemSource);
        } else {
            ProjectDescInfoActivity.startActivity(context, borrowId, true, true, itemSource);
        }
    }

    /**
     * 跳转至我的个人中心
     */
    private static void jumpToGRZX(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("check_id", 3);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 从注册成功页跳转时先打开首页再打开目标页
     */
    private static void startActivities(Context context, Class target) {
        // Coming from the register success page, home and target are started together in that
        // order, so back from the target lands on home.
        if (context instanceof RegisterSuccessActivity) {
            Intent intentHome = new Intent(context, MainActivity.class);
            Intent intent = new Intent(context, target);
            context.startActivities(new Intent[]{intentHome, intent});
        } else {
            Intent intent = new Intent(context, target);
            context.startActivity(intent);
        }
    }

    /**
     * Bundle-carrying variant of startActivities, used by jumpToMyFinanceOrder.
     */
    private static void startActivitys(Context context, Class target, Bundle bundle) {
        if (context instanceof RegisterSuccessActivity) {
            Intent intentHome = new Intent(context, MainActivity.class);
            Intent intent = new Intent(context, target);
            intent.putExtras(bundle);
            context.startActivities(new Intent[]{intentHome, intent});
        } else {
            Intent intent = new Intent(context, target);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 跳转至我的仟金后订单列表
     */
    private static void jumpToMyFinanceOrder(Context context, String type) {

        Bundle bundle = new Bundle();
        try {
            // order_type becomes the int index extra. "2" gives 2; an empty value gives 0; "abc"
            // throws NumberFormatException and also falls back to 0.
            bundle.putInt("index", !TextUtils.isEmpty(type) ? Integer.parseInt(type) : 0x000);
        } catch (Exception z) {
            bundle.putInt("index", 0x000);
        }
        startActivitys(context, MyFinanceOrderActivity.class, bundle);
    }

    /**
     * 跳转至 我的仟金后利率收益
     */
    private static void jumpToMyFinanceProfit(Context context) {
        Const.jumper.gotoMyFinanceProfit().startActivity(context);
    }

    /**
     * 跳转至 账户余额
     */
    private static void jumpToAccountBalance(Context context) {
        Const.jumper.gotoAccountBalanceActivity().startActivity(context);
    }

    /**
     * 跳转至登录页面
     */
    private static void jumpToLogin(Context context) {
        Intent intentLogin = new Intent(context, LoginActivity.class);
        // Login is started for a result with request code 32, which only an Activity can do; any
        // other context starts nothing.
        if (context instanceof Activity) {
            ((Activity)context).startActivityForResult(intentLogin, 32);
        }
    }

    /**
     * 跳转至可用券
     */
    private static void jumpToCoupon(Context context, String status) {

        // enable_voucher "1" opens the coupon list with argument 0; any other value, including
        // null, opens CouponListNotCashActivity.
        if ("1".equals(status)) {
            Const.jumper.gotoCouponListActivity(0).startActivity(context);
        } else {
            startActivities(context, CouponListNotCashActivity.class);
        }
    }

    /**
     * 原生跳转
     */
    public static void jumpToNative(Context context, String linkUrl) {
        // 参数校验
        if (TextUtils.isEmpty(linkUrl) || context == null) {
            return;
        }
        final Uri uri = Uri.parse(linkUrl);
        final String host = uri.getHost();
        final String scheme = uri.getScheme();
        // Links with any other scheme, or with none, are ignored.
        if (!"zhds".equals(scheme)) {
            return;
        }
        if (APP_ZC.equals(host)) {
            jumpToRegister(context);
        } else if (APP_QJD.equals(host) || APP_HQB.equals(host) || APP_YXJH.equals(host) || APP_DQB.equals(host)) {
            jumpToFinance(context, 0);
        } else if (APP_QJB.equals(host)) {
            jumpToFinance(context, 0);
        } else if (APP_XMXQ.equals(host)) {
            String borrowId = uri.getQueryParameter("borrow_id");
            String itemSource = uri.getQueryParameter("item_source");
            jumpToProjectDesInfo(context, borrowId, itemSource);
        } else if (APP_WDJXQ.equals(host)) {
            String status = uri.getQueryParameter("enable_voucher");
            jumpToCoupon(context, status);
        } else if (APP_WDYHK.equals(host)) {//我的银行卡
            Const.jumper.gotoManagerBandCard().startActivity(context);
        } else if (APP_WDYQ.equals(host)) {//我的邀请
            jumpToMyInvite(context);
        } else if (APP_WDDD.equals(host)) {
            String status = uri.getQueryParameter("order_type");
            jumpToMyFinanceOrder(context, status);
        } else if (APP_LCSY.equals(host)) {
            jumpToMyFinanceProfit(context);
        } else if (APP_ZHYE.equals(host)) {
            jumpToAccountBalance(context);
        } else if (APP_LOGIN.equals(host)) {
            jumpToLogin(context);
        } else if (APP_WDKQXJQ.equals(host)) {
            // Same coupon list screen as jumpToCoupon's "1" case, but with argument 1 instead of
            // 0.
            Const.jumper.gotoCouponListActivity(1).startActivity(context);
        } else if (APP_ZXKF.equals(host)) {
            UserServiceUtil.startCustomerService(context);
        } else if (APP_GRZX.equals(host)) {
            jumpToGRZX(context);
        } else if (APP_OUTWEBVIEW.equals(host)) {
            jumpToOUTWEBVIEW(context);
        }else if(APP_HELPCENTER.equals(host)){
            jumpToHELPCENTER(context);
        }
    }

    private static void jumpToHELPCENTER(Context context) {
        // The help center URL is the configured web base URL with a fixed page path appended.
        Const.jumper.gotoWebView("帮助中心", CustomerAppProxy.getInstance().getConfig().getWebUrl()+"qjsmob.php?r=HelpCenter/AppIndex").startActivity(context);
    }


    /**
     * 跳转至 我的邀请
     */
    private static void jumpToMyInvite(Context context) {
        // Logged-out users are sent to login, passing the simple name of MyInviteActivity.
        if (CustomerAppProxy.getInstance().requireAccountManager().isLogin()) {
            Const.jumper.gotoMyInvite().startActivity(context);
        } else {
            Const.jumper.gotoLogin(MyInviteActivity.class.getSimpleName()).startActivity(context);
        }
    }

    /**
     * webview 跳转
     */
    public static void jumpToWeb(Context context, ScrollBanner.DataBean.ScrollBannerBean bean) {
        // Callers must pass a non-null context and bean; bannerJump checks both before calling.
        // imgLink is the target URL and title becomes the message; an empty imgLink starts
        // nothing.
        String linkUrl = bean.imgLink;
        String message = bean.title;
        if (!TextUtils.isEmpty(linkUrl)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("webview_url", linkUrl);
            intent.putExtra("isneedshare", bean.shareStatus.equals("1"));
            intent.putExtra("share_data", bean.shareData);
            intent.putExtra("message", message);

            if(bean.alertButtonResponse != null) {
                intent.putExtra("button_name", bean.alertButtonResponse.button_name);
                intent.putExtra("function_name", bean.alertButtonResponse.function_name);
            }
            context.startActivity(intent);
        }
    }


    private static void jumpToOUTWEBVIEW(Context context){
        // Closes the current web view when called from a WebViewActivity; from any other context
        // nothing happens.
        if(context instanceof WebViewActivity){
            ((WebViewActivity) context).finish();
        }
    }

}
