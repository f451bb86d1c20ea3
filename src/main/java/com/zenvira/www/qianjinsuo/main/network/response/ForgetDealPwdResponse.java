/*
 * Holds a member's mobile and phone, a flag saying whether questions are set, and the question
 * text, parsed from JSON under data.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 功能：交易密码问题
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ForgetDealPwdResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        @SerializedName("member_mobile")
        public String memberMobile;

        @SerializedName("member_tel")
        public String memberTel;

        /**
         * The flag is a String, so test it by text comparison; an absent key gives null, not
         * false.
         */
        @SerializedName("is_set_questions")
        public String isSetQuestions;

        @SerializedName("question_text")
        public String questionText;
    }
}
