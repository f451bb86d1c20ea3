package com.zenvira.www.qianjinsuo.main.network.response;

import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 绑定银行卡错误提示
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BindCardMentionResponse extends BaseResponse {

    public DataBean data;
    public static class DataBean {

        /**
         * Read from the "rule" key. Null when that key is absent.
         */
        public String rule;
    }
}
