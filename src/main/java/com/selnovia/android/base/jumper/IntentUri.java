package com.selnovia.android.base.jumper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * IntentUri: 作用于参数上
 *
 */
@Retention(RetentionPolicy.RUNTIME)// 编译运行时期都可以用
@Target({ ElementType.PARAMETER })
public @interface IntentUri {

}
