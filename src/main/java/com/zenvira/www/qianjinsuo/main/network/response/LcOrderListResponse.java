/*
 * Maps a paged order list. Data holds a total, kept as a string, and a list of orders, each with
 * item id and name, order id, status code and text, total and payable amounts, item source,
 * identity type, annual rate and revenue duration.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class LcOrderListResponse extends BaseResponse {
    public DataBean data;

    public static class DataBean {

        public String total;
        public List<ListBean> list;

        public static class ListBean {

            @SerializedName("item_id")
            public String itemId;
            @SerializedName("item_name")
            public String itemName;
            @SerializedName("order_id")
            public String orderId;
            /**
             * Has no annotation, so it binds only to a JSON key spelled displayOrderId exactly.
             * When the reply lacks that key, the field stays null even if order_id is present.
             */
            public String displayOrderId;
            @SerializedName("order_status")
            public String orderStatus;
            @SerializedName("order_status_txt")
            public String orderStatusTxt;

            @SerializedName("order_total")
            public String orderTotal;
            @SerializedName("order_total_payable")
            public String orderTotalPayable;

            @SerializedName("item_source")
            public String itemSource;

            @SerializedName("identity_type")
            public String identityType;
            @SerializedName("annual_rate")
            public String annualRate;
            @SerializedName("revenue_duration")
            public String revenueDuration;
        }
    }
}
