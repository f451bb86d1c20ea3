/*
 * Maps a reply with a status and message pair that sits under the JSON key data, not under a key
 * named avatarData.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class UploadAvatarResponse extends BaseResponse {

    /**
     * The annotation supplies the key data for this differently named field. The field is null
     * when that key is missing.
     */
    @SerializedName("data")
    public UploadAvatarData avatarData;

    public static class UploadAvatarData {
        @SerializedName("status")
        public String status;
        @SerializedName("message")
        public String message;
    }
}
