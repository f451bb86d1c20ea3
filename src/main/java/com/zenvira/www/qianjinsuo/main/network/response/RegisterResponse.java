/*
 * Maps the registration reply: a list of packet buttons, a hint and an amount for the packet, the
 * login account under "login_data", and an alert button. Unlike most responses here, these fields
 * sit at the top level rather than inside a data object.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 注册返回的数据
 */
@HttpResponse(parser = JsonResponseParser.class)
public class RegisterResponse extends BaseResponse {

    @SerializedName("packet_btns")
    public List<PacketBtnsBean> packetBtns;
    @SerializedName("packet_hint")
    public String packetHint;
    @SerializedName("packet_money")
    public String packetMoney;
    @SerializedName("login_data")
    public CustomerAccount loginData;
    @SerializedName("alert_button")
    public AlertButtonResponse  alertButtonResponse;

    public String status;

    public String message;


    /**
     * Has the same fields as RegisterButton, but public and key-annotated. The two are distinct
     * types.
     */
    public static class PacketBtnsBean implements Serializable {

        @SerializedName("redirect_type")
        public String redirectType;
        public String scheme;
        public String url;
        public String title;

        @SerializedName("webview_title")
        public String webviewTitle;
    }
}
