package com.zenvira.www.qianjinsuo.main.eventbus;

/**
 * 立即购买
 */
public class BuyRightNowEvent extends VoidEvent {
}
