package com.zenvira.www.qianjinsuo.main.eventbus;

/**
 * 登录成功
 */
public class LoginSuccessEvent extends VoidEvent {
}
