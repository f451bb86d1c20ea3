/*
 * Shows the user's rate coupons in three tabs: unused, expired and used. Tab titles come from
 * counts passed as string extras, and each tab is a CouponFragment created with its own type
 * number. The action bar's right title fetches the coupon instructions and shows them, numbered,
 * in a CouponDialog. The class implements CouponFragment.OnItemClick, and its onClick returns to
 * MainActivity.
 */
package com.zenvira.www.qianjinsuo.main.mine.coupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.MainActivity;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.fragment.coupon.CouponFragment;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.NetCommonCallBack;
import com.zenvira.www.qianjinsuo.main.network.response.MyCouponResponse;
import com.zenvira.www.qianjinsuo.main.view.PagerSlidingTabStrip;
import com.zenvira.www.qianjinsuo.main.view.ScrollViewExtend;
import com.zenvira.www.qianjinsuo.main.view.dialog.content.CouponDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback.Cancelable;
import org.xutils.x;

public class CouponListNotCashActivity extends BaseActivity implements CouponFragment.OnItemClick {
    @InjectView(R.id.mPagerSlidingTabStrip)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @InjectView(R.id.mViewPager)
    ViewPager mViewPager;
    @InjectView(R.id.custom_scrollview)
    ScrollViewExtend custom_scrollview;

    private List<CharSequence> titleList;

    private ArrayList<Fragment> fragmentArrayList;  //所有加载的Fragment
    /**
     * These counts are read straight from the extras, so each may be null or the literal text
     * "null".
     */
    private String unuseNum, usedNum, overDateNum;
    private boolean isClickShow;
    private String couponProtocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_coupon_list);
        ButterKnife.inject(this);
        // The second argument is the right title text. The click handler set below makes it load
        // the usage rules.
        setUpActionBar("我的加息券", "使用规则");
        initTitleList();
        // Runs after initTitleList, because the adapter keeps titleList and takes its page count
        // from it.
        initView();
        // Fills the fragment list before the pager first asks getItem for a page.
        initFragmnetList();
        onRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCouponProtocol();
            }
        });
    }

    private void initView() {
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), titleList));

        mPagerSlidingTabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp13));

        mPagerSlidingTabStrip.setViewPager(mViewPager);

        custom_scrollview.setOnScrollYListener(new ScrollViewExtend.OnScrollYListener() {
            @Override
            public void onScrollUP(float distance) {

            }

            @Override
            public void onScrollDown(float distance) {

            }
        });

        mViewPager.setCurrentItem(0);
        mViewPager.setOffscreenPageLimit(2);
    }

    //模块标题
    private void initTitleList() {
        Bundle extras = getIntent().getExtras();
        // Without extras, all three counts stay null, which selects the plain titles below.
        if (extras != null) {
            unuseNum = extras.getString("un_used");
            usedNum = extras.getString("has_used");
            overDateNum = extras.getString("over_date");
        }
        titleList = new ArrayList<>();
        // Counts are shown only when all three are present and none is "null". For example,
        // un_used "3", over_date "1" and has_used "5" give "未使用(3)", "已过期(1)", "已使用(5)". If any
        // one count is missing, all three titles are plain.
        if (TextUtils.isEmpty(unuseNum) || unuseNum.equalsIgnoreCase("null") || TextUtils.isEmpty(usedNum) || usedNum.equalsIgnoreCase("null")
                || TextUtils.isEmpty(overDateNum) || overDateNum.equalsIgnoreCase("null")) {
            titleList.add("未使用");
            titleList.add("已过期");
            titleList.add("已使用");
        } else {
            titleList.add("未使用(" + unuseNum + ")");
            titleList.add("已过期(" + overDateNum + ")");
            titleList.add("已使用(" + usedNum + ")");
        }
    }

    /**
     * Fragment管理
     */
    private void initFragmnetList() {
        fragmentArrayList = new ArrayList<>();
        // Tab 0 (未使用) gets type 1, tab 1 (已过期) type 0, and tab 2 (已使用) type 2. The type number is
        // therefore not the page index.
        fragmentArrayList.add(CouponFragment.newInstance(1));
        fragmentArrayList.add(CouponFragment.newInstance(0));
        fragmentArrayList.add(CouponFragment.newInstance(2));
    }

    @Override
    public void onClick(MyCouponResponse.DataBean.ListBean item) {
        Intent intent = new Intent(CouponListNotCashActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("check_id", 1);
        startActivity(intent);

    }

    class MyPagerAdapter extends FragmentPagerAdapter {
        private List<CharSequence> titles;

        public MyPagerAdapter(FragmentManager fm, List<CharSequence> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment unchanged, since its type was fixed by newInstance.
            return fragmentArrayList.get(position);
        }
    }


    /**
     * Calls the same instruction endpoint as the first tab of CouponListActivity, but shows no
     * loading dialog.
     */
    private void getCouponProtocol() {
        BaseNetParams baseNetParams = new BaseNetParams("lc/getcouponinstruction");
        baseNetParams.addSignParameter();
        Cancelable cancelable = x.http().get(baseNetParams, new NetCommonCallBack<JSONObject>() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // Expects a "data" object with a "list" of JSON array text and a "title". A
                    // missing object or empty list shows nothing.
                    JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                    if (jsonObject1 != null) {
                        String list = jsonObject1.optString("list");
                        String title = jsonObject1.optString("title");
                        if (!TextUtils.isEmpty(list)) {
                            // List text that is not a JSON string array makes Gson throw; the
                            // exception is logged and no dialog appears.
                            List<String> stringList = new Gson().fromJson(list, new TypeToken<List<String>>() {
                            }.getType());
                            StringBuffer stringBuffer = new StringBuffer();
                            for (int i = 0; i < stringList.size(); i++) {
                                // Numbers lines from 1 with "、" and a newline. For example, ["x"]
                                // becomes "1、x\n".
                                stringBuffer.append(String.valueOf(i + 1) + "、" + stringList.get(i) + "\n");
                            }
                            CouponDialog couponDialog = new CouponDialog(mContext);
                            couponDialog.setTitle(title);
                            couponDialog.setTitleText(stringBuffer.toString());
                            couponDialog.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
        add(cancelable);
    }
}
