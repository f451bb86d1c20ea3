/*
 * Maps a list reply whose data holds two lists: button entries, each a title and url, and data
 * groups. Each group gives an item source, a project type, title and content text, and its own
 * list of projects. Each project repeats an item source and adds an id, name, rates, duration,
 * unit, button text, bid start time, status and a recommend flag. Every value is a string, so any
 * number or flag parsing falls to the reader.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * Description:首页款项列表的实体
 */
@HttpResponse(parser = JsonResponseParser.class)
public class MainProjectResponse extends BaseResponse {


    public DataBean data;

    public static class DataBean {

        @SerializedName("button_data")
        public List<ButtonDataBean> buttonData;

        @SerializedName("data_list")
        public List<DataListBean> dataList;

        public static class ButtonDataBean {

            public String title;
            public String url;
        }

        /**
         * item_source appears at group level and again on each ListBean. They bind independently,
         * so a group value is not copied down to its projects.
         */
        public static class DataListBean {
            @SerializedName("item_source")
            public String itemSource;

            public List<ListBean> list;

            @SerializedName("project_type")
            public String projectType;//1 天添金;2新手专享;3新手注册赠送金

            @SerializedName("fiance_title")
            public String fianceTitle;

            @SerializedName("fiance_content")
            public String fianceContent;


            public static class ListBean {

                @SerializedName("borrow_id")
                public String borrowId;

                @SerializedName("borrow_name")
                public String borrowName;

                @SerializedName("revenue_num")
                public String revenueNum;//年化收益

                @SerializedName("revenue")
                public String revenue;//按钮详情

                @SerializedName("improve_annual_rate")
                public String improveAnnualRate;

                @SerializedName("base_annual_rate")
                public String baseAnnualRate;

                @SerializedName("borrow_duration")
                public String borrowDuration;

                @SerializedName("fiance_unit")
                public String fianceUnit;

                @SerializedName("item_source")
                public String itemSource;

                @SerializedName("button_txt")
                public String buttonTxt;

                @SerializedName("bid_start_time")
                public String bidStartTime;


                /**
                 * Has no annotation, so it binds to the JSON key status as spelled.
                 */
                public String status;

                @SerializedName("is_recommend")
                public String isRecommend;//是否推荐项目，1=推荐

            }
        }
    }
}
