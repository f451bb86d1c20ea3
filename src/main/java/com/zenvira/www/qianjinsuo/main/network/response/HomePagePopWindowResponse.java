/*
 * Declares, through xUtils' @HttpResponse, that JsonResponseParser reads this reply. On top of
 * what BaseResponse holds, it keeps one DataBean with an image address, a page title and address,
 * and an alert button.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class HomePagePopWindowResponse extends BaseResponse {

    public DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * The JSON keys differ from the field names, so renaming a field leaves binding unchanged but
     * editing an annotation string changes which key fills it.
     */
    static public class DataBean {
        @SerializedName("activity_image")
        public String windowImgUrl;
        @SerializedName("activity_title")
        public String webTitle;
        @SerializedName("activity_url")
        public String webUrl;
        @SerializedName("alert_button")
        public AlertButtonResponse alertButtonResponse;
    }
}
