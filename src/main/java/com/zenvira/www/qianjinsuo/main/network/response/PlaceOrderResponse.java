/*
 * Maps an order page. Data holds a list of contract name/url pairs, remaining amount text, a
 * coupon flag, an annual rate, a duration and a name. Data and ContractItem implement
 * Serializable, so the whole data block can be serialized.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * Description:下单页面的response
 */
@HttpResponse(parser = JsonResponseParser.class)
public class PlaceOrderResponse extends BaseResponse {


    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {
        @SerializedName(value = "contract")
        public List<ContractItem> contractList;

        @SerializedName(value = "surplus_formate_amount_total")
        public String surplus_formate_amount_total;

        /**
         * enableVoucher is an int read from a camel-case key, so its absence gives 0. have_coupon
         * beside it is a string that stays null when missing.
         */
        @SerializedName(value = "enableVoucher")
        public int enableVoucher;

        @SerializedName(value = "have_coupon")
        public String have_coupon;

        @SerializedName(value = "annual_rate")
        public String annual_rate;

        @SerializedName(value = "borrow_duration")
        public String borrow_duration;

        @SerializedName(value = "borrow_name")
        public String borrow_name;
    }

    public static class ContractItem implements Serializable {

        @SerializedName("name")
        public String name;

        @SerializedName("url")
        public String url;


    }
}
