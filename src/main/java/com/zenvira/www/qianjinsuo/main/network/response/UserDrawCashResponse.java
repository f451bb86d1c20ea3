/*
 * Reply whose drawId string sits at the top level beside the BaseResponse fields, with no data
 * wrapper.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class UserDrawCashResponse extends BaseResponse{

    public String drawId;
}
