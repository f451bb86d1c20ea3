/*
 * Holds one loan product's detail parsed from JSON under data: id, rates, remaining amount raw and
 * formatted, price, totals, duration and unit, status, button text, name, an about link, and a
 * nested data list of labelled rows. All values are Strings, so amounts and rates need parsing
 * before arithmetic.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 功能：商品列表-列表实体
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GoodsDetailsResponse extends BaseResponse {
    public DataBean data;

    public static class DataBean {

        @SerializedName("borrow_id")
        public String borrowId;

        @SerializedName("surplus_amount_total")
        public String surplusAmountTotal;

        @SerializedName("base_annual_rate")
        public String baseAnnualRate;

        @SerializedName("bid_price")
        public String bidPrice;

        @SerializedName("item_source")
        public String itemSource;

        @SerializedName("order_total")
        public String orderTotal;

        @SerializedName("button_txt")
        public String buttonTxt;

        @SerializedName("borrow_name")
        public String borrowName;

        @SerializedName("about_qjd_url")
        public String aboutQjdUrl;

        @SerializedName("borrow_duration_unit")
        public String borrowDurationUnit;

        @SerializedName("improve_annual_rate")
        public String improveAnnualRate;

        /**
         * Comes from a separate key from surplus_amount_total; the two are filled independently
         * and nothing here keeps them in step.
         */
        @SerializedName("surplus_formate_amount_total")
        public String surplusFormateAmountTotal;

        public String status;

        @SerializedName("borrow_duration")
        public String borrowDuration;

        @SerializedName("customer_total")
        public String customerTotal;

        /**
         * This inner list is also keyed data, so the JSON nests data inside data, and data.data
         * reaches these rows.
         */
        public List<ListDataBean> data;

        /**
         * One row pairing a sub_title heading with its description text and a num value, all kept
         * as text; description and num map to keys of the same name.
         */
        public static class ListDataBean {

            /**
             * sub_title : 还款来源
             * description : 京东集团
             * num : 0
             */

            @SerializedName("sub_title")
            public String subTitle;
            public String description;
            public String num;
        }
    }
}
