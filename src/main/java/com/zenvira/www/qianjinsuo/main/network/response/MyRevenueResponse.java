/*
 * Maps a reply whose data holds a list of revenue entries under the JSON key list. Each entry has
 * a float per plus revenue amount and date strings.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * Description:我的收益
 */
@HttpResponse(parser = JsonResponseParser.class)
public class MyRevenueResponse extends BaseResponse {

    public DataBean data;

    static public class DataBean {

        @SerializedName("list")
        public List<MyRevenueResponse.Revenue> revenueList;
    }

    static public class Revenue {
        /**
         * A float, so a missing key gives 0.0 rather than null.
         */
        @SerializedName("per")
        public float per;

        @SerializedName("revenue_amount")
        public String revenue_amount;
        @SerializedName("revenue_date")
        public String revenue_date;
    }
}
