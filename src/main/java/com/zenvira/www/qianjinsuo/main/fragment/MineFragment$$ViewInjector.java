/*
 * Binds the views that MineFragment reads into its fields and wires nine of those views to its
 * single click handler. inject looks up each view by integer id from the source, casts it to the
 * field's declared type and assigns it; reset later clears the same twelve fields. Every listener
 * installed here forwards to target.onClick, so MineFragment tells the clicks apart only by view
 * id. The fields set here match the twelve fields MineFragment marks with @InjectView.
 */
package com.zenvira.www.qianjinsuo.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class MineFragment$$ViewInjector implements ButterKnife.Injector<MineFragment> {
  /**
   * Each lookup overwrites the local view, then either stores it in a target field, attaches a
   * listener, or both. The target parameter is final so that the anonymous listeners can capture
   * it.
   */
  public void inject(ButterKnife.Finder finder, final MineFragment target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the source. The
    // quoted description names the field or method whose binding failed, so the error points at
    // the member. A view of the wrong class makes the cast on the next line throw.
    view = finder.findRequiredView(source, 2131559128, "field 'yesterDayBenefit'");
    target.yesterDayBenefit = (com.zenvira.www.qianjinsuo.main.view.NumberAnimTextView) view;
    view = finder.findRequiredView(source, 2131559129, "field 'totalBenefit'");
    target.totalBenefit = (com.zenvira.www.qianjinsuo.main.view.NumberAnimTextView) view;
    view = finder.findRequiredView(source, 2131559122, "field 'totalCapital'");
    target.totalCapital = (com.zenvira.www.qianjinsuo.main.view.NumberAnimTextView) view;
    view = finder.findRequiredView(source, 2131558613, "field 'nickName'");
    target.nickName = (android.widget.TextView) view;
    // This view is both stored and made clickable, so the description names the field and the
    // method.
    view = finder.findRequiredView(source, 2131558696, "field 'userHeadImgv' and method 'onClick'");
    target.userHeadImgv = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131559124, "field 'mImgEye' and method 'onClick'");
    target.mImgEye = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131559135, "field 'mCashCouponTv'");
    target.mCashCouponTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131559133, "field 'mRateCouponTv'");
    target.mRateCouponTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131559125, "field 'mUsableMoneyTv'");
    target.mUsableMoneyTv = (com.zenvira.www.qianjinsuo.main.view.NumberAnimTextView) view;
    view = finder.findRequiredView(source, 2131558551, "field 'refresh_view'");
    target.refresh_view = (com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout) view;
    view = finder.findRequiredView(source, 2131558777, "field 'mMineScrollview'");
    target.mMineScrollview = (com.zenvira.www.qianjinsuo.main.view.pullableview.PullableScrollView) view;
    view = finder.findRequiredView(source, 2131558778, "field 'userRelationGv'");
    target.userRelationGv = (com.zenvira.www.qianjinsuo.main.view.verticalslide.CustomGridView) view;
    // These lookups only attach a listener and store no reference, so their descriptions name only
    // the method. Together with the two views above, nine views route clicks to target.onClick.
    view = finder.findRequiredView(source, 2131559121, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131559131, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131558996, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131559134, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131559132, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131558635, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131559243, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
          target.onClick(v);
        }
      });
  }

  /**
   * Clears exactly the twelve field references that inject assigned. Views that only received
   * listeners have no field, so there is nothing to clear for them, and the listeners themselves
   * are left as they are.
   */
  public void reset(MineFragment target) {
    target.yesterDayBenefit = null;
    target.totalBenefit = null;
    target.totalCapital = null;
    target.nickName = null;
    target.userHeadImgv = null;
    target.mImgEye = null;
    target.mCashCouponTv = null;
    target.mRateCouponTv = null;
    target.mUsableMoneyTv = null;
    target.refresh_view = null;
    target.mMineScrollview = null;
    target.userRelationGv = null;
  }
}
