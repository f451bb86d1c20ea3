// Part of the stand-in for the app's backend, written for tests and runs.
package com.zenvira.stubserver;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The caller's coupons: rate-up coupons (ucenter/getmycoupon) and red packets
 * (voucher/GetStatusVoucher) by status, a page at a time, and their rules
 * (lc/getcouponinstruction, voucher/getintro). The coupons are ServerState's rateCoupons and
 * redPackets (given by tests or campaigns, used by pay/directpay).
 */
public final class CouponRoutes implements Routes.Area {
    /** Status asked for and shown: usable, used, expired (a usable coupon past its end is expired). */
    public static final int USABLE = 1;
    public static final int USED = 2;
    public static final int EXPIRED = 0;
    static final int NOT_LOGGED_IN = 1001;

    /** The rules the two instruction routes answer (data, not answers). */
    static final String RATE_RULES_TITLE = "加息券使用规则";
    static final List<Object> RATE_RULES = Json.list(
            "加息券仅限投资时使用，每笔投资限用一张；",
            "加息券不可与红包同时使用；",
            "加息收益随项目回款一同发放；",
            "加息券过期后自动失效。");
    static final String RED_RULES_TITLE = "红包使用规则";
    static final List<Object> RED_RULES = Json.list(
            "红包在投资时抵扣实付金额，每笔投资限用一个；",
            "投资金额需满足红包的起投金额；",
            "红包不可与加息券同时使用；",
            "红包过期后自动失效。");

    @Override
    public void register(Routes routes) {
        routes.add("ucenter/getmycoupon", this::rateCoupons)
                .add("voucher/GetStatusVoucher", this::redPackets)
                .add("lc/getcouponinstruction", call -> rules(RATE_RULES_TITLE, RATE_RULES))
                .add("voucher/getintro", call -> rules(RED_RULES_TITLE, RED_RULES));
    }

    /** Rate coupons of the caller with status coupon_source (1/2/0), page_no of page_size. */
    private Object rateCoupons(Call call) {
        Model.User user = call.user();
        int status = call.intParam("coupon_source", USABLE);
        int pageSize = pageSize(call, 10);
        long now = System.currentTimeMillis();
        List<Map<String, Object>> rows = new ArrayList<>();
        if (user != null) {
            for (Model.RateCoupon coupon : call.state().rateCoupons) {
                if (coupon.memberId.equals(user.memberId) && status(coupon.status, coupon.endAt, now) == status) {
                    rows.add(rateCouponRow(coupon, Json.str(coupon.rate) + "%", status == USABLE, now));
                }
            }
        }
        Map<String, Object> data = Json.obj("page_size", String.valueOf(pageSize),
                "coupon_total", String.valueOf(rows.size()),
                "coupon_list", page(rows, call.intParam("page_no", 1), pageSize));
        return user == null ? Reply.fail(NOT_LOGGED_IN, "请先登录", data) : data;
    }

    /** Red packets of the caller with this status (1/2/0), page_no of page_size. */
    private Object redPackets(Call call) {
        Model.User user = call.user();
        int status = call.intParam("status", USABLE);
        int pageSize = pageSize(call, 20);
        long now = System.currentTimeMillis();
        List<Map<String, Object>> rows = new ArrayList<>();
        if (user != null) {
            for (Model.RedPacket packet : call.state().redPackets) {
                if (packet.memberId.equals(user.memberId) && status(packet.status, packet.endAt, now) == status) {
                    rows.add(redPacketRow(packet, packet.amount.setScale(2, RoundingMode.HALF_UP), status == USABLE, now));
                }
            }
        }
        Map<String, Object> data = Json.obj("voucher_list", page(rows, call.intParam("page_no", 1), pageSize),
                "page_size", String.valueOf(pageSize), "coupon_total", String.valueOf(rows.size()));
        return user == null ? Reply.fail(NOT_LOGGED_IN, "请先登录", data) : data;
    }

    /**
     * A rate coupon's row as the coupon lists show it (here and lc/getusablecoupon); couponAmount
     * is what coupon_amount shows, will_over is "1" only for a usable coupon with 3 days or less left.
     */
    static Map<String, Object> rateCouponRow(Model.RateCoupon coupon, Object couponAmount, boolean usable, long now) {
        return Json.obj(
                "coupon_id", coupon.id,
                "coupon_amount", couponAmount,
                "live_day", liveDays(coupon.endAt, now),
                "min_amount", String.valueOf(coupon.minAmount),
                "effective_time", coupon.effectiveDays,
                "end_time", Format.date(coupon.endAt),
                "coupon_range", "全部项目",
                "coupon_source", Json.str(coupon.source),
                "scene_desc", "适用于全部项目",
                "effective_text", coupon.effectiveDays > 0 ? "加息" + coupon.effectiveDays + "天" : "",
                "will_over", usable && liveDays(coupon.endAt, now) <= 3 ? "1" : "0");
    }

    /**
     * A red packet's row as the voucher lists show it (here and voucher/getpayvoucher);
     * voucherAmount is what voucher_amount shows, warning_day is 1 only for a usable packet with
     * 3 days or less left.
     */
    static Map<String, Object> redPacketRow(Model.RedPacket packet, Object voucherAmount, boolean usable, long now) {
        int live = liveDays(packet.endAt, now);
        return Json.obj(
                "voucher_id", packet.id,
                "expire_day", Format.date(packet.endAt),
                "voucher_amount", voucherAmount,
                "warning_day", usable && live <= 3 ? 1 : 0,
                "min_duration", String.valueOf(packet.minDuration),
                "voucher_source_txt", Json.str(packet.source),
                "duration_txt", packet.minDuration > 0 ? packet.minDuration + "天及以上项目" : "全部项目",
                "live_day", live,
                "min_amount", String.valueOf(packet.minAmount),
                "scene_desc", packet.minDuration > 0 ? "适用于" + packet.minDuration + "天及以上项目" : "适用于全部项目");
    }

    private static Map<String, Object> rules(String title, List<Object> lines) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            text.append(i + 1).append("、").append(lines.get(i)).append('\n');
        }
        return Json.obj("title", title, "str_txt", text.toString().trim(), "list", new ArrayList<>(lines));
    }

    // ---- helpers ----

    /** The status a coupon shows: a usable one past its end counts as expired. */
    static int status(int stored, long endAt, long now) {
        return stored == USABLE && endAt <= now ? EXPIRED : stored;
    }

    /** page_size from the request (a positive number), else the fallback. */
    private static int pageSize(Call call, int fallback) {
        int size = call.intParam("page_size", fallback);
        return size > 0 ? size : fallback;
    }

    /** Rows of page pageNo (from 1); a page past the end is empty. */
    static <T> List<T> page(List<T> rows, int pageNo, int pageSize) {
        int from = Math.max(0, (Math.max(1, pageNo) - 1) * pageSize);
        return from >= rows.size() ? new ArrayList<T>()
                : new ArrayList<T>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    private static int liveDays(long endAt, long now) {
        return (int) Math.max(0, (endAt - now + 24L * 3600 * 1000 - 1) / (24L * 3600 * 1000));
    }
}
