/*
 * Maps a reply whose data holds three title/subtitle blocks for profit, project and revenue info.
 * It also holds an alert block with a web view title, address and alert title, an openAlert
 * string, and an alert button description.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class PaySuccessInfoResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        @SerializedName("profit_info")
        public ProfitInfoBean profitInfo;
        /**
         * openAlert and alert have no annotations, so they bind to camel-case keys, as do the
         * fields inside AlertBean, while the three info blocks use snake_case keys.
         */
        public String openAlert;
        public AlertBean alert;

        @SerializedName("project_info")
        public ProjectInfoBean projectInfo;

        @SerializedName("revenue_info")
        public RevenueInfoBean revenueInfo;

        @SerializedName("alert_button")
        public AlertButtonResponse alertButtonResponse;

        public static class AlertBean {
            public String webviewTitle;
            public String webviewUrl;
            public String alertTitle;
        }

        public static class RevenueInfoBean {
            public String title;
            public String subtitle;
        }

        public static class ProfitInfoBean {
            public String title;
            public String subtitle;
        }

        public static class ProjectInfoBean {
            public String title;
            public String subtitle;
        }


    }
}
