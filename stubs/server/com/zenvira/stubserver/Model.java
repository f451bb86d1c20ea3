// Part of the stand-in for the app's backend, written for tests and runs.
package com.zenvira.stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's records. Plain mutable objects, guarded by the ServerState lock (route handlers run
 * while holding it). They carry no JSON names: each route builds its reply shape from them.
 * Areas add fields (or new record classes) here as they need them.
 */
public final class Model {
    private Model() {
    }

    public static class User {
        public String phone;
        public String passwordMd5;          // lower-hex MD5 of the login password
        public String memberId;
        public String token = "";           // login token, "" until logged in
        public String nickname = "";
        public String avatarUrl = "";       // relative path on this server or absolute URL
        public String realName = "";
        public String idNumber = "";
        public String gender = "";           // "1" male, "2" female, "" unset
        public String birthday = "0000-00-00"; // "yyyy-MM-dd", "0000-00-00" unset
        public String address = "";
        public String inviterPhone = "";     // register invite_code, "" none
        public byte[] avatar;                // uploaded image, served at avatarUrl; null none
        public String tradePasswordMd5 = ""; // "" = not set
        public String questionId = "";       // "" = no security question
        public String answer = "";
        public boolean riskAssessed;         // risk assessment done: getUserInfo assess_status 1, else 0
        public BigDecimal balance = BigDecimal.ZERO;
        public long createdAt = System.currentTimeMillis();
        public final List<FundRoutes.Card> cards = new ArrayList<>();  // bound bank cards, first = default (FundRoutes)
        public final FundRoutes.Funds funds = new FundRoutes.Funds();  // recharges, withdrawals, fund flow (FundRoutes)
    }

    /** A caller, known by its PHPSESSID (alias QJSSID) cookie. */
    public static class Session {
        public final String id;
        public String phone;                // logged-in user's phone, or null
        public final Map<String, String> smsCodes = new LinkedHashMap<>(); // phone -> code sent in this session

        public Session(String id) {
            this.id = id;
        }
    }

    public static class GlobalConfig {
        public String openSkin = "";        // "728" turns the app's skin on
        public String promptTitle = "";
        public int bottomIconMode;
        public int homePopWindowSwitch = 1; // JSON open_activity: 1 = show the home pop-up
        public int loginTimeout = 10;
    }

    public static class AppVersion {
        public String name;
        public int code;
        public String description;
        public String updateUrl;            // relative path on this server or absolute URL
        public boolean forced;

        public AppVersion(String name, int code, String description, String updateUrl, boolean forced) {
            this.name = name;
            this.code = code;
            this.description = description;
            this.updateUrl = updateUrl;
            this.forced = forced;
        }
    }

    /** The registration award shown on the splash and login screens. */
    public static class GuideInfo {
        public String loginTitle;
        public String image;                // "" hides the splash register image

        public GuideInfo(String loginTitle, String image) {
            this.loginTitle = loginTitle;
            this.image = image;
        }
    }

    /** The new-user reward of ucenter/register: a red packet given at registration, and the reward screen's buttons. */
    public static class NewUserReward {
        public String hint;                 // packet_hint: "1"/"2" = the app's reward pictures, "0" = no reward screen
        public String money;                // the red packet, yuan
        public long minAmount;              // order amount the red packet needs
        public final List<RewardButton> buttons = new ArrayList<>();

        public NewUserReward(String hint, String money, long minAmount) {
            this.hint = hint;
            this.money = money;
            this.minAmount = minAmount;
        }
    }

    /** A reward-screen button: redirectType "1" opens url in a web view, "2" the app link scheme. */
    public static class RewardButton {
        public String title;
        public String redirectType;
        public String url = "";             // relative path on this server or absolute URL
        public String scheme = "";

        public RewardButton(String title, String redirectType, String target) {
            this.title = title;
            this.redirectType = redirectType;
            if ("1".equals(redirectType)) {
                url = target;
            } else {
                scheme = target;
            }
        }
    }

    /** The home pop-up. */
    public static class PopupActivity {
        public String image;
        public String title;
        public String url;
        public String buttonName = "";       // with functionName: optional web view button
        public String functionName = "";

        public PopupActivity(String image, String title, String url) {
            this.image = image;
            this.title = title;
            this.url = url;
        }
    }

    public static class Product {
        public String borrowId;
        public String itemSource;
        public String name;
        public String baseRate;             // percent, e.g. "8.00"
        public String improveRate;
        public int duration;
        public String durationUnit;         // "天" / "个月"
        public long minBid = 1000;
        public long total;
        public long surplus;
        public int status = 5;              // 5 = buyable, 4 = warming up, 6 = sold out
        public boolean recommended;

        public Product(String borrowId, String itemSource, String name, String baseRate, String improveRate,
                       int duration, String durationUnit, long total, long surplus, int status, boolean recommended) {
            this.borrowId = borrowId;
            this.itemSource = itemSource;
            this.name = name;
            this.baseRate = baseRate;
            this.improveRate = improveRate;
            this.duration = duration;
            this.durationUnit = durationUnit;
            this.total = total;
            this.surplus = surplus;
            this.status = status;
            this.recommended = recommended;
        }
    }

    public static class Banner {
        public String id;
        public String title;
        public String image;
        public String link;
        public boolean shareable;
        public String status = "1";         // home banners: "1" opens link in a web view, "2" the app link scheme
        public String scheme = "";

        public Banner(String id, String title, String image, String link, boolean shareable) {
            this.id = id;
            this.title = title;
            this.image = image;
            this.link = link;
            this.shareable = shareable;
        }
    }

    public static class Announcement {
        public String id;
        public String title;
        public String content;
        public String createTime;           // "yyyy-MM-dd HH:mm:ss"

        public Announcement(String id, String title, String content, String createTime) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.createTime = createTime;
        }
    }

    public static class Bank {
        public String code;
        public String name;

        public Bank(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    /** A province (with cities) or a city. */
    public static class Region {
        public String index;
        public String name;
        public final List<Region> cities = new ArrayList<>();

        public Region(String index, String name) {
            this.index = index;
            this.name = name;
        }
    }

    public static class Question {
        public String id;
        public String text;
        public String answerType;
        public String answerRule;

        public Question(String id, String text, String answerType, String answerRule) {
            this.id = id;
            this.text = text;
            this.answerType = answerType;
            this.answerRule = answerRule;
        }
    }

    /** An order of a product (checkout/initorder); paid from the balance by pay/directpay. */
    public static class Order {
        public String orderId;
        public String memberId;
        public String borrowId;
        public String itemSource;
        public String itemName;
        public BigDecimal amount;           // item_amount
        public String couponId = "";        // rate coupon used, "" = none
        public String voucherId = "";       // red packet used, "" = none
        public BigDecimal voucherAmount = BigDecimal.ZERO;
        public BigDecimal payAmount;        // amount - voucherAmount
        public String customerName = "";
        public String customerIdNumber = "";
        public String customerPhone = "";
        public long createdAt = System.currentTimeMillis();
        public int expiryHours = 24;
        public int status = 1;              // 1 pending, 2 paid, 3 cancelled
        public long paidAt;
        public String payNo = "";           // yborderid, set when paid
    }

    /** What a paid order holds: capital earning the product's rate (+ coupon) for its term. */
    public static class Holding {
        public String id;                   // revenue_id
        public String orderId;
        public String memberId;
        public String borrowId;
        public String itemSource;
        public String itemName;
        public BigDecimal capital;
        public String annualRate;           // the product's percent, e.g. "10.00"
        public String couponRate = "0";     // percent points added by a rate coupon
        public int couponDays;              // days the coupon rate applies, 0 = the whole term
        public int durationDays;
        public long startAt;                // paid at (ms)
        public long endAt;                  // startAt + durationDays
        public BigDecimal expectedRevenue;  // capital x rate x days / 36000, to the cent
        public int status = 1;              // 1 earning, 2 ended
    }

    /** A rate-up coupon of a user. */
    public static class RateCoupon {
        public String id;
        public String memberId;
        public String rate;                 // percent points, e.g. "0.5"
        public int effectiveDays;           // 0 = the whole term
        public long minAmount;
        public long endAt;                  // expires (ms)
        public String source = "";
        public int status = 1;              // 1 usable, 2 used, 0 expired
    }

    /** A red packet (cash voucher) of a user: deducted from what an order pays. */
    public static class RedPacket {
        public String id;
        public String memberId;
        public BigDecimal amount;
        public long minAmount;              // order amount needed
        public int minDuration;             // product term in days needed, 0 = any
        public long endAt;                  // expires (ms)
        public String source = "";
        public int status = 1;              // 1 usable, 2 used, 0 expired
    }

    /** A forced answer for a route, set by tests through ServerState.failRoute. */
    public static class Failure {
        public final int httpStatus;        // != 200: answer with this HTTP status
        public final int code;              // httpStatus 200: business error code
        public final String errMsg;

        public Failure(int httpStatus, int code, String errMsg) {
            this.httpStatus = httpStatus;
            this.code = code;
            this.errMsg = errMsg;
        }
    }
}
