/*
 * Maps the reply of moving revenue into the wallet, which returns only a status and a message
 * inside data, both as strings.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class RevenueToWalletResponse extends BaseResponse {


    public DataBean data;

    public static class DataBean {

        public String status;


        public String message;


    }
}
