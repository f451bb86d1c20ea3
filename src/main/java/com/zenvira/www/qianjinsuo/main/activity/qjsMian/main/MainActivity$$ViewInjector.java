/*
 * Binds MainActivity's view fields by resource id from whatever source the ButterKnife finder is
 * given, and forwards clicks on the floating image view to the activity's customImageViewClick.
 * reset clears the same twelve fields that inject sets, so the activity stops referencing the
 * views.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.main;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewInjector implements ButterKnife.Injector<com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.MainActivity> {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted field description when
   * the id is absent from the source. The result is then cast to the field's declared type, so a
   * layout that uses a different widget class for an id fails here with a ClassCastException.
   */
  public void inject(ButterKnife.Finder finder, final com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.MainActivity target, Object source) {
    target.mRadioGroup = (android.widget.RadioGroup) finder.findRequiredView(source, 2131558725, "field 'mRadioGroup'");
    target.mRadioPage = (android.widget.RadioButton) finder.findRequiredView(source, 2131558726, "field 'mRadioPage'");
    target.mRadioFinance = (android.widget.RadioButton) finder.findRequiredView(source, 2131558727, "field 'mRadioFinance'");
    target.mRadioDiscovery = (android.widget.RadioButton) finder.findRequiredView(source, 2131558728, "field 'mRadioDiscovery'");
    target.mRadioAccount = (android.widget.RadioButton) finder.findRequiredView(source, 2131558729, "field 'mRadioAccount'");
    // The image view is kept in a local so that one lookup serves both the field assignment and
    // the click listener.
    View view = finder.findRequiredView(source, 2131558787, "field 'mCustomImageView' and method 'customImageViewClick'");
    target.mCustomImageView = (com.zenvira.www.qianjinsuo.main.view.CustomImageView) view;
    // The anonymous listener captures the final target, so every click goes to that activity
    // instance's handler.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View clickedView
        ) {
          target.customImageViewClick(clickedView);
        }
      });
    target.mContent = (android.widget.FrameLayout) finder.findRequiredView(source, 2131558786, "field 'mContent'");
    target.mSkinBottomview = (android.widget.FrameLayout) finder.findRequiredView(source, 2131558788, "field 'mSkinBottomview'");
    target.mSkipBigImg1 = (android.widget.ImageView) finder.findRequiredView(source, 2131558789, "field 'mSkipBigImg1'");
    target.mSkipBigImg2 = (android.widget.ImageView) finder.findRequiredView(source, 2131558790, "field 'mSkipBigImg2'");
    target.mSkipBigImg3 = (android.widget.ImageView) finder.findRequiredView(source, 2131558791, "field 'mSkipBigImg3'");
    target.mSkipBigImg4 = (android.widget.ImageView) finder.findRequiredView(source, 2131558792, "field 'mSkipBigImg4'");
  }

  /**
   * Nulls all twelve fields set by inject. The click listener attached in inject is left on the
   * view.
   */
  public void reset(com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.MainActivity target) {
    target.mRadioGroup = null;
    target.mRadioPage = null;
    target.mRadioFinance = null;
    target.mRadioDiscovery = null;
    target.mRadioAccount = null;
    target.mCustomImageView = null;
    target.mContent = null;
    target.mSkinBottomview = null;
    target.mSkipBigImg1 = null;
    target.mSkipBigImg2 = null;
    target.mSkipBigImg3 = null;
    target.mSkipBigImg4 = null;
  }
}
