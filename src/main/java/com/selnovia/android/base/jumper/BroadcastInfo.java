/*
 * Runtime annotation for methods that describes a broadcast: its action string and whether it is
 * local.
 */
package com.selnovia.android.base.jumper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * BroadCast信息的Class
 *
 */
@Retention(RetentionPolicy.RUNTIME)// 编译运行时都有效
@Target({ ElementType.METHOD })// 目标是方法
public @interface BroadcastInfo {
	// The broadcast action; it has no default, so it must always be given.
	String value();
	// Defaults to true, so a broadcast is local unless set otherwise.
	boolean local() default true;
}
