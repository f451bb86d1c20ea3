package com.zenvira.www.qianjinsuo.main.eventbus;

/**
 * 我的投资订单事件
 */
public class MyFinanceOrderEvent extends VoidEvent {
}
