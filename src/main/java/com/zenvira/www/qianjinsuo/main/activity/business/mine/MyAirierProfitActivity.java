/*
 * Hosts the thank-you money record list in a plain container activity: onCreate sets the title and
 * container layout, and initView adds a new MyAirierProfitListFragment into layout_container.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.fragment.MyAirierProfitListFragment;

/**
 * 感谢金记录
 */
public class MyAirierProfitActivity extends BaseActivity
{

    @Override
    public void onCreate(Bundle bundle)
    {

        super.onCreate(bundle);
        setUpActionBar("感谢金记录");
        setContentView(R.layout.activity_container);
        // Only on a fresh start; after recreation the fragment manager restores the earlier
        // fragment, and adding another would stack a duplicate.
        if (bundle == null)
        {
            initView();
        }
    }

    private void initView()
    {
        MyAirierProfitListFragment fragment = (MyAirierProfitListFragment) MyAirierProfitListFragment.newInstance();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.layout_container, fragment);
        fragmentTransaction.commit();
    }

}
