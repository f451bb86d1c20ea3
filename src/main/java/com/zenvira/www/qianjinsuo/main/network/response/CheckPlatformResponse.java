/*
 * Reply to the platform check; data holds is_bind, mapped to isBind and kept as a string rather
 * than a boolean.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 检测平台
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CheckPlatformResponse extends BaseResponse {

    public DataBean data;
    public static class DataBean {

        @SerializedName("is_bind")
        public String isBind;
    }
}
