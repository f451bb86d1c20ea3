/*
 * Wires ManagerBandCardActivity's list, add-card row and empty-state row from a source by integer
 * id. inject stores the three views in the activity's fields, and reset nulls the same three
 * fields.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.bindcard;

import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

public class ManagerBandCardActivity$$ViewInjector implements ButterKnife.Injector<ManagerBandCardActivity>
{
  /**
   * Each quoted text names the field in the error findRequiredView raises when no view has that
   * id.
   */
  public void inject(ButterKnife.Finder finder, ManagerBandCardActivity target, Object source)
  {
    target.lv_bank_list = ((ListView)finder.findRequiredView(source, 2131558766, "field 'lv_bank_list'"));
    target.manager_bank_addbank_line = ((LinearLayout)finder.findRequiredView(source, 2131558768, "field 'manager_bank_addbank_line'"));
    target.nobank_line = ((LinearLayout)finder.findRequiredView(source, 2131558767, "field 'nobank_line'"));
  }
  
  public void reset(ManagerBandCardActivity target)
  {
    target.lv_bank_list = null;
    target.manager_bank_addbank_line = null;
    target.nobank_line = null;
  }
}
