/*
 * Maps the data object to orderid, yborderid, an amount and a merchant account, all as strings.
 * Data implements Serializable, so it can be serialized without the enclosing response.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.io.Serializable;

import org.xutils.http.annotation.HttpResponse;

/**
 * Description:支付成功的response
 */
@HttpResponse(parser = JsonResponseParser.class)
public class PaySuccessResponse extends BaseResponse {


    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {
        @SerializedName("orderid")
        public String orderid;

        @SerializedName("yborderid")
        public String yborderid;


        /**
         * The amount arrives as a string, so any arithmetic on it needs the caller to parse it
         * first.
         */
        @SerializedName("amount")
        public String amount;

        @SerializedName("merchantaccount")
        public String merchantaccount;
    }


}
