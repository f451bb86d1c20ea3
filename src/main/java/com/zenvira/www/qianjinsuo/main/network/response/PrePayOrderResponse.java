/*
 * Maps the pre-payment order reply by binding the "data" object to mData. The amounts, the times
 * and the overtime hours all stay strings.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 *  预支付订单
 */
@HttpResponse(parser = JsonResponseParser.class)
public class PrePayOrderResponse extends BaseResponse {

   @SerializedName("data")
   public Data mData;
   public static class Data {
       public String order_id;
       public String item_name;
       public String order_total;
       public String pay_amount;
       public String voucher_amount;
       /**
        * This is the only int field here, so an absent key reads as 0 instead of null.
        */
       public int enableVoucher;
       public String create_time;
       public String server_time;
       public String orderovertimehours;
       public String total_cash;
   }
}
