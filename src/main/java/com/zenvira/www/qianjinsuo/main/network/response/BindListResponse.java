/*
 * Reply listing the member's bound bank cards together with the withdrawal rules. data holds
 * cardlist, each card with names, ids, status text and a LimitTextBean of per-transaction, daily
 * and monthly limit strings; withdrawInfo and newWithdrawInfo, two rule sets sharing the same
 * amount and rule keys, the newer adding a start-fee threshold, location and invest and withdraw
 * flags; and the needBind integer. Every scalar value except needBind arrives as text, so numeric
 * checks on amounts need the caller to parse them first.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 已绑定银行接口
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BindListResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        /**
         * withdraw_info : {"min_amount":"2","fee_amount":"2","rule_ios":"me的测试当前广西省---","recharge_rule_ios":"1","rule_android":"我是的设计中感觉安桂树下不间断广","recharge_rule_android":"1","free_tip":"同时减免1次提现手续费"}
         */
        public List<CardlistBean> cardlist;
        /**
         * Each of the two withdraw rule objects has no initializer and stays null unless its own
         * key is parsed, independently of the other, so callers check them separately.
         */
        @SerializedName("withdraw_info")
        public WithdrawInfoBean withdrawInfo;
        @SerializedName("new_withdraw_info")
        public NewWithdrawInfoBean newWithdrawInfo;

        /**
         * An int rather than a string, so when need_bind is not set it reads 0 and cannot be told
         * apart from a 0 the server sent.
         */
        @SerializedName(value = "need_bind")
        public int needBind;

        /**
         * Fields follow the sample keys; member_id, member_id_number, card_last, member_mobile,
         * real_name, card_top, platform_account and mask_name are mapped too though absent from
         * the sample.
         */
        public static class CardlistBean {
            /**
             * id : 4
             * plat_id : 321
             * card_name : 农业银行
             * bind_status : N
             * last_modified : 2016-04-06 12:58:14
             * status : Y
             * create_time : 2016-04-06 12:58:14
             * channel_text :
             * bank_code :
             * identitfyid :
             * bank_status : 正常
             * limit_text : {"single":"单笔限额10,000元/笔","day":"单日限额50,000元/日","month":"单月限制100,000元/月"}
             * bank_notice :
             * platform_type : 2
             * client_type : 2
             */
            public String id;
            /**
             * plat_id and the other snake_case keys map onto camelCase fields; id and status need
             * no annotation.
             */
            @SerializedName("plat_id")
            public String platId;
            @SerializedName("member_id")
            public String memberId;
            @SerializedName("member_id_number")
            public String memberIdNumber;
            @SerializedName("card_name")
            public String cardName;
            @SerializedName("card_last")
            public String cardLast;
            @SerializedName("member_mobile")
            public String memberMobile;
            @SerializedName("bind_status")
            public String bindStatus;
            @SerializedName("last_modified")
            public String lastModified;
            public String status;
            @SerializedName("create_time")
            public String createTime;
            @SerializedName("real_name")
            public String realName;
            @SerializedName("card_top")
            public String cardTop;
            @SerializedName("channel_text")
            public String channelText;
            @SerializedName("bank_code")
            public String bankCode;
            /**
             * identitfyid has no annotation and keeps the key's spelling, so renaming the field
             * would stop it being filled.
             */
            public String identitfyid;
            @SerializedName("bank_status")
            public String bankStatus;
            /**
             * limit_text is a nested object, parsed into LimitTextBean with single, day and month
             * strings.
             */
            @SerializedName("limit_text")
            public LimitTextBean limitText;
            @SerializedName("bank_notice")
            public String bankNotice;
            @SerializedName("platform_type")
            public String platformType;
            @SerializedName("platform_account")
            public String platformAccount;
            @SerializedName("client_type")
            public String clientType;

            @SerializedName("mask_name")
            public String maskName;

            public static class LimitTextBean {
                /**
                 * single : 单笔限额10,000元/笔
                 * day : 单日限额50,000元/日
                 * month : 单月限制100,000元/月
                 */
                public String single;
                public String day;
                public String month;

                /**
                 * Builds a debug string of all three limits, e.g. LimitTextBean{single='a',
                 * day='b', month='c'}; null fields print as null.
                 */
                @Override
                public String toString() {
                    return "LimitTextBean{" +
                            "single='" + single + '\'' +
                            ", day='" + day + '\'' +
                            ", month='" + month + '\'' +
                            '}';
                }
            }
        }

        /**
         * All seven rule values are strings, including min_amount and fee_amount, so amounts such
         * as 2 in the sample must be parsed before arithmetic.
         */
        public static class WithdrawInfoBean {
            /**
             * min_amount : 2
             * fee_amount : 2
             * rule_ios : me的测试当前广西省---
             * recharge_rule_ios : 1
             * rule_android : 我是的设计中感觉安桂树下不间断广
             * recharge_rule_android : 1
             * free_tip : 同时减免1次提现手续费
             */
            @SerializedName("min_amount")
            public String minAmount;
            @SerializedName("fee_amount")
            public String feeAmount;
            @SerializedName("rule_ios")
            public String ruleIos;
            @SerializedName("recharge_rule_ios")
            public String rechargeRuleIos;
            @SerializedName("rule_android")
            public String ruleAndroid;
            @SerializedName("recharge_rule_android")
            public String rechargeRuleAndroid;
            @SerializedName("free_tip")
            public String freeTip;
        }

        /**
         * Carries the same seven keys as WithdrawInfoBean plus min_start_fee_amount, province and
         * city ids and names, has_invest, has_withdraw and gt_start_fee_amount, fifteen fields in
         * all.
         */
        public static class NewWithdrawInfoBean {
            /**
             * min_amount : 2
             * min_start_fee_amount : 2
             * fee_amount : 2
             * rule_ios :
             * recharge_rule_ios :
             * rule_android :
             * recharge_rule_android :
             * free_tip :
             * provice_id :
             * province_name :
             * city_id :
             * city_name :
             * has_invest : N
             * has_withdraw : N
             */

            @SerializedName("min_amount")
            public String minAmount;
            @SerializedName("min_start_fee_amount")
            public String minStartFeeAmount;
            @SerializedName("fee_amount")
            public String feeAmount;
            @SerializedName("rule_ios")
            public String ruleIos;
            @SerializedName("recharge_rule_ios")
            public String rechargeRuleIos;
            @SerializedName("rule_android")
            public String ruleAndroid;
            @SerializedName("recharge_rule_android")
            public String rechargeRuleAndroid;
            @SerializedName("free_tip")
            public String freeTip;
            /**
             * The JSON key is spelled provice_id while province_name has the full spelling; each
             * annotation must match its key exactly.
             */
            @SerializedName("provice_id")
            public String proviceId;
            @SerializedName("province_name")
            public String provinceName;
            @SerializedName("city_id")
            public String cityId;
            @SerializedName("city_name")
            public String cityName;
            /**
             * has_invest and has_withdraw are kept as strings, N in the sample, rather than
             * booleans.
             */
            @SerializedName("has_invest")
            public String hasInvest;
            @SerializedName("has_withdraw")
            public String hasWithdraw;
            /**
             * gt_start_fee_amount is absent from the sample above and stays null when the server
             * omits it.
             */
            @SerializedName("gt_start_fee_amount")
            public String gtStartFeeAmount;
        }
    }
}
