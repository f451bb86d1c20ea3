package com.zenvira.www.qianjinsuo.main.eventbus;

/**
 * 支付确认事件
 */
public class PayConfirmEvent extends VoidEvent {
}
