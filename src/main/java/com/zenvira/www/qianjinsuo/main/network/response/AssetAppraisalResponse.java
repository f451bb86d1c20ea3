/*
 * Reply for the asset appraisal: data carries the risk level code, its name, type and description,
 * and a link to retake the test.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 资产评估
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AssetAppraisalResponse extends BaseResponse {

    /**
     * Null until the parser sets it.
     */
    public DataBean data;
    public static class DataBean {


        /**
         * status : 1
         * evaluate_text : 新手
         * level_msg : 新手互动型
         * level_discribe : 您的资产较低，且近期较少关注黄金市场的波动，但是您较低的风险偏好水平，与本平台较为适合，如若对黄金敏感度逐渐提高，更应该考
         * 虑从小资金开始进行投资，投资标的由灵活标开始，顺畅运营从息系统，积累知识与经验，逐渐向定期投资配置（此时较为适合），进阶至黄金定制，以便
         * 达到更专业，更高收益率的投资水平。
         * webview_url :
         */
        // 风险等级
        public String status;
        // 风险名称
        @SerializedName("evaluate_text")
        public String evaluateText;
        // 风险类型
        @SerializedName("level_msg")
        public String levelMsg;
        // 风险等级说明
        @SerializedName("level_discribe")
        public String levelDiscribe;
        // 重新测评链接地址
        @SerializedName("webview_url")
        public String webviewUrl;

    }
}
