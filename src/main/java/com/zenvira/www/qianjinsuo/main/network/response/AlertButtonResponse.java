/*
 * Serializable pair of strings naming a popup button and its function.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import java.io.Serializable;

/**
 * 账户大厅：弹窗按钮 Json Bean
 */
public class AlertButtonResponse implements Serializable{
    public String function_name;
    public String button_name;
}
