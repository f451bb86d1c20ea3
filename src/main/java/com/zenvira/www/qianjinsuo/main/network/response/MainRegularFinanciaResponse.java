/*
 * Maps a reply whose data holds a new-member flag and a list of fixed projects. Each project
 * carries an id, recommend flag, title and content text, unit, status, revenue, base and extra
 * annual rates, duration, button text and bid start time, all as strings.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class MainRegularFinanciaResponse extends BaseResponse {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * isNewMember is a string, so callers compare text rather than a boolean, and a missing key
     * leaves it null.
     */
    public static class DataBean {

        @SerializedName("fix_project")
        public List<FixProjectBean> fixProject;
        @SerializedName("is_new_member")
        public String isNewMember;

        public static class FixProjectBean {
            @SerializedName("borrow_id")
            public String borrowId;

            @SerializedName("is_recommend")
            public String isRecommend;

            @SerializedName("fiance_title")
            public String fianceTitle;

            @SerializedName("fiance_content")
            public String fianceContent;

            @SerializedName("fiance_unit")
            public String fianceUnit;

            public String status;
            public String revenue;

            @SerializedName("improve_annual_rate")
            public String improveAnnualRate;

            @SerializedName("base_annual_rate")
            public String baseAnnualRate;

            @SerializedName("borrow_duration")
            public String borrowDuration;

            @SerializedName("button_txt")
            public String buttonTxt;

            @SerializedName("bid_start_time")
            public String bidStartTime;
        }
    }
}
