/*
 * VoidEvent subclass adding two public mutable int fields, scrollX and scrollY.
 */
package com.zenvira.www.qianjinsuo.main.eventbus;

/**
 * 滚动事件
 */
public class ScrollEvent extends VoidEvent {
    public int scrollX;
    public int scrollY;
}
