/*
 * Reply whose data object is parsed straight into a CustomerAccount instance, null when data is
 * absent.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class UserLoginResponse extends BaseResponse {
    public CustomerAccount data;
}
