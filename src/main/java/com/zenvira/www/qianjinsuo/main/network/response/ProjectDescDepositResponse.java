/*
 * Maps a paged list reply in which data.total is an int count and data.list holds the entries.
 * Each entry is a phone number, a time and a count, all kept as strings.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ProjectDescDepositResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public int total;

        public List<ListBean> list;

        public static class ListBean {

            /**
             * Read from "tele_number". The other two fields use their own names as keys.
             */
            @SerializedName("tele_number")
            public String teleNumber;

            public String time;

            public String count;
        }
    }
}
