/*
 * Connects a ProjectDescInfoFragment to its layout. inject looks up each view the fragment needs
 * by id in the given source through the finder, casts it and stores it in the matching field.
 * reset clears those same seventeen fields. The calculator and buy buttons also get click
 * listeners that forward to the fragment's onButtonClick, so inject must run after the layout
 * exists and before the fragment touches any of these fields.
 */
package com.zenvira.www.qianjinsuo.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableScrollView;

/**
 * ProjectDescInfoFragment的ViewInject注解处理
 */
public class ProjectDescInfoFragment$$ViewInjector implements ButterKnife.Injector<ProjectDescInfoFragment> {
    /**
     * Each lookup uses findRequiredView, so a missing id fails here, with the quoted description
     * naming the field, rather than leaving a null field behind. Each cast assumes the layout's
     * view has the stated type.
     */
    public void inject(ButterKnife.Finder finder, final ProjectDescInfoFragment target, Object source) {
        View view;
        target.mBorrowNameTV = (TextView) finder.findRequiredView(source, 2131558554, "field 'mBorrowNameTV'");
        target.mRefreshView = (PullToRefreshLayout) finder.findRequiredView(source, 2131558551, "field 'mRefreshView'");
        target.mPorjectInfoScroll = (PullableScrollView) finder.findRequiredView(source, 2131558552, "field 'mPorjectInfoScroll'");
        target.mLinerParentView = (LinearLayout) finder.findRequiredView(source, 2131558553, "field 'mLinerParentView'");
        target.mBtnBuyRightNow = (LinearLayout) finder.findRequiredView(source, 2131558547, "field 'mBtnBuyRightNow'");
        target.mSurplusFormateAmountTotalTV = (TextView) finder.findRequiredView(source, 2131558548, "field 'mSurplusFormateAmountTotalTV'");
        target.mLinerProjectItemList = (LinearLayout) finder.findRequiredView(source, 2131558563, "field 'mLinerProjectItemList'");
        target.mProjectInfoBidPriceTV = (TextView) finder.findRequiredView(source, 2131558562, "field 'mProjectInfoBidPriceTV'");
        target.mBorrowDurationTV = (TextView) finder.findRequiredView(source, 2131558560, "field 'mBorrowDurationTV'");
        target.mBorrowDurationUnitTV = (TextView) finder.findRequiredView(source, 2131558561, "field 'mBorrowDurationUnitTV'");
        target.mYearTV = (TextView) finder.findRequiredView(source, 2131558556, "field 'mYearTV'");
        target.mAddedBenefitRL = (RelativeLayout) finder.findRequiredView(source, 2131558557, "field 'mAddedBenefitRL'");
        target.mAddedBenefitTV = (TextView) finder.findRequiredView(source, 2131558558, "field 'mAddedBenefitTV'");
        // The same view both fills mBtnJiSuanQi and gets a listener. target is final so the
        // anonymous listener can call back into the fragment on every click.
        view = finder.findRequiredView(source, 2131558549, "field 'mBtnJiSuanQi' and method 'onclick'");
        target.mBtnJiSuanQi = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        // Shares onButtonClick with the calculator button, and that method tells the two apart by
        // the clicked view's id.
        view = finder.findRequiredView(source, 2131558550, "field 'mBuyNowBtn' and method 'onclick'");
        target.mBuyNowBtn = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        target.mTipsTv = (TextView) finder.findRequiredView(source, 2131558565, "field 'mTipsTv'");
        target.lv = (ListView) finder.findRequiredView(source, 2131558564, "field 'lv'");
    }

    /**
     * Nulls every field set in inject, so the fragment holds no views after they are released. A
     * field added to inject needs a matching line here.
     */
    public void reset(ProjectDescInfoFragment target) {
        target.mBorrowNameTV = null;
        target.mRefreshView = null;
        target.mPorjectInfoScroll = null;
        target.mLinerParentView = null;
        target.mBtnBuyRightNow = null;
        target.mSurplusFormateAmountTotalTV = null;
        target.mLinerProjectItemList = null;
        target.mProjectInfoBidPriceTV = null;
        target.mBorrowDurationTV = null;
        target.mBorrowDurationUnitTV = null;
        target.mYearTV = null;
        target.mAddedBenefitRL = null;
        target.mAddedBenefitTV = null;
        target.mBtnJiSuanQi = null;
        target.mBuyNowBtn = null;
        target.mTipsTv = null;
        target.lv = null;
    }
}
