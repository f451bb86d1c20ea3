/*
 * Holds the earnings detail of one factoring holding parsed from JSON: data carries rates,
 * amounts, source, borrower, contract title and link, and a timeLine list of dated amount changes.
 * Every amount and rate arrives as a String, so any arithmetic on them needs parsing first. The
 * three constants name the status codes 0 (pending), 1 (transferred in) and 2 (transferred out),
 * and the 0 code has the same meaning as the documented 0 of TimeLineBean.flag.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 功能：保理债权收益详情
 */
@HttpResponse(parser = JsonResponseParser.class)
public class FactorProfitDetailResponse extends BaseResponse {

    /** 转入*/
    public static final int INCOMING_STATUS = 1;

    /** 转出*/
    public static final int OVER_STATUS = 2;

    /** 待收和待扣*/
    public static final int PENDING_STATUS = 0;

    /**
     * Null when the response has no data key, so callers reading the detail must check it first.
     */
    public DataBean data;

    public static class DataBean {

        /** 年化率*/
        @SerializedName("annual_rate")
        public String annualRate;

        /** 投资期限*/
        @SerializedName("borrow_duration")
        public String borrowDuration;

        /** 产品来源*/
        @SerializedName("item_source")
        public String itemSource;

        /** 投资总额*/
        @SerializedName("capital_total")
        public String capitalTotal;

        /** 分红折合年化*/
        @SerializedName("revenue_rate")
        public String revenueRate;

        /** 借款人*/
        @SerializedName("company")
        public String company;

        /** 已赚金额*/
        @SerializedName("revenue_capital_total")
        public String revenueCapitalTotal;

        /** 累计收益*/
        @SerializedName("revenue_amount_total")
        public String revenueAmountTotal;

        /** 资产编号*/
        @SerializedName("item_name")
        public String itemName;

        /** 资产款金额*/
        @SerializedName("finance_unit")
        public String financeUnit;

        /** 加息费用*/
        @SerializedName("add_interest_fee")
        public String addInterestFee;

        /** 期限类型*/
        @SerializedName("duration_type")
        public String durationType;

        /** 分红收入*/
        @SerializedName("revenue_total")
        public String revenueTotal;

        /** 拓展折合年化*/
        @SerializedName("coupon_rate")
        public String couponRate;

        /** 昨日收益*/
        @SerializedName("yesterday_revenue_amount")
        public String yesterdayRevenueAmount;

        /**合同名称*/
        @SerializedName("contract_url_title")
        public String contractUrlTitle;

        /**合同地址*/
        @SerializedName("contract_url")
        public String contractUrl;

        /**起息时间图标显示*/
        @SerializedName("time_line")
        public List<TimeLineBean> timeLine;

        public static class TimeLineBean {
            /**0:待收和待扣*/
            public int flag;//自定义

            /**更新时间*/
            @SerializedName("create_time")
            public String createTime;
            /**更新的金额数*/
            @SerializedName("revenue_base_total")
            public String revenueBaseTotal;
            /**还款类型*/
            @SerializedName("repayment_type")
            public String repaymentType;
        }

    }
}
