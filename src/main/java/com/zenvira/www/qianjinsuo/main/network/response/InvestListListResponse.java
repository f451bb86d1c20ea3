/*
 * Maps a paged list reply. Data holds an int total and a list of entries, each giving an id, name,
 * base and extra annual rates, a duration with separate text and unit, a bid price with its text,
 * a status, button text, a remaining amount and an item source, all as strings.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class InvestListListResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        /**
         * total is an int, so a value that cannot be read as a whole number, such as 12.5 or text,
         * makes the whole parse fail, unlike the string fields below.
         */
        public int total;
        public List<ListBean> list;

        public static class ListBean {
            @SerializedName("borrow_id")
            public String borrowId;
            @SerializedName("borrow_name")
            public String borrowName;
            @SerializedName("base_annual_rate")
            public String baseAnnualRate;
            @SerializedName("improve_annual_rate")
            public String improveAnnualRate;
            @SerializedName("borrow_duration")
            public String borrowDuration;
            @SerializedName("bid_price_text")
            public String bidPriceText;
            @SerializedName("bid_price")
            public String bidPrice;
            public String status;
            @SerializedName("button_txt")
            public String buttonTxt;
            @SerializedName("surplus_amount_total")
            public String surplusAmountTotal;
            @SerializedName("item_source")
            public String itemSource;
            @SerializedName("borrow_duration_text")
            public String borrowDurationText;
            @SerializedName("borrow_duration_unit")
            public String borrowDurationUnit;
        }
    }
}
