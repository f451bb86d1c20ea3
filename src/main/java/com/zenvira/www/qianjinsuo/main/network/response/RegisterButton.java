/*
 * Plain serializable holder for one registration-package button. Its private fields are reached
 * through getters and setters named after the snake-case fields, such as getRedirect_type. It has
 * no Gson annotations and no parser annotation, so any JSON mapping relies on the field names
 * matching the keys.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import java.io.Serializable;

/**
 * 注册拆分包Button
 */
public class RegisterButton implements Serializable {


    /**
     * redirect_type : browser
     * scheme : www.baidu.com
     * url : ''
     * title : 查看活动
     */

    private String redirect_type;
    private String scheme;
    private String url;
    private String title;
    private String webview_title;

    /**
     * Setters do no checks, so null is stored as given.
     */
    public void setWebview_title(String webview_title) {
        this.webview_title = webview_title;
    }

    public String getWebview_title() {
        return webview_title;
    }

    public void setRedirect_type(String redirect_type) {
        this.redirect_type = redirect_type;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public String getScheme() {
        return scheme;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
