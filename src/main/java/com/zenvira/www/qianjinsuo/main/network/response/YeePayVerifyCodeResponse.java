/*
 * Reply for a verify-code request, holding an error_msg string, a requestid string and a nested
 * res object with order, bind and callback details.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class YeePayVerifyCodeResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        @SerializedName("error_msg")
        public String errorMsg;
        /**
         * requestid appears both here and inside res. They are separate fields, and nothing here
         * checks that they match.
         */
        public String requestid;
        public ResBean res;

        public static class ResBean {
            /**
             * Apart from bind_id, the res fields keep the JSON key spelling, plat_id included, so
             * no annotation is needed.
             */
            public String plat_id;
            public String requestid;
            public String orderid;
            @SerializedName("bind_id")
            public String bindId;
            /**
             * smsconfirm is the only int in res, so a missing key gives 0.
             */
            public int smsconfirm;
            public String bind;
            public String phone;
            public String merchantaccount;
            public String codesender;
            public String callbackurl;
        }
    }
}
