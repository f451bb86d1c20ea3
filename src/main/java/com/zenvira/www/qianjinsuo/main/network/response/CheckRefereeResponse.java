/*
 * Reply to checking a referee; data holds referee_name, mapped to refereeName, and stays null
 * until the parser fills it.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 检查推荐人
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CheckRefereeResponse extends BaseResponse {


    public DataBean data;
    public static class DataBean {
        @SerializedName("referee_name")
        public String refereeName;
    }

}
