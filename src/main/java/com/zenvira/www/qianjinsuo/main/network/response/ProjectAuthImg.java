/*
 * Maps a list of titled image groups, where each DataBean carries a title and a detail list of
 * image entries. The outer class and both nested classes implement Serializable, so the whole
 * parsed tree can go through Java serialization.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 资质认证图片
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ProjectAuthImg extends BaseResponse implements Serializable {

   public List<DataBean> data;
   public static class DataBean implements Serializable{

      public String title;

      public List<DetailBean> detail;

      public static class DetailBean implements Serializable{


         public String description;

         public String img;

         /**
          * Read from "thum_img". The fields img and description use their own names as keys.
          */
         @SerializedName("thum_img")
         public String thumImg;
      }
   }
}
