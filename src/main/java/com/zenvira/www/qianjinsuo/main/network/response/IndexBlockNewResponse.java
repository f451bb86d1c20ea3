/*
 * Maps a reply whose data object holds a list of index blocks. Each block gives a title, icon,
 * link, name, two placeholder images, a status and an annual rate, all kept as raw strings.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class IndexBlockNewResponse extends BaseResponse {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        @SerializedName("index_block")
        public List<IndexBlockBean> indexBlock;

        /**
         * place_holdimage and placeholder_image are two distinct JSON keys bound to separate
         * fields. A reply may fill either, both or neither, and an absent key leaves its field
         * null.
         */
        public static class IndexBlockBean {

            public String title;
            @SerializedName("icon_url")
            public String iconUrl;
            public String url;
            public String name;
            @SerializedName("place_holdimage")
            public String placeHoldimage;
            @SerializedName("placeholder_image")
            public String placeholderImage;
            @SerializedName("current_status")
            public String currentStatus;
            @SerializedName("annual_rate")
            public String annualRate;
        }

    }
}
