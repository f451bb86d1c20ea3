package com.selnovia.android.base.jumper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Extra属性的具体annonation
 *
 */
@Retention(RetentionPolicy.RUNTIME)// 有效时间为运行时
@Target({ ElementType.PARAMETER })// 目标是参数
public @interface Extra {
    //属性名称
    String value();
    //是否是可选属性
    boolean option() default false;
}
