/*
 * Shared base of the reply beans: code (0 for success) and errMsg, with checkSuccess testing the
 * code.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.app.QianJinSuoApplication;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.io.Serializable;

import org.xutils.http.annotation.HttpResponse;

/**
 * 备注：使用 @SerializedName 在子类中定义字段变量; @SerializedName 可以对字段设置别名（aliase），并且可以申明多个别名
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BaseResponse implements Serializable {


    public static final int ERROR = -1;

    public static final int SUCCESS = 0;

    /**
     * Starts at -1, equal to ERROR, so an unset code fails checkSuccess.
     */
    @SerializedName("code")
    public int code = -1;

    /**
     * Defaults to the network_error_msg string, read through the application instance whenever a
     * response is built.
     */
    @SerializedName("errMsg")
    public String errMsg = QianJinSuoApplication.getInstance().getString(R.string.network_error_msg);

    public boolean checkSuccess() {

        return code == SUCCESS;
    }
}
