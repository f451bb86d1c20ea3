/*
 * A payment-verification dialog built on the base dialog. It supplies the verify-pay layout and
 * binds the base message, title and button fields plus a password input and a tip text view.
 * Button clicks go to the base listener. Neither button closes the dialog itself; the listener
 * decides what happens next.
 */
package com.zenvira.www.qianjinsuo.main.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.view.dialog.common.MEBBaseDialog;

public class VerifyPayDialog extends MEBBaseDialog {

    public EditText codeInput;
    public TextView tipView;

    public VerifyPayDialog(Context context) {
        super(context);

    }

    @Override
    protected View createContentView() {
        // Storing the view in the inherited contentView field lets initViews, which the base
        // constructor calls next, look its children up.
        contentView = inflateView(R.layout.qjs_dialog_verify_pay);
        return contentView;
    }

    @Override
    protected void initViews() {
        messageView = (TextView) contentView.findViewById(R.id.messageView);
        rightButton = (Button) contentView.findViewById(R.id.rightButton);
        leftButton = (Button) contentView.findViewById(R.id.leftButton);
        titleView = (TextView) contentView.findViewById(R.id.titleView);
        // Public so callers can read the entered password and change the tip text directly.
        codeInput = (EditText) contentView.findViewById(R.id.et_pay_password);
        tipView = (TextView) contentView.findViewById(R.id.tv_pay_password_tip_content);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListeners() {
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing and the dialog stays open.
                if (listener != null) {
                    listener.rightClick();
                }
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.leftClick();
                }
            }
        });
    }
}
