/*
 * Reply for the cash detail list: data holds a total record count, several cash totals kept as
 * signed text, and list, one ListBean per cash log entry. Each entry carries its id, time, operate
 * type, source and names, order status and id, and a signed cash amount.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 现金明细bean
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CashListResponse extends BaseResponse {

    public DataBean data;

    /**
     * total is an int count of records, 13 in the sample, while total_cash stays text so a sign
     * such as +364 is kept.
     */
    public static class DataBean {
        /**
         * total : 13
         * total_cash : +364
         * list : [{"cash_log_id":"1","create_time":"2017-08-15 22:30:12","operate_type":"1","source":"new_income","item_name":"每日签到","source_name":"签到","order_status_id":"1","order_status":"等待签到","cash_amount":"+52.00","order_id":""},{"cash_log_id":"5","create_time":"2017-08-15 22:30:12","operate_type":"1","source":"new_income","item_name":"您的好友","source_name":"直接邀请","order_status_id":"2","order_status":"成功注册","cash_amount":"+52.00","order_id":"30"},{"cash_log_id":"8","create_time":"2017-08-15 22:30:12","operate_type":"2","source":"changeorder","item_name":"光之舞","source_name":"积分商城","order_status_id":"4","order_status":"等待审核","cash_amount":"-400.00","order_id":"30"}]
         */
        public int total;
        @SerializedName("total_cash")
        public String totalCash;
        /**
         * total_cash_recharge, total_cash_withdraw and total_cash_b are not in the sample and stay
         * null when the server omits them.
         */
        @SerializedName("total_cash_recharge")
        public String totalCashRecharge;
        @SerializedName("total_cash_withdraw")
        public String totalCashWithdraw;
        @SerializedName("total_cash_b")
        public String totalCashB;

        public List<ListBean> list;

        /**
         * Serializable, so a single entry can be passed on by Java serialization apart from the
         * list.
         */
        public static class ListBean implements Serializable{
            /**
             * cash_log_id : 1
             * create_time : 2017-08-15 22:30:12
             * operate_type : 1
             * source : new_income
             * item_name : 每日签到
             * source_name : 签到
             * order_status_id : 1
             * order_status : 等待签到
             * cash_amount : +52.00
             * order_id :
             */

            @SerializedName("cash_log_id")
            public String cashLogId;
            @SerializedName("create_time")
            public String createTime;
            @SerializedName("operate_type")
            public String operateType;
            public String source;
            @SerializedName("item_name")
            public String itemName;
            @SerializedName("source_name")
            public String sourceName;
            @SerializedName("order_status_id")
            public String orderStatusId;
            @SerializedName("order_status")
            public String orderStatus;
            /**
             * cash_amount keeps its sign and decimals as text, e.g. +52.00 or -400.00, so parse it
             * before summing.
             */
            @SerializedName("cash_amount")
            public String cashAmount;
            /**
             * order_id may be an empty string, as in the first sample entry.
             */
            @SerializedName("order_id")
            public String orderId;
        }
    }
}
