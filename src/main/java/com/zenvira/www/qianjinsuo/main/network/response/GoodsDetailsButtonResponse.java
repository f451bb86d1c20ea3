/*
 * Holds entries from JSON under data.list, each with a title, image URL, image id and link.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 功能：投资列表，四大金刚
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GoodsDetailsButtonResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;

        public static class ListBean {
            public String imgLink;
            public String imgUrl;
            public String imgUrlId;
            public String title;
        }
    }
}
