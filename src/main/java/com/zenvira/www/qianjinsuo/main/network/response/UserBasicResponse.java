/*
 * Maps a reply with the member's basic profile under data. Every value, the has_ and is_ flags
 * included, is kept as a String, and an absent key leaves null.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class UserBasicResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        @SerializedName("member_fullname")
        public String memberFullname;
        @SerializedName("member_gender")
        public String memberGender;
        @SerializedName("member_address")
        public String memberAddress;
        @SerializedName("member_id_number")
        public String memberIdNumber;
        @SerializedName("member_birthday")
        public String memberBirthday;
        @SerializedName("has_deal_password")
        public String hasDealPassword;
        @SerializedName("is_bind_card")
        public String isBindCard;
        /**
         * Filled from the key ca_hint, not from a key named after the field. The field holds a
         * String, not a boolean.
         */
        @SerializedName("ca_hint")
        public String isShowCa;
        @SerializedName("member_mobile")
        public String memberMobile;
        /**
         * pop_msg text, left null when the reply omits it.
         */
        @SerializedName("pop_msg")
        public String popMsg;
    }
}
