/*
 * Maps a coupon page. Data holds a page size, a coupon total and a list of coupons. Each coupon
 * gives an id, amount, lifetime in days, minimum amount, effective time, end time, range, source,
 * scene description, effective-time text and a will_over flag. Only ListBean implements
 * Serializable, so coupons can be serialized one by one.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * Description:我的优惠卷
 */
@HttpResponse(parser = JsonResponseParser.class)
public class MyCouponResponse extends BaseResponse {


    public DataBean data;

    public static class DataBean {

        @SerializedName("page_size")
        public String pageSize;
        @SerializedName("coupon_total")
        public String couponTotal;
        @SerializedName("coupon_list")
        public List<ListBean> couponList;

        public static class ListBean implements Serializable{

            @SerializedName("coupon_id")
            public String couponId;
            @SerializedName("coupon_amount")
            public String couponAmount;
            /**
             * liveDay and effectiveTime are ints, so a missing key reads as 0 and a fractional
             * value fails the parse, while end_time stays a string.
             */
            @SerializedName("live_day")
            public int liveDay;
            @SerializedName("min_amount")
            public String minAmount;
            @SerializedName("effective_time")
            public int effectiveTime;
            @SerializedName("end_time")
            public String endTime;
            @SerializedName("coupon_range")
            public String couponRange;
            @SerializedName("coupon_source")
            public String couponSource;
            @SerializedName("scene_desc")
            public String sceneDesc;
            /**
             * The JSON key effective_text binds to effectiveTimeText.
             */
            @SerializedName("effective_text")
            public String effectiveTimeText;
            @SerializedName("will_over")
            public String willOver;


        }

    }
}
