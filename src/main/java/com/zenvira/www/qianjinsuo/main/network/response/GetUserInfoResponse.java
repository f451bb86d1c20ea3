/*
 * Holds a member's account summary parsed from JSON under data: balances, totals, grade, coupon
 * and card counts, avatar, profile completion figures, and risk-assessment state with its link and
 * level name. Amounts and most counts are Strings, while jdborrowInvestStatus, totalCouponsNum and
 * riskEvaluationStatus are ints. The two constants give the values riskEvaluationStatus takes
 * before and after an assessment.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 功能：保存登录用户的用户信息
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GetUserInfoResponse extends BaseResponse {

    /** 尚未进行风险评估*/
    public static final int NOT_RISK_EVALUATION = 0;

    /** 已进行过风险评估*/
    public static final int HAD_RISK_EVALUATION = 1;

    /**
     * Null when the response has no data key, so read it only after a check.
     */
    public DataBean data;

    public static class DataBean {
        @SerializedName("member_id")
        public String memberId;

        @SerializedName("member_name")
        public String memberName;

        @SerializedName("total_money")
        public String totalMoney;//我的资产

        /**
         * The JSON key here is camel-case availableBalance, unlike the snake_case keys around it,
         * so the annotation only repeats the field name.
         */
        @SerializedName("availableBalance")
        public String availableBalance;//可用余额

        @SerializedName("total_revenue")
        public String totalRevenue;//累计收益

        @SerializedName("total_reward")
        public String totalReward;//累计奖励

        @SerializedName("total_yesterday_revenue")
        public String totalYesterdayRevenue;//前一日收益

        @SerializedName("total_invite")
        public String totalInvite;//累计引荐

        @SerializedName("total_fixed_amount")
        public String totalFixedAmount;//累计定存

        /** 会员等级名称*/
        @SerializedName("grade_name")
        public String gradeName;

        @SerializedName("grade_level")
        public String gradeLevel;

        @SerializedName("total_cash")
        public String totalCash;

        @SerializedName("total_cash_coupon")
        public String totalCashCoupon;

        /**
         * redPacket_num and rateCoupon_num below mix camel and snake case; the annotations must
         * match that spelling exactly for these counts to load.
         */
        @SerializedName("redPacket_num")
        public String redPacketNum;

        @SerializedName("rateCoupon_num")
        public String rateCouponNum;

        @SerializedName("active_coupon_num")
        public String activeCouponNum;

        @SerializedName("used_coupon_num")
        public String usedCouponNum;

        @SerializedName("over_coupon_num")
        public String overCouponNum;

        @SerializedName("bind_card_num")
        public String bindCardNum;

        @SerializedName("pending_order_num")
        public String pendingOrderNum;

        @SerializedName("member_avatar")
        public String memberAvatar;

        @SerializedName("is_guide")
        public String isGuide;

        /**
         * An int, so a missing key reads as 0.
         */
        @SerializedName("jdborrow_invest_status")
        public int jdborrowInvestStatus;

        @SerializedName("base_info_per")
        public String baseInfoPer;

        @SerializedName("account_security_per")
        public String accountSecurityPer;

        @SerializedName("total_coupons_num")
        public int totalCouponsNum;

        @SerializedName("is_coupons_status")
        public String isCouponsStatus;

        /**
         * Starts at NOT_RISK_EVALUATION (0), and a missing assess_status also reads as 0 because
         * that is the int default, so a member reads as not yet assessed unless the JSON gives 1
         * (HAD_RISK_EVALUATION).
         */
        @SerializedName("assess_status")
        public int riskEvaluationStatus = NOT_RISK_EVALUATION;

        @SerializedName("evaluate_url")
        public String evaluateUrl; //风险评估Url

        @SerializedName("evaluate_level_name")
        public String evaluateLevelName; //评估状态 测评等级名称

        public String enableVoucher; //可用豆票


    }
}
