/*
 * Binds the six views of the password-reset screen into the activity's fields and attaches click
 * listeners to three of them, each calling the matching handler method on the activity. The reset
 * method nulls the same fields so the activity stops holding the views.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.R;

public class ForgetSecondPassActivity$$ViewInjector implements ButterKnife.Injector<ForgetSecondPassActivity> {
    /**
     * Each lookup goes through findRequiredView, which throws with the given description if the id
     * is not found in source, so every field is non-null once inject returns.
     */
    public void inject(ButterKnife.Finder finder, final ForgetSecondPassActivity target, Object source) {
        View view;
        // The found view is kept in a local so the same instance receives both the field
        // assignment and the click listener.
        view = finder.findRequiredView(source, R.id.button_login_code, "field 'button_login_code' and method 'button_login_code'");
        target.button_login_code = (Button) view;
        // The listener captures the final target and forwards every click straight to the
        // activity's handler, ignoring the clicked view argument.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.button_login_code();
                    }
                });
        target.tv_forget_pass_ver_code_info = (TextView) finder.findRequiredView(source, R.id.tv_forget_pass_ver_code_info, "field 'tv_forget_pass_ver_code_info'");
        target.textfield_et_pass_code = (EditText) finder.findRequiredView(source, R.id.textfield_et_pass_code, "field 'textfield_et_pass_code'");
        view = finder.findRequiredView(source, R.id.text_get_ver_code, "field 'text_get_ver_code' and method 'text_get_ver_code'");
        target.text_get_ver_code = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.text_get_ver_code();
                    }
                });
        target.textfield_et_phone_num_code_confim_forget = (EditText) finder.findRequiredView(source, R.id.textfield_et_phone_num_code_confim_forget, "field 'textfield_et_phone_num_code_confim_forget'");
        view = finder.findRequiredView(source, R.id.iv_forget_yangjing, "field 'iv_forget_yangjing' and method 'setIv_forget_yangjing'");
        target.iv_forget_yangjing = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.setIv_forget_yangjing();
                    }
                });
    }

    /**
     * Clears exactly the six fields assigned in inject; the click listeners set there are not
     * removed from the views.
     */
    public void reset(ForgetSecondPassActivity target) {
        target.button_login_code = null;
        target.tv_forget_pass_ver_code_info = null;
        target.textfield_et_pass_code = null;
        target.text_get_ver_code = null;
        target.textfield_et_phone_num_code_confim_forget = null;
        target.iv_forget_yangjing = null;
    }
}
