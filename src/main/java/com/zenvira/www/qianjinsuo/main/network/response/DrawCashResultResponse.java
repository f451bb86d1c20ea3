package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 提现进度 ("pay/getDrawProgress"): the three steps of a withdrawal, each with a title and a
 * subtitle, and how far it has got.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class DrawCashResultResponse extends BaseResponse {

    /**
     * Left null when the response has no data object.
     */
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {

        /** Step 1: the withdrawal order was submitted. */
        @SerializedName("order_info")
        public StepBean orderInfo;

        /** Step 2: the day the audit is (or will be) done. */
        @SerializedName("audit_done_day")
        public StepBean auditDoneDay;

        /** Step 3: the money reaches the account. */
        @SerializedName("account_notice")
        public StepBean accountNotice;

        /**
         * 2 audited, 3 done; with any other value the screen shows the progress as its layout
         * has it. An absent key reads as 0.
         */
        @SerializedName("status")
        public int status;
    }

    public static class StepBean {

        @SerializedName("title")
        public String title;

        @SerializedName("subtitle")
        public String subtitle;
    }
}
