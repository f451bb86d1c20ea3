/*
 * Reply to confirming a card binding: data carries merchant account, request id, bank code and the
 * card_top and card_last strings, all matched by key name.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 *
 * 确定绑定
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ConfirmBindResponse extends BaseResponse {

    public DataBean data;
    public static class DataBean {

        public String merchantaccount;
        public String requestid;
        public String bankcode;
        public String card_top;
        public String card_last;
    }
}
