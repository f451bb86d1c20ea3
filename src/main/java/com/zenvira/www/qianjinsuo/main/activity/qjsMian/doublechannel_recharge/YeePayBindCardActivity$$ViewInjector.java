/*
 * Binds the ten views of YeePayBindCardActivity to its fields, taking each from source by id, and
 * wires three of them to click handlers on the target. findRequiredView raises an error when an id
 * is absent, and the text passed with each lookup names the field (and method) for that error.
 * reset later clears the same fields.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.doublechannel_recharge;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.R;

public class YeePayBindCardActivity$$ViewInjector implements ButterKnife.Injector<YeePayBindCardActivity> {
    public void inject(ButterKnife.Finder finder, final YeePayBindCardActivity target, Object source) {
        target.orderMoneyTV = (TextView) finder.findRequiredView(source, R.id.orderMoney, "field 'orderMoneyTV'");
        target.bankCardTV = (TextView) finder.findRequiredView(source, R.id.bankCard, "field 'bankCardTV'");
        target.bankNameTV = (TextView) finder.findRequiredView(source, R.id.bankName, "field 'bankNameTV'");
        target.cardNameTV = (TextView) finder.findRequiredView(source, R.id.cardName, "field 'cardNameTV'");
        target.identityCardTV = (TextView) finder.findRequiredView(source, R.id.identityCard, "field 'identityCardTV'");
        target.bindCardMobileET = (EditText) finder.findRequiredView(source, R.id.bindCardMobileET, "field 'bindCardMobileET'");
        target.verifyCodeET = (EditText) finder.findRequiredView(source, R.id.verifyCodeET, "field 'verifyCodeET'");
        // One lookup serves both the getVerifyTV field and the getVerifyVode click, so the same
        // View is cast and given a listener.
        View view = finder.findRequiredView(source, R.id.getVerifyTV, "field 'getVerifyTV' and method 'getVerifyVode'");
        target.getVerifyTV = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.getVerifyVode();
            }
        });
        // view is reused for each clickable view. Each handler captures the final target, not
        // view, so reassigning view does not change earlier handlers.
        view = finder.findRequiredView(source, R.id.payProtocolTV, "field 'payProtocolTV' and method 'setPayProtocolByNet'");
        target.payProtocolTV = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.setPayProtocolByNet();
            }
        });
        view = finder.findRequiredView(source, R.id.payTV, "field 'payTV' and method 'payByNet'");
        target.payTV = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.payByNet();
            }
        });
    }

    /**
     * Nulls every field that inject set. The click listeners stay on the views and still refer to
     * target.
     */
    public void reset(YeePayBindCardActivity target) {
        target.orderMoneyTV = null;
        target.bankCardTV = null;
        target.bankNameTV = null;
        target.cardNameTV = null;
        target.identityCardTV = null;
        target.bindCardMobileET = null;
        target.verifyCodeET = null;
        target.getVerifyTV = null;
        target.payProtocolTV = null;
        target.payTV = null;
    }
}
