/*
 * Reply carrying an access token: data holds the accessToken string, and DataBean is Serializable
 * so the token holder can be serialized along with the response.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.io.Serializable;

import org.xutils.http.annotation.HttpResponse;

/**
 * 获取Token
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ConfigAccessTokenResponse extends BaseResponse {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean implements Serializable{
        @SerializedName("accessToken")
        public String accessToken;
    }
}
