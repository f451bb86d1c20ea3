/*
 * Holds a page of loan listings parsed from JSON: data gives a total count and a list of ListBean
 * rows. Each row carries name, id, rates, duration and its unit, remaining and bid amounts, a
 * progress ratio, a status code and label, button text, credit level and colour, buyer count,
 * image link, source, coupon usability, type and revenue rule. Every value in a row is a String,
 * as the sample shows.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 功能：标的列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class FinancialListResponse extends BaseResponse {

    /**
     * status : ok
     */

    public DataBean data;

    /**
     * total is text, 200 in the sample, so it needs parsing before use as a count.
     */
    public static class DataBean {
        /**
         * total : 200
         */

        public String total;
        /**
         * Null when the list key is absent, so check it before iterating.
         */
        public List<ListBean> list;

        /**
         * Rates and ratio arrive with a percent sign, for example borrow_interest_rate 17.96% and
         * ratio 96%, so numeric use means stripping the % first; borrow_duration 7 pairs with
         * borrow_duration_unit 天 to give the period.
         */
        public static class ListBean {
            /**
             * borrow_interest_rate : 17.96%
             * base_annual_rate : 10.00%
             * surplus_total : 1023500.00
             * borrow_duration_unit : 天
             * ratio : 96%
             * borrow_name : 京东金条智能计划
             * bid_min : 1000
             * borrow_id : 1000
             * borrow_duration : 7
             * improve_annual_rate :
             * status_name : 下单至满标
             * button_txt : 立即
             * status : 18
             * bid_total : 2000
             * credit_color : #FFFF00
             * customer_total : 4
             * item_source : 白条
             * coupon_usable : 0
             * credit_level : AA
             */

            @SerializedName("borrow_interest_rate")
            public String borrowInterestRate;
            @SerializedName("base_annual_rate")
            public String baseAnnualRate;
            @SerializedName("surplus_total")
            public String surplusTotal;
            @SerializedName("borrow_duration_unit")
            public String borrowDurationUnit;
            @SerializedName("ratio")
            public String ratio;
            @SerializedName("borrow_name")
            public String borrowName;
            @SerializedName("bid_min")
            public String bidMin;
            @SerializedName("borrow_id")
            public String borrowId;
            @SerializedName("borrow_duration")
            public String borrowDuration;
            @SerializedName("improve_annual_rate")
            public String improveAnnualRate;
            @SerializedName("status_name")
            public String statusName;
            @SerializedName("button_txt")
            public String buttonTxt;
            /**
             * Status code as text, 18 in the sample, paired with the readable statusName.
             */
            @SerializedName("status")
            public String status;
            @SerializedName("bid_total")
            public String bidTotal;
            /**
             * Colour text such as #FFFF00; any colour parse has to guard against null or malformed
             * values.
             */
            @SerializedName("credit_color")
            public String creditColor;
            @SerializedName("customer_total")
            public String customerTotal;
            @SerializedName("img_url")
            public String imgUrl;
            @SerializedName("item_source")
            public String itemSource;
            /**
             * Usability flag kept as text, 0 in the sample.
             */
            @SerializedName("coupon_usable")
            public String couponUsable;
            @SerializedName("credit_level")
            public String creditLevel;
            @SerializedName("borrow_type")
            public String borrowType;
            @SerializedName("borrow_type_name")
            public String borrowTypeName;
            @SerializedName("revenue_rule")
            public String revenueRule;
        }
    }
}
