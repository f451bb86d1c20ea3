package com.zenvira.www.qianjinsuo.main.eventbus;

/**
 * 安全设置事件
 */
public class SettingSecurityEvent extends VoidEvent {
}
