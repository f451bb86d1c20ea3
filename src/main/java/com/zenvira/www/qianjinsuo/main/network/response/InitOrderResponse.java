/*
 * Maps the reply's data object to a message, an order id and a status, each as a string.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class InitOrderResponse extends BaseResponse {


    /**
     * A missing or null data key leaves this null, so check it before reading order_id.
     */
    @SerializedName("data")
    public DataBean data;

    static public class DataBean {
        @SerializedName("message")
        public String message;
        @SerializedName("order_id")
        public String order_id;
        @SerializedName("status")
        public String status;
    }
}
