/*
 * Wires CheckOutIdentityActivity's views from a source by integer id and later clears them. inject
 * looks up nine views with findRequiredView, casts each to its widget type and stores it in the
 * activity's fields. The submit view also gets a click listener that calls the activity's
 * button_bt_flat_submit method. reset nulls the same nine fields, so it belongs after inject and
 * leaves the activity holding no view references.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.bindcard;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CheckOutIdentityActivity$$ViewInjector implements ButterKnife.Injector<CheckOutIdentityActivity>
{
  /**
   * target is final so the anonymous listener can capture it. Each quoted text names the field in
   * the error findRequiredView raises when no view has that id.
   */
  public void inject(ButterKnife.Finder finder, final CheckOutIdentityActivity target, Object source)
  {
    target.tvBindCardMention = ((TextView)finder.findRequiredView(source, 2131558611, "field 'tvBindCardMention'"));
    // One lookup serves both the field and the click binding, so the stored view and the clickable
    // view are the same object.
    View view = finder.findRequiredView(source, 2131558610, "field 'button_bt_flat_submit' and method 'button_bt_flat_submit'");
    target.button_bt_flat_submit = ((TextView)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clickedView)
      {
        target.button_bt_flat_submit();
      }
    });
    target.et_identity_name = ((EditText)finder.findRequiredView(source, 2131558609, "field 'et_identity_name'"));
    target.et_identity_number = ((EditText)finder.findRequiredView(source, 2131558602, "field 'et_identity_number'"));
    target.rl_choose_bank = ((LinearLayout)finder.findRequiredView(source, 2131558594, "field 'rl_choose_bank'"));
    target.spiner_bank_name = ((Spinner)finder.findRequiredView(source, 2131558595, "field 'spiner_bank_name'"));
    target.iv_down = ((ImageView)finder.findRequiredView(source, 2131558596, "field 'iv_down'"));
    target.et_identity_bank_number = ((EditText)finder.findRequiredView(source, 2131558597, "field 'et_identity_bank_number'"));
    target.et_bank_tele = ((EditText)finder.findRequiredView(source, 2131558598, "field 'et_bank_tele'"));
  }
  
  /**
   * Only the fields are cleared. The click listener set in inject stays on the view.
   */
  public void reset(CheckOutIdentityActivity target)
  {
    target.tvBindCardMention = null;
    target.button_bt_flat_submit = null;
    target.et_identity_name = null;
    target.et_identity_number = null;
    target.rl_choose_bank = null;
    target.spiner_bank_name = null;
    target.iv_down = null;
    target.et_identity_bank_number = null;
    target.et_bank_tele = null;
  }
}
