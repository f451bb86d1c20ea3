package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 投资明细 ("LcRevenue/GetOrderBorrowList"): one page of the loans an order's money went to.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class QjdInvestmentDetailsResponse extends BaseResponse {

    /**
     * Left null when the response has no data object.
     */
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {

        /** The rows of the requested page; empty past the last page. */
        @SerializedName("list")
        public List<ListBean> list;

        public static class ListBean {

            @SerializedName("borrow_name")
            public String borrowName;

            /** Amount invested in this loan, as display text. */
            @SerializedName("amount_total")
            public String amountTotal;

            /** Address of the loan contract; blank when there is none to show. */
            @SerializedName("contract_url")
            public String contractUrl;
        }
    }
}
