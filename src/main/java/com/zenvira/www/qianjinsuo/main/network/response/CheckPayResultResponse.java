/*
 * Reply to actively posting for the payment result: data carries status, msg and error_code as
 * strings, with error_code renamed to errorCode.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 *
 * 主动post支付结果获取
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CheckPayResultResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        /**
         * status :
         * msg :
         * error_code :
         */
        public String status;
        /**
         * msg is matched by its own key name.
         */
        public String msg;
        @SerializedName("error_code")
        public String errorCode;
    }
}
