/*
 * The list fields sit directly on the response rather than under data: an int total, one
 * MouthAbleBean object, and three ListBean lists keyed list, new_mouth_able and new_list.
 * MouthAbleBean and ListBean use the same JSON keys and field names, so one project record can be
 * read into either. They differ only in credit_color, a String in one and an Object in the other.
 * Both implement Serializable, so single entries can be Java-serialized.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * Description:月月薪项目列表response
 */
@HttpResponse(parser = JsonResponseParser.class)
public class MonthlySalaryPlanResponse extends BaseResponse {


    /**
     * Bound as an int, so a value such as 12.5 or text makes the parse fail. A missing key leaves
     * 0, which looks the same as an empty result.
     */
    public int total;
    @SerializedName("mouth_able")
    public MouthAbleBean mouthAble;
    public List<ListBean> list;

    /**
     * new_mouth_able is an array of ListBean, while mouth_able above is a single object. A reply
     * sending an object here, or an array there, fails to parse.
     */
    @SerializedName("new_mouth_able")
    public List<ListBean> newMouthAble;
    @SerializedName("new_list")
    public List<ListBean> newList;


    public static class MouthAbleBean implements Serializable{

        @SerializedName("borrow_id")
        public String borrowId;
        @SerializedName("borrow_name")
        public String borrowName;
        @SerializedName("borrow_type")
        public String borrowType;
        @SerializedName("borrow_type_name")
        public String borrowTypeName;
        @SerializedName("borrow_duration")
        public String borrowDuration;
        @SerializedName("borrow_duration_unit")
        public String borrowDurationUnit;
        @SerializedName("borrow_interest_rate")
        public String borrowInterestRate;
        /**
         * couponUsable and customerTotal are ints, so they read as 0 when absent, whereas the
         * string fields stay null.
         */
        @SerializedName("coupon_usable")
        public int couponUsable;
        @SerializedName("revenue_rule")
        public String revenueRule;
        @SerializedName("improve_annual_rate")
        public String improveAnnualRate;
        public String ratio;
        @SerializedName("customer_total")
        public int customerTotal;
        @SerializedName("credit_level")
        public String creditLevel;
        @SerializedName("credit_color")
        public String creditColor;
        @SerializedName("surplus_total")
        public String surplusTotal;
        @SerializedName("bid_min")
        public String bidMin;
        @SerializedName("bid_total")
        public String bidTotal;
        public String status;
        @SerializedName("status_name")
        public String statusName;
        @SerializedName("base_annual_rate")
        public String baseAnnualRate;
        @SerializedName("img_url")
        public String imgUrl;
    }

    public static class ListBean implements Serializable{

        @SerializedName("borrow_id")
        public String borrowId;
        @SerializedName("borrow_name")
        public String borrowName;
        @SerializedName("borrow_type")
        public String borrowType;
        @SerializedName("borrow_type_name")
        public String borrowTypeName;
        @SerializedName("borrow_duration")
        public String borrowDuration;
        @SerializedName("borrow_duration_unit")
        public String borrowDurationUnit;
        @SerializedName("borrow_interest_rate")
        public String borrowInterestRate;
        @SerializedName("coupon_usable")
        public int couponUsable;
        @SerializedName("revenue_rule")
        public String revenueRule;
        @SerializedName("improve_annual_rate")
        public String improveAnnualRate;
        public String ratio;
        @SerializedName("customer_total")
        public int customerTotal;
        @SerializedName("credit_level")
        public String creditLevel;
        /**
         * Declared as Object, so Gson keeps whatever JSON shape arrives: a string stays a String,
         * a number becomes a Double, and an object becomes a map. Serializing this ListBean then
         * also needs that value to be serializable.
         */
        @SerializedName("credit_color")
        public Object creditColor;
        @SerializedName("surplus_total")
        public String surplusTotal;
        @SerializedName("bid_min")
        public String bidMin;
        @SerializedName("bid_total")
        public String bidTotal;
        public String status;
        @SerializedName("status_name")
        public String statusName;
        @SerializedName("base_annual_rate")
        public String baseAnnualRate;
        @SerializedName("img_url")
        public String imgUrl;
    }
}
