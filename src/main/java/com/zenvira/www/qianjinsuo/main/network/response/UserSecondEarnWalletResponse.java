/*
 * Maps a reply whose data object holds a status and message string pair.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class UserSecondEarnWalletResponse extends BaseResponse {

    /**
     * The explicit name data repeats the field name, so the key stays fixed even if the field is
     * renamed.
     */
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("status")
        public String status;
        @SerializedName("message")
        public String message;
    }
}
