/*
 * Password dialog built on MEBBaseDialog. It inflates mebank_dialog_004 and finds the shared
 * title, message and buttons plus a password field and an eye icon. The right button checks the
 * trimmed password and calls the listener only when the check passes. The eye icon switches the
 * field between masked and plain text. The back key is consumed, so it cannot close the dialog.
 * Callers read the entry through getPassword and blank it through initContainer.
 */
package com.zenvira.www.qianjinsuo.main.view.dialog;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.view.dialog.common.MEBBaseDialog;

/**
 * 功能简述： 手势验证失败对话框
 */
public class ForgetGestureLockDialog extends MEBBaseDialog {

    private EditText passwordEdit;
    private ImageView eyeIcon;
    /**
     * Starts false, so the first tap on the icon reveals the text.
     */
    private boolean passwordVisible;

    public ForgetGestureLockDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        contentView = inflateView(R.layout.mebank_dialog_004);
        return contentView;
    }

    @Override
    protected void initViews() {
        messageView = (TextView) contentView.findViewById(R.id.dialog_message_view);
        rightButton = (Button) contentView.findViewById(R.id.dialog_right_button);
        leftButton = (Button) contentView.findViewById(R.id.dialog_left_button);
        titleView = (TextView) contentView.findViewById(R.id.dialog_title_view);
        passwordEdit = (EditText) contentView.findViewById(R.id.mebank_dialog_004_password_edit);
        eyeIcon = (ImageView) contentView.findViewById(R.id.mebank_dialog_004_eye_icon);
    }

    @Override
    protected void initData() {
    }

    public void initContainer() {
        passwordEdit.setText("");
    }

    public String getPassword() {
        return passwordEdit.getText().toString().trim();
    }

    @Override
    protected void bindListeners() {
        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // With no listener set, validation is skipped and no toast appears. A blank
                    // entry is reported first. The second toast shows whenever
                    // TextUtil.isAlphanumeric rejects the trimmed text, so that test decides what
                    // reaches rightClick.
                    if (TextUtil.isBlank(passwordEdit.getText().toString().trim())) {
                        ToastUtil.showShort("密码不能为空");
                    } else if (!TextUtil.isAlphanumeric(passwordEdit.getText().toString().trim())) {
                        ToastUtil.showShort("请输入6-18位登录密码");
                    } else {
                        listener.rightClick();
                    }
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
        eyeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap swaps both the icon image and the transformation method and flips
                // passwordVisible, keeping the three in step.
                if (!passwordVisible) {
                    eyeIcon.setImageResource(R.drawable.mebbank_icon_eye_open);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = true;
                } else {
                    eyeIcon.setImageResource(R.drawable.btn_invisible);
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible = false;
                }
                // Changing the transformation method rewrites the displayed text, so the cursor is
                // placed again. It uses the trimmed length, so with trailing spaces it stops
                // before them.
                passwordEdit.setSelection(passwordEdit.getText().toString().trim().length());
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back key as handled, which keeps it from closing the dialog;
        // other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
