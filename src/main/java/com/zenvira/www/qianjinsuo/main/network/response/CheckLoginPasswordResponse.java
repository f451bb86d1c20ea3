/*
 * Reply to checking the login password; data carries message and status, both parsed as strings
 * and matched by their own key names.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 检查登录密码
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CheckLoginPasswordResponse extends BaseResponse {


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
