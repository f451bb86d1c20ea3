/*
 * Binds LoginActivity's views and listeners. inject looks up each required view in source through
 * the finder and stores it in the activity's fields. It also attaches listeners that forward focus
 * changes of the password box to focusChange, and clicks on five controls to click. reset clears
 * the stored view fields again. inject must run before any of those fields are read, and the
 * listeners stay on the views after reset.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.R;

/**
 * Declared against LoginActivity, so every cast and callback below reaches that activity's
 * package-visible members directly.
 */
public class LoginActivity$$ViewInjector implements ButterKnife.Injector<LoginActivity> {
    /**
     * source is the object the finder searches. The text given to each findRequiredView names the
     * field or method, so a missing id can be reported with that description.
     */
    public void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
        target.textfieldthoneNum = (EditText) finder.findRequiredView(source, R.id.ed_phone, "field 'textfieldthoneNum'");
        View view;
        // The password box needs both a field and a focus listener, so the same looked-up view is
        // reused for both steps.
        view = finder.findRequiredView(source, R.id.ed_password, "field 'textfieldtPass' and method 'focusChange'");
        target.textfieldtPass = (EditText) view;
        ((View) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.focusChange(v, hasFocus);
            }
        });
        // The eye icon is both stored and clickable; its clicks reach click, which toggles whether
        // the password is visible.
        view = finder.findRequiredView(source, R.id.see_password_image, "field 'yangJing' and method 'click'");
        target.yangJing = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View v
                    ) {
                        target.click(v);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.zhuce, "field 'tv_go_register' and method 'click'");
        target.tv_go_register = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View v
                    ) {
                        target.click(v);
                    }
                }
        );
        // These three views are only stored; nothing here listens to them.
        target.mScrollView = (ScrollView) finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
        target.mRlBottom = (RelativeLayout) finder.findRequiredView(source, R.id.rl_bottom, "field 'mRlBottom'");
        target.iv_logo = (ImageView) finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
        // The login button, forgot-password link and help text get click listeners but no field,
        // so reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.btn_login, "method 'click'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View v
                    ) {
                        target.click(v);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.forget_passwod, "method 'click'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View v
                    ) {
                        target.click(v);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.user_trouble_text, "method 'click'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View v
                    ) {
                        target.click(v);
                    }
                }
        );
    }

    /**
     * Nulls exactly the seven fields inject assigned; listeners already set on the views are left
     * in place.
     */
    public void reset(LoginActivity target) {
        target.textfieldthoneNum = null;
        target.textfieldtPass = null;
        target.yangJing = null;
        target.tv_go_register = null;
        target.mScrollView = null;
        target.mRlBottom = null;
        target.iv_logo = null;
    }
}
