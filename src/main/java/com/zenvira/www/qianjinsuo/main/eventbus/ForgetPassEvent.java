package com.zenvira.www.qianjinsuo.main.eventbus;

/**
 * 忘记密码
 */
public class ForgetPassEvent extends VoidEvent {
}
