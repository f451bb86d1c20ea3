/*
 * Hosts the earning detail fragment for one record and titles the screen. It passes revenue_id and
 * revenue_status from the intent into a QJSProfitDetailFragment and supplies the fragment and
 * title through the getFragment and getMainTitleValue overrides.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.profitdetail;

import android.os.Bundle;

import com.zenvira.www.qianjinsuo.main.activity.business.common.QJSBaseFragmentActivity;
import com.zenvira.www.qianjinsuo.main.fragment.BaseWithTitleFragment;
import com.zenvira.www.qianjinsuo.main.fragment.ProfitDetail.QJSProfitDetailFragment;
import com.zenvira.www.qianjinsuo.main.fragment.manager.QJSFragmentManager;

public class ProfitDetailActivity extends QJSBaseFragmentActivity {

    private String revenue_id;
    private String revenue_status;

    /**
     * Nothing is written and super is not called, so the activity's default view and fragment
     * state is not saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle saveState) {
        // 不保存状态
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate so the fields are already set if getFragment
        // runs during that call.
        revenue_id = getIntent().getStringExtra("revenue_id");
        revenue_status = getIntent().getStringExtra("revenue_status");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseWithTitleFragment getFragment() {
        // The fragment comes from QJSFragmentManager by class and is cast; both ids are set on it
        // each time getFragment is called.
        QJSProfitDetailFragment fragment = (QJSProfitDetailFragment) QJSFragmentManager.getFragment(QJSProfitDetailFragment.class);
        fragment.setRevenueId(revenue_id);
        fragment.setStatus(revenue_status);
        return fragment;
    }

    @Override
    protected String getMainTitleValue() {
        return "收益详情";
    }

}
