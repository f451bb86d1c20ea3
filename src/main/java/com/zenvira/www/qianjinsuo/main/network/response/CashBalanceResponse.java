/*
 * Reply with the cash balance: data holds total_cash as a string, 2135.23 in the sample.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 现金余额 bean
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CashBalanceResponse extends BaseResponse {


    /**
     * Delegates to DataBean's toString, giving e.g.
     * CashBalanceResponse{data=DataBean{totalCash='2135.23'}}; a null data prints as data=null.
     */
    @Override
    public String toString() {
        return "CashBalanceResponse{" +
                "data=" + data +
                '}';
    }

    public DataBean data;
    public static class DataBean {

        /**
         * total_cash : 2135.23
         */
        @SerializedName("total_cash")
        public String totalCash;

        @Override
        public String toString() {
            return "DataBean{" +
                    "totalCash='" + totalCash + '\'' +
                    '}';
        }
    }
}
