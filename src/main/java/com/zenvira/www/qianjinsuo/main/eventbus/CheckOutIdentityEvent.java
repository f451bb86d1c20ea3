package com.zenvira.www.qianjinsuo.main.eventbus;

/**
 * 验证身份
 */
public class CheckOutIdentityEvent extends VoidEvent {
}
