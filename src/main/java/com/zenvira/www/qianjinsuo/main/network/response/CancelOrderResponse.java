/*
 * Reply to cancelling an exchange order; data carries message and status strings, both matched by
 * their own key names.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 物品兑换，取消订单
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CancelOrderResponse extends BaseResponse {
    public DataBean data;
    public static class DataBean {
        /**
         * message :
         * status :
         */
        public String message;
        public String status;
    }
}
