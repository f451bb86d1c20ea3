/*
 * Holds share parameters read from JSON keys: a title, content, a content image and a content
 * link.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.umeng.socialize.media.UMImage;

import java.io.Serializable;

public class ShareDataResponse implements Serializable {


    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;
    @SerializedName("content_img")
    public String contentImg;
    @SerializedName("content_url")
    public String contentUrl;

    /**
     * Typed as the share library's UMImage instead of a string, unlike the other fields, and it
     * has no key annotation.
     */
    public UMImage image;
}
