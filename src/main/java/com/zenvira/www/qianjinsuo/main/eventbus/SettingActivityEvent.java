package com.zenvira.www.qianjinsuo.main.eventbus;

/**
 * 设置页面事件
 */
public class SettingActivityEvent extends VoidEvent {
}
