package com.zenvira.www.qianjinsuo.main.eventbus;

/**
 * 注册成功事件
 */
public class RegisterSuccessEvent extends VoidEvent {
}
