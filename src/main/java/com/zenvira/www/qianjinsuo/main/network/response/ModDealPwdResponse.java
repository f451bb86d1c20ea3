/*
 * Maps a reply whose data object holds only a message and a status string, both bound by field
 * name.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ModDealPwdResponse extends BaseResponse {


    public DataBean data;

    public static class DataBean {

        public String message;
        public String status;
    }
}
