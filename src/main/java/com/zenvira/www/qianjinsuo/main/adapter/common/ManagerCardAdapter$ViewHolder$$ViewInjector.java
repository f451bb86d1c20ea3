/*
 * Binds the seven view fields of ManagerCardAdapter.ViewHolder to views found by id in a source,
 * and clears them again. ButterKnife.inject in the holder's constructor reaches inject here.
 */
package com.zenvira.www.qianjinsuo.main.adapter.common;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ManagerCardAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<ManagerCardAdapter.ViewHolder> {
  /**
   * Each lookup is for a required view, so a missing id fails the injection, and the quoted field
   * name identifies that field in the error.
   */
  public void inject(ButterKnife.Finder finder, final ManagerCardAdapter.ViewHolder target, Object source) {
    target.card_view_1 = (CardView) finder.findRequiredView(source, 2131558769, "field 'card_view_1'");
    target.card_view_2 = (CardView) finder.findRequiredView(source, 2131558775, "field 'card_view_2'");
    target.card_name = (TextView) finder.findRequiredView(source, 2131558771, "field 'card_name'");
    target.platform_account = (TextView) finder.findRequiredView(source, 2131558774, "field 'platform_account'");
    target.real_name = (TextView) finder.findRequiredView(source, 2131558773, "field 'real_name'");
    target.bank_code = (TextView) finder.findRequiredView(source, 2131558772, "field 'bank_code'");
    target.bank_icon = (ImageView) finder.findRequiredView(source, 2131558770, "field 'bank_icon'");
  }

  /**
   * Nulls every field so the holder keeps no references to the row's views.
   */
  public void reset(ManagerCardAdapter.ViewHolder target) {
    target.card_view_1 = null;
    target.card_view_2 = null;
    target.card_name = null;
    target.platform_account = null;
    target.real_name = null;
    target.bank_code = null;
    target.bank_icon = null;
  }
}
