/*
 * Wires up a MyAirierProfitAdapter row holder. inject looks up each of the three views by id in
 * the source, casts it to TextView and stores it in the holder. reset sets all three fields back
 * to null so the holder no longer refers to the row's views.
 */
package com.zenvira.www.qianjinsuo.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MyAirierProfitAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<MyAirierProfitAdapter.ViewHolder> {
  public void inject(ButterKnife.Finder finder, final MyAirierProfitAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so a row layout
    // missing any of these views cannot yield a half-filled holder.
    view = finder.findRequiredView(source, 2131558818, "field 'member_mobile'");
    target.member_mobile = (TextView) view;
    view = finder.findRequiredView(source, 2131558593, "field 'create_time'");
    target.create_time = (TextView) view;
    view = finder.findRequiredView(source, 2131559157, "field 'tv_money'");
    target.tv_money = (TextView) view;
  }

  public void reset(MyAirierProfitAdapter.ViewHolder target) {
    target.member_mobile = null;
    target.create_time = null;
    target.tv_money = null;
  }
}
