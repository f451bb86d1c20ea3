/*
 * Holds the reply's data object as a message and a status string, each bound to the JSON key of
 * the same name.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ModTelResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public String message;
        public String status;
    }
}
