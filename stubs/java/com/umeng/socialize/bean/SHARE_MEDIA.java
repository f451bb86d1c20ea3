// Plain stand-in for the Umeng share SDK enum com.umeng.socialize.bean.SHARE_MEDIA, written for this project.
package com.umeng.socialize.bean;

/**
 * The share platforms the app offers.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE, SMS
}
