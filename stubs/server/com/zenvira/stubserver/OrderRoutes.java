// Part of the stand-in for the app's backend, written for tests and runs.
package com.zenvira.stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Buying a product: the order form (checkout/placeOrder), the balance (ucenter/mycash), usable
 * rate coupons and red packets, creating the order (checkout/initorder), the payment page
 * (checkout/confirmpay), paying from the balance with the trade password (pay/directpay), the
 * result (pay/getpayresult, pay/GetPaySuccessInfo) and the loan agreement page (help/licaicompact).
 * Orders, holdings and coupons live in ServerState.
 */
public final class OrderRoutes implements Routes.Area {

    /** pay/directpay: the trade password does not match. */
    public static final int WRONG_TRADE_PASSWORD = 1007008;
    /** pay/getpayresult: the payment is still being processed. */
    public static final int PAYING = 3;
    static final int NOT_LOGGED_IN = 1001;
    static final int REFUSED = 2001;
    /** A paid order of at least this many yuan earns a lucky draw on the result page. */
    static final long RAFFLE_MIN_AMOUNT = 10000;

    @Override
    public void register(Routes routes) {
        routes.add("ucenter/mycash", this::myCash)
                .add("checkout/placeOrder", this::placeOrder)
                .add("lc/getusablecoupon", this::usableCoupons)
                .add("voucher/getpayvoucher", this::payVouchers)
                .add("checkout/initorder", this::initOrder)
                .add("checkout/confirmpay", this::confirmPay)
                .add("pay/directpay", this::directPay)
                .add("pay/getpayresult", this::payResult)
                .add("pay/GetPaySuccessInfo", this::paySuccessInfo)
                .add("help/licaicompact", this::loanAgreement);
    }

    // ---- balance ----

    private Object myCash(Call call) {
        Model.User user = call.user();
        Map<String, Object> data = Json.obj("total_cash", user == null ? "0.00" : Format.money(user.balance));
        return user == null ? notLoggedIn(data) : data;
    }

    // ---- the order form ----

    private Object placeOrder(Call call) {
        Model.User user = call.user();
        Model.Product product = product(call.state(), call.param("borrow_id"));
        if (product == null) {
            return Reply.fail(REFUSED, "项目不存在", Json.obj(
                    "contract", Json.list(), "surplus_formate_amount_total", "0.00", "enableVoucher", 0,
                    "have_coupon", "0", "annual_rate", "0%", "borrow_duration", "0天", "borrow_name", ""));
        }
        int coupons = 0;
        long now = System.currentTimeMillis();
        if (user != null) {
            for (Model.RateCoupon coupon : call.state().rateCoupons) {
                coupons += coupon.memberId.equals(user.memberId) && usable(coupon.status, coupon.endAt, now) ? 1 : 0;
            }
        }
        Map<String, Object> data = Json.obj(
                "contract", Json.list(Json.obj("name", "借款协议", "url", call.url("api.php?r=help/licaicompact"))),
                "surplus_formate_amount_total", Format.grouped(BigDecimal.valueOf(product.surplus)),
                "enableVoucher", enableVoucher(call.state(), user, now),
                "have_coupon", String.valueOf(coupons),
                "annual_rate", annualRate(product) + "%",
                "borrow_duration", days(product) + "天",
                "borrow_name", Json.str(product.name));
        if (user == null) {
            return notLoggedIn(data);
        }
        return product.status == 5 ? data : Reply.fail(REFUSED, "该项目当前不可购买", data);
    }

    /** Rate coupons of the caller usable for money on this product. */
    private Object usableCoupons(Call call) {
        Model.User user = call.user();
        List<Object> list = new ArrayList<>();
        long money = amount(call.param("money"));
        long now = System.currentTimeMillis();
        if (user != null) {
            for (Model.RateCoupon coupon : call.state().rateCoupons) {
                if (coupon.memberId.equals(user.memberId) && usable(coupon.status, coupon.endAt, now)
                        && money >= coupon.minAmount) {
                    list.add(CouponRoutes.rateCouponRow(coupon, coupon.rate, true, now));
                }
            }
        }
        Map<String, Object> data = Json.obj("page_size", "10", "coupon_total", String.valueOf(list.size()),
                "coupon_list", list);
        return user == null ? notLoggedIn(data) : data;
    }

    /** Red packets of the caller usable for money on this product. */
    private Object payVouchers(Call call) {
        Model.User user = call.user();
        Model.Product product = product(call.state(), call.param("borrow_id"));
        List<Object> list = new ArrayList<>();
        long money = amount(call.param("money"));
        long now = System.currentTimeMillis();
        if (user != null) {
            for (Model.RedPacket packet : call.state().redPackets) {
                if (packet.memberId.equals(user.memberId) && usable(packet.status, packet.endAt, now)
                        && money >= packet.minAmount && (product == null || days(product) >= packet.minDuration)) {
                    list.add(CouponRoutes.redPacketRow(packet, packet.amount, true, now));
                }
            }
        }
        Map<String, Object> data = Json.obj("voucher_list", list, "page_size", "10",
                "coupon_total", String.valueOf(list.size()));
        return user == null ? notLoggedIn(data) : data;
    }

    // ---- creating the order ----

    private Object initOrder(Call call) {
        ServerState state = call.state();
        Model.User user = call.user();
        if (user == null) {
            return orderRefused(NOT_LOGGED_IN, "请先登录");
        }
        Model.Product product = product(state, call.param("borrow_id"));
        if (product == null) {
            return orderRefused(REFUSED, "项目不存在");
        }
        if (product.status != 5) {
            return orderRefused(REFUSED, "该项目当前不可购买");
        }
        long amount = amount(call.param("item_amount"));
        if (amount < product.minBid) {
            return orderRefused(REFUSED, "购买金额最小为" + product.minBid);
        }
        if (amount % 1000 != 0) {
            return orderRefused(REFUSED, "购买金额必须为1000的倍数");
        }
        if (amount > product.surplus) {
            return orderRefused(REFUSED, "购买金额不能大于可投金额");
        }
        String couponId = call.param("coupon_id");
        String voucherId = call.param("voucher_id");
        if (!couponId.isEmpty() && !voucherId.isEmpty()) {
            return orderRefused(REFUSED, "加息券与红包不能同时使用");
        }
        Model.RateCoupon coupon = null;
        if (!couponId.isEmpty()) {
            coupon = rateCoupon(state, user, couponId);
            if (coupon == null || amount < coupon.minAmount) {
                return orderRefused(REFUSED, "加息券不可用");
            }
        }
        Model.RedPacket packet = null;
        if (!voucherId.isEmpty()) {
            packet = redPacket(state, user, voucherId);
            if (packet == null || amount < packet.minAmount || days(product) < packet.minDuration) {
                return orderRefused(REFUSED, "红包不可用");
            }
        }
        Model.Order order = new Model.Order();
        order.orderId = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", state.nextRecordNo());
        order.memberId = user.memberId;
        order.borrowId = product.borrowId;
        order.itemSource = call.param("item_source", product.itemSource);
        order.itemName = product.name;
        order.amount = BigDecimal.valueOf(amount);
        order.couponId = coupon == null ? "" : coupon.id;
        order.voucherId = packet == null ? "" : packet.id;
        order.voucherAmount = packet == null ? BigDecimal.ZERO : packet.amount;
        order.payAmount = order.amount.subtract(order.voucherAmount).max(BigDecimal.ZERO);
        order.customerName = call.param("customer_name");
        order.customerIdNumber = call.param("customer_identity_id");
        order.customerPhone = call.param("customer_phone");
        state.orders.add(order);
        return Json.obj("message", "订单已生成", "order_id", order.orderId, "status", "success");
    }

    private static Reply orderRefused(int code, String reason) {
        return Reply.fail(code, reason, Json.obj("message", reason, "order_id", "", "status", "fail"));
    }

    // ---- paying ----

    private Object confirmPay(Call call) {
        Model.User user = call.user();
        Model.Order order = ownOrder(call, user, call.param("order_id"));
        long now = System.currentTimeMillis();
        if (order == null) {
            Map<String, Object> empty = Json.obj("order_id", "", "item_name", "", "order_total", "0.00",
                    "pay_amount", "0.00", "voucher_amount", "0.00", "enableVoucher", 0,
                    "create_time", Format.time(now), "server_time", Format.time(now), "orderovertimehours", "24",
                    "total_cash", user == null ? "0.00" : Format.money(user.balance));
            return user == null ? notLoggedIn(empty) : Reply.fail(REFUSED, "订单不存在", empty);
        }
        expireIfDue(order, now);
        Map<String, Object> data = Json.obj(
                "order_id", order.orderId,
                "item_name", Json.str(order.itemName),
                "order_total", Format.money(order.amount),
                "pay_amount", Format.money(order.payAmount),
                "voucher_amount", Format.money(order.voucherAmount),
                "enableVoucher", order.voucherId.isEmpty() ? 0 : 1,
                "create_time", Format.time(order.createdAt),
                "server_time", Format.time(now),
                "orderovertimehours", String.valueOf(order.expiryHours),
                "total_cash", Format.money(user.balance));
        if (order.status == 2) {
            return Reply.fail(REFUSED, "订单已支付", data);
        }
        return order.status == 3 ? Reply.fail(REFUSED, "订单已失效", data) : data;
    }

    /**
     * Pays a pending order from the balance: checks the trade password, takes the pay amount
     * (the amount less the red packet) from the balance and the amount from the product's
     * remaining amount, uses the coupon or red packet, marks the order paid and records the holding.
     */
    private Object directPay(Call call) {
        ServerState state = call.state();
        Model.User user = call.user();
        if (user == null) {
            return payRefused(NOT_LOGGED_IN, "请先登录", null);
        }
        if (!call.param("member_id").equals(user.memberId)) {
            return payRefused(REFUSED, "用户信息不符", null);
        }
        Model.Order order = ownOrder(call, user, call.param("orderid"));
        if (order == null) {
            return payRefused(REFUSED, "订单不存在", null);
        }
        long now = System.currentTimeMillis();
        expireIfDue(order, now);
        if (order.status == 2) {
            return payRefused(REFUSED, "订单已支付", order);
        }
        if (order.status != 1) {
            return payRefused(REFUSED, "订单已失效", order);
        }
        if (user.tradePasswordMd5.isEmpty()) {
            return payRefused(REFUSED, "请先设置交易密码", order);
        }
        if (!user.tradePasswordMd5.equalsIgnoreCase(call.param("paypwd"))) {
            return payRefused(WRONG_TRADE_PASSWORD, "交易密码错误", order);
        }
        if (user.balance.compareTo(order.payAmount) < 0) {
            return payRefused(REFUSED, "账户余额不足", order);
        }
        Model.Product product = product(state, order.borrowId);
        if (product == null || product.status != 5 || product.surplus < order.amount.longValue()) {
            return payRefused(REFUSED, "项目可投金额不足", order);
        }
        Model.RateCoupon coupon = order.couponId.isEmpty() ? null : rateCoupon(state, user, order.couponId);
        Model.RedPacket packet = order.voucherId.isEmpty() ? null : redPacket(state, user, order.voucherId);
        if ((!order.couponId.isEmpty() && coupon == null) || (!order.voucherId.isEmpty() && packet == null)) {
            return payRefused(REFUSED, "优惠券已失效", order);
        }

        user.balance = user.balance.subtract(order.payAmount);
        product.surplus -= order.amount.longValue();
        if (coupon != null) {
            coupon.status = 2;
        }
        if (packet != null) {
            packet.status = 2;
        }
        order.status = 2;
        order.paidAt = now;
        order.payNo = "YB" + order.orderId;

        Model.Holding holding = new Model.Holding();
        holding.id = String.valueOf(state.nextRecordNo());
        holding.orderId = order.orderId;
        holding.memberId = user.memberId;
        holding.borrowId = order.borrowId;
        holding.itemSource = order.itemSource;
        holding.itemName = order.itemName;
        holding.capital = order.amount;
        holding.annualRate = annualRate(product);
        holding.couponRate = coupon == null ? "0" : coupon.rate;
        holding.couponDays = coupon == null ? 0 : coupon.effectiveDays;
        holding.durationDays = days(product);
        holding.startAt = now;
        holding.endAt = now + holding.durationDays * 24L * 3600 * 1000;
        holding.expectedRevenue = expectedRevenue(holding);
        state.holdings.add(holding);
        return payData(order);
    }

    private static Reply payRefused(int code, String reason, Model.Order order) {
        return Reply.fail(code, reason, order == null
                ? Json.obj("orderid", "", "yborderid", "", "amount", "0.00", "merchantaccount", "")
                : payData(order));
    }

    private static Map<String, Object> payData(Model.Order order) {
        return Json.obj("orderid", order.orderId, "yborderid", order.payNo, "amount", Format.money(order.payAmount),
                "merchantaccount", "qianjinsuo");
    }

    // ---- the result ----

    private Object payResult(Call call) {
        Model.User user = call.user();
        Model.Order order = ownOrder(call, user, call.param("order_id"));
        if (order == null) {
            Map<String, Object> empty = Json.obj("item_source", 0, "status", 0);
            return user == null ? notLoggedIn(empty) : Reply.fail(REFUSED, "订单不存在", empty);
        }
        expireIfDue(order, System.currentTimeMillis());
        Map<String, Object> data = Json.obj("item_source", intOf(order.itemSource), "status", order.status);
        if (order.status == 1) {
            return Reply.fail(PAYING, "支付处理中", data);
        }
        return order.status == 2 ? data : Reply.fail(REFUSED, "订单已失效", data);
    }

    private Object paySuccessInfo(Call call) {
        Model.User user = call.user();
        Model.Order order = ownOrder(call, user, call.param("order_id"));
        Model.Holding holding = order == null ? null : holding(call.state(), order.orderId);
        if (holding == null) {
            Map<String, Object> empty = Json.obj(
                    "revenue_info", Json.obj("title", "", "subtitle", ""),
                    "profit_info", Json.obj("title", "", "subtitle", ""),
                    "project_info", Json.obj("title", "", "subtitle", ""),
                    "openAlert", "0");
            return user == null ? notLoggedIn(empty) : Reply.fail(REFUSED, "订单未支付", empty);
        }
        Map<String, Object> data = Json.obj(
                "revenue_info", Json.obj("title", Format.money(holding.expectedRevenue), "subtitle", "预计收益(元)"),
                "profit_info", Json.obj("title", Format.date(holding.startAt), "subtitle", "起息日期"),
                "project_info", Json.obj("title", Json.str(holding.itemName),
                        "subtitle", "投资金额" + Format.grouped(holding.capital) + "元"),
                "openAlert", "0");
        if (holding.capital.longValue() >= RAFFLE_MIN_AMOUNT) {
            data.put("openAlert", "1");
            data.put("alert", Json.obj(
                    "webviewTitle", "幸运抽奖",
                    "webviewUrl", call.url("page/raffle.html?order_id=" + order.orderId),
                    "alertTitle", "恭喜您获得一次抽奖机会"));
        }
        return data;
    }

    private Object loanAgreement(Call call) {
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>借款协议</title></head>"
                + "<body><h1>借款协议</h1><p>出借人通过平台向借款人出借资金，到期按约定利率收回本金和收益。</p></body></html>");
    }

    // ---- helpers ----

    private static Reply notLoggedIn(Object data) {
        return Reply.fail(NOT_LOGGED_IN, "请先登录", data);
    }

    static Model.Product product(ServerState state, String borrowId) {
        for (Model.Product product : state.products) {
            if (product.borrowId.equals(borrowId)) {
                return product;
            }
        }
        return null;
    }

    static Model.Order ownOrder(Call call, Model.User user, String orderId) {
        Model.Order order = user == null ? null : call.state().order(orderId);
        return order != null && order.memberId.equals(user.memberId) ? order : null;
    }

    private static Model.Holding holding(ServerState state, String orderId) {
        for (Model.Holding holding : state.holdings) {
            if (holding.orderId.equals(orderId)) {
                return holding;
            }
        }
        return null;
    }

    /** The user's usable rate coupon with this id, or null. */
    private static Model.RateCoupon rateCoupon(ServerState state, Model.User user, String id) {
        long now = System.currentTimeMillis();
        for (Model.RateCoupon coupon : state.rateCoupons) {
            if (coupon.id.equals(id) && coupon.memberId.equals(user.memberId) && usable(coupon.status, coupon.endAt, now)) {
                return coupon;
            }
        }
        return null;
    }

    /** The user's usable red packet with this id, or null. */
    private static Model.RedPacket redPacket(ServerState state, Model.User user, String id) {
        long now = System.currentTimeMillis();
        for (Model.RedPacket packet : state.redPackets) {
            if (packet.id.equals(id) && packet.memberId.equals(user.memberId) && usable(packet.status, packet.endAt, now)) {
                return packet;
            }
        }
        return null;
    }

    /** 1 when the user (null: none) has a usable red packet at now, else 0 (checkout/placeOrder, ucenter/getUserInfo). */
    static int enableVoucher(ServerState state, Model.User user, long now) {
        if (user != null) {
            for (Model.RedPacket packet : state.redPackets) {
                if (packet.memberId.equals(user.memberId) && usable(packet.status, packet.endAt, now)) {
                    return 1;
                }
            }
        }
        return 0;
    }

    private static boolean usable(int status, long endAt, long now) {
        return CouponRoutes.status(status, endAt, now) == CouponRoutes.USABLE;
    }

    /** A pending order past its hours is cancelled. */
    static void expireIfDue(Model.Order order, long now) {
        if (order.status == 1 && now > order.createdAt + order.expiryHours * 3600L * 1000) {
            order.status = 3;
        }
    }

    /** The product's rate as the buyer earns it: base + improve, e.g. "10.00". */
    static String annualRate(Model.Product product) {
        return new BigDecimal(product.baseRate).add(new BigDecimal(product.improveRate))
                .setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The product's term in days (a month counts 30). */
    static int days(Model.Product product) {
        return "个月".equals(product.durationUnit) ? product.duration * 30 : product.duration;
    }

    /** capital x rate x days / 36000, the coupon's points over its own days (0 = the whole term). */
    static BigDecimal expectedRevenue(Model.Holding holding) {
        BigDecimal base = holding.capital.multiply(new BigDecimal(holding.annualRate))
                .multiply(BigDecimal.valueOf(holding.durationDays));
        int couponDays = holding.couponDays > 0 ? holding.couponDays : holding.durationDays;
        BigDecimal extra = holding.capital.multiply(new BigDecimal(holding.couponRate))
                .multiply(BigDecimal.valueOf(couponDays));
        return base.add(extra).divide(BigDecimal.valueOf(36000), 2, RoundingMode.HALF_UP);
    }

    private static long amount(String value) {
        try {
            return new BigDecimal(value.trim().replace(",", "")).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int intOf(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
