/*
 * Maps a reply whose data is a JSON array; each element gives a member's mobile, full name and
 * creation time as strings.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class InviteResonse extends BaseResponse {
    /**
     * An empty array yields an empty list, while a missing key leaves this null.
     */
    public List<DataBean> data;

    public static class DataBean {
        @SerializedName("member_mobile")
        public String memberMobile;
        @SerializedName("member_fullname")
        public String memberFullname;
        @SerializedName("create_time")
        public String createTime;

    }
}
