/*
 * Binds SettingActivity's views and click handling. inject looks up each id in source through the
 * finder, casts the view to the field's type and stores it on the target. For the clickable ids it
 * also attaches a listener that forwards to the target's single onClick(View), which then switches
 * on the view id. reset clears the stored fields afterwards. The views must already be present in
 * source when inject runs, so the activity calls it after setting its content layout.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.R;

public class SettingActivity$$ViewInjector implements ButterKnife.Injector<SettingActivity> {
    /**
     * target is final so every anonymous listener below can capture it. The text passed to each
     * findRequiredView names the binding for the error raised when that id is absent from source.
     */
    public void inject(ButterKnife.Finder finder, final SettingActivity target, Object source) {
        target.versionTv = (TextView) finder.findRequiredView(source, R.id.version, "field 'versionTv'");
        // view is reused for each id that is both kept in a field and given a click listener, so
        // one lookup serves both steps.
        View view;
        view = finder.findRequiredView(source, R.id.account_and_safe, "field 'accountAndSafeView' and method 'onClick'");
        target.accountAndSafeView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.online_contactus, "field 'onlineContactus' and method 'onClick'");
        target.onlineContactus = (RelativeLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        target.phoneInfoView = (TextView) finder.findRequiredView(source, R.id.phone_info, "field 'phoneInfoView'");
        view = finder.findRequiredView(source, R.id.logout, "field 'loginView' and method 'onClick'");
        target.loginView = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        target.naccountSecureProgressView = (ProgressBar) finder.findRequiredView(source, R.id.account_secure_progress, "field 'naccountSecureProgressView'");
        // These four ids are only wired for clicks and are kept in no field, so reset has nothing
        // to clear for them.
        finder.<View>findRequiredView(source, R.id.advice_feedback, "method 'onClick'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        finder.<View>findRequiredView(source, R.id.service_agreement, "method 'onClick'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        finder.<View>findRequiredView(source, R.id.customer_service, "method 'onClick'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        finder.<View>findRequiredView(source, R.id.help_center, "method 'onClick'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls only the six fields; the click listeners stay attached to the views.
     */
    public void reset(SettingActivity target) {
        target.versionTv = null;
        target.accountAndSafeView = null;
        target.onlineContactus = null;
        target.phoneInfoView = null;
        target.loginView = null;
        target.naccountSecureProgressView = null;
    }
}
