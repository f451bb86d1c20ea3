/*
 * Maps a reply whose nested data object holds only status and message strings, matched by field
 * name; data is null if the key is absent.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class UpdateUserBasicResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public String status;
        public String message;
    }
}
