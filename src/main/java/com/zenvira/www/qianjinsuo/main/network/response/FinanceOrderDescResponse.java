/*
 * Holds one order's details parsed from JSON into data: order status code and text, customer name
 * and identity fields, item id, name, thumbnail, source and quantity, payable, bid and coupon
 * amounts, times, rates, remaining seconds and a contract list. DataBean's field names are the raw
 * JSON keys themselves, so Gson fills them with no @SerializedName; renaming any of those fields
 * stops it being filled.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 功能：标的实体
 */
@HttpResponse(parser = JsonResponseParser.class)
public class FinanceOrderDescResponse extends BaseResponse {

    /**
     * The explicit key matches the field name, so the mapping is the same as without it, but it
     * keeps the key fixed if the Java field is renamed.
     */
    @SerializedName("data")
    public DataBean data;

    /**
     * Serializable even though the outer response is not, so this body can be written out on its
     * own; doing so also requires every ContractResponse in contract to be serializable. Every
     * value, including counts such as item_quantity and surplus_second, is a String; a missing key
     * leaves null, and numeric use needs parsing with a fallback for null or non-numeric text.
     */
    public static class DataBean implements Serializable {

        /**
         * order_status_txt
         */
        public String order_status_txt;

        /**
         * cusomter_name
         */
        public String cusomter_name;

        /**
         * coupon_amount
         */
        public String coupon_amount;

        /**
         * cusomter_identity_id
         */
        public String cusomter_identity_id;

        /**
         * pre_money
         */
        public String pre_money;

        /**
         * revenue_duration
         */
        public String revenue_duration;

        /**
         * order_status
         */
        public String order_status;

        /**
         * item_thumb
         */
        public String item_thumb;

        /**
         * last_modified
         */
        public String last_modified;

        /**
         * item_name
         */
        public String item_name;

        /**
         * contract
         */
        public List<ContractResponse> contract;

        /**
         * borrow_duration
         */
        public String borrow_duration;

        /**
         * item_quantity
         */
        public String item_quantity;

        /**
         * item_source
         */
        public String item_source;

        /**
         * order_total_payable
         */
        public String order_total_payable;

        /**
         * identity_type
         */
        public String identity_type;

        /**
         * voucher_amount
         */
        public String voucher_amount;

        /**
         * credit_level
         */
        public String credit_level;

        /**
         * revenue_id
         */
        public String revenue_id;

        /**
         * bid_price
         */
        public String bid_price;

        /**
         * annual_rate
         */
        public String annual_rate;

        /**
         * create_time
         */
        public String create_time;

        /**
         * show_voucher
         */
        public String show_voucher;

        /**
         * bid_total
         */
        public String bid_total;

        /**
         * surplus_second
         */
        public String surplus_second;

        /**
         * item_id
         */
        public String item_id;

        /**
         * order_total
         */
        public String order_total;

        /**
         * displayOrderId
         */
        public String displayOrderId;

    }
}
