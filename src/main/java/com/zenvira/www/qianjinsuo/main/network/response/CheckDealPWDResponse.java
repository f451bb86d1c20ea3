/*
 * Reply to checking the deal password: data says whether one is set, as a string (N in the
 * sample), plus the member mobile and tel.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 检查交易密码
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CheckDealPWDResponse extends BaseResponse {

    public DataBean data;
    public static class DataBean {

        /**
         * is_set_deal_password : N
         * member_mobile :
         * tel :
         */
        @SerializedName("is_set_deal_password")
        public String isSetDealPassword;
        @SerializedName("member_mobile")
        public String memberMobile;
        /**
         * tel has no annotation, so its key is tel.
         */
        public String tel;
    }
}
