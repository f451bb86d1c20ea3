/*
 * Binds WithDrawActivity's views for ButterKnife by resource id and wires four clickable views to
 * its selectCityOnClick handler. inject looks up each view with findRequiredView, casts it to the
 * field's type and stores it. The description string is what the Finder reports if a view is
 * missing. reset clears the stored fields again.
 */
package com.zenvira.www.qianjinsuo.main.mine.withdraw.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.main.view.MyListView;

public class WithDrawActivity$$ViewInjector implements ButterKnife.Injector<com.zenvira.www.qianjinsuo.main.mine.withdraw.activity.WithDrawActivity> {
  /**
   * source is the object the Finder searches for views, and target receives the views. Every
   * lookup is required, so a layout missing any of these ids stops injection.
   */
  public void inject(final ButterKnife.Finder finder, final com.zenvira.www.qianjinsuo.main.mine.withdraw.activity.WithDrawActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558984, "field 'myListview_bank'");
    target.myListview_bank = (MyListView) view;
    view = finder.findRequiredView(source, 2131558991, "field 'withdrawableMoney'");
    target.withdrawableMoney = (TextView) view;
    view = finder.findRequiredView(source, 2131558993, "field 'withdrawMoney'");
    target.withdrawMoney = (EditText) view;
    // The submit button is the only view that is both stored in a field and given the shared click
    // handler, which then switches on its id.
    view = finder.findRequiredView(source, 2131558996, "field 'withdrawBtn' and method 'selectCityOnClick'");
    target.withdrawBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.selectCityOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131558986, "field 'provinceTV'");
    target.provinceTV = (TextView) view;
    view = finder.findRequiredView(source, 2131558989, "field 'cityTV'");
    target.cityTV = (TextView) view;
    view = finder.findRequiredView(source, 2131558994, "field 'withdrawFactorage'");
    target.withdrawFactorage = (TextView) view;
    view = finder.findRequiredView(source, 2131558997, "field 'tvInfo'");
    target.tvInfo = (TextView) view;
    view = finder.findRequiredView(source, 2131558995, "field 'tvFreeTip'");
    target.tvFreeTip = (TextView) view;
    // These three views get click listeners only and are kept in no field, so the activity reaches
    // them only through the id seen in selectCityOnClick.
    view = finder.findRequiredView(source, 2131558988, "method 'selectCityOnClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.selectCityOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131558992, "method 'selectCityOnClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.selectCityOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131558985, "method 'selectCityOnClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.selectCityOnClick(p0);
        }
      });
  }

  /**
   * Only the nine stored fields are nulled; the click listeners set in inject stay on their views.
   */
  public void reset(com.zenvira.www.qianjinsuo.main.mine.withdraw.activity.WithDrawActivity target) {
    target.myListview_bank = null;
    target.withdrawableMoney = null;
    target.withdrawMoney = null;
    target.withdrawBtn = null;
    target.provinceTV = null;
    target.cityTV = null;
    target.withdrawFactorage = null;
    target.tvInfo = null;
    target.tvFreeTip = null;
  }
}
