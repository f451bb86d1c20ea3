/*
 * Maps the daily scrolling banner reply into data.list of ScrollBannerBean items. Each item has an
 * image and its id, a target link, a title, a show status, share settings and an optional alert
 * button. Each item implements Serializable, so it can be passed on alone.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 滚动每日必看
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ScrollBanner extends BaseResponse implements Serializable {

   public DataBean data;

   public static class DataBean {

      @SerializedName("list")
      public List<ScrollBannerBean> list;

      public static class ScrollBannerBean implements Serializable {
         /**
          * 图片链接地址
          */
         @SerializedName("imgUrl")
         public String imgUrl;
         /**
          * 图片链接的主键Id
          */
         @SerializedName("imgUrlId")
         public String imgUrlId;

         /**
          * 分享状态
          */
         @SerializedName("share_status")
         public String shareStatus;


         /**
          * 分享参数
          */
         @SerializedName("share_data")
         public ShareDataResponse shareData;

         /**
          * Reuses AlertButtonResponse, as RegisterResponse does, and is null when the key is
          * absent. The fields status, title, imgLink and scheme carry no annotation and match
          * their field names.
          */
         @SerializedName("alert_button")
         public AlertButtonResponse alertButtonResponse;
         /**
          * 1:不显示、2:每日显示
          */
         public String status;

         /**
          * 点击EverydayJsPageActivity的标题
          */
         public String title;

         /**
          * 跳转链接
          */
         public String imgLink;

         //通讯参数
         public String scheme;


      }
   }
}
