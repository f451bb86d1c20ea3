/*
 * Recharge screen. It hosts the RechargerFragment from QJSFragmentManager under the title 充值.
 * onCreate keeps the payMoney extra in the public mPayMoney field.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.recharge;

import android.content.Intent;
import android.os.Bundle;

import com.zenvira.www.qianjinsuo.main.activity.business.common.QJSBaseFragmentActivity;
import com.zenvira.www.qianjinsuo.main.fragment.BaseWithTitleFragment;
import com.zenvira.www.qianjinsuo.main.fragment.manager.QJSFragmentManager;
import com.zenvira.www.qianjinsuo.main.fragment.recharge.RechargerFragment;

/**
 * 充值页面
 */
public class RechargeActivity extends QJSBaseFragmentActivity {
    /**
     * Starts as an empty string but becomes null when the intent has no payMoney extra.
     */
    public String mPayMoney = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            mPayMoney = intent.getStringExtra("payMoney");
        }
    }

    @Override
    protected BaseWithTitleFragment getFragment() {
        return (BaseWithTitleFragment) QJSFragmentManager.getFragment(RechargerFragment.class);
    }

    @Override
    protected String getMainTitleValue() {
        return "充值";
    }

    /**
     * The empty body means the superclass's onSaveInstanceState is never called.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

}
