/*
 * Binds each view field of WithdrawResultActivity to the view with the matching id, and clears
 * those fields again. inject looks up thirteen required views by id through the ButterKnife
 * finder, casts each to its field's widget type and stores it on the activity. The ok button view
 * also gets a click listener that calls okClick. reset sets the same thirteen fields back to null,
 * so the activity no longer holds those view references.
 */
package com.zenvira.www.qianjinsuo.main.mine.withdraw.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rey.material.R;

/**
 * 描述:注解类自动生成<br/>
 */
public class WithdrawResultActivity$$ViewInjector implements ButterKnife.Injector<WithdrawResultActivity> {
    /**
     * Runs once per inject call on the activity; the source is where the finder searches for ids.
     * Each cast must match the widget class declared in the layout, or a ClassCastException is
     * thrown here.
     */
    public void inject(ButterKnife.Finder finder, final WithdrawResultActivity activity, Object source) {
        View view;
        // findRequiredView fails when the id is not in the layout; the quoted text names the field
        // for that error message.
        view = finder.findRequiredView(source, R.id.audit, "field 'audit'");
        activity.audit = (ImageView) view;
        view = finder.findRequiredView(source, R.id.finish, "field 'finish'");
        activity.finish = (ImageView) view;
        view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
        activity.line1 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.line1_1, "field 'line11'");
        activity.line11 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
        activity.line2 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.line2_2, "field 'line22'");
        activity.line22 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.orderinfo_title, "field 'orderinfoTitle'");
        activity.orderinfoTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.orderinfo_subtitle, "field 'orderinfoSubtitle'");
        activity.orderinfoSubtitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.audit_done_day_title, "field 'auditDoneDayTitle'");
        activity.auditDoneDayTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.audit_done_day_subtitle, "field 'tvAuditDoneDaySubtitle'");
        activity.tvAuditDoneDaySubtitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.account_notice_title, "field 'tvAccountNoticeTitle'");
        activity.tvAccountNoticeTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.account_notice_subtitle, "field 'tvAccountNoticeSubtitle'");
        activity.tvAccountNoticeSubtitle = (TextView) view;
        // One lookup serves both the okBtn field and the okClick handler, so the description
        // string names both.
        view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'okClick'");
        activity.okBtn = (Button) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override public void onClick(
                    View v
                ) {
                    // The listener captures the final activity parameter and forwards every click
                    // to okClick, which closes the page.
                    activity.okClick();
                }
            });
    }

    /**
     * Clears exactly the fields set in inject; the click listener stays on the button view itself.
     */
    public void reset(WithdrawResultActivity activity) {
        activity.audit = null;
        activity.finish = null;
        activity.line1 = null;
        activity.line11 = null;
        activity.line2 = null;
        activity.line22 = null;
        activity.orderinfoTitle = null;
        activity.orderinfoSubtitle = null;
        activity.auditDoneDayTitle = null;
        activity.tvAuditDoneDaySubtitle = null;
        activity.tvAccountNoticeTitle = null;
        activity.tvAccountNoticeSubtitle = null;
        activity.okBtn = null;
    }
}
