/*
 * Maps the registration reward reply. Its data carries a login title from "login_title" and a
 * guide image address from "guide_img", both as strings.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class RegisterAwardResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        @SerializedName("login_title")
        public String loginTitle;

        @SerializedName("guide_img")
        public String guideImg;
    }
}
