/*
 * Abstract base for events, holding one package-visible payload set at construction.
 */
package com.zenvira.www.qianjinsuo.main.eventbus;

/**
 * 事件总线
 */
public abstract class BaseEvent<T> {
    T data;

    public BaseEvent(T data) {
        this.data = data;
    }

}
