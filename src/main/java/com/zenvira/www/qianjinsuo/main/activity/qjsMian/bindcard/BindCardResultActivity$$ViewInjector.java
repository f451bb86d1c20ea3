/*
 * Binds BindCardResultActivity's submit button, code input and phone description text from source.
 * It routes submit clicks to the activity's button_bt_flat_submit_bank_card_result method. reset
 * nulls the three fields but leaves the listener in place.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.bindcard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

public class BindCardResultActivity$$ViewInjector implements ButterKnife.Injector<BindCardResultActivity>
{

    public void inject(ButterKnife.Finder finder, final BindCardResultActivity target, Object source)
    {
        // A single lookup supplies both the button field and the click target. findRequiredView
        // fails if the view is missing.
        View view = finder.findRequiredView(source, 2131558607, "field 'button_bt_flat_submit_bank_card_result' and method 'button_bt_flat_submit_bank_card_result'");
        target.button_bt_flat_submit_bank_card_result = (Button)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                target.button_bt_flat_submit_bank_card_result();
            }
        });
        target.et_versin_code = (EditText)finder.findRequiredView(source, 2131558606, "field 'et_versin_code'");
        target.tv_desc_tel = (TextView)finder.findRequiredView(source, 2131558605, "field 'tv_desc_tel'");
    }

    public void reset(BindCardResultActivity target)
    {
        target.button_bt_flat_submit_bank_card_result = null;
        target.et_versin_code = null;
        target.tv_desc_tel = null;
    }
}
