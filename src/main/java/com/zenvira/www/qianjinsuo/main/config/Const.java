/*
 * Shares app-wide singletons as interface constants, which are implicitly static final and created
 * when Const is first used: a Gson instance, a Jumper proxy whose calls go to JumperInvokeHandler,
 * and the private "default" preferences; the application instance must already exist at that
 * point.
 */
package com.zenvira.www.qianjinsuo.main.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.selnovia.android.base.Globals;
import com.selnovia.android.base.jumper.JumperInvokeHandler;
import com.selnovia.android.base.util.Reflection;
import com.zenvira.www.qianjinsuo.main.app.QianJinSuoApplication;

/**
 * Defines a bunch of constant values for the application.
 */
public interface Const extends Globals {
	Gson gson = new Gson();
	Jumper jumper = Reflection.newProxy(Jumper.class, new JumperInvokeHandler(QianJinSuoApplication.getInstance()));
	SharedPreferences defaultPreferences = QianJinSuoApplication.getInstance().getApplicationContext().getSharedPreferences("default", Context.MODE_PRIVATE);
}
