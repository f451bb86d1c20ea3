/*
 * Password-entry dialog for payment, built on MEBBaseDialog. It inflates mebank_dialog_007 and
 * finds the shared title, message and buttons plus a password field, a forgot-password link and a
 * tip view. Taps on the two buttons and on the link are forwarded to the base listener. Unlike the
 * gesture-lock dialog it does no validation. Callers read the trimmed entry through getPassword
 * and clear it with initContainer.
 */
package com.zenvira.www.qianjinsuo.main.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.view.dialog.common.MEBBaseDialog;

/**
 * 功能简述： 用于密码输入弹框
 */
public class PayDialog extends MEBBaseDialog {

    private EditText passwordEdit;
    private TextView forgetPwdView;
    private TextView tipView;

    public PayDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        contentView = inflateView(R.layout.mebank_dialog_007);
        return contentView;
    }

    @Override
    protected void initViews() {
        messageView = (TextView) contentView.findViewById(R.id.dialog_message_view);
        rightButton = (Button) contentView.findViewById(R.id.dialog_right_button);
        leftButton = (Button) contentView.findViewById(R.id.dialog_left_button);
        titleView = (TextView) contentView.findViewById(R.id.dialog_title_view);
        // The id must exist in mebank_dialog_007, or findViewById returns null and the field's
        // later use throws.
        passwordEdit = (EditText) contentView.findViewById(R.id.mebank_dialog_004_password_edit);
        forgetPwdView = (TextView) contentView.findViewById(R.id.mebank_dialog_forget_pwd);
        tipView = (TextView) contentView.findViewById(R.id.mebank_dialog_pay_tips);
    }

    @Override
    protected void initData() {
    }

    public void initContainer() {
        passwordEdit.setText("");
    }

    public String getPassword() {
        // Trims surrounding whitespace, so an entry of only spaces comes back empty.
        return passwordEdit.getText().toString().trim();
    }

    @Override
    protected void bindListeners() {
        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.rightClick();
                }
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.leftClick();
                }
            }
        });
        // The link uses a third listener callback, onForgetPwdClick, next to the left and right
        // clicks.
        forgetPwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onForgetPwdClick();
                }
            }
        });
    }
}
