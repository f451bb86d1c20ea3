/*
 * Maps an account reply whose data object lists contact, identity and security flags for the
 * member. Every field is a String, including each is_ flag, so callers compare text rather than
 * booleans. Any missing key leaves its field null.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class UserAccountResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        @SerializedName("member_email")
        public String memberEmail;
        @SerializedName("is_email_actived")
        public String isEmailActived;
        @SerializedName("member_mobile")
        public String memberMobile;
        @SerializedName("is_mobile_actived")
        public String isMobileActived;
        /**
         * tel has no annotation and is matched to the key tel as spelled.
         */
        public String tel;
        @SerializedName("member_fullname")
        public String memberFullname;
        /**
         * The _f keys come next to their plain counterparts. Both are stored as separate strings,
         * and nothing here relates one to the other.
         */
        @SerializedName("member_fullname_f")
        public String memberFullnameF;
        @SerializedName("member_id_number")
        public String memberIdNumber;
        /**
         * The field name memberIdNumbeF differs from its key member_id_number_f. Parsing uses the
         * key, while callers must use the field name exactly.
         */
        @SerializedName("member_id_number_f")
        public String memberIdNumbeF;
        @SerializedName("is_set_questions")
        public String isSetQuestions;
        @SerializedName("is_set_deal_password")
        public String isSetDealPassword;
        @SerializedName("is_deal_pass_lock")
        public String isDealPassLock;
        @SerializedName("is_bind")
        public String isBind;
        @SerializedName("is_idnumber_actived")
        public String isIdnumberActived;
    }
}
