/*
 * Binds ForgetPassActivity's four views by id and wires the submit button's click to its
 * button_login_code method. reset clears these view references again.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.view.RandomCodeView;

public class ForgetPassActivity$$ViewInjector implements ButterKnife.Injector<ForgetPassActivity> {
    /**
     * findRequiredView looks each id up in source and uses the quoted description when reporting a
     * missing view.
     */
    public void inject(ButterKnife.Finder finder, final ForgetPassActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.button_login_code, "field 'button_login_code' and method 'button_login_code'");
        target.button_login_code = (Button) view;
        // The click listener is attached to the same view that was just stored in the field.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.button_login_code();
            }
        });
        target.textfield_et_phone_num_code_froget = (EditText) finder.findRequiredView(source, R.id.textfield_et_phone_num_code_froget, "field 'textfield_et_phone_num_code_froget'");
        target.icon_et_pass_code = (EditText) finder.findRequiredView(source, R.id.icon_et_pass_code, "field 'icon_et_pass_code'");
        target.icon_get_ver_code = (RandomCodeView) finder.findRequiredView(source, R.id.icon_get_ver_code, "field 'icon_get_ver_code'");
    }

    /**
     * Nulls each field that inject set, dropping the activity's view references.
     */
    public void reset(ForgetPassActivity target) {
        target.button_login_code = null;
        target.textfield_et_phone_num_code_froget = null;
        target.icon_et_pass_code = null;
        target.icon_get_ver_code = null;
    }
}
