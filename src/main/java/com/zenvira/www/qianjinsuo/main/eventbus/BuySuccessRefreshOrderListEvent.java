package com.zenvira.www.qianjinsuo.main.eventbus;

/**
 * 购买成功刷新订单列表
 */
public class BuySuccessRefreshOrderListEvent extends VoidEvent {
}
