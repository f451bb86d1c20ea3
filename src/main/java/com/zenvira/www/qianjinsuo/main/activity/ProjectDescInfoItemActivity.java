/*
 * Hosts one project-description section, chosen by the title passed in the launching Intent.
 * onCreate sets the layout, then init reads the title, borrow id, item source and project id
 * extras into fields. Only after that does it build the fragment, because initFragment copies
 * those fields into the arguments Bundle. The title is matched against several string resources to
 * pick which fragment class fills the fl_specific_project_desc_fragment container.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.selnovia.android.base.util.TextUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.fragment.ProjectDesImagesFragment;
import com.zenvira.www.qianjinsuo.main.fragment.recharge.ProjectDescDepositItemFragment;
import com.zenvira.www.qianjinsuo.main.fragment.recharge.ProjectDescInfoItemFragment;
import com.zenvira.www.qianjinsuo.main.fragment.recharge.ProjectDescListItemFragment;

public class ProjectDescInfoItemActivity extends BaseActivity {
    /**
     * Besides labelling the action bar, the title extra decides which fragment is shown.
     */
    private String mTitle;
    private String mBorrowId;
    private String mItemSource;
    private String mProjectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_desc_info_item);
        init();
    }

    private void init() {
        initIntent();
        initFragment();
    }

    private void initFragment() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        Fragment mCurrentFragment = null;
        // The four extras are forwarded under the same keys they were read with, so each fragment
        // finds borrow_id, item_source, project_id and title in its arguments.
        Bundle bundle = new Bundle();
        bundle.putString("borrow_id", mBorrowId);
        bundle.putString("item_source", mItemSource);
        bundle.putString("project_id", mProjectId);//项目id
        bundle.putString("title", mTitle);//title



        // Matching is exact equality against string resources, and a null title fails every equals
        // call, so a null or unlisted title matches no branch. For example, a title equal to
        // project_desc_Deposit_tc selects ProjectDescDepositItemFragment.
        if (this.getString(R.string.project_desc_risk_tc).equals(mTitle) ||
                this.getString(R.string.project_desc_borrow_loan_tc).equals(mTitle) ||
                this.getString(R.string.project_desc_collect_tc).equals(mTitle)||
                this.getString(R.string.project_desc_borrow_tc).equals(mTitle)) {
            mCurrentFragment = new ProjectDescInfoItemFragment();
        } else if (this.getString(R.string.project_desc_Deposit_tc).equals(mTitle)) {//存量借款项目
            mCurrentFragment = new ProjectDescDepositItemFragment();
        } else if (this.getString(R.string.project_desc_environmental_protection_tc).equals(mTitle) ||
                this.getString(R.string.project_desc_housing_names_tc).equals(mTitle)) {
            mCurrentFragment = new ProjectDesImagesFragment();
        } else if (this.getString(R.string.project_desc_creditor_transfer_tc).equals(mTitle)) {
            mCurrentFragment = new ProjectDescListItemFragment();
        }
        // When no title matches, nothing is added and the container stays as the layout left it;
        // otherwise replace swaps out whatever the container already holds.
        if (null != mCurrentFragment) {
            mCurrentFragment.setArguments(bundle);
            mFragmentManager.beginTransaction().replace(R.id.fl_specific_project_desc_fragment, mCurrentFragment).commit();
        }
    }

    /**
     * 初始化从intent传过来的数据
     */
    private void initIntent() {
        mTitle = getIntent().getStringExtra("title");
        mBorrowId = getIntent().getStringExtra("borrow_id");
        mItemSource = getIntent().getStringExtra("item_source");
        mProjectId = getIntent().getStringExtra("project_id");
        // The action bar title is only set for a non-blank title; for a blank one this call is
        // skipped.
        if (!TextUtil.isBlank(mTitle)) setUpActionBar(mTitle);
    }
}
