/*
 * Reply whose data is a JSON array, read into a list of DataBean records with log, reward, degree,
 * member and time strings. The list is null when data is missing and empty for an empty array.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class UserSecondEarnResponse extends BaseResponse {

    public List<DataBean> data;

    public static class DataBean {
        @SerializedName("log_id")
        public String logId;
        @SerializedName("operate_type")
        public String operateType;
        @SerializedName("reward_score")
        public String rewardScore;
        /**
         * degree and description have no annotation and match keys spelled the same way.
         */
        public String degree;
        @SerializedName("degree_name")
        public String degreeName;
        @SerializedName("member_avatar")
        public String memberAvatar;
        @SerializedName("member_showname")
        public String memberShowname;
        public String description;
        /**
         * create_time stays the raw server string, and nothing here parses it as a date.
         */
        @SerializedName("create_time")
        public String createTime;
    }
}
