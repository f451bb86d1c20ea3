/*
 * Holds contact details parsed from JSON under data: mobile number, email and phone, all as text.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 功能：交易密码验证结果
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ForgetAnswerResponse extends BaseResponse {

    public DataBean data;

    /**
     * Only memberMobile renames its key; email and tel map to JSON keys spelled the same, and an
     * absent key leaves null.
     */
    public static class DataBean {

        /**
         * member_mobile
         */
        @SerializedName("member_mobile")
        public String memberMobile;

        /**
         * email
         */
        public String email;

        /**
         * tel
         */
        public String tel;
    }
}
