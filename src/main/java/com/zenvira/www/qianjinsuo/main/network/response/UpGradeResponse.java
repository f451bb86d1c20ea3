/*
 * Maps an upgrade-check reply whose data object is read into mUpGradeData. The field name differs
 * from the JSON key, so the annotation carries the key.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.io.Serializable;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class UpGradeResponse extends BaseResponse {

    @SerializedName("data")
    public UpGradeData mUpGradeData;

    /**
     * Implementing Serializable lets the whole object be put into an Intent or Bundle.
     */
    public static class UpGradeData implements Serializable {
        @SerializedName("updateUrl")
        public String updateUrl;
        @SerializedName("description")
        public String description;
        /**
         * type is an int, so a missing key gives 0.
         */
        @SerializedName("type")
        public int type;
    }
}
