/*
 * Maps the paged revenue list, where data.total is an int count and data.list holds one ListBean
 * per revenue order. Each row pairs raw values with display text, such as capitalTotal with
 * mCapitalTotalText and surplusDays with mSurplusDaystext. Each row also carries two small
 * status-and-message objects about cancelling and buying the order. Status codes are kept as
 * strings, so comparisons use string values such as "2".
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class RevenueResponse extends BaseResponse {


    public DataBean data;


    public static class DataBean {

        public int total;


        public List<ListBean> list;


        public static class ListBean {


            @SerializedName("capital_total")
            public String capitalTotal;


            /**
             * Kept as a string, not a boolean.
             */
            @SerializedName("is_time_out")
            public String isTimeOut;

            /**
             * Has no annotation, so its key is "surplusDays" itself, while its text twin reads
             * "surplusDays_text".
             */
            public String surplusDays;

            /**
             * The raw amount. The matching display string is mCouponAmountText, read from
             * "coupon_amount_text".
             */
            @SerializedName("coupon_amount")
            public String mCouponAmount;

            @SerializedName("order_numberid")
            public String orderNumberid;



            @SerializedName("revenue_rate")
            public String revenueRate;

            @SerializedName("capital_total_text")
            public String mCapitalTotalText;

            /**
             * 状态枚举,1：待返回,2：审核中,3：募集中,4：还款中,5：已完成,6:已流标,7:已失效
             */
            @SerializedName("revenue_status")
            public String revenueStatus;

            @SerializedName("coupon_amount_text")
            public String mCouponAmountText;

            /**
             * 订单id
             */
            @SerializedName("order_id")
            public String orderId;

            /**
             *            1 邀请好友返现
             *            2 关注微信返现
             */
            @SerializedName("item_source")
            public String itemSource;

            /**
             * 1-个人 2-企业
             */
            @SerializedName("revenue_type")
            public String revenueType;

            /**
             * Null when the reply omits "be_cancel". Its status is "1" for not cancellable and "2"
             * for cancellable, compared as strings.
             */
            @SerializedName("be_cancel")
            public BeCancelBean beCancel;

            @SerializedName("is_buy")
            public IsBuyBean isBuy;

            @SerializedName("borrow_id")
            public String borrowId;

            /**
             * An int, so a missing key reads as 0.
             */
            @SerializedName("available_wallet")
            public int availableWallet;

            @SerializedName("revenue_total")
            public String revenueTotal;

            @SerializedName("revenue_id")
            public String revenueId;

            /**
             * 状态文字
             */
            @SerializedName("revenue_status_txt")
            public String revenueStatusTxt;

            @SerializedName("end_time")
            public String endTime;

            /**
             * 相关描述
             */
            @SerializedName("identity_type")
            public String identityType;

            /**
             * 产品名称
             */
            @SerializedName("item_name")
            public String itemName;

            /**
             * 创建时间
             */
            @SerializedName("create_time")
            public String createTime;

            /**
             * 剩余天数
             */
            @SerializedName("surplusDays_text")
            public String mSurplusDaystext;


            public static class BeCancelBean {
                /**
                 *是否可取消
                 1：不可取消
                 2：可取消
                 */
                public String status;
                public String msg;
            }

            /**
             * Has the same shape as BeCancelBean, a status and a message, but no meaning is given
             * here for its status values.
             */
            public static class IsBuyBean {
                public String status;
                public String msg;
                
            }
            
        }
    }

}
