/*
 * Holds a list of banner entries parsed from JSON under data.bannerData; each entry has a title,
 * image and web links, a share switch with its share payload, and an alert button.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 发现-自定义属性动画返回的数据
 */
@HttpResponse(parser = JsonResponseParser.class)
public class DiscoveryScrollBanner extends BaseResponse implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable {
        public List<BannerDataBean> bannerData;

        public static class BannerDataBean implements Serializable {
            public String title;
            @SerializedName("share_status")
            public String shareStatus;//分享状态 0:不分享 1:分享
            @SerializedName("share_data")
            public ShareDataResponse shareData;//分享显示的数据
            @SerializedName("alert_button")
            public AlertButtonResponse alertButtonResponse;
            public String webUrl;
            public String imgUrl;
        }
    }
}
