package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 发送验证码
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BindCardBaseInfoResponse extends BaseResponse {

    /**
     * codesender, merchantaccount and requestid match their JSON keys as written; only plat_id is
     * renamed. String values keep any leading zeros.
     */
    public DataBean data;
    public static class DataBean {
        /**
         * codesender : 778042
         * merchantaccount :
         * requestid : 2016022153956
         * plat_id : 123
         */
        public String codesender;
        public String merchantaccount;
        public String requestid;
        @SerializedName("plat_id")
        public String platId;
    }
}
