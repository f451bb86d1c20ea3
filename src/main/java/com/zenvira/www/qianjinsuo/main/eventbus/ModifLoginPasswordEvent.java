package com.zenvira.www.qianjinsuo.main.eventbus;

/**
 * 修改登录密码事件
 */
public class ModifLoginPasswordEvent extends VoidEvent {
}
