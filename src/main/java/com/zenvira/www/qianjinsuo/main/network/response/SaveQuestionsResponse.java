/*
 * Maps the reply of saving security questions. Its data holds just a status string and a message
 * string.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class SaveQuestionsResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public String status;
        
        public String message;

    }
}
