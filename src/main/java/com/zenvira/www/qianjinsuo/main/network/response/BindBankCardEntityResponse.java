/*
 * Reply supplying the bind-card entity: data holds the platform type, llkey, an order id and an
 * error message, plus lldata, the order parameters. lldata in turn nests riskItem, a bean of user
 * risk fields, so the reply parses three levels of objects below data.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.io.Serializable;

import org.xutils.http.annotation.HttpResponse;

/**
 *  获取连连绑卡实体
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BindBankCardEntityResponse extends BaseResponse {


    public DataBean data;

    /**
     * Implements Serializable, as do LldataBean and RiskItemBean, so Java serialization of a
     * DataBean reaches every nested field.
     */
    public static class DataBean implements Serializable{
        /**
         * platform_type : 2
         * llkey :
         * order_id :
         * error_msg :
         * lldata : 绑卡实体
         */
        @SerializedName("platform_type")
        public String platformType;
        public String llkey;
        @SerializedName("order_id")
        public String orderId;
        /**
         * error_msg is a message inside data, separate from BaseResponse's errMsg.
         */
        @SerializedName("error_msg")
        public String errorMsg;
        /**
         * info_order : {}
         * no_order :
         * dt_order : 20160908155314
         * name_goods : Android_SDK_立即绑卡
         * busi_partner : 109001
         * id_no :
         * acct_name :
         * money_order : 2.00
         * notify_url :
         * oid_partner :
         * sign_type : RSA
         * risk_item : 风控参数
         * user_id :
         * valid_order :
         * card_no :
         */
        public LldataBean lldata;

        /**
         * Every field is mapped from a snake_case key; all are strings except riskItem, which is
         * parsed as a nested object.
         */
        public static class LldataBean implements Serializable{

            @SerializedName("info_order")
            public String infoOrder;
            @SerializedName("no_order")
            public String noOrder;
            @SerializedName("dt_order")
            public String dtOrder;
            @SerializedName("name_goods")
            public String nameGoods;
            @SerializedName("busi_partner")
            public String busiPartner;
            @SerializedName("id_no")
            public String idNo;
            @SerializedName("acct_name")
            public String acctName;
            /**
             * moneyOrder keeps the amount as text, such as 2.00 in the sample, so no rounding
             * happens while parsing.
             */
            @SerializedName("money_order")
            public String moneyOrder;
            @SerializedName("notify_url")
            public String notifyUrl;
            @SerializedName("oid_partner")
            public String oidPartner;
            /**
             * signType is kept as the text the server sends, RSA in the sample.
             */
            @SerializedName("sign_type")
            public String signType;
            /**
             * risk_item arrives as a nested JSON object and is parsed into RiskItemBean rather
             * than kept as text.
             */
            @SerializedName("risk_item")
            public RiskItemBean riskItem;
            @SerializedName("user_id")
            public String userId;
            @SerializedName("valid_order")
            public String validOrder;
            @SerializedName("card_no")
            public String cardNo;

            /**
             * All eight fields are strings, including user_info_identify_state and
             * user_info_id_type, which hold numbers in the sample.
             */
            public static class RiskItemBean implements Serializable{
                /**
                 * user_info_bind_phone :
                 * user_info_identify_state : 2
                 * user_info_full_name :
                 * user_info_dt_register : 16-09-08 15:50:47
                 * user_info_id_no :
                 * frms_ware_category : 3006
                 * user_info_mercht_userno :
                 * user_info_id_type : 0
                 */
                @SerializedName("user_info_bind_phone")
                public String userInfoBindPhone;
                @SerializedName("user_info_identify_state")
                public String userInfoIdentifyState;
                @SerializedName("user_info_full_name")
                public String userInfoFullName;
                @SerializedName("user_info_dt_register")
                public String userInfoDtRegister;
                @SerializedName("user_info_id_no")
                public String userInfoIdNo;
                @SerializedName("frms_ware_category")
                public String frmsWareCategory;
                @SerializedName("user_info_mercht_userno")
                public String userInfoMerchtUserno;
                @SerializedName("user_info_id_type")
                public String userInfoIdType;
            }
        }
    }
}
