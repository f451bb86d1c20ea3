/*
 * Maps a revenue history reply. Its data gives a total and a totalAmount, both strings, plus a
 * list of dated rows with capital and revenue amounts.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class RevenueInfoResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        /**
         * A string here, unlike the int totals of the project list responses in this package, so
         * it needs parsing before use as a number.
         */
        public String total;

        @SerializedName("totalAmount")
        public String totalAmount;

        public List<ListBean> list;


        public static class ListBean {
            @SerializedName("capital_total")
            public String capitalTotal;

            @SerializedName("revenue_amount_total")
            public String revenueAmountTotal;

            @SerializedName("date_time")
            public String dateTime;

            @SerializedName("revenue_amount")
            public String revenueAmount;
        }
    }
}
