// Part of the stand-in for the app's backend, written for tests and runs.
package com.zenvira.stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * My orders and what they earn: the order list, cancelling and the order detail
 * (lc/getLcOrderList, lcOrder/cancelOrder, lcOrder/getDetail); the holdings of the regular-finance
 * line (lc/*) and of the plan lines 728 / 32 / 40 (LcRevenue/*) with their totals, daily revenue
 * history and details; moving an ended holding to the wallet (lc/revenueToWallet).
 * <p>
 * Everything is computed from the orders and holdings the buying jobs stored (ServerState): a
 * holding earns capital x (rate + coupon rate) / 36000 a day, day by day from the day it was paid,
 * for its term; once the term is over it is ended and its capital and revenue can be moved to the
 * balance, once (the move is kept in the user's fund flow, source {@link #WALLET_SOURCE}).
 */
public final class RevenueRoutes implements Routes.Area {

    static final int NOT_LOGGED_IN = 1001;
    static final int REFUSED = 2001;
    static final int PAGE_SIZE = 10;
    /** The fund-flow source of a holding moved to the wallet. */
    public static final String WALLET_SOURCE = "102";
    /** The product lines with investment-record pages of their own; lc/* lists the other holdings. */
    static final String[] PLAN_LINES = {"728", "32", "40", "50"};
    /** The company a factoring / regular plan lends to (lc/GetTzDetail). */
    static final String COMPANY = "借款企业：深圳前海商业保理有限公司";
    /** Seed data: the loans a QJD (item_source 40) holding is spread over, with their shares in percent. */
    static final String[][] QJD_LOANS = {
            {"个人消费借款 QJD-A01", "40"},
            {"小微经营借款 QJD-B07", "35"},
            {"车辆周转借款 QJD-C12", "25"},
    };
    private static final long DAY = 24L * 3600 * 1000;

    @Override
    public void register(Routes routes) {
        routes.add("lc/getLcOrderList", this::orderList)
                .add("lcOrder/cancelOrder", this::cancelOrder)
                .add("lcOrder/getDetail", this::orderDetail)
                .add("lc/getXqAmountInfo", call -> amountInfo(call, RevenueRoutes::regular))
                .add("lc/getRevenueList", this::regularRevenueList)
                .add("lc/revenueToWallet", this::revenueToWallet)
                .add("lc/getRevenueTzBasicInfo", this::basicInfo)
                .add("lc/getrevenuebasicinfo", this::basicInfo)
                .add("lc/getRevenueTzHistory", this::holdingHistory)
                .add("LcRevenue/GetLcRevenueHistory", this::lineHistory)
                .add("Discover/Earnings", this::earnings)
                .add("lc/GetTzDetail", call -> investDetail(call, holdingById(call, call.param("revenue_id"))))
                .add("LcRevenue/GetRevenueInfo", call -> investDetail(call, holdingByOrder(call, call.param("order_id"))))
                .add("LcRevenue/GetRevenueAmountInfo", call -> amountInfo(call, line(call.param("item_source"))))
                .add("LcRevenue/GetLcRevenueList", this::lineRevenueList)
                .add("LcRevenue/GetOrderBorrowList", this::orderBorrowList);
    }

    // ---- orders ----

    /** The caller's orders, newest first; order_type 0 all, 1 pending, 2 paid, 3 cancelled. */
    private Object orderList(Call call) {
        Model.User user = call.user();
        int type = call.intParam("order_type", 0);
        long now = System.currentTimeMillis();
        List<Object> rows = new ArrayList<>();
        if (user != null) {
            List<Model.Order> orders = new ArrayList<>(call.state().orders);
            orders.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
            for (Model.Order order : orders) {
                if (!order.memberId.equals(user.memberId)) {
                    continue;
                }
                OrderRoutes.expireIfDue(order, now);
                if (type == 0 || type == order.status) {
                    rows.add(orderRow(call.state(), order));
                }
            }
        }
        Map<String, Object> data = Json.obj("total", String.valueOf(rows.size()),
                "list", page(rows, call.intParam("page_no", 1)));
        return user == null ? Reply.fail(NOT_LOGGED_IN, "请先登录", data) : data;
    }

    private static Map<String, Object> orderRow(ServerState state, Model.Order order) {
        Model.Holding holding = holdingOf(state, order);
        return Json.obj(
                "item_id", Json.str(order.borrowId),
                "item_name", Json.str(order.itemName),
                "order_id", order.orderId,
                "displayOrderId", order.orderId,
                "order_status", String.valueOf(order.status),
                "order_status_txt", statusText(order.status),
                "order_total", Format.money(order.amount),
                "order_total_payable", Format.money(order.payAmount),
                "item_source", Json.str(order.itemSource),
                "identity_type", "0",
                "annual_rate", rateOf(state, order, holding) + "%",
                "revenue_duration", daysOf(state, order, holding) + "天");
    }

    /** Cancels a pending order of the caller. */
    private Object cancelOrder(Call call) {
        Model.User user = call.user();
        if (user == null) {
            return Reply.failStatus(NOT_LOGGED_IN, "请先登录");
        }
        Model.Order order = OrderRoutes.ownOrder(call, user, call.param("order_id"));
        if (order == null) {
            return Reply.failStatus(REFUSED, "订单不存在");
        }
        OrderRoutes.expireIfDue(order, System.currentTimeMillis());
        if (order.status == 2) {
            return Reply.failStatus(REFUSED, "订单已支付，不能取消");
        }
        if (order.status == 3) {
            return Reply.failStatus(REFUSED, "订单已取消");
        }
        order.status = 3;
        return Reply.success("订单已取消");
    }

    private Object orderDetail(Call call) {
        Model.User user = call.user();
        Model.Order order = OrderRoutes.ownOrder(call, user, call.param("order_id"));
        if (order == null) {
            Map<String, Object> empty = orderDetailData(call.state(), null);
            return user == null ? Reply.fail(NOT_LOGGED_IN, "请先登录", empty) : Reply.fail(REFUSED, "订单不存在", empty);
        }
        OrderRoutes.expireIfDue(order, System.currentTimeMillis());
        return orderDetailData(call.state(), order);
    }

    private static Map<String, Object> orderDetailData(ServerState state, Model.Order order) {
        if (order == null) {
            order = new Model.Order();
            order.orderId = "";
            order.amount = BigDecimal.ZERO;
            order.payAmount = BigDecimal.ZERO;
            order.status = 0;
        }
        Model.Holding holding = holdingOf(state, order);
        Model.Product product = OrderRoutes.product(state, order.borrowId);
        String couponRate = holding == null ? "0" : holding.couponRate;
        long left = order.status == 1 ? Math.max(0, (order.createdAt + order.expiryHours * 3600L * 1000
                - System.currentTimeMillis()) / 1000) : 0;
        return Json.obj(
                "order_status_txt", order.status == 0 ? "" : statusText(order.status),
                "cusomter_name", Json.str(order.customerName),
                "coupon_amount", "0".equals(couponRate) ? "0" : couponRate + "%",
                "cusomter_identity_id", maskId(order.customerIdNumber),
                "pre_money", Format.money(order.voucherAmount),
                "revenue_duration", order.status == 0 ? "" : daysOf(state, order, holding) + "天",
                "order_status", String.valueOf(order.status),
                "item_thumb", "",
                "last_modified", Format.time(order.paidAt > 0 ? order.paidAt : order.createdAt),
                "item_name", Json.str(order.itemName),
                "contract", Json.list(),
                "borrow_duration", order.status == 0 ? "" : String.valueOf(daysOf(state, order, holding)),
                "item_quantity", order.status == 0 ? "0" : "1",
                "item_source", Json.str(order.itemSource),
                "order_total_payable", Format.money(order.payAmount),
                "identity_type", "0",
                "voucher_amount", Format.money(order.voucherAmount),
                "credit_level", "A",
                "revenue_id", holding == null ? "" : holding.id,
                "bid_price", product == null ? "1000" : String.valueOf(product.minBid),
                "annual_rate", order.status == 0 ? "" : rateOf(state, order, holding) + "%",
                "create_time", order.status == 0 ? "" : Format.time(order.createdAt),
                "show_voucher", order.voucherId == null || order.voucherId.isEmpty() ? "0" : "1",
                "bid_total", product == null ? "0" : String.valueOf(product.total),
                "surplus_second", String.valueOf(left),
                "item_id", Json.str(order.borrowId),
                "order_total", Format.money(order.amount),
                "displayOrderId", order.orderId);
    }

    // ---- revenue lists and totals ----

    /** lc/getRevenueList: the regular-finance holdings; type 0 all, 1 earning, 9 ended. */
    private Object regularRevenueList(Call call) {
        int type = call.intParam("type", 0);
        return revenueList(call, RevenueRoutes::regular, type == 1 ? 1 : type == 9 ? 9 : 0);
    }

    /** LcRevenue/GetLcRevenueList: the holdings of one plan line; type 100 earning, 9 ended. */
    private Object lineRevenueList(Call call) {
        return revenueList(call, line(call.param("item_source")), call.intParam("type", 100) == 9 ? 9 : 1);
    }

    /** want: 0 all, 1 earning, 9 ended. */
    private Object revenueList(Call call, Predicate<Model.Holding> kind, int want) {
        Model.User user = call.user();
        long now = System.currentTimeMillis();
        List<Object> rows = new ArrayList<>();
        for (Model.Holding holding : holdings(call, user, kind)) {
            boolean ended = holding.status == 2;
            if (want == 0 || (want == 9) == ended) {
                rows.add(revenueRow(call.state(), user, holding, now));
            }
        }
        Map<String, Object> data = Json.obj("total", rows.size(), "list", page(rows, call.intParam("page_no", 1)));
        return user == null ? Reply.fail(NOT_LOGGED_IN, "请先登录", data) : data;
    }

    private static Map<String, Object> revenueRow(ServerState state, Model.User user, Model.Holding h, long now) {
        boolean ended = h.status == 2;
        boolean moved = moved(user, h);
        int left = ended ? 0 : h.durationDays - daysEarned(h, now);
        Model.Product product = OrderRoutes.product(state, h.borrowId);
        boolean buyable = product != null && product.status == 5;
        return Json.obj(
                "capital_total", Format.money(h.capital),
                "is_time_out", ended ? "1" : "0",
                "surplusDays", String.valueOf(left),
                "coupon_amount", couponPoints(h),
                "order_numberid", h.orderId,
                "revenue_rate", rate(h),
                "capital_total_text", Format.grouped(h.capital),
                "revenue_status", ended ? "9" : "1",
                "coupon_amount_text", "0".equals(couponPoints(h)) ? "" : "加息" + couponPoints(h) + "%",
                "order_id", h.orderId,
                "item_source", Json.str(h.itemSource),
                "revenue_type", "1",
                "be_cancel", Json.obj("status", "1", "msg", "不可取消"),
                "is_buy", Json.obj("status", buyable ? "0" : "1", "msg", buyable ? "可继续投资" : "项目不可投"),
                "borrow_id", Json.str(h.borrowId),
                "available_wallet", ended && !moved ? 1 : 0,
                "revenue_total", Format.money(earned(h, daysEarned(h, now))),
                "revenue_id", h.id,
                "revenue_status_txt", !ended ? "收益中" : moved ? "已转入钱包" : "收益结束",
                "end_time", Format.date(h.endAt),
                "identity_type", "0",
                "item_name", Json.str(h.itemName),
                "create_time", Format.date(h.startAt),
                "surplusDays_text", ended ? "已到期" : "剩余" + left + "天");
    }

    /** Totals of the caller's holdings of one kind (lc/getXqAmountInfo, LcRevenue/GetRevenueAmountInfo). */
    private Object amountInfo(Call call, Predicate<Model.Holding> kind) {
        Model.User user = call.user();
        Totals totals = totals(call, user, kind, System.currentTimeMillis());
        Map<String, Object> data = Json.obj(
                "formateAllTotalAmount", Format.grouped(totals.assets),
                "formateAllInvestAmount", Format.grouped(totals.invested),
                "formateAllRevenueAmount", Format.grouped(totals.revenue),
                "formateAllExperienceAmount", "0.00",
                "formateAllRevenueAmountYesterday", Format.grouped(totals.yesterday),
                "identity_type", "0");
        return user == null ? Reply.fail(NOT_LOGGED_IN, "请先登录", data) : data;
    }

    /** What a user's holdings of one kind come to at a time (the amount-info routes, ucenter/getUserInfo). */
    static final class Totals {
        /** Capital and revenue of the holdings not yet moved to the balance. */
        BigDecimal assets = BigDecimal.ZERO;
        /** Capital of every holding. */
        BigDecimal invested = BigDecimal.ZERO;
        /** Revenue earned so far. */
        BigDecimal revenue = BigDecimal.ZERO;
        /** Revenue earned in the day before now. */
        BigDecimal yesterday = BigDecimal.ZERO;
    }

    /** The totals of the user's holdings of one kind at now (none for no user), each holding settled. */
    static Totals totals(Call call, Model.User user, Predicate<Model.Holding> kind, long now) {
        Totals totals = new Totals();
        for (Model.Holding h : holdings(call, user, kind)) {
            BigDecimal earned = earned(h, daysEarned(h, now));
            totals.invested = totals.invested.add(h.capital);
            totals.revenue = totals.revenue.add(earned);
            totals.yesterday = totals.yesterday.add(earned.subtract(earned(h, daysEarned(h, now - DAY))));
            if (!moved(user, h)) {
                totals.assets = totals.assets.add(h.capital).add(earned);
            }
        }
        return totals;
    }

    /** Moves an ended holding's capital and revenue to the caller's balance, once. */
    private Object revenueToWallet(Call call) {
        Model.User user = call.user();
        if (user == null) {
            return Reply.failStatus(NOT_LOGGED_IN, "请先登录");
        }
        Model.Holding h = holdingById(call, call.param("revenue_id"));
        if (h == null) {
            return Reply.failStatus(REFUSED, "收益不存在");
        }
        if (h.status != 2) {
            return Reply.failStatus(REFUSED, "收益未到期，不能转至钱包");
        }
        if (moved(user, h)) {
            return Reply.failStatus(REFUSED, "收益已转至钱包");
        }
        BigDecimal amount = h.capital.add(earned(h, h.durationDays));
        user.balance = user.balance.add(amount);
        FundRoutes.log(call.state(), user, WALLET_SOURCE, "理财回款", h.itemName, amount, h.orderId);
        return Reply.success("已将" + Format.money(amount) + "元转至钱包");
    }

    // ---- one holding ----

    /** lc/getRevenueTzBasicInfo and lc/getrevenuebasicinfo: a holding's figures; unknown id: no data. */
    private Object basicInfo(Call call) {
        Model.User user = call.user();
        Model.Holding h = holdingById(call, call.param("revenue_id"));
        if (h == null) {
            // The screens read a missing data object as "收益不存在".
            return Reply.fail(user == null ? NOT_LOGGED_IN : REFUSED, user == null ? "请先登录" : "收益不存在",
                    com.google.gson.JsonNull.INSTANCE);
        }
        long now = System.currentTimeMillis();
        ServerState state = call.state();
        Model.Order order = state.order(h.orderId);
        Model.Product product = OrderRoutes.product(state, h.borrowId);
        boolean ended = h.status == 2;
        BigDecimal earned = earned(h, daysEarned(h, now));
        BigDecimal yesterday = earned.subtract(earned(h, daysEarned(h, now - DAY)));
        boolean buyable = product != null && product.status == 5;
        long surplus = product == null ? 0 : product.surplus;
        return Json.obj(
                "annual_rate", new BigDecimal(rate(h)),
                "start_time", Format.date(h.startAt),
                "borrow_id", Json.str(h.borrowId),
                "capital_total", Format.money(h.capital),
                "coupon_cash", "0.00",
                "create_time", Format.time(h.startAt),
                "borrow_source", Json.str(h.itemSource),
                "revenue_rate", rate(h),
                "status", ended ? "9" : "1",
                "is_buy", Json.obj("status", buyable ? "0" : "1", "msg", buyable ? "可继续投资" : "项目不可投"),
                "houseDetail", 0,
                "item_quantity", "1",
                "revenue_title", Json.str(h.itemName),
                "item_source", Json.str(h.itemSource),
                "revenueAmount", Format.money(earned),
                "investAmount", Format.money(h.capital),
                "surplusDays", String.valueOf(ended ? 0 : h.durationDays - daysEarned(h, now)),
                "identity_type", "0",
                "experience_amount", "0.00",
                "red_amount", order == null ? "0" : Format.money(order.voucherAmount),
                "yesterday_revenue_amount", Format.money(yesterday),
                "is_due", ended ? "1" : "0",
                "JdDetail", Json.obj(
                        "annual_rate", product == null ? rate(h) : OrderRoutes.annualRate(product),
                        "formate_bid_total", Format.grouped(BigDecimal.valueOf(product == null ? 0 : product.total)),
                        "surplus_amount_total", surplus,
                        "borrow_duration", String.valueOf(h.durationDays),
                        "borrow_id", Json.str(h.borrowId),
                        "borrow_total", String.valueOf(product == null ? 0 : product.total),
                        "borrow_name", Json.str(product == null ? h.itemName : product.name),
                        "surplus_formate_amount_total", Format.grouped(BigDecimal.valueOf(surplus)),
                        "picture", Json.obj("picture_url", call.url("img/product" + Json.str(h.borrowId) + ".png"))),
                "order_numberid", h.orderId,
                "contract", Json.list(Json.obj("title", "借款协议", "name", "借款协议",
                        "url", call.url("page/contract.html"), "msg", "")),
                "descArrayV3", Json.list());
    }

    /** lc/GetTzDetail (by revenue_id) and LcRevenue/GetRevenueInfo (by order_id). */
    private Object investDetail(Call call, Model.Holding h) {
        Model.User user = call.user();
        if (h == null) {
            Map<String, Object> empty = Json.obj("annual_rate", "", "borrow_duration", "", "item_source", "",
                    "capital_total", "", "revenue_rate", "", "company", "", "revenue_capital_total", "",
                    "revenue_amount_total", "", "item_name", "", "finance_unit", "", "add_interest_fee", "",
                    "duration_type", "", "revenue_total", "", "coupon_rate", "", "yesterday_revenue_amount", "",
                    "contract_url_title", "", "contract_url", "", "time_line", Json.list());
            return Reply.fail(user == null ? NOT_LOGGED_IN : REFUSED, user == null ? "请先登录" : "投资记录不存在", empty);
        }
        long now = System.currentTimeMillis();
        boolean ended = h.status == 2;
        BigDecimal earned = earned(h, daysEarned(h, now));
        BigDecimal total = earned(h, h.durationDays);
        List<Object> timeLine = Json.list(
                Json.obj("flag", 1, "create_time", Format.date(h.startAt), "revenue_base_total", "投资" + Format.money(h.capital) + "元",
                        "repayment_type", "投资成功"),
                Json.obj("flag", 1, "create_time", "起息日 " + Format.date(h.startAt + DAY), "revenue_base_total", "",
                        "repayment_type", ""),
                Json.obj("flag", ended ? 1 : 0, "create_time", Format.date(h.endAt),
                        "revenue_base_total", "本息" + Format.money(h.capital.add(total)) + "元",
                        "repayment_type", ended ? "已到期还本付息" : "到期还本付息"));
        return Json.obj(
                "annual_rate", new BigDecimal(h.annualRate).setScale(2, RoundingMode.HALF_UP).toPlainString(),
                "borrow_duration", String.valueOf(h.durationDays),
                "item_source", Json.str(h.itemSource),
                "capital_total", Format.grouped(h.capital),
                "revenue_rate", rate(h),
                "company", "40".equals(h.itemSource) ? "" : COMPANY,
                "revenue_capital_total", Format.grouped(h.capital.add(earned)),
                "revenue_amount_total", Format.money(earned),
                "item_name", Json.str(h.itemName),
                "finance_unit", "天",
                "add_interest_fee", "0.00",
                "duration_type", "1",
                "revenue_total", Format.money(earned),
                "coupon_rate", couponPoints(h),
                "yesterday_revenue_amount", Format.money(earned.subtract(earned(h, daysEarned(h, now - DAY)))),
                "contract_url_title", "出借协议",
                "contract_url", call.url("page/contract.html?order_id=" + h.orderId),
                "time_line", timeLine);
    }

    /** The loans a QJD holding is spread over. */
    private Object orderBorrowList(Call call) {
        Model.User user = call.user();
        Model.Holding h = holdingByOrder(call, call.param("order_id"));
        List<Object> rows = new ArrayList<>();
        if (h != null) {
            BigDecimal left = h.capital;
            for (int i = 0; i < QJD_LOANS.length; i++) {
                BigDecimal part = i == QJD_LOANS.length - 1 ? left
                        : h.capital.multiply(new BigDecimal(QJD_LOANS[i][1])).divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN);
                left = left.subtract(part);
                rows.add(Json.obj("borrow_name", QJD_LOANS[i][0], "amount_total", Format.money(part),
                        "contract_url", call.url("page/loan_contract_" + (i + 1) + ".html?order_id=" + h.orderId)));
            }
        }
        Map<String, Object> data = Json.obj("list", page(rows, call.intParam("page_no", 1)));
        if (user == null) {
            return Reply.fail(NOT_LOGGED_IN, "请先登录", data);
        }
        return h == null ? Reply.fail(REFUSED, "投资记录不存在", data) : data;
    }

    // ---- daily revenue history ----

    /** lc/getRevenueTzHistory: one holding's days, newest first. */
    private Object holdingHistory(Call call) {
        Model.Holding h = holdingById(call, call.param("revenue_id"));
        List<Model.Holding> list = new ArrayList<>();
        if (h != null) {
            list.add(h);
        }
        return history(call, list);
    }

    /** LcRevenue/GetLcRevenueHistory: the holding of order_id, or ("0") every holding of the line. */
    private Object lineHistory(Call call) {
        String orderId = call.param("order_id", "0");
        if (!orderId.equals("0")) {
            Model.Holding h = holdingByOrder(call, orderId);
            List<Model.Holding> list = new ArrayList<>();
            if (h != null) {
                list.add(h);
            }
            return history(call, list);
        }
        return history(call, holdings(call, call.user(), line(call.param("item_source"))));
    }

    /** Discover/Earnings: every holding of the caller. */
    private Object earnings(Call call) {
        return history(call, holdings(call, call.user(), h -> true));
    }

    /** The days earned by these holdings, summed per day, newest first, PAGE_SIZE a page. */
    private Object history(Call call, List<Model.Holding> holdings) {
        Model.User user = call.user();
        long now = System.currentTimeMillis();
        TreeMap<String, BigDecimal[]> days = new TreeMap<>();    // date -> {revenue, capital, running total}
        BigDecimal total = BigDecimal.ZERO;
        for (Model.Holding h : holdings) {
            int earnedDays = daysEarned(h, now);
            for (int d = 1; d <= earnedDays; d++) {
                BigDecimal[] day = days.computeIfAbsent(Format.date(h.startAt + d * DAY),
                        k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO});
                day[0] = day[0].add(earned(h, d).subtract(earned(h, d - 1)));
                day[1] = day[1].add(h.capital);
            }
            total = total.add(earned(h, earnedDays));
        }
        BigDecimal running = BigDecimal.ZERO;
        for (BigDecimal[] day : days.values()) {
            running = running.add(day[0]);
            day[2] = running;
        }
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, BigDecimal[]> e : days.descendingMap().entrySet()) {
            rows.add(Json.obj("capital_total", Format.money(e.getValue()[1]), "revenue_amount_total", Format.money(e.getValue()[2]),
                    "date_time", e.getKey(), "revenue_amount", Format.money(e.getValue()[0])));
        }
        Map<String, Object> data = Json.obj("total", String.valueOf(rows.size()), "totalAmount", Format.grouped(total),
                "list", page(rows, call.intParam("page_no", 1)));
        return user == null ? Reply.fail(NOT_LOGGED_IN, "请先登录", data) : data;
    }

    // ---- records ----

    /** The caller's holdings of one kind, the latest bought first, each settled (ended once its term is over). */
    static List<Model.Holding> holdings(Call call, Model.User user, Predicate<Model.Holding> kind) {
        List<Model.Holding> list = new ArrayList<>();
        if (user == null) {
            return list;
        }
        long now = System.currentTimeMillis();
        for (Model.Holding h : call.state().holdings) {
            if (h.memberId.equals(user.memberId) && kind.test(h)) {
                settle(h, now);
                list.add(h);
            }
        }
        list.sort((a, b) -> Long.compare(b.startAt, a.startAt));
        return list;
    }

    private static Model.Holding holdingById(Call call, String revenueId) {
        Model.User user = call.user();
        for (Model.Holding h : holdings(call, user, h -> true)) {
            if (h.id.equals(revenueId)) {
                return h;
            }
        }
        return null;
    }

    private static Model.Holding holdingByOrder(Call call, String orderId) {
        Model.User user = call.user();
        for (Model.Holding h : holdings(call, user, h -> true)) {
            if (h.orderId.equals(orderId)) {
                return h;
            }
        }
        return null;
    }

    private static Model.Holding holdingOf(ServerState state, Model.Order order) {
        for (Model.Holding h : state.holdings) {
            if (h.orderId.equals(order.orderId)) {
                settle(h, System.currentTimeMillis());
                return h;
            }
        }
        return null;
    }

    /** A holding of the regular-finance line (not one of PLAN_LINES). */
    static boolean regular(Model.Holding h) {
        for (String line : PLAN_LINES) {
            if (line.equals(h.itemSource)) {
                return false;
            }
        }
        return true;
    }

    static Predicate<Model.Holding> line(String itemSource) {
        return h -> itemSource.equals(h.itemSource);
    }

    /** True once the holding's capital and revenue have been moved to the balance. */
    static boolean moved(Model.User user, Model.Holding h) {
        if (user == null) {
            return false;
        }
        for (FundRoutes.CashEntry entry : user.funds.log) {
            if (WALLET_SOURCE.equals(entry.source) && h.orderId.equals(entry.orderId)) {
                return true;
            }
        }
        return false;
    }

    /** A holding whose term is over has ended. */
    static void settle(Model.Holding h, long now) {
        if (h.status == 1 && now >= h.endAt) {
            h.status = 2;
        }
    }

    // ---- figures ----

    /** Whole days the holding has earned at time t (0 .. its term). */
    static int daysEarned(Model.Holding h, long t) {
        long end = Math.min(t, h.endAt);
        if (end <= h.startAt) {
            return 0;
        }
        return (int) Math.min(h.durationDays, (end - h.startAt) / DAY);
    }

    /** What the first d days earn: capital x rate x d / 36000, the coupon's points over its own days; to the cent. */
    static BigDecimal earned(Model.Holding h, int d) {
        BigDecimal base = h.capital.multiply(new BigDecimal(h.annualRate)).multiply(BigDecimal.valueOf(d));
        int couponDays = h.couponDays > 0 ? Math.min(d, h.couponDays) : d;
        BigDecimal extra = h.capital.multiply(new BigDecimal(h.couponRate)).multiply(BigDecimal.valueOf(couponDays));
        return base.add(extra).divide(BigDecimal.valueOf(36000), 2, RoundingMode.HALF_UP);
    }

    /** The rate the holding earns, coupon included, e.g. "10.50". */
    static String rate(Model.Holding h) {
        return new BigDecimal(h.annualRate).add(new BigDecimal(h.couponRate)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The coupon's points, "0" if none. */
    static String couponPoints(Model.Holding h) {
        BigDecimal points = new BigDecimal(h.couponRate);
        return points.signum() == 0 ? "0" : points.stripTrailingZeros().toPlainString();
    }

    private static String rateOf(ServerState state, Model.Order order, Model.Holding h) {
        if (h != null) {
            return rate(h);
        }
        Model.Product p = OrderRoutes.product(state, order.borrowId);
        return p == null ? "0.00" : OrderRoutes.annualRate(p);
    }

    private static int daysOf(ServerState state, Model.Order order, Model.Holding h) {
        if (h != null) {
            return h.durationDays;
        }
        Model.Product p = OrderRoutes.product(state, order.borrowId);
        return p == null ? 0 : OrderRoutes.days(p);
    }

    private static String statusText(int status) {
        return status == 1 ? "待付款" : status == 2 ? "已付款" : "已取消";
    }

    private static String maskId(String id) {
        if (id == null || id.length() < 8) {
            return Json.str(id);
        }
        return id.substring(0, 4) + "**********" + id.substring(id.length() - 4);
    }

    private static List<Object> page(List<Object> rows, int pageNo) {
        int from = (Math.max(pageNo, 1) - 1) * PAGE_SIZE;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

}
