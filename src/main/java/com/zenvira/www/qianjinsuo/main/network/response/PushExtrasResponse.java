/*
 * Holds the extra fields carried by a push message. It has no response parser annotation and
 * implements Serializable. msg_type defaults to NO_TYPE (0), and the constants name the values 1
 * to 6 plus 100 for SSO login, which matches the 100 noted for open_page.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import java.io.Serializable;

/**
 * 推送拓展字段
 */
public class PushExtrasResponse implements Serializable {
    /**
     * Stored as a string, and nothing here checks or converts it.
     */
    public String msg_id;
    /**
     * 0:没有任何功能 <br/>
     * 1:回款 2：红购回款<br/>
     *   3:优惠券到期<br/>
     *   4:红购券到期<br/>
     *   5:应收账款<br/>
     */
    public int msg_type = NO_TYPE;

    /**
     * 没有任何功能
     */
    public static final int NO_TYPE = 0;
    /**
     * 回款
     */
    public static final int RECEIVE_PAY_TYPE = 1;
    /**
     *  2：红购回款
     */
    public static final int RED_DUE_TYPE = 2;
    /**
     *  3:优惠券到期
     */
    public static final int PROMOTION_TYPE = 3;
    /**
     *   4:红购券到期
     */
    public static final int COUPON_DUE_TYPE = 4;
    /**
     * 5:应收账款
     */
    public static final int FACTOR_PAY_TYPE = 5;
    /**
     * 6:红包到期
     */
    public static final int RED_COUPON_DUE_TYPE = 6;
    /**
     * sso授权登录
     */
    public static final int SSO_LOGIN_TYPE = 100;

    /**
     * 自定义拓展字段
     */
    public Object extra_data;

    /**
     * 自定义打开页面。100授权登录
     */
    public String open_page;

    /**
     * 会员id
     */
    public String member_id;

    /**
     * 推送通知的title
     */
    public String title;

    /**
     * 内容(不显示)
     */
    public String contents;
}
