// Part of the stand-in for the app's backend, written for tests and runs.
package com.zenvira.stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Invitations and thank-gold (Discover/MyInvitation, Discover/InviteFriendsList, Discover/Cash,
 * mmz/rewardToWallet), the announcement centre (Discover/Notice) and feedback (AppFeedback/index).
 * A user's invited friends are the users registered with the user's phone as invite code
 * (Model.User.inviterPhone); the thank-gold they earn the user and the feedback received are kept
 * in {@link Data} (ServerState.discover).
 */
public final class DiscoverRoutes implements Routes.Area {
    /** Rows per page of the friends and thank-gold lists (the app sends no page size). */
    public static final int PAGE_SIZE = 10;
    static final int NOT_LOGGED_IN = 1001;
    /** mmz/rewardToWallet: there is no thank-gold to move. */
    public static final int NOTHING_TO_MOVE = 4001;
    /** AppFeedback/index: the feedback text is empty. */
    public static final int NO_CONTENT = 4002;
    /** The fund-flow source of thank-gold moved into the balance. */
    static final String THANK_GOLD_SOURCE = "120";

    /** What this area keeps, one per ServerState. */
    public static final class Data {
        public final List<ThankGold> thankGold = new ArrayList<>();
        public final List<Feedback> feedback = new ArrayList<>();
        private int nextId = 1;

        synchronized String nextId() {
            return String.valueOf(nextId++);
        }
    }

    /** A reward earned by an inviter when an invited friend invests. */
    public static final class ThankGold {
        public String id;
        public String memberId;             // the inviter
        public String friendPhone;
        public BigDecimal amount;
        public String description = "好友投资奖励";
        public long createdAt = System.currentTimeMillis();
        public boolean moved;               // moved into the balance by mmz/rewardToWallet
    }

    /** One AppFeedback/index submission. */
    public static final class Feedback {
        public String memberId = "";        // "" = sent logged out
        public String content = "";
        public String contact = "";
        public String mobileId = "";        // "" = the host gave no device id
        public long createdAt = System.currentTimeMillis();
    }

    /** Gives inviter a thank-gold reward of amount yuan for friend (tests and runs). */
    public static ThankGold addThankGold(ServerState state, Model.User inviter, Model.User friend, String amount) {
        synchronized (state) {
            ThankGold gold = new ThankGold();
            gold.id = state.discover.nextId();
            gold.memberId = inviter.memberId;
            gold.friendPhone = friend.phone;
            gold.amount = new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP);
            state.discover.thankGold.add(gold);
            return gold;
        }
    }

    @Override
    public void register(Routes routes) {
        routes.add("Discover/MyInvitation", this::myInvitation)
                .add("mmz/rewardToWallet", this::rewardToWallet)
                .add("Discover/InviteFriendsList", this::friends)
                .add("Discover/Cash", this::thankGoldLog)
                .add("Discover/Notice", this::notices)
                .add("AppFeedback/index", this::feedback);
    }

    // ---- invitations ----

    /** The caller's thank-gold totals, friend count, the rules and what "invite now" shares. */
    private Object myInvitation(Call call) {
        Model.User user = call.user();
        BigDecimal total = thankGoldTotal(call.state(), user);
        BigDecimal movable = BigDecimal.ZERO;
        int friends = 0;
        if (user != null) {
            for (ThankGold gold : call.state().discover.thankGold) {
                if (gold.memberId.equals(user.memberId) && !gold.moved) {
                    movable = movable.add(gold.amount);
                }
            }
            friends = friendsOf(call.state(), user).size();
        }
        Map<String, Object> data = Json.obj(
                "total_account", Format.strictMoney(total),
                "peopel_num", String.valueOf(friends),
                "thank_gold_title", "好友每笔投资，您都可获得感谢金",
                "thank_gold_desc", "感谢金可随时转至账户余额",
                "thank_gold_investment", "好友投资金额的0.5%",
                "can_transformPacket", Format.strictMoney(movable),
                "share_data", Json.obj(
                        "title", "邀请您一起来千金所理财",
                        "content", "注册即领新手红包，稳健收益等你来拿",
                        "content_img", call.url("img/invite.png"),
                        "content_url", call.url("page/invite.html?invite_code=" + (user == null ? "" : user.phone))));
        return user == null ? Reply.fail(NOT_LOGGED_IN, "请先登录", data) : data;
    }

    /** Moves all thank-gold not yet moved into the caller's balance. */
    private Object rewardToWallet(Call call) {
        Model.User user = call.user();
        if (user == null) {
            return Reply.failStatus(NOT_LOGGED_IN, "请先登录");
        }
        BigDecimal amount = BigDecimal.ZERO;
        for (ThankGold gold : call.state().discover.thankGold) {
            if (gold.memberId.equals(user.memberId) && !gold.moved) {
                gold.moved = true;
                amount = amount.add(gold.amount);
            }
        }
        if (amount.signum() <= 0) {
            return Reply.failStatus(NOTHING_TO_MOVE, "感谢金为0元，无法转至账户余额");
        }
        user.balance = user.balance.add(amount);
        FundRoutes.log(call.state(), user, THANK_GOLD_SOURCE, "感谢金转入", "感谢金", amount, "");
        return Reply.success("已转至账户余额" + Format.strictMoney(amount) + "元");
    }

    /** The caller's invited friends, newest first, page_no of PAGE_SIZE. */
    private Object friends(Call call) {
        Model.User user = call.user();
        List<Object> rows = new ArrayList<>();
        if (user != null) {
            List<Model.User> friends = friendsOf(call.state(), user);
            for (int i = friends.size() - 1; i >= 0; i--) {
                Model.User friend = friends.get(i);
                rows.add(Json.obj("member_mobile", Format.maskPhone(friend.phone),
                        "member_fullname", Json.str(friend.realName),
                        "create_time", Format.time(friend.createdAt)));
            }
        }
        List<Object> page = CouponRoutes.page(rows, call.intParam("page_no", 1), PAGE_SIZE);
        return user == null ? Reply.fail(NOT_LOGGED_IN, "请先登录", page) : page;
    }

    /** The caller's thank-gold, newest first, page_no of PAGE_SIZE. */
    private Object thankGoldLog(Call call) {
        Model.User user = call.user();
        List<Object> rows = new ArrayList<>();
        if (user != null) {
            List<ThankGold> all = call.state().discover.thankGold;
            for (int i = all.size() - 1; i >= 0; i--) {
                ThankGold gold = all.get(i);
                if (gold.memberId.equals(user.memberId)) {
                    rows.add(Json.obj("log_id", gold.id, "operate_type", "1",
                            "reward_score", Format.strictMoney(gold.amount), "degree", "1", "degree_name", "一级好友",
                            "member_avatar", "", "member_showname", Format.maskPhone(gold.friendPhone),
                            "description", Json.str(gold.description), "create_time", Format.time(gold.createdAt)));
                }
            }
        }
        List<Object> page = CouponRoutes.page(rows, call.intParam("page_no", 1), PAGE_SIZE);
        return user == null ? Reply.fail(NOT_LOGGED_IN, "请先登录", page) : page;
    }

    /** All the thank-gold the user (null: none) has earned, moved or not. */
    static BigDecimal thankGoldTotal(ServerState state, Model.User user) {
        BigDecimal total = BigDecimal.ZERO;
        if (user != null) {
            for (ThankGold gold : state.discover.thankGold) {
                if (gold.memberId.equals(user.memberId)) {
                    total = total.add(gold.amount);
                }
            }
        }
        return total;
    }

    /** The users registered with the user's phone as invite code. */
    static List<Model.User> friendsOf(ServerState state, Model.User user) {
        List<Model.User> friends = new ArrayList<>();
        for (Model.User other : state.users.values()) {
            if (user.phone.equals(other.inviterPhone) && other != user) {
                friends.add(other);
            }
        }
        return friends;
    }

    // ---- announcements ----

    /**
     * ServerState's announcements (newest first), page_no of page_size (default 10); adviceUrl is
     * the route of the announcement's page (site/announceDetail), opened signed in the web view.
     */
    private Object notices(Call call) {
        int size = call.intParam("page_size", 10);
        List<Object> rows = new ArrayList<>();
        for (Model.Announcement a : call.state().announcements) {
            rows.add(Json.obj("announce_id", Json.str(a.id), "titles", Json.str(a.title),
                    "contents", Json.str(a.content), "times", Json.str(a.createTime), "advice_status", 0,
                    "adviceUrl", "site/announceDetail&announce_id=" + a.id, "webview_title", "公告详情"));
        }
        return CouponRoutes.page(rows, call.intParam("page_no", 1), size > 0 ? size : 10);
    }

    // ---- feedback ----

    /** Keeps the submission (text, contact, device, sender); the text is required. */
    private Object feedback(Call call) {
        String content = call.param("content").trim();
        if (content.isEmpty()) {
            return Reply.failStatus(NO_CONTENT, "请输入意见反馈内容");
        }
        Feedback feedback = new Feedback();
        feedback.content = content;
        Model.User user = call.user();
        feedback.memberId = user == null ? "" : user.memberId;
        feedback.contact = call.param("contact").trim();
        feedback.mobileId = call.param("mobile_id").trim();
        call.state().discover.feedback.add(feedback);
        return Reply.success("感谢您的反馈");
    }
}
