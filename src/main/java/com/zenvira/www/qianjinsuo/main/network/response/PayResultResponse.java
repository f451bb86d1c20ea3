/*
 * Maps the data object to an item source and a status, both ints.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * Description:支付结果的response
 */
@HttpResponse(parser = JsonResponseParser.class)
public class PayResultResponse extends BaseResponse {

    @SerializedName("data")
    public Data mData;

    public static class Data {

        /**
         * Both fields are ints, so absent keys read as 0 and a non-integer value fails the whole
         * parse.
         */
        @SerializedName("item_source")
        public int item_source;

        @SerializedName("status")
        public int status;

    }
}
