/*
 * Reply for account-hall announcements: data is a list of entries, each with id, title, content,
 * time, a notice flag with its URL, and a page title.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 账户大厅-公告
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AnnouncementResponse extends BaseResponse {

    public List<DataBean> data;

    /**
     * Returns the field itself, not a copy, so caller changes show in this response; null when
     * unset.
     */
    public List<DataBean> getData() {
        return data;
    }

    /** 公告 Json Bean **/
    public static class DataBean {

        /** 公告id **/
        public String announce_id;

        /** 标题 **/
        public String titles;

        /** 内容 **/
        public String contents;

        /** 时间 **/
        public String times;

        /** 是否有通知书 **/
        public int advice_status;

        /** 通知书URL **/
        public String adviceUrl;

        /** 网页标题 **/
        public String webview_title;

    }
}
