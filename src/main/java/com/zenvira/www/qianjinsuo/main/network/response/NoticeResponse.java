/*
 * Maps a notice page. Data holds a page count and a list of notices, each with an id, web view
 * title, title, content, default image, detail address, creation time, share status and nested
 * share data.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * Description:公告response
 */
@HttpResponse(parser = JsonResponseParser.class)
public class NoticeResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        /**
         * totalPage and newNoticeList have no annotations, so they bind only to JSON keys spelled
         * exactly that way in camel case, unlike the snake_case keys inside each notice.
         */
        public String totalPage;

        public List<NewNoticeListBean> newNoticeList;

        public static class NewNoticeListBean {

            @SerializedName("announce_id")
            public String announceId;

            @SerializedName("webview_title")
            public String webviewTitle;

            @SerializedName("announce_title")
            public String announceTitle;

            @SerializedName("announce_content")
            public String announceContent;

            @SerializedName("default_img")
            public String defaultImg;

            @SerializedName("detail_url")
            public String detailUrl;

            @SerializedName("create_time")
            public String createTime;

            @SerializedName("share_status")
            public String shareStatus;

            @SerializedName("share_data")
            public ShareDataResponse shareData;

        }
    }


}
