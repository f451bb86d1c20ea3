/*
 * Runtime annotation for interface methods that describes an Activity launch: an optional Intent
 * action, the target Activity class and flags to apply by default.
 */
package com.selnovia.android.base.jumper;

import android.app.Activity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Activity信息的Class: 内部包含 Activity对应的Intent Action(默认启动无action);
 * 以及对应的Activity CLass;以及启动该Activity应该携带的默认Intent flag属性;
 *
 */
@Retention(RetentionPolicy.RUNTIME)// 编译运行时都有效
@Target({ ElementType.METHOD })// 目标是方法
public @interface ActivityInfo {

    // An empty string means the launch carries no action.
    String action() default "";

    // Defaults to the base Activity class itself when no target is given.
    Class<? extends Activity> clz() default Activity.class;

    // An empty array means no default flags.
    int[] defaultFlags() default {};
}
