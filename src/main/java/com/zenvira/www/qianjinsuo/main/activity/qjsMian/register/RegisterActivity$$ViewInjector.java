/*
 * Binds RegisterActivity's views and click handling for ButterKnife. inject looks up each required
 * view in the source by resource id and stores eight of them in the activity's fields. It routes
 * clicks on seven views to the single register(View) method, which tells them apart by id. reset
 * clears the same eight fields so the activity no longer holds those views; the click listeners
 * that inject set stay on the views.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class RegisterActivity$$ViewInjector implements ButterKnife.Injector<RegisterActivity> {
    /**
     * Each findRequiredView call fails with an error that quotes its description string when the
     * id is not in the layout, so inject must run after the activity's content view is set.
     */
    public void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
        target.etVerifyCode = (EditText) finder.findRequiredView(source, 2131558926, "field 'etVerifyCode'");
        target.etInviteCode = (EditText) finder.findRequiredView(source, 2131558928, "field 'etInviteCode'");
        // This view is both kept in a field and given a click listener, so the lookup result is
        // held in a local and reused rather than found twice.
        View view = finder.findRequiredView(source, 2131558927, "field 'textTimeTask' and method 'register'");
        target.textTimeTask = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.register(view);
            }
        });
        target.etPhonePassword = (EditText) finder.findRequiredView(source, 2131558924, "field 'etPhonePassword'");
        // The same local is reused for the second view that is both a stored field and a click
        // target.
        view = finder.findRequiredView(source, 2131558925, "field 'yangJingCheck' and method 'register'");
        target.yangJingCheck = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.register(view);
            }
        });
        target.etInputPhoneNum = (EditText) finder.findRequiredView(source, 2131558922, "field 'etInputPhoneNum'");
        target.tv_error_register_phonetext = (TextView) finder.findRequiredView(source, 2131558923, "field 'tv_error_register_phonetext'");
        target.mBottomMsgTv = (TextView) finder.findRequiredView(source, 2131558933, "field 'mBottomMsgTv'");
        // The five views from here on are click targets only and none is stored, so reset has
        // nothing to clear for them.
        finder.<View>findRequiredView(source, 2131558669, "method 'register'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.register(view);
            }
        });
        finder.<View>findRequiredView(source, 2131558932, "method 'register'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.register(view);
            }
        });
        finder.<View>findRequiredView(source, 2131558930, "method 'register'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.register(view);
            }
        });
        finder.<View>findRequiredView(source, 2131558931, "method 'register'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.register(view);
            }
        });
        finder.<View>findRequiredView(source, 2131558929, "method 'register'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.register(view);
            }
        });
    }

    /**
     * Nulls only the fields that inject assigned; views looked up just for their click listeners
     * were never stored on the activity.
     */
    public void reset(RegisterActivity target) {
        target.etVerifyCode = null;
        target.etInviteCode = null;
        target.textTimeTask = null;
        target.etPhonePassword = null;
        target.yangJingCheck = null;
        target.etInputPhoneNum = null;
        target.tv_error_register_phonetext = null;
        target.mBottomMsgTv = null;
    }
}
