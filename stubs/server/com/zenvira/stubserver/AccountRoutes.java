// Part of the stand-in for the app's backend, written for tests and runs.
package com.zenvira.stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Accounts: phone check, SMS codes, register, log in, forgotten password, user info, personal
 * data, nickname and avatar.
 */
public final class AccountRoutes implements Routes.Area {

    @Override
    public void register(Routes routes) {
        routes.add("ucenter/getUserInfo", this::userInfo)
                .add("ucenter/getUserbasic", this::userBasic)
                .add("ucenter/checkphone", this::checkPhone)
                .add("sms/sendVerifyCode", this::sendVerifyCode)
                .add("ucenter/register", this::register)
                .add("ucenter/login", this::login)
                .add("ucenter/updatePassword", this::updatePassword)
                .add("ucenter/updateUserBasic", this::updateUserBasic)
                .add("ucenter/modNickname", this::modNickname)
                .add("ucenter/uploadAvatar", this::uploadAvatar);
        routes.addPath(AVATAR_PATH, this::avatar);
    }

    /** Where uploaded avatars are served: /avatar/<member id>.jpg?v=<upload no>. */
    static final String AVATAR_PATH = "/avatar/";
    /** Seconds the web-view cookies of ucenter/login live. */
    static final int COOKIE_SECONDS = 7200;

    private int avatarUploads;

    // ---- phone check and SMS codes ----

    /** code 0 (errMsg "success") = not registered yet; code 1 = registered. */
    private Object checkPhone(Call call) {
        String phone = call.param("phone").trim();
        if (!isPhone(phone)) {
            return Reply.failStatus(1002, "手机号格式不正确");
        }
        if (call.state().user(phone) != null) {
            return Reply.failStatus(1, "该手机号已注册");
        }
        return Reply.fail(0, "success", Json.obj("status", "success", "message", "该手机号未注册"));
    }

    /** Stores a new code for the phone (and the caller's session); nothing is sent. */
    private Object sendVerifyCode(Call call) {
        String phone = call.param("phone").trim();
        if (!isPhone(phone)) {
            return Reply.failStatus(1002, "手机号格式不正确");
        }
        call.state().newSmsCode(phone, call.session());
        return Reply.success("验证码已发送，请注意查收");
    }

    // ---- register and log in ----

    private Object register(Call call) {
        ServerState state = call.state();
        String phone = call.param("username").trim();
        String password = call.param("password").trim();
        String inviter = call.param("invite_code").trim();
        if (!isPhone(phone)) {
            return Reply.failStatus(1002, "手机号格式不正确");
        }
        if (state.user(phone) != null) {
            return Reply.failStatus(1, "该手机号已注册");
        }
        if (!password.matches("[0-9a-fA-F]{32}")) {
            return Reply.failStatus(1005, "密码格式不正确");
        }
        if (!state.checkSmsCode(phone, call.param("verify_code").trim(), call.session())) {
            return Reply.failStatus(1006, "短信验证码错误");
        }
        if (!inviter.isEmpty() && state.user(inviter) == null) {
            return Reply.failStatus(1007, "邀请人不存在");
        }
        state.smsCodes.remove(phone);
        Model.User user = state.addUserWithHash(phone, password);
        user.inviterPhone = inviter;
        state.logIn(user, call.session());
        Model.NewUserReward reward = state.newUserReward;
        state.addRedPacket(user, reward.money, reward.minAmount);
        List<Object> buttons = new ArrayList<>();
        for (Model.RewardButton button : reward.buttons) {
            buttons.add(Json.obj("redirect_type", button.redirectType, "scheme", button.scheme,
                    "url", call.url(button.url), "title", button.title,
                    "webview_title", button.title));
        }
        return Json.obj(
                "status", "success",
                "message", "注册成功",
                "packet_hint", reward.hint,
                "packet_money", reward.money,
                "login_data", account(call, user),
                "packet_btns", buttons);
    }

    private Object login(Call call) {
        ServerState state = call.state();
        String phone = call.param("member_mobile").trim();
        Model.User user = state.user(phone);
        if (user == null) {
            return Reply.fail(1003, "该手机号未注册", null);
        }
        if (!user.passwordMd5.equalsIgnoreCase(call.param("member_password").trim())) {
            return Reply.fail(1004, "登录密码错误", null);
        }
        state.logIn(user, call.session());
        return account(call, user);
    }

    /** The logged-in account (CustomerAccount), with the session cookie for the web pages. */
    private static Map<String, Object> account(Call call, Model.User user) {
        return Json.obj(
                "member_id", user.memberId,
                "token", user.token,
                "member_fullname", Json.str(user.realName),
                "member_mobile", user.phone,
                "login_time", (int) (System.currentTimeMillis() / 1000),
                "cookies", Json.list(Json.obj(
                        "key", "PHPSESSID",
                        "value", call.session().id,
                        "expire_time", String.valueOf(COOKIE_SECONDS),
                        "domain", host(call.baseUrl()))));
    }

    /** Forgotten password: the SMS code sent in the caller's session sets a new password. */
    private Object updatePassword(Call call) {
        ServerState state = call.state();
        String phone = call.param("member_mobile").trim();
        Model.User user = state.user(phone);
        if (user == null) {
            return Reply.failStatus(1003, "该手机号未注册");
        }
        if (!state.checkSmsCode(phone, call.param("verifyCode").trim(), call.session())) {
            return Reply.failStatus(1006, "短信验证码错误");
        }
        String password = call.param("new_password").trim();
        if (!password.matches("[0-9a-fA-F]{32}")) {
            return Reply.failStatus(1005, "密码格式不正确");
        }
        state.smsCodes.remove(phone);
        user.passwordMd5 = password.toLowerCase();
        return Reply.success("密码修改成功，请重新登录");
    }

    // ---- user info ----

    /** Always a full data object (callers read it without checking code); code 1001 when not logged in. */
    private Object userInfo(Call call) {
        Model.User user = call.user();
        Map<String, Object> data = userInfoData(call, user);
        return user == null ? Reply.fail(1001, "请先登录", data) : data;
    }

    /**
     * The user's figures as the other areas keep them: the balance, the holdings' totals and
     * revenue (RevenueRoutes), coupons and red packets by the status they show (CouponRoutes),
     * pending orders and enableVoucher (OrderRoutes), invited friends and thank-gold
     * (DiscoverRoutes), bound cards. No user: all empty or zero.
     */
    static Map<String, Object> userInfoData(Call call, Model.User user) {
        ServerState state = call.state();
        long now = System.currentTimeMillis();
        int pendingOrders = 0;
        int[] rateCoupons = new int[3];   // usable, used, expired (as CouponRoutes shows them)
        int[] redPackets = new int[3];
        int invited = 0;
        boolean regularHoldings = false;
        if (user != null) {
            for (Model.Order order : state.orders) {
                if (user.memberId.equals(order.memberId)) {
                    OrderRoutes.expireIfDue(order, now);
                    pendingOrders += order.status == 1 ? 1 : 0;
                }
            }
            for (Model.RateCoupon coupon : state.rateCoupons) {
                if (user.memberId.equals(coupon.memberId)) {
                    count(rateCoupons, CouponRoutes.status(coupon.status, coupon.endAt, now));
                }
            }
            for (Model.RedPacket packet : state.redPackets) {
                if (user.memberId.equals(packet.memberId)) {
                    count(redPackets, CouponRoutes.status(packet.status, packet.endAt, now));
                }
            }
            invited = DiscoverRoutes.friendsOf(state, user).size();
            regularHoldings = !RevenueRoutes.holdings(call, user, RevenueRoutes::regular).isEmpty();
        }
        RevenueRoutes.Totals holdings = RevenueRoutes.totals(call, user, h -> true, now);
        BigDecimal cash = user == null ? BigDecimal.ZERO : user.balance;
        int usable = rateCoupons[0] + redPackets[0];
        return Json.obj(
                "member_id", user == null ? "" : user.memberId,
                "member_name", user == null ? "" : Json.str(user.nickname),
                "total_money", Format.money(cash.add(holdings.assets)),
                "availableBalance", Format.money(cash),
                "total_revenue", Format.money(holdings.revenue),
                "total_reward", Format.money(DiscoverRoutes.thankGoldTotal(state, user)),
                "total_yesterday_revenue", Format.money(holdings.yesterday),
                "total_invite", String.valueOf(invited),
                "total_fixed_amount", Format.money(holdings.invested),
                "grade_name", "普通会员",
                "grade_level", "1",
                "total_cash", Format.money(cash),
                "total_cash_coupon", String.valueOf(redPackets[0]),
                "redPacket_num", String.valueOf(redPackets[0]),
                "rateCoupon_num", String.valueOf(rateCoupons[0]),
                "active_coupon_num", String.valueOf(usable),
                "used_coupon_num", String.valueOf(rateCoupons[1] + redPackets[1]),
                "over_coupon_num", String.valueOf(rateCoupons[2] + redPackets[2]),
                "bind_card_num", String.valueOf(user == null ? 0 : user.cards.size()),
                "pending_order_num", String.valueOf(pendingOrders),
                "member_avatar", user == null ? "" : call.url(user.avatarUrl),
                "is_guide", "0",
                "jdborrow_invest_status", regularHoldings ? 1 : 0,
                "base_info_per", user == null ? "0" : fraction(baseInfoDone(user), 6),
                "account_security_per", user == null ? "0" : fraction(securityDone(user), 5),
                "total_coupons_num", usable,
                "is_coupons_status", usable > 0 ? "1" : "0",
                "assess_status", user != null && user.riskAssessed ? 1 : 0,
                "evaluate_url", call.url("page/assess.html"),
                "evaluate_level_name", user != null && user.riskAssessed ? "稳健型" : "未测评",
                "enableVoucher", String.valueOf(OrderRoutes.enableVoucher(state, user, now)));
    }

    /** Counts a coupon by the status it shows (CouponRoutes): usable, used, expired. */
    private static void count(int[] counts, int status) {
        if (status == CouponRoutes.USABLE) {
            counts[0]++;
        } else if (status == CouponRoutes.USED) {
            counts[1]++;
        } else {
            counts[2]++;
        }
    }

    /** Filled personal data: avatar, real name, gender, birthday, address, ID number. */
    private static int baseInfoDone(Model.User user) {
        int done = 0;
        for (String value : new String[]{user.avatarUrl, user.realName, user.gender, user.address, user.idNumber}) {
            if (value != null && !value.isEmpty()) {
                done++;
            }
        }
        return done + (isDate(user.birthday) ? 1 : 0);
    }

    /** Secured items: mobile and login password (always), trade password, security question, real name. */
    private static int securityDone(Model.User user) {
        int done = 2;
        for (String value : new String[]{user.tradePasswordMd5, user.questionId, user.idNumber}) {
            if (value != null && !value.isEmpty()) {
                done++;
            }
        }
        return done;
    }

    // ---- personal data ----

    private Object userBasic(Call call) {
        Model.User user = call.user();
        Map<String, Object> data = Json.obj(
                "member_fullname", user == null ? "" : Json.str(user.realName),
                "member_gender", user == null ? "" : Json.str(user.gender),
                "member_address", user == null ? "" : Json.str(user.address),
                "member_id_number", user == null ? "" : Json.str(user.idNumber),
                "member_birthday", user == null ? "0000-00-00" : Json.str(user.birthday),
                "has_deal_password", user == null || user.tradePasswordMd5.isEmpty() ? "0" : "1",
                "is_bind_card", user == null || user.cards.isEmpty() ? "0" : "1",
                "ca_hint", "0",
                "member_mobile", user == null ? "" : user.phone,
                "pop_msg", "");
        return user == null ? Reply.fail(1001, "请先登录", data) : data;
    }

    /** Empty fields keep the stored value (the app shows stored values as hints). */
    private Object updateUserBasic(Call call) {
        Model.User user = call.user();
        if (user == null) {
            return Reply.failStatus(1001, "请先登录");
        }
        String name = call.param("member_fullname").trim();
        String idNumber = call.param("member_id_number").trim().toUpperCase();
        String gender = call.param("member_gender").trim();
        String birthday = call.param("member_birthday").trim();
        if (!idNumber.isEmpty() && !idNumber.matches("\\d{17}[0-9X]|\\d{15}")) {
            return Reply.failStatus(1008, "身份证号码格式不正确");
        }
        if (!gender.isEmpty() && !gender.equals("1") && !gender.equals("2")) {
            return Reply.failStatus(1009, "性别不正确");
        }
        if (!name.isEmpty()) {
            user.realName = name;
        }
        if (!idNumber.isEmpty()) {
            user.idNumber = idNumber;
        }
        if (!gender.isEmpty()) {
            user.gender = gender;
        }
        if (isDate(birthday)) {
            user.birthday = birthday;
        }
        String address = call.param("member_address").trim();
        if (!address.isEmpty()) {
            user.address = address;
        }
        return Reply.success("保存成功");
    }

    // ---- nickname and avatar ----

    private Object modNickname(Call call) {
        Model.User user = call.user();
        if (user == null) {
            return Reply.fail(1001, "请先登录", null);
        }
        String nickname = call.param("nickname").trim();
        if (nickname.isEmpty() || nickname.length() > 18) {
            return Reply.fail(1010, "昵称须为1-18个字符", null);
        }
        user.nickname = nickname;
        return Reply.ok(null);
    }

    /** POST multipart, file part "avatar". */
    private Object uploadAvatar(Call call) {
        Model.User user = call.user();
        if (user == null) {
            return Reply.failStatus(1001, "请先登录");
        }
        Call.Upload file = call.file("avatar");
        if (file == null || file.bytes.length == 0) {
            return Reply.failStatus(1011, "请选择头像图片");
        }
        user.avatar = file.bytes;
        user.avatarUrl = AVATAR_PATH.substring(1) + user.memberId + ".jpg?v=" + (++avatarUploads);
        return Reply.success("头像上传成功");
    }

    private Object avatar(Call call) {
        String name = call.path().substring(AVATAR_PATH.length());
        Model.User user = call.state().userByMemberId(name.replaceAll("\\..*$", ""));
        if (user == null || user.avatar == null) {
            return Reply.raw(404, "text/plain; charset=utf-8", new byte[]{'-'});
        }
        return Reply.raw(200, "image/jpeg", user.avatar);
    }

    // ---- helpers ----

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** "127.0.0.1" of "http://127.0.0.1:PORT/". */
    static String host(String baseUrl) {
        return java.net.URI.create(baseUrl).getHost();
    }

    static boolean isDate(String value) {
        return value != null && value.matches("\\d{4}-\\d{2}-\\d{2}") && !value.startsWith("0000");
    }

    static String fraction(int done, int of) {
        return BigDecimal.valueOf(done).divide(BigDecimal.valueOf(of), 2, RoundingMode.HALF_UP).toPlainString();
    }
}
