/*
 * Maps a reply whose data is an array of regions, each an index and a name kept as strings.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * Description:获取省市列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ListProvinceCityResponse extends BaseResponse {


    public List<DataBean> data;

    /**
     * Implements Serializable, so a single region can be Java-serialized apart from the enclosing
     * response, which does not itself declare Serializable.
     */
    public static class DataBean implements Serializable {


        @SerializedName("region_index")
        public String regionIndex;
        @SerializedName("region_name")
        public String regionName;

    }
}
