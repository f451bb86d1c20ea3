/*
 * Fills the announcement row holder's four fields with views found in the row by numeric id,
 * casting each to its widget type; reset sets them back to null so the holder drops the row's
 * views.
 */
package com.zenvira.www.qianjinsuo.main.adapter;

import butterknife.ButterKnife;

public class AnnouncementCenterAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<AnnouncementCenterAdapter.ViewHolder> {
  public void inject(ButterKnife.Finder finder, final AnnouncementCenterAdapter.ViewHolder target, Object source) {
    // Each lookup is a required one, so a row missing any of these ids fails here instead of
    // later, when the field is used.
    target.mName = (android.widget.TextView) finder.findRequiredView(source, 2131558654, "field 'mName'");
    target.mTime = (android.widget.TextView) finder.findRequiredView(source, 2131559158, "field 'mTime'");
    target.mCount = (android.widget.TextView) finder.findRequiredView(source, 2131559215, "field 'mCount'");
    target.mIvFlag = (android.widget.ImageView) finder.findRequiredView(source, 2131559214, "field 'mIvFlag'");
  }

  public void reset(AnnouncementCenterAdapter.ViewHolder target) {
    target.mName = null;
    target.mTime = null;
    target.mCount = null;
    target.mIvFlag = null;
  }
}
