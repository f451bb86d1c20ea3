/*
 * Holds one IPushStrategy and forwards execute to its dispatch, so the process check runs before
 * handle.
 */
package com.zenvira.www.qianjinsuo.main.push;

import android.os.Bundle;

/**
 * 推送策略环境角色
 */
public class PushContextStrategy {

    private IPushStrategy strategy;

    public PushContextStrategy(IPushStrategy strategy) {
        this.strategy = strategy;
    }

    public void execute(Bundle bundle) {
        strategy.dispatch(bundle);
    }
}
