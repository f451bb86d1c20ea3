/*
 * Reply for the cash voucher list: data holds the vouchers with page_size and coupon_total, and
 * each VoucherData carries id, expiry, amount, warning and live days, minimum duration and amount,
 * and descriptive text.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 现金券列表 bean
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CashCouponResponse extends BaseResponse {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {

        /**
         * The JSON key voucher_list is renamed to list, so code reads data.list.
         */
        @SerializedName("voucher_list")
        public List<VoucherData> list;

        @SerializedName("page_size")
        public String pageSize;

        @SerializedName("coupon_total")
        public String couponTotal;

        /**
         * Only VoucherData is Serializable here, so a single voucher can be serialized without its
         * DataBean.
         */
        public static class VoucherData implements Serializable{

            @SerializedName("voucher_id")
            public String voucher_id;

            @SerializedName("expire_day")
            public String expire_day;

            /**
             * voucher_amount parses as a double and warning_day and live_day as ints, while the
             * other values stay strings.
             */
            @SerializedName("voucher_amount")
            public double voucher_amount;

            @SerializedName("warning_day")
            public int warning_day;

            @SerializedName("min_duration")
            public String min_duration;

            @SerializedName("voucher_source_txt")
            public String voucher_source_txt;

            @SerializedName("duration_txt")
            public String duration_txt;

            @SerializedName("live_day")
            public int liveDay;

            @SerializedName("min_amount")
            public String minAmount;

            @SerializedName("scene_desc")
            public String sceneDesc;
        }
    }

}
