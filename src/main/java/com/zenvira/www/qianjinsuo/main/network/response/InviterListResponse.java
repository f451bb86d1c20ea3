/*
 * Maps a data object holding a total account figure, a people count, balance red-packet title,
 * description and amount, a conversion flag and nested share data, all but the last as strings.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.io.Serializable;

import org.xutils.http.annotation.HttpResponse;

/**
 * Description:邀请好友
 */
@HttpResponse(parser = JsonResponseParser.class)
public class InviterListResponse extends BaseResponse implements Serializable {
    public static class DataBean implements Serializable {
        @SerializedName("total_account")
        public String total_account;
        /**
         * The JSON key peopel_num binds to people_num; the annotation spelling must match the
         * server key, not the field name.
         */
        @SerializedName("peopel_num")
        public String people_num;

        @SerializedName("thank_gold_title")//余额红包标题
        public String thank_gold_title;

        @SerializedName("thank_gold_desc")//余额红包说明
        public String thank_gold_desc;

        @SerializedName("thank_gold_investment")//余额红包金额
        public String thank_gold_investment;

        @SerializedName("can_transformPacket")//0不可用，1可用
        public String can_transformPacket;

        /**
         * Serializing a DataBean also needs ShareDataResponse to be serializable whenever this
         * field is non-null.
         */
        @SerializedName("share_data")
        public ShareDataResponse sharedata;
    }

    @SerializedName("data")
    public DataBean data;
}
