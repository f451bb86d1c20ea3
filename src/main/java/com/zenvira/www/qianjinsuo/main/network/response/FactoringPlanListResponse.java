/*
 * Holds one factoring plan record parsed from JSON under data: buy time, coupon amount, status
 * code, project name, principal, rate and income.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 描述 保理理财计划列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class FactoringPlanListResponse extends BaseResponse {
    public DataBean data;
    /**
     * mAddVoucher is a boxed Double, so an absent coupon_amount gives null rather than 0.0, and
     * unboxing it then throws; mState is a plain int and falls back to 0.
     */
    public static class DataBean{
        /**购买时间*/
        @SerializedName("create_time")
        public String mBuyTime;
        /**加息券*/
        @SerializedName("coupon_amount")
        public Double mAddVoucher;
        /**理财状态*/
        @SerializedName("revenue_status")
        public int mState;
        /**项目名称*/
        @SerializedName("item_name")
        public String mProName;
        /**投资本金*/
        @SerializedName("capital_total")
        public String mPrincipal;
        @SerializedName("revenue_rate")
        public String mYearNumber;
        /**收益金额*/
        @SerializedName("revenue_total")
        public String mIncome;
    }
}
