/*
 * Shows the detail page of one investment record in a parallax header above a single swipeable
 * page. onCreate reads the record's identifiers from the launching intent, binds views, and calls
 * initValues, which sizes the header and sends the basic-info request. The reply comes back
 * through onSuccess, which stores the response data in header and copies it into the text views
 * through fillData. The one pager page is a MyFinanceProfitPullFragment built from the same
 * revenue_id and item source. scrollHeader moves the header and the top image as that page
 * scrolls.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.desmond.parallaxviewpager.ParallaxFragmentPagerAdapter;
import com.desmond.parallaxviewpager.ParallaxViewPagerBaseActivity;
import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.TextUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.fragment.myfinance.MyFinanceProfitPullFragment;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.FinancialDetailModel;
import com.zenvira.www.qianjinsuo.main.network.response.RevenueBasicInfoResponse;
import com.zenvira.www.qianjinsuo.main.view.slidingTab.SlidingTabLayout;

public class FinanceDescoActivity extends ParallaxViewPagerBaseActivity implements IRequestCallBack {

    /**
     * Tags the basic-info request so onSuccess can tell its reply apart from any other message.
     */
    private static final int GET_INFOR_CODE = 10001;

    /**
     * These fields are filled by the generated injector during ButterKnife.inject, not by the
     * findViewById calls below.
     */
    @InjectView(R.id.iv_title_back)
    ImageView iv_title_back;

    @InjectView(R.id.revenue_amount)
    TextView revenueAmount;
    @InjectView(R.id.investAmount)
    TextView investAmount;
    @InjectView(R.id.item_quantity)
    TextView item_quantity;
    @InjectView(R.id.surplus_days)
    TextView surplusDays;

    @InjectView(R.id.access_rate)
    TextView access_rate;

    @InjectView(R.id.expre_money)
    TextView expre_money;

    @InjectView(R.id.pro_name)
    TextView pro_name;

    @InjectView(R.id.order_id)
    TextView order_id;
    /**
     * 顶部图片
     */
    private View mTopImage;

    /**
     * Sliding Tab Layout
     */
    private SlidingTabLayout mNavigBar;

    /**
     * Taken from the intent extra "revenue_id"; both the header request and the pager fragment use
     * it.
     */
    String revenue_id;

    Context mContext;

    /**
     * Stays null until onSuccess receives a response whose data is non-null; fillData is only
     * called after that check.
     */
    FinancialDetailModel header;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_finance_detail);
        mContext = this;
        // Must come after setContentView, because injection looks the views up in the inflated
        // layout.
        ButterKnife.inject(this);

        mTopImage = findViewById(R.id.image);
        // mViewPager and mHeader are not declared here; they belong to the parallax base activity,
        // whose scrolling logic uses them.
        mViewPager = (ViewPager) findViewById(R.id.fragment_pager);

        mNavigBar = (SlidingTabLayout) findViewById(R.id.pager_navig_bar);
        mHeader = findViewById(R.id.header);

        revenue_id = getIntent().getStringExtra("revenue_id");

        mItemSource = getIntent().getStringExtra("item_source");
        orderName = getIntent().getStringExtra("item_name");
        rateDesc = getIntent().getStringExtra("rate_desc");
        orderNumber = getIntent().getStringExtra("orderNumber");
        // initValues also sends the network request, so mItemSource and revenue_id must be read
        // from the intent before this call.
        initValues();
        // Restores the offsets that onSaveInstanceState stored, so a recreated activity keeps the
        // header where the user left it instead of snapping it back to the top.
        if (savedInstanceState != null) {
            mTopImage.setTranslationY(savedInstanceState.getFloat("image_translation_y"));
            mHeader.setTranslationY(savedInstanceState.getFloat("header_translation_y"));
        }

        // The product name comes from the intent extra and is shown at once, without waiting for
        // the network reply.
        pro_name.setText(orderName);
        setupAdapter();
    }

    @Override
    protected void initValues() {
        // mMinHeaderTranslation is the minimum tab height minus the image header height, e.g. 48
        // - 200 = -152, and is the bound scrollHeader clamps against.
        int topImageMaxTranslation = getResources().getDimensionPixelSize(R.dimen.image_header_height) ;
        mMinHeaderHeight = getResources().getDimensionPixelSize(R.dimen.slideTab_min_height);
        mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.personproperty_page_image_height);
        mMinHeaderTranslation =  mMinHeaderHeight - topImageMaxTranslation;
        // Must match the single case in ViewPagerAdapter.getItem. Any other position throws
        // IllegalArgumentException there.
        mNumFragments = 1;
        GetRevenueBasicInfo();
    }

    /**
     * Sends revenue_id and item_source as query parameters and adds the sign parameter after them.
     * The personal manager reports the result to this activity's onSuccess or onFail under
     * GET_INFOR_CODE.
     */
    private void GetRevenueBasicInfo() {
        BaseNetParams params = new BaseNetParams("lc/getRevenueTzBasicInfo");
        params.addQueryStringParameter("revenue_id", revenue_id);
        params.addQueryStringParameter("item_source", mItemSource);
        params.addSignParameter();
        CustomerAppProxy.getInstance().getPersonalManager().getRevenueBasicInfo(GET_INFOR_CODE, params, this);
    }
    private String mItemSource;
    private String orderName;
    private String rateDesc;

    private String orderNumber;

    /**
     * Runs only with a non-null header. The order-number line is written only when the extra is
     * non-empty, so otherwise the layout's own text stays. A blank experience amount is shown as
     * "0".
     */
    private void fillData() {
        revenueAmount.setText(header.getRevenueAmount());
        investAmount.setText(header.getInvestAmount());
        item_quantity.setText(header.getItemQuantity());
        surplusDays.setText(header.getSurplusDays());
        if (!TextUtils.isEmpty(orderNumber)) {
            order_id.setText("订单号: " + orderNumber);
        }

        access_rate.setText(rateDesc);
        if(TextUtil.isBlank(header.experienceAmount)){
            expre_money.setText("0");
        }else{
            expre_money.setText(header.experienceAmount);
        }


    }
    /**
     * 页面销毁前保存顶部图片和头部的平移位置
     * @param bundle
     */
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onSaveInstanceState(Bundle bundle) {
        // These keys are the same ones read back in onCreate.
        bundle.putFloat("image_translation_y", mTopImage.getTranslationY());
        bundle.putFloat("header_translation_y", mHeader.getTranslationY());
        super.onSaveInstanceState(bundle);
    }

    @OnClick(R.id.iv_title_back)
    public void iv_title_back() {
        FinanceDescoActivity.this.finish();
    }

    @Override
    protected void setupAdapter() {
        // The adapter is created once and reused if setupAdapter is called again.
        if (mAdapter == null) {
            mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mNumFragments);
        }
        mViewPager.setAdapter(mAdapter);

        // Setting the offscreen limit to the page count keeps every page alive; here that is the
        // single page.
        mViewPager.setOffscreenPageLimit(mNumFragments);
        mNavigBar.setOnPageChangeListener(getViewPagerChangeListener());
        mNavigBar.setViewPager(mViewPager);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void scrollHeader(int scrollY) {
        // For example, with the -152 bound, scrollY 100 gives max(-100, -152) = -100 and the
        // header follows the scroll. scrollY 300 gives -152, so the header stops there and the tab
        // strip stays on screen.
        float newTranslationY = Math.max(-scrollY, mMinHeaderTranslation);
        mHeader.setTranslationY(newTranslationY);

        float imageTranslationScale = 0.5f;
        // The image moves at half the header's offset with the opposite sign. A header translation
        // of -100 gives the image +50, which produces the parallax lag.
        mTopImage.setTranslationY(-newTranslationY * imageTranslationScale);
    }

    @Override
    public void onSuccess(Message msg) {
        // Only GET_INFOR_CODE is handled. A reply of another type, or one with null data, leaves
        // the views as they were.
        switch (msg.what) {
            case GET_INFOR_CODE:
                if (msg.obj instanceof RevenueBasicInfoResponse) {
                    header = ((RevenueBasicInfoResponse) msg.obj).data;
                    if (null != header) {
                        fillData();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(Message msg) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private class ViewPagerAdapter extends ParallaxFragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm, int numFragments) {
            super(fm, numFragments);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // The fragment receives the same revenue_id and item source that the header
                    // request used, so both show the same record.
                    return MyFinanceProfitPullFragment.newInstance(0, revenue_id,mItemSource);
                default:
                    throw new IllegalArgumentException("Wrong page given " + position);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "收益明细";
                default:
                    throw new IllegalArgumentException("wrong position for the fragment in vehicle page");
            }
        }
    }

}
