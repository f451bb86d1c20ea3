/*
 * Hosts the invite record list by placing a MyInviteListFragment into the layout's container.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.fragment.MyInviteListFragment;

/**
 * 我的邀请列表Activity
 */
public class MyInviteListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActionBar("邀请好友记录");
        setContentView(R.layout.activity_myinvite);
        ButterKnife.inject(this);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the one already added, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            initView();
        }
    }

    /**
     * init控件
     */
    private void initView() {
        getSupportFragmentManager().beginTransaction().add(R.id.container, MyInviteListFragment.newInstance()).commit();
    }
}
