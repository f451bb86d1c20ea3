/*
 * Base for payload-free events: it always passes null to BaseEvent.
 */
package com.zenvira.www.qianjinsuo.main.eventbus;

/**
 * @description 只发送事件
 */
public class VoidEvent extends BaseEvent<Void> {
    public VoidEvent() {
        super(null);
    }
}
