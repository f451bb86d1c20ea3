// Part of the stand-in for the app's backend, written for tests and runs.
package com.zenvira.stubserver;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Everything the server knows, in memory, one per server. Route handlers run while holding this
 * object's lock; tests change it through the synchronized methods below (or {@link #update}).
 */
public class ServerState {
    private static final SecureRandom RANDOM = new SecureRandom();

    // ---- people and callers ----
    public final Map<String, Model.User> users = new LinkedHashMap<>();       // phone -> user
    public final Map<String, Model.Session> sessions = new LinkedHashMap<>(); // session id -> session
    public final Map<String, String> smsCodes = new LinkedHashMap<>();        // phone -> last code sent
    public final Set<String> accessTokens = new LinkedHashSet<>();
    private int nextMemberId = 100001;

    // ---- configuration and content (from SeedData) ----
    public final Model.GlobalConfig globalConfig = SeedData.globalConfig();
    public Model.AppVersion appVersion = SeedData.appVersion();
    /** The version assumed installed when an upgrade request names none (the app manifest's). */
    public int assumedClientVersionCode = 1;
    public Model.GuideInfo guideInfo = SeedData.guideInfo();
    public final Model.NewUserReward newUserReward = SeedData.newUserReward();
    public Model.PopupActivity popupActivity = SeedData.popupActivity(); // null = no pop-up
    public final List<Model.Product> products = SeedData.products();
    public final List<Model.Banner> banners = SeedData.banners();
    public final List<Model.Banner> discoveryBanners = SeedData.discoveryBanners();
    public final List<Model.Announcement> announcements = SeedData.announcements();
    public final List<Model.Bank> banks = SeedData.banks();
    public final List<Model.Region> provinces = SeedData.provinces();
    public final List<Model.Question> securityQuestions = SeedData.securityQuestions();

    // ---- orders, holdings, coupons (written by OrderRoutes; other areas read them) ----
    public final List<Model.Order> orders = new java.util.ArrayList<>();
    public final List<Model.Holding> holdings = new java.util.ArrayList<>();
    public final List<Model.RateCoupon> rateCoupons = new java.util.ArrayList<>();
    public final List<Model.RedPacket> redPackets = new java.util.ArrayList<>();
    private int nextRecordNo = 1;

    /** The order with this id, or null. */
    public synchronized Model.Order order(String orderId) {
        for (Model.Order order : orders) {
            if (order.orderId.equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    /** A new record number (orders, holdings, coupons), unique in this state. */
    public synchronized int nextRecordNo() {
        return nextRecordNo++;
    }

    /** Gives user a usable rate coupon of rate percent points (effectiveDays 0 = whole term), valid 30 days. */
    public synchronized Model.RateCoupon addRateCoupon(Model.User user, String rate, int effectiveDays, long minAmount) {
        Model.RateCoupon coupon = new Model.RateCoupon();
        coupon.id = String.valueOf(nextRecordNo());
        coupon.memberId = user.memberId;
        coupon.rate = rate;
        coupon.effectiveDays = effectiveDays;
        coupon.minAmount = minAmount;
        coupon.endAt = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        coupon.source = "活动奖励";
        rateCoupons.add(coupon);
        return coupon;
    }

    /** Gives user a usable red packet of amount yuan for orders of at least minAmount, valid 30 days. */
    public synchronized Model.RedPacket addRedPacket(Model.User user, String amount, long minAmount) {
        Model.RedPacket packet = new Model.RedPacket();
        packet.id = String.valueOf(nextRecordNo());
        packet.memberId = user.memberId;
        packet.amount = new java.math.BigDecimal(amount);
        packet.minAmount = minAmount;
        packet.endAt = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        packet.source = "注册奖励";
        redPackets.add(packet);
        return packet;
    }

    /** The bank side of recharges and withdrawals (FundRoutes): the recharge gateway answers unpaid unless a test sets it paid. */
    public final FundRoutes.Gateway gateway = new FundRoutes.Gateway();

    /** Thank-gold and feedback (DiscoverRoutes). */
    public final DiscoverRoutes.Data discover = new DiscoverRoutes.Data();

    // ---- forced failures (tests) ----
    private final Map<String, Model.Failure> failures = new LinkedHashMap<>();

    /** Runs change under the state lock, e.g. {@code state.update(s -> s.globalConfig.openSkin = "728")}. */
    public synchronized void update(Consumer<ServerState> change) {
        change.accept(this);
    }

    // ---- users ----

    public synchronized Model.User user(String phone) {
        return phone == null ? null : users.get(phone);
    }

    public synchronized Model.User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Model.User user : users.values()) {
            if (token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    public synchronized Model.User userByMemberId(String memberId) {
        for (Model.User user : users.values()) {
            if (user.memberId.equals(memberId)) {
                return user;
            }
        }
        return null;
    }

    /** Registers a user with a plain password (tests); returns the existing one if the phone is taken. */
    public synchronized Model.User addUser(String phone, String plainPassword) {
        return addUserWithHash(phone, Signature.md5(plainPassword));
    }

    /** Registers a user with the MD5 hex the app sends as password. */
    public synchronized Model.User addUserWithHash(String phone, String passwordMd5) {
        Model.User user = users.get(phone);
        if (user == null) {
            user = new Model.User();
            user.phone = phone;
            user.passwordMd5 = passwordMd5.toLowerCase();
            user.memberId = String.valueOf(nextMemberId++);
            user.nickname = phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
            users.put(phone, user);
        }
        return user;
    }

    /** Gives the user a new login token and binds the session (if any) to the user. */
    public synchronized String logIn(Model.User user, Model.Session session) {
        user.token = randomHex(16);
        if (session != null) {
            session.phone = user.phone;
        }
        return user.token;
    }

    // ---- sessions ----

    /** The session with this id, created if unknown (a null id makes a new one). */
    public synchronized Model.Session session(String id) {
        if (id == null || id.isEmpty()) {
            id = randomHex(13);
        }
        Model.Session session = sessions.get(id);
        if (session == null) {
            session = new Model.Session(id);
            sessions.put(id, session);
        }
        return session;
    }

    // ---- SMS codes ----

    /** Makes a 6-digit code for phone, stores it (and in the session, if given) and returns it. */
    public synchronized String newSmsCode(String phone, Model.Session session) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phone, code);
        if (session != null) {
            session.smsCodes.put(phone, code);
        }
        System.err.println("[stub-server] SMS code for " + phone + ": " + code);
        return code;
    }

    /** The last code sent to phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /**
     * True when code is the last one sent to phone. When the session has a code of its own for
     * phone, the code must also be that one.
     */
    public synchronized boolean checkSmsCode(String phone, String code, Model.Session session) {
        if (code == null || code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        String bound = session == null ? null : session.smsCodes.get(phone);
        return bound == null || bound.equals(code);
    }

    // ---- access tokens ----

    public synchronized String issueAccessToken() {
        String token = randomHex(16);
        accessTokens.add(token);
        return token;
    }

    public synchronized boolean isAccessToken(String token) {
        return token != null && accessTokens.contains(token);
    }

    public synchronized String lastAccessToken() {
        String last = null;
        for (String token : accessTokens) {
            last = token;
        }
        return last;
    }

    // ---- configuration setters (tests) ----

    public synchronized void setGlobalConfig(String openSkin, String promptTitle, int bottomIconMode,
                                             int homePopWindowSwitch) {
        globalConfig.openSkin = openSkin;
        globalConfig.promptTitle = promptTitle;
        globalConfig.bottomIconMode = bottomIconMode;
        globalConfig.homePopWindowSwitch = homePopWindowSwitch;
    }

    /** The newest app version; the upgrade route offers it to older clients (type 2 if forced). */
    public synchronized void setAppVersion(String name, int code, String description, boolean forced) {
        appVersion = new Model.AppVersion(name, code, description, appVersion.updateUrl, forced);
    }

    public synchronized void setGuideInfo(String loginTitle, String image) {
        guideInfo = new Model.GuideInfo(loginTitle, image);
    }

    /** Sets the home pop-up; null removes it (the route then answers code 1 with empty fields). */
    public synchronized void setPopupActivity(Model.PopupActivity activity) {
        popupActivity = activity;
    }

    // ---- forced failures ----

    /** Makes route answer with this HTTP status (e.g. 500) until cleared. */
    public synchronized void failRoute(String route, int httpStatus) {
        failures.put(Routes.key(route), new Model.Failure(httpStatus, httpStatus, "HTTP " + httpStatus));
    }

    /** Makes route answer HTTP 200 with business error code/errMsg (data {status:"fail", message}). */
    public synchronized void failRouteWithCode(String route, int code, String errMsg) {
        failures.put(Routes.key(route), new Model.Failure(200, code, errMsg));
    }

    public synchronized void clearFailure(String route) {
        failures.remove(Routes.key(route));
    }

    public synchronized void clearFailures() {
        failures.clear();
    }

    public synchronized Model.Failure failure(String route) {
        return failures.get(Routes.key(route));
    }

    // ---- helpers ----

    public static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
