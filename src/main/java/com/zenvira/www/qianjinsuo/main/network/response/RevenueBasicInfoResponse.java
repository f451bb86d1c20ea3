/*
 * Maps a reply whose data object binds directly to FinancialDetailModel, reusing that type instead
 * of a nested class.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class RevenueBasicInfoResponse extends BaseResponse {
    public FinancialDetailModel data;
}
