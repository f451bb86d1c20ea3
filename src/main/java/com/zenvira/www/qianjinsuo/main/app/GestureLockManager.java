/*
 * Stores gesture lock settings in the shared default preferences, which it reaches by implementing
 * Const. The pattern, the on/off switch and the linked phone number each have their own key. The
 * lock counts as active only when the switch is on and the account manager reports a logged-in
 * user.
 */
package com.zenvira.www.qianjinsuo.main.app;

import com.zenvira.www.qianjinsuo.main.config.Const;

public class GestureLockManager implements Const{


    //重置/清空 手势密码信息
    public void clearGesturePassword () {
        defaultPreferences.edit().remove("gensturaPass").apply();
    }

    public void setGesturePassword (String psw) {
        defaultPreferences.edit().putString("gensturaPass", psw).apply();
    }

    public String getGesturePassword () {
        return defaultPreferences.getString("gensturaPass","");
    }

    //UI开关设置
    public boolean isGestureSwitchOn() {
        // An unset switch reads as on, so clearGestureSwitch turns the lock back on for a
        // logged-in user.
        return defaultPreferences.getBoolean("gensturaSwitchState", true);
    }

    public void clearGestureSwitch() {
        defaultPreferences.edit().remove("gensturaSwitchState").apply();
    }

    public void setGestureSwitch(boolean isOn) {
        defaultPreferences.edit().putBoolean("gensturaSwitchState", isOn).apply();
    }

    public void setGesturePhone(String phone){
        defaultPreferences.edit().putString("gensturaPhone",phone).apply();
    }

    public String getGesturePhone(){
        return defaultPreferences.getString("gensturaPhone","");
    }


    public boolean isGestureLockEnabled() {
        return isGestureSwitchOn() && CustomerAppProxy.getInstance().requireAccountManager().isLogin();
    }
}
