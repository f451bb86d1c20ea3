/*
 * Maps the ticket explanation reply. Its data holds a title, a text read from "str_txt", and a
 * list of plain strings.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 甜票说明Response
 */
@HttpResponse(parser = JsonResponseParser.class)
public class TicketExplainResponse extends BaseResponse {

   public DataBean data;
   public static class DataBean {
      public String title;
      @SerializedName("str_txt")
      public String strTxt;
      /**
       * Elements are bare strings, not objects.
       */
      public List<String> list;

   }
}
