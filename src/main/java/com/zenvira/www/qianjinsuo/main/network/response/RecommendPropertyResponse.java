/*
 * Maps the recommended-project reply into data.list, one ListBean per project with its rates,
 * amounts, limits, status and timing. Every key is named with @SerializedName, even where it
 * equals the field name. The two usability flags are ints holding 1 or 0 per their comments.
 * Everything else stays a string, so rates and amounts must be parsed before any arithmetic.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class RecommendPropertyResponse extends BaseResponse {
    @SerializedName("data")
    public DataBean data;

    /**
     * DataBean and ListBean implement Serializable while the outer class does not, so the list can
     * be passed on apart from the response.
     */
    public static class DataBean implements Serializable {
        @SerializedName("list")
        public List<ListBean> list;

        public static class ListBean implements Serializable {
            /**
             * Rates arrive as separate strings: a base rate, an improvement, and two numbered
             * rates. This class does not combine them.
             */
            @SerializedName("improve_annual_rate")
            public String improveAnnualRate;
            @SerializedName("number_one_rate")
            public String numberOneRate;
            @SerializedName("number_two_rate")
            public String numberTwoRate;
            @SerializedName("base_annual_rate")
            public String baseAnnualRate;
            @SerializedName("ratio")
            public String ratio;
            @SerializedName("borrow_id")
            public String borrowId;
            @SerializedName("item_source")
            public String itemSource;
            @SerializedName("borrow_type_name")
            public String borrowTypeName;
            @SerializedName("borrow_type")
            public String borrowType;
            @SerializedName("borrow_name")
            public String borrowName;
            @SerializedName("failure_time")
            public String failureTime;
            @SerializedName("status")
            public String status;
            /**
             * 项目的状态名称
             */
            @SerializedName("status_name")
            public String statusName;

            /**
             * Bound to the camel-case key "countDownTime", while most keys here are snake-case, so
             * the key text must stay as it is.
             */
            @SerializedName("countDownTime")
            public String countDownTime;
            @SerializedName("bid_total")
            public String bidTotal;
            @SerializedName("bid_min")
            public String bidMin;
            @SerializedName("img_url")
            public String imgUrl;
            /**
             * 1:是 0：否
             */
            @SerializedName("coupon_usable")
            public int couponUsable;

            /**
             * 1:是 0：否
             */
            @SerializedName("voucher_usable")
            public int voucherUsable;


            /**
             * The level text and a colour string for it arrive as two separate fields.
             */
            @SerializedName("credit_level")
            public String creditLevel;

            @SerializedName("credit_color")
            public String creditColor;

            /**
             * Read together with borrowDurationUnit, because the number alone carries no unit.
             */
            @SerializedName("borrow_duration")
            public String borrowDuration;
            @SerializedName("borrow_duration_unit")
            public String borrowDurationUnit;

            @SerializedName("customer_total")
            public String customerTotal;
            @SerializedName("surplus_total")
            public String surplusTotal;
            @SerializedName("revenue_rule")
            public String revenueRule;

            @SerializedName("borrow_interest_rate")
            public String borrowInterestRate;

        }
    }
}
