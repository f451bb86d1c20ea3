/*
 * Reply to checking the old phone number; data carries message and status strings, matched by
 * their own key names.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 检查旧手机号码
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CheckPhoneResponse extends BaseResponse {


    public DataBean data;
    public static class DataBean {
        /**
         * message : message<string>code
         * status : status<bool>code
         */
        public String message;
        public String status;
    }
}
