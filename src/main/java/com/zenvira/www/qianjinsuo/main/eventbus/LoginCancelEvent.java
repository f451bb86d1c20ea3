package com.zenvira.www.qianjinsuo.main.eventbus;

/**
 * 取消登录
 */
public class LoginCancelEvent extends VoidEvent {
}
