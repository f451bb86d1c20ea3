/*
 * Reads the data object into a message and a status string, matched to JSON keys of the same name,
 * so no annotations are needed.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * Description:修改登录密码
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ModPwdResponse extends BaseResponse {


    public DataBean data;

    public static class DataBean {

        public String message;
        public String status;

    }
}
