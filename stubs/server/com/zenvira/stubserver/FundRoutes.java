// Part of the stand-in for the app's backend, written for tests and runs.
package com.zenvira.stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Bank cards, recharges, withdrawals and the fund flow: the bank list and binding rule, binding a
 * card with an SMS code (pay/storebaseinfo, pay/confirmbind), the bound cards (pay/getbindlist,
 * ucenter/checkPlatform), recharge orders (pay/AddChargeOrder) paid through the YeePay channel
 * (pay/SendYeepayVerifyCode, pay/BindPay, ucenter/checkpayresult) or handed to the LianLian SDK,
 * withdrawals (pay/withdrawcash, pay/getDrawProgress, ucenter/listProvince, ucenter/listState),
 * the fund flow (ucenter/myCashList) and the pay-service agreement page (help/LLpayContract).
 * <p>
 * A user's cards are {@code Model.User.cards}, the rest of the user's money records
 * {@code Model.User.funds}; the balance is {@code Model.User.balance}. The bank side (the recharge
 * gateway, bank maintenance, which banks go through LianLian) is {@code ServerState.gateway}.
 */
public final class FundRoutes implements Routes.Area {

    static final int NOT_LOGGED_IN = 1001;
    /** A field of the request is missing or malformed. */
    public static final int BAD_INPUT = 3001;
    /** The SMS code does not match the last one sent for this binding or payment. */
    public static final int WRONG_SMS_CODE = 3002;
    /** No such binding request, recharge order, card or withdrawal of this user. */
    public static final int NOT_FOUND = 3004;
    /** The trade password is not set or does not match. */
    public static final int WRONG_TRADE_PASSWORD = 3005;
    /** The amount is below the minimum or above the balance. */
    public static final int BAD_AMOUNT = 3006;

    public static final BigDecimal MIN_WITHDRAW = new BigDecimal("50.00");
    public static final BigDecimal WITHDRAW_FEE = new BigDecimal("2.00");
    /** Users who have invested withdraw this much or more for free. */
    public static final BigDecimal FREE_WITHDRAW_FROM = new BigDecimal("100.00");
    public static final int PAGE_SIZE = 10;

    static final String MERCHANT = "10012426123";
    static final String RULE = "1. 仅支持绑定本人名下的借记卡，持卡人须与实名信息一致；\n"
            + "2. 充值和提现只能使用已绑定的银行卡；\n3. 银行预留手机号用于接收验证短信。";

    // ---- records ----

    /** A bound bank card. */
    public static class Card {
        public String id;                   // the withdraw plat_id (cardlist[].id)
        public String platId;               // the card's record at the pay platform
        public String bankCode;
        public String bankName;
        public String cardNo;
        public String realName;
        public String idNumber;
        public String mobile;               // the bank's phone for this card
        public String bindId = "";          // YeePay binding; "" = the card must be bound there first
        public long createdAt = System.currentTimeMillis();
    }

    /** One row of the fund flow that is not a withdrawal or a purchase (those come from their records). */
    public static class CashEntry {
        public String id;
        public long createdAt = System.currentTimeMillis();
        public String source;               // "101" recharge, others as the writing area chooses
        public String sourceName;
        public String itemName = "";
        public BigDecimal amount;           // signed: + in, - out
        public String orderId = "";
    }

    /** A card binding waiting for its SMS code (pay/storebaseinfo). */
    public static class Binding {
        public String requestId;
        public String platId;
        public Card card;
    }

    /** A recharge order. */
    public static class Charge {
        public String orderId;
        public BigDecimal amount;
        public String bankCode;
        public String bankName;
        public String cardNo;
        public String realName;
        public String idNumber;
        public String platformType;         // "3" YeePay, "4" LianLian
        public String mobile = "";          // where the pay SMS code went
        public String requestId = "";
        public String platId = "";
        public String bindId = "";
        public String yborderid = "";       // set once the gateway has the payment
        public int status = 1;              // 1 open, 2 paid, 3 failed
        public long createdAt = System.currentTimeMillis();
    }

    /** A withdrawal. */
    public static class Draw {
        public String id;
        public BigDecimal amount;
        public BigDecimal fee;
        public Card card;
        public String province;
        public String city;
        public int status = 1;              // 1 submitted, 2 audited, 3 paid out
        public long createdAt = System.currentTimeMillis();
    }

    /** A user's money records besides cards and balance. */
    public static class Funds {
        public final List<Binding> bindings = new ArrayList<>();
        public final List<Charge> charges = new ArrayList<>();
        public final List<Draw> draws = new ArrayList<>();
        public final List<CashEntry> log = new ArrayList<>();
        /** The region of the last withdrawal, offered again ("" = none yet). */
        public String provinceIndex = "";
        public String cityIndex = "";
    }

    /** The bank side: the recharge gateway stand-in and the banks' state. */
    public static class Gateway {
        /** Tests only: the gateway has taken the money (default: every payment stays unpaid). */
        public volatile boolean paid;
        /** Tests only: the gateway is still processing (checkpayresult answers "wait"). */
        public volatile boolean processing;
        /** Bank code -> notice while that bank is under maintenance. */
        public final Map<String, String> maintenance = new LinkedHashMap<>();
        /** Banks whose recharges go through LianLian (platform_type "4"); the others through YeePay ("3"). */
        public final Set<String> lianlianBanks = new LinkedHashSet<>(java.util.Collections.singleton("CMB"));
        /** The merchant key LianLian orders are signed with. */
        public String llKey = "qjs-ll-key";
        private int nextNo = 1;

        synchronized String next(String prefix) {
            return prefix + (100000 + nextNo++);
        }
    }

    @Override
    public void register(Routes routes) {
        routes.add("pay/getBankList", this::bankList)
                .add("pay/bindRule", call -> Json.obj("rule", RULE))
                .add("pay/storebaseinfo", this::storeBaseInfo)
                .add("pay/confirmbind", this::confirmBind)
                .add("pay/getbindlist", this::bindList)
                .add("ucenter/checkPlatform", this::checkPlatform)
                .add("pay/AddChargeOrder", this::addChargeOrder)
                .add("pay/SendYeepayVerifyCode", this::sendYeepayCode)
                .add("pay/BindPay", this::bindPay)
                .add("ucenter/checkpayresult", this::checkPayResult)
                .add("ucenter/myCashList", this::cashList)
                .add("ucenter/listProvince", this::provinces)
                .add("ucenter/listState", this::cities)
                .add("pay/withdrawcash", this::withdraw)
                .add("pay/getDrawProgress", this::drawProgress)
                .add("help/LLpayContract", call -> Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                        + "<title>支付服务协议</title></head><body><h1>支付服务协议</h1>"
                        + "<p>用户通过第三方支付机构完成银行卡充值，资金由支付机构划转至平台账户。</p></body></html>"));
    }

    /**
     * Adds a row to user's fund flow, for areas that move money in or out of the balance (they
     * change user.balance themselves). amount is signed: + in, - out.
     */
    public static CashEntry log(ServerState state, Model.User user, String source, String sourceName,
                                String itemName, BigDecimal amount, String orderId) {
        CashEntry entry = new CashEntry();
        entry.id = state.gateway.next("L");
        entry.source = source;
        entry.sourceName = sourceName;
        entry.itemName = itemName;
        entry.amount = amount;
        entry.orderId = orderId;
        user.funds.log.add(entry);
        return entry;
    }

    // ---- cards ----

    private Object bankList(Call call) {
        List<Object> banks = new ArrayList<>();
        for (Model.Bank bank : call.state().banks) {
            banks.add(Json.obj("cnname", bank.name, "enname", bank.code));
        }
        return banks;
    }

    /** Checks the card and its holder, keeps the binding and sends the SMS code to the bank phone. */
    private Object storeBaseInfo(Call call) {
        Model.User user = call.user();
        if (user == null) {
            return Reply.fail(NOT_LOGGED_IN, "请先登录", bindingData("", ""));
        }
        Card card = new Card();
        card.realName = call.param("member_fullname").trim();
        card.idNumber = call.param("member_id_number").trim().toUpperCase(Locale.ROOT);
        card.cardNo = call.param("member_account").trim();
        card.mobile = call.param("member_mobile").trim();
        card.bankCode = call.param("bank_code").trim();
        String refused = checkHolder(user, card.realName, card.idNumber);
        if (refused == null) {
            refused = checkCard(call.state(), user, card.cardNo, card.bankCode);
        }
        if (refused == null && !card.mobile.matches("1\\d{10}")) {
            refused = "请输入正确的银行预留手机号";
        }
        if (refused != null) {
            return Reply.fail(BAD_INPUT, refused, bindingData("", ""));
        }
        card.bankName = bankName(call.state(), card.bankCode);
        Binding binding = new Binding();
        binding.requestId = call.state().gateway.next("BR");
        binding.platId = call.state().gateway.next("P");
        binding.card = card;
        user.funds.bindings.add(binding);
        call.state().newSmsCode(card.mobile, call.session());
        return bindingData(binding.requestId, binding.platId);
    }

    private static Map<String, Object> bindingData(String requestId, String platId) {
        return Json.obj("codesender", "BANK", "merchantaccount", MERCHANT, "requestid", requestId, "plat_id", platId);
    }

    /** Binds the card of a pending binding when the SMS code is the one sent to its bank phone. */
    private Object confirmBind(Call call) {
        Model.User user = call.user();
        Map<String, Object> empty = Json.obj("merchantaccount", MERCHANT, "requestid", call.param("requestid"),
                "bankcode", "", "card_top", "", "card_last", "");
        if (user == null) {
            return Reply.fail(NOT_LOGGED_IN, "请先登录", empty);
        }
        Binding binding = null;
        for (Binding b : user.funds.bindings) {
            if (b.requestId.equals(call.param("requestid")) && b.platId.equals(call.param("plat_id"))) {
                binding = b;
            }
        }
        if (binding == null) {
            return Reply.fail(NOT_FOUND, "绑卡请求不存在，请重新提交", empty);
        }
        Card card = binding.card;
        if (!call.state().checkSmsCode(card.mobile, call.param("validatecode").trim(), call.session())) {
            return Reply.fail(WRONG_SMS_CODE, "短信验证码错误", empty);
        }
        String refused = checkCard(call.state(), user, card.cardNo, card.bankCode);
        if (refused != null) {
            return Reply.fail(BAD_INPUT, refused, empty);
        }
        call.state().smsCodes.remove(card.mobile);
        user.funds.bindings.remove(binding);
        card.platId = binding.platId;
        card.bindId = call.state().gateway.next("B");
        addCard(call.state(), user, card);
        return Json.obj("merchantaccount", MERCHANT, "requestid", binding.requestId, "bankcode", card.bankCode,
                "card_top", card.cardNo.substring(0, 6), "card_last", last4(card.cardNo));
    }

    /**
     * Binds a card to the user at once, in the holder's (the user's) name, as pay/confirmbind
     * does: seed data for tests and runs.
     */
    public static Card bindCard(ServerState state, Model.User user, String bankCode, String cardNo, String mobile) {
        synchronized (state) {
            Card card = new Card();
            card.bankCode = bankCode;
            card.bankName = bankName(state, bankCode);
            card.cardNo = cardNo;
            card.realName = user.realName;
            card.idNumber = user.idNumber;
            card.mobile = mobile;
            card.platId = state.gateway.next("P");
            card.bindId = state.gateway.next("B");
            addCard(state, user, card);
            return card;
        }
    }

    private static void addCard(ServerState state, Model.User user, Card card) {
        card.id = state.gateway.next("C");
        user.cards.add(card);
        if (user.realName.isEmpty()) {
            user.realName = card.realName;
        }
        if (user.idNumber.isEmpty()) {
            user.idNumber = card.idNumber;
        }
    }

    private Object bindList(Call call) {
        Model.User user = call.user();
        ServerState state = call.state();
        List<Object> cards = new ArrayList<>();
        boolean invested = false;
        Funds funds = new Funds();
        if (user != null) {
            funds = user.funds;
            invested = hasInvested(state, user);
            for (Card card : user.cards) {
                cards.add(cardRow(state, user, card));
            }
        }
        Model.Region province = region(state.provinces, funds.provinceIndex);
        Model.Region city = province == null ? null : region(province.cities, funds.cityIndex);
        String rules = "1. 最低提现金额" + Format.strictMoney(MIN_WITHDRAW) + "元；\n2. 未投资用户每笔提现收取手续费"
                + Format.strictMoney(WITHDRAW_FEE) + "元；\n3. 提现申请提交后1-2个工作日到账。";
        String rechargeRule = "1. 充值免手续费；\n2. 单笔及每日限额以银行为准；\n3. 充值资金当日可用于投资。";
        String freeTip = invested ? "单笔提现" + Format.strictMoney(FREE_WITHDRAW_FROM) + "元及以上免手续费" : "投资后提现免手续费";
        Map<String, Object> data = Json.obj(
                "cardlist", cards,
                "withdraw_info", Json.obj("min_amount", Format.strictMoney(MIN_WITHDRAW), "fee_amount", Format.strictMoney(WITHDRAW_FEE),
                        "rule_ios", rules, "rule_android", rules, "recharge_rule_ios", rechargeRule,
                        "recharge_rule_android", rechargeRule, "free_tip", freeTip),
                "new_withdraw_info", Json.obj("min_amount", Format.strictMoney(MIN_WITHDRAW),
                        "min_start_fee_amount", Format.strictMoney(FREE_WITHDRAW_FROM), "fee_amount", Format.strictMoney(WITHDRAW_FEE),
                        "gt_start_fee_amount", "0.00", "rule_ios", rules, "rule_android", rules,
                        "recharge_rule_ios", rechargeRule, "recharge_rule_android", rechargeRule, "free_tip", freeTip,
                        "provice_id", province == null ? "" : province.index,
                        "province_name", province == null ? "" : province.name,
                        "city_id", city == null ? "" : city.index,
                        "city_name", city == null ? "" : city.name,
                        "has_invest", invested ? "1" : "0",
                        "has_withdraw", city == null ? "0" : "1"),
                "need_bind", user != null && !user.cards.isEmpty() && user.cards.get(0).bindId.isEmpty() ? 1 : 0);
        return user == null ? Reply.fail(NOT_LOGGED_IN, "请先登录", data) : data;
    }

    private static Map<String, Object> cardRow(ServerState state, Model.User user, Card card) {
        String notice = state.gateway.maintenance.get(card.bankCode);
        String time = time(card.createdAt);
        return Json.obj("id", card.id, "plat_id", card.platId, "member_id", user.memberId,
                "member_id_number", card.idNumber, "card_name", card.bankName, "card_last", last4(card.cardNo),
                "card_top", card.cardNo.substring(0, 6), "member_mobile", card.mobile, "bind_status", "1",
                "status", "1", "create_time", time, "last_modified", time, "real_name", card.realName,
                "channel_text", channel(state, card.bankCode).equals("4") ? "本卡充值由连连支付提供服务" : "",
                "bank_code", card.bankCode, "identitfyid", card.idNumber,
                "bank_status", notice == null ? "1" : "0", "bank_notice", notice == null ? "" : notice,
                "limit_text", Json.obj("single", "单笔5万", "day", "单日20万", "month", "单月100万"),
                "platform_type", channel(state, card.bankCode), "platform_account", card.cardNo,
                "client_type", "1", "mask_name", maskName(card.realName));
    }

    private Object checkPlatform(Call call) {
        Model.User user = call.user();
        Map<String, Object> data = Json.obj("is_bind", user == null || user.cards.isEmpty() ? "0" : "1");
        return user == null ? Reply.fail(NOT_LOGGED_IN, "请先登录", data) : data;
    }

    // ---- recharge ----

    /**
     * Opens a recharge order for the user's bound card (or, with none bound, for the card typed
     * in). The bank decides the channel; a LianLian order comes with the data the app signs.
     */
    private Object addChargeOrder(Call call) {
        Model.User user = call.user();
        ServerState state = call.state();
        Map<String, Object> empty = Json.obj("platform_type", "", "llkey", "", "order_id", "", "error_msg", "");
        if (user == null) {
            return Reply.fail(NOT_LOGGED_IN, "请先登录", empty);
        }
        Charge charge = new Charge();
        charge.amount = amount(call.param("money"));
        charge.cardNo = call.param("cardNo").trim();
        charge.bankCode = call.param("bank_code").trim();
        charge.realName = call.param("real_name").trim();
        charge.idNumber = call.param("id_no").trim().toUpperCase(Locale.ROOT);
        Card card = cardByNumber(user, charge.cardNo);
        String refused = null;
        if (charge.amount == null || charge.amount.signum() <= 0) {
            refused = "请输入正确的充值金额";
        } else if (card == null && !user.cards.isEmpty()) {
            refused = "请使用已绑定的银行卡充值";
        } else if (card == null) {
            refused = checkHolder(user, charge.realName, charge.idNumber);
            if (refused == null) {
                refused = checkCard(state, user, charge.cardNo, charge.bankCode);
            }
        }
        if (refused != null) {
            return Reply.fail(BAD_INPUT, refused, empty);
        }
        charge.bankName = bankName(state, charge.bankCode);
        charge.platformType = channel(state, charge.bankCode);
        charge.orderId = state.gateway.next("CZ");
        if (card != null) {
            charge.platId = card.platId;
            charge.bindId = card.bindId;
        }
        user.funds.charges.add(charge);
        Map<String, Object> data = Json.obj("platform_type", charge.platformType, "order_id", charge.orderId,
                "error_msg", "", "llkey", "");
        if (charge.platformType.equals("4")) {
            data.put("llkey", state.gateway.llKey);
            data.put("lldata", Json.obj("no_order", charge.orderId,
                    "dt_order", new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date(charge.createdAt)),
                    "info_order", "账户充值", "name_goods", "账户充值", "busi_partner", "101001",
                    "id_no", charge.idNumber, "acct_name", charge.realName, "money_order", Format.strictMoney(charge.amount),
                    "notify_url", call.url("api.php?r=pay/llnotify"), "oid_partner", "201608101000123456",
                    "sign_type", "MD5", "user_id", user.memberId, "valid_order", "30", "card_no", charge.cardNo,
                    "risk_item", Json.obj("frms_ware_category", "2009", "user_info_mercht_userno", user.memberId,
                            "user_info_bind_phone", user.phone, "user_info_dt_register",
                            new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date(user.createdAt)),
                            "user_info_full_name", charge.realName, "user_info_id_type", "0",
                            "user_info_id_no", charge.idNumber, "user_info_identify_state", "1")));
        }
        return data;
    }

    /** Sends the YeePay SMS code for an open recharge order to the phone given. */
    private Object sendYeepayCode(Call call) {
        Model.User user = call.user();
        Map<String, Object> empty = Json.obj("error_msg", "", "requestid", "");
        if (user == null) {
            return Reply.fail(NOT_LOGGED_IN, "请先登录", empty);
        }
        Charge charge = openCharge(user, call.param("order_id"));
        String mobile = call.param("member_mobile").trim();
        if (charge == null) {
            return Reply.fail(NOT_FOUND, "充值订单不存在", empty);
        }
        if (!mobile.matches("1\\d{10}")) {
            return Reply.fail(BAD_INPUT, "请输入正确的银行预留手机号", empty);
        }
        ServerState state = call.state();
        charge.mobile = mobile;
        charge.requestId = state.gateway.next("YR");
        if (charge.platId.isEmpty()) {
            charge.platId = state.gateway.next("P");
        }
        String bound = charge.bindId.isEmpty() ? "0" : "1";
        if (charge.bindId.isEmpty()) {
            charge.bindId = state.gateway.next("B");
        }
        state.newSmsCode(mobile, call.session());
        return Json.obj("error_msg", "", "requestid", charge.requestId, "res", Json.obj(
                "plat_id", charge.platId, "requestid", charge.requestId, "orderid", charge.orderId,
                "bind_id", charge.bindId, "smsconfirm", 1, "bind", bound,
                "phone", mobile.substring(0, 3) + "****" + mobile.substring(7), "merchantaccount", MERCHANT,
                "codesender", "YEEPAY", "callbackurl", call.url("api.php?r=pay/yeepaynotify")));
    }

    /**
     * Confirms a YeePay payment with the SMS code: the card is bound (a new one is added to the
     * user's cards) and the payment goes to the gateway, whose answer checkpayresult gives.
     */
    private Object bindPay(Call call) {
        Model.User user = call.user();
        Map<String, Object> empty = Json.obj("amount", 0, "merchantaccount", MERCHANT,
                "orderid", call.param("order_id"), "yborderid", "");
        if (user == null) {
            return Reply.fail(NOT_LOGGED_IN, "请先登录", empty);
        }
        Charge charge = openCharge(user, call.param("order_id"));
        if (charge == null || charge.requestId.isEmpty() || !charge.yborderid.isEmpty()
                || !(charge.requestId.equals(call.param("requestid")) || charge.platId.equals(call.param("pay_id")))) {
            return Reply.fail(NOT_FOUND, "充值订单不存在或已支付", empty);
        }
        ServerState state = call.state();
        if (!state.checkSmsCode(charge.mobile, call.param("code").trim(), call.session())) {
            return Reply.fail(WRONG_SMS_CODE, "短信验证码错误", empty);
        }
        state.smsCodes.remove(charge.mobile);
        Card card = cardByNumber(user, charge.cardNo);
        if (card == null) {
            card = new Card();
            card.platId = charge.platId;
            card.bankCode = charge.bankCode;
            card.bankName = charge.bankName;
            card.cardNo = charge.cardNo;
            card.realName = charge.realName;
            card.idNumber = charge.idNumber;
            card.mobile = charge.mobile;
            addCard(state, user, card);
        }
        card.bindId = charge.bindId;
        charge.yborderid = state.gateway.next("YB");
        return Json.obj("amount", charge.amount.movePointRight(2).intValue(), "merchantaccount", MERCHANT,
                "orderid", charge.orderId, "yborderid", charge.yborderid);
    }

    /**
     * The gateway's answer for a payment: while processing, status "2" with no message (the app
     * asks again); paid, status "0" and the balance is credited once; otherwise unpaid, status "1"
     * with the reason.
     */
    private Object checkPayResult(Call call) {
        Model.User user = call.user();
        Charge charge = null;
        for (Charge c : user == null ? new ArrayList<Charge>() : user.funds.charges) {
            if (!c.yborderid.isEmpty() && c.yborderid.equals(call.param("yborderid"))) {
                charge = c;
            }
        }
        if (user == null || charge == null) {
            return Reply.fail(user == null ? NOT_LOGGED_IN : NOT_FOUND, user == null ? "请先登录" : "充值订单不存在",
                    Json.obj("status", "1", "msg", "充值订单不存在", "error_code", "404"));
        }
        Gateway gateway = call.state().gateway;
        if (charge.status == 1 && gateway.processing) {
            return Json.obj("status", "2", "msg", "", "error_code", "");
        }
        if (charge.status == 1) {
            charge.status = gateway.paid ? 2 : 3;
            if (gateway.paid) {
                user.balance = user.balance.add(charge.amount);
                log(call.state(), user, "101", "充值", charge.bankName + "(尾号" + last4(charge.cardNo) + ")",
                        charge.amount, charge.orderId);
            }
        }
        return charge.status == 2 ? Json.obj("status", "0", "msg", "充值成功", "error_code", "")
                : Json.obj("status", "1", "msg", "支付未完成，银行未扣款", "error_code", "9999");
    }

    // ---- withdrawal ----

    private Object provinces(Call call) {
        return regionRows(call.state().provinces);
    }

    private Object cities(Call call) {
        Model.Region province = region(call.state().provinces, call.param("region_index"));
        return province == null ? Reply.fail(NOT_FOUND, "省份不存在", Json.list()) : regionRows(province.cities);
    }

    private static List<Object> regionRows(List<Model.Region> regions) {
        List<Object> rows = new ArrayList<>();
        for (Model.Region region : regions) {
            rows.add(Json.obj("region_index", region.index, "region_name", region.name));
        }
        return rows;
    }

    /**
     * Takes a withdrawal from the balance at once (paid out to the card after the audit). Users
     * who never invested pay the fee on every withdrawal, the others below FREE_WITHDRAW_FROM.
     */
    private Object withdraw(Call call) {
        Model.User user = call.user();
        if (user == null) {
            return Reply.fail(NOT_LOGGED_IN, "请先登录", null).with("drawId", "");
        }
        ServerState state = call.state();
        Card card = null;
        for (Card c : user.cards) {
            if (c.id.equals(call.param("plat_id"))) {
                card = c;
            }
        }
        BigDecimal amount = amount(call.param("amount"));
        Model.Region province = region(state.provinces, call.param("card_province"));
        Model.Region city = province == null ? null : region(province.cities, call.param("card_city"));
        int code = 0;
        String refused = null;
        if (user.tradePasswordMd5.isEmpty() || !user.tradePasswordMd5.equalsIgnoreCase(call.param("paypwd"))) {
            code = WRONG_TRADE_PASSWORD;
            refused = user.tradePasswordMd5.isEmpty() ? "请先设置交易密码" : "交易密码错误";
        } else if (card == null) {
            code = NOT_FOUND;
            refused = "银行卡不存在";
        } else if (city == null) {
            code = BAD_INPUT;
            refused = "请选择开户行所在地区";
        } else if (amount == null || amount.compareTo(MIN_WITHDRAW) < 0) {
            code = BAD_AMOUNT;
            refused = "最低提现金额" + Format.strictMoney(MIN_WITHDRAW) + "元";
        } else if (amount.compareTo(user.balance) > 0) {
            code = BAD_AMOUNT;
            refused = "可提现余额不足";
        }
        if (refused != null) {
            return Reply.fail(code, refused, null).with("drawId", "");
        }
        Draw draw = new Draw();
        draw.id = state.gateway.next("TX");
        draw.amount = amount;
        draw.fee = hasInvested(state, user) && amount.compareTo(FREE_WITHDRAW_FROM) >= 0 ? BigDecimal.ZERO : WITHDRAW_FEE;
        draw.card = card;
        draw.province = province.index;
        draw.city = city.index;
        user.balance = user.balance.subtract(amount);
        user.funds.draws.add(draw);
        user.funds.provinceIndex = province.index;
        user.funds.cityIndex = city.index;
        return Reply.ok(null).with("drawId", draw.id);
    }

    private Object drawProgress(Call call) {
        Model.User user = call.user();
        Draw draw = null;
        for (Draw d : user == null ? new ArrayList<Draw>() : user.funds.draws) {
            if (d.id.equals(call.param("draw_id"))) {
                draw = d;
            }
        }
        if (draw == null) {
            return Reply.fail(user == null ? NOT_LOGGED_IN : NOT_FOUND, user == null ? "请先登录" : "提现记录不存在",
                    Json.obj("status", 0));
        }
        long day = 24L * 3600 * 1000;
        return Json.obj(
                "order_info", Json.obj("title", "提现申请已提交", "subtitle", "提现" + Format.strictMoney(draw.amount)
                        + "元至" + draw.card.bankName + "(尾号" + last4(draw.card.cardNo) + ")，手续费"
                        + Format.strictMoney(draw.fee) + "元 " + time(draw.createdAt)),
                "audit_done_day", Json.obj("title", draw.status >= 2 ? "审核已通过" : "等待审核",
                        "subtitle", "预计" + date(draw.createdAt + day) + "前完成审核"),
                "account_notice", Json.obj("title", draw.status >= 3 ? "已到账" : "预计到账",
                        "subtitle", "预计" + date(draw.createdAt + 2 * day) + "前到账，以银行入账时间为准"),
                "status", draw.status);
    }

    // ---- fund flow ----

    /**
     * The fund flow, newest first, PAGE_SIZE rows a page: the logged rows (recharges...), the
     * withdrawals and the paid orders. operate_type 1 keeps what came in, 2 what went out.
     */
    private Object cashList(Call call) {
        Model.User user = call.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        BigDecimal recharged = BigDecimal.ZERO;
        BigDecimal withdrawn = BigDecimal.ZERO;
        if (user != null) {
            for (CashEntry e : user.funds.log) {
                add(rows, times, e.createdAt, cashRow(e.id, e.createdAt, e.source, e.sourceName, e.itemName,
                        e.amount, e.orderId, "", ""));
                if ("101".equals(e.source)) {
                    recharged = recharged.add(e.amount);
                }
            }
            for (Draw d : user.funds.draws) {
                add(rows, times, d.createdAt, cashRow(d.id, d.createdAt, "111", "提现",
                        d.card.bankName + "(尾号" + last4(d.card.cardNo) + ")", d.amount.negate(), d.id,
                        d.status >= 3 ? "90" : "1", d.status >= 3 ? "已到账" : "提现处理中"));
                withdrawn = withdrawn.add(d.amount);
            }
            for (Model.Order o : call.state().orders) {
                if (o.memberId.equals(user.memberId) && o.status == 2) {
                    add(rows, times, o.paidAt, cashRow("O" + o.orderId, o.paidAt, "201", "投资", o.itemName,
                            o.payAmount.negate(), o.orderId, "", ""));
                }
            }
        }
        String type = call.param("operate_type");
        List<Object> page = new ArrayList<>();
        int matching = 0;
        int first = (Math.max(call.intParam("page_no", 1), 1) - 1) * PAGE_SIZE;
        for (Map<String, Object> row : rows) {
            if (type.equals("1") || type.equals("2")) {
                if (!type.equals(row.get("operate_type"))) {
                    continue;
                }
            }
            if (matching >= first && matching < first + PAGE_SIZE) {
                page.add(row);
            }
            matching++;
        }
        String balance = user == null ? "0.00" : Format.strictMoney(user.balance);
        Map<String, Object> data = Json.obj("total", matching, "total_cash", balance,
                "total_cash_recharge", Format.strictMoney(recharged), "total_cash_withdraw", Format.strictMoney(withdrawn),
                "total_cash_b", balance, "list", page);
        return user == null ? Reply.fail(NOT_LOGGED_IN, "请先登录", data) : data;
    }

    /** Inserts the row so that rows stay newest first. */
    private static void add(List<Map<String, Object>> rows, List<Long> times, long time, Map<String, Object> row) {
        int at = 0;
        while (at < times.size() && times.get(at) >= time) {
            at++;
        }
        rows.add(at, row);
        times.add(at, time);
    }

    private static Map<String, Object> cashRow(String id, long time, String source, String sourceName,
                                               String itemName, BigDecimal amount, String orderId,
                                               String statusId, String status) {
        return Json.obj("cash_log_id", id, "create_time", time(time), "operate_type", amount.signum() < 0 ? "2" : "1",
                "source", source, "item_name", Json.str(itemName), "source_name", sourceName,
                "order_status_id", statusId, "order_status", status,
                "cash_amount", (amount.signum() < 0 ? "-" : "+") + Format.strictMoney(amount.abs()), "order_id", Json.str(orderId));
    }

    // ---- helpers ----

    /** Why the holder is refused, or null: name and a valid ID number, the user's own if known. */
    private static String checkHolder(Model.User user, String name, String idNumber) {
        if (name.isEmpty()) {
            return "请输入持卡人姓名";
        }
        if (!idNumber.matches("\\d{17}[0-9X]")) {
            return "请输入正确的身份证号码";
        }
        if ((!user.realName.isEmpty() && !user.realName.equals(name))
                || (!user.idNumber.isEmpty() && !user.idNumber.equalsIgnoreCase(idNumber))) {
            return "持卡人信息与实名信息不一致";
        }
        return null;
    }

    /** Why the card cannot be bound, or null: a known bank, a valid number, not bound yet. */
    private static String checkCard(ServerState state, Model.User user, String cardNo, String bankCode) {
        if (bankName(state, bankCode).isEmpty()) {
            return "请选择银行";
        }
        if (!cardNo.matches("\\d{12,19}") || !luhn(cardNo)) {
            return "请输入正确的银行卡号";
        }
        for (Model.User other : state.users.values()) {
            if (cardByNumber(other, cardNo) != null) {
                return other == user ? "该银行卡已绑定" : "该银行卡已被其他账户绑定";
            }
        }
        return null;
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static String bankName(ServerState state, String code) {
        for (Model.Bank bank : state.banks) {
            if (bank.code.equals(code)) {
                return bank.name;
            }
        }
        return "";
    }

    private static String channel(ServerState state, String bankCode) {
        return state.gateway.lianlianBanks.contains(bankCode) ? "4" : "3";
    }

    private static Card cardByNumber(Model.User user, String cardNo) {
        for (Card card : user.cards) {
            if (card.cardNo.equals(cardNo)) {
                return card;
            }
        }
        return null;
    }

    private static Charge openCharge(Model.User user, String orderId) {
        for (Charge charge : user.funds.charges) {
            if (charge.orderId.equals(orderId) && charge.status == 1) {
                return charge;
            }
        }
        return null;
    }

    /** True when the user has paid for a product. */
    private static boolean hasInvested(ServerState state, Model.User user) {
        for (Model.Order order : state.orders) {
            if (order.memberId.equals(user.memberId) && order.status == 2) {
                return true;
            }
        }
        return false;
    }

    private static Model.Region region(List<Model.Region> regions, String index) {
        for (Model.Region region : regions) {
            if (region.index.equals(index)) {
                return region;
            }
        }
        return null;
    }

    /** The amount in yuan with at most two decimals, or null. */
    private static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text.trim());
            return amount.scale() > 2 ? null : amount;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String last4(String cardNo) {
        return cardNo.substring(Math.max(0, cardNo.length() - 4));
    }

    private static String maskName(String name) {
        return name.isEmpty() ? "" : "*" + name.substring(name.length() - 1);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(millis));
    }
}
