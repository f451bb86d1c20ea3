/*
 * Reply to bind-and-pay: data carries the amount as an int plus the merchantaccount, orderid and
 * yborderid strings.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 绑卡支付
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BindPayCardResponse extends BaseResponse {

    public DataBean data;
    public static class DataBean {

        /**
         * amount : 1
         * merchantaccount :
         * orderid :
         * yborderid :
         */
        public int amount;
        public String merchantaccount;
        public String orderid;
        public String yborderid;
    }
}
