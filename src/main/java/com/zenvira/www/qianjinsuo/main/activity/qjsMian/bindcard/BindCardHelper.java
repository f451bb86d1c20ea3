/*
 * Eagerly created singleton that remembers which entry point started card binding. Callers set it
 * with setFrom, and BindCardResultActivity reads it after a successful bind.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.bindcard;

/**
 * 绑卡 帮助类 用于绑卡入口
 */

public class BindCardHelper {

    private static BindCardHelper instance = new BindCardHelper();
    public enum  INTENTFROM{
       RECHARGER,MY_WITHDRAW,PROJECTDESC,MANAGERCARD,WITHDRAW
    }

    /**
     * Null until setFrom is first called. The value persists until the next call.
     */
    private INTENTFROM from;

    public void setFrom(INTENTFROM from) {
        this.from = from;
    }

    public INTENTFROM getFrom() {
        return from;
    }

    private BindCardHelper(){}
    public static BindCardHelper getInstance(){
        return instance;
    }


}
