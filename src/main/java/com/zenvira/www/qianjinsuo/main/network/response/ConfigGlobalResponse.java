/*
 * Reply with global app settings: data carries skin and bottom-tab modes, a prompt title, a popup
 * switch and common_cfg with login timeout and server time.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 获取全局配置
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ConfigGlobalResponse extends BaseResponse {


    public DataBean data;
    public static class DataBean {

        /**
         * open_skin :
         * bottom_icon_mode : 底部tab切换方式
         */
        @SerializedName("open_skin")
        public String openSkin;
        /**
         * bottomIconMode and the popup switch are ints, so an absent key reads as 0; open_activity
         * maps to homePopWindowSwitch.
         */
        @SerializedName("bottom_icon_mode")
        public int bottomIconMode;



        /**
         * promptTitle :
         */
        @SerializedName("promptTitle")
        public String promptTitle;

        /**
         * common_cfg : {"login_timeout":10,"server_time":1501214713}
         */
        @SerializedName("common_cfg")
        public CommonCfgBean commonCfg;

        /**
         * open_activity : 0
         */
        @SerializedName("open_activity")
        public int homePopWindowSwitch;

        /**
         * Parsed from the nested common_cfg object; both values are numbers, not strings.
         */
        public static class CommonCfgBean {
            /**
             * login_timeout : 10
             * server_time : 1501214713
             */
            @SerializedName("login_timeout")
            public int loginTimeout;
            /**
             * Held in a long, so it takes values beyond the int range.
             */
            @SerializedName("server_time")
            public long serverTime;
        }
    }
}
