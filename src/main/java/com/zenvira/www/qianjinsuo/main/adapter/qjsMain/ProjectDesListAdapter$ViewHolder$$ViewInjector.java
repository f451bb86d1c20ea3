/*
 * Binds the three text fields of ProjectDesListAdapter.ViewHolder to the views of a project list
 * row, and nulls them again in reset.
 */
package com.zenvira.www.qianjinsuo.main.adapter.qjsMain;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.R;

public class ProjectDesListAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<ProjectDesListAdapter.ViewHolder> {
  /**
   * All three ids are required. A row layout without one of them makes the finder fail and name
   * the field, rather than leaving it null.
   */
  public void inject(ButterKnife.Finder finder, final ProjectDesListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) view;
  }

  public void reset(ProjectDesListAdapter.ViewHolder target) {
    target.tv_num = null;
    target.tv_money = null;
    target.tv_time = null;
  }
}
