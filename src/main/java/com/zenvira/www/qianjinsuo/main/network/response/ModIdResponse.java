/*
 * Binds the reply's data object to a message and a status, both plain strings matched by field
 * name; a missing data key leaves data null.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * Description:实名认证
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ModIdResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public String message;
        public String status;
    }
}
