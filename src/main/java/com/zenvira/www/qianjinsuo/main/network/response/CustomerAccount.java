/*
 * Holds login data parsed from JSON: id, token, name, mobile, an integer login time and cookie
 * entries. @HttpResponse names JsonResponseParser as the parser, and both classes implement
 * Serializable so the whole object graph can be written out.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 功能：保存登录用户的登录信息
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CustomerAccount implements Serializable {

    @SerializedName("member_id")
    public String memberId;

    @SerializedName("token")
    public String token;

    @SerializedName("member_fullname")
    public String memberFullname;

    @SerializedName("member_mobile")
    public String memberMobile;

    /**
     * The only numeric field; a missing login_time key leaves 0.
     */
    @SerializedName("login_time")
    public int loginTime;

    @SerializedName("cookies")
    public List<Cookies> cookies;

    public static class Cookies implements Serializable {
        /**
         * These two constants repeat the JSON keys of domain and expireTime below.
         */
        public static final String DOMAIN = "domain";
        public static final String EXPIRE_TIME = "expire_time";

        @SerializedName("key")
        public String key;

        @SerializedName("value")
        public String value;

        @SerializedName("expire_time")
        public String expireTime;

        @SerializedName("domain")
        public String domain;
    }
}
