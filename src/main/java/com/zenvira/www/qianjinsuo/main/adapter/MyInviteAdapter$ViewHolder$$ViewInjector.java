/*
 * Wires up a MyInviteAdapter row holder. inject finds the member mobile, creation time and name
 * views by id in the source and stores them as TextViews. reset clears all three references.
 */
package com.zenvira.www.qianjinsuo.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MyInviteAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<MyInviteAdapter.ViewHolder> {
  public void inject(ButterKnife.Finder finder, final MyInviteAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558818, "field 'member_mobile'");
    target.member_mobile = (TextView) view;
    view = finder.findRequiredView(source, 2131558593, "field 'create_time'");
    target.create_time = (TextView) view;
    // This lookup is required like the other two, so the item layout must contain the name view or
    // injection fails.
    view = finder.findRequiredView(source, 2131558819, "field 'tv_name'");
    target.tv_name = (TextView) view;
  }

  public void reset(MyInviteAdapter.ViewHolder target) {
    target.member_mobile = null;
    target.create_time = null;
    target.tv_name = null;
  }
}
