/*
 * Maps the enterprise-detail reply as a list of sections, each a title with a detail list of
 * sub-title and description pairs.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 企业详情
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ProjectDetailResponse extends BaseResponse {

   public List<DataBean> data;
   public static class DataBean {

      public String title;

      public List<DetailBean> detail;

      public static class DetailBean {


         /**
          * Read from "sub_title". The description field needs no annotation because its key
          * matches its name.
          */
         @SerializedName("sub_title")
         public String subTitle;

         public String description;
      }
   }
}
