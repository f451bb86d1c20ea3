/*
 * Maps a project list reply with the same shape as the deposit list: an int total and a list of
 * rows. Each row holds a project's id, name, status and two amounts, all as strings.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ProjectDescListResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public int total;
        
        public List<ListBean> list;

        public static class ListBean {
            
            @SerializedName("project_id")
            public String projectId;

            /**
             * Kept as a string, like borrowTotal, and this class does no numeric parsing of it.
             */
            @SerializedName("surplus_amount_total")
            public String surplusAmountTotal;

            public String status;

            @SerializedName("borrow_total")
            public String borrowTotal;

            @SerializedName("project_name")
            public String projectName;
        }
    }
}
