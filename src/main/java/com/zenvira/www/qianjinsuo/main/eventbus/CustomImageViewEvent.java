/*
 * Empty type with no fields; unlike the other events it does not extend BaseEvent.
 */
package com.zenvira.www.qianjinsuo.main.eventbus;

public class CustomImageViewEvent {
}
