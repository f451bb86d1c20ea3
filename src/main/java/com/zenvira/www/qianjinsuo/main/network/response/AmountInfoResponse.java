/*
 * Reply with the account-hall totals: data holds preformatted amount strings for total, invested,
 * revenue, voucher and yesterday's revenue, plus an identity type. Only identityType is renamed,
 * from identity_type; the other keys match the field names.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 账户大厅-总金额 bean类
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AmountInfoResponse extends BaseResponse {


    /**
     * Has no initializer, so it is null until the parser sets it; callers null-check it before
     * reading the amounts.
     */
    public DataBean data;

    /** 总金额 Json Bean **/
    public static class DataBean {

        /** 总金额 **/
        public String formateAllTotalAmount;

        /** 投资金额 **/
        public String formateAllInvestAmount;

        /** 累计收益 **/
        public String formateAllRevenueAmount;

        /** 代金券 **/
        public String formateAllExperienceAmount;
        /** 昨日收益 **/
        public String formateAllRevenueAmountYesterday;
        /** 身份 **/
        @SerializedName("identity_type")
        public String identityType;
    }
}
