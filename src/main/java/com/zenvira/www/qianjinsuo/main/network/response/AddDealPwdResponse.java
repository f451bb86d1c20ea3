/*
 * Reply to adding a deal password; besides BaseResponse's code and errMsg, its data carries
 * message and status strings.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 添加交易密码
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AddDealPwdResponse extends BaseResponse {

    public DataBean data;
    public static class DataBean {
        public String message;
        public String status;
    }
}
