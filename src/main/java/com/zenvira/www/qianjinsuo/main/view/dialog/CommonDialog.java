/*
 * A two-button message dialog built on MEBBaseDialog. It inflates dialog_main, looks up the title,
 * message and two buttons into the base class's fields, and forwards button taps to the base
 * listener. initContainer hides the message line and setButtonTexts2 relabels both buttons; both
 * need initViews to have run.
 */
package com.zenvira.www.qianjinsuo.main.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.view.dialog.common.MEBBaseDialog;

/**
 * 功能简述： 可定制的Dialog
 *
 */
public class CommonDialog extends MEBBaseDialog {

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        // initViews reads contentView, which is set here.
        contentView = inflateView(R.layout.dialog_main);
        return contentView;
    }

    @Override
    protected void initViews() {
        messageView = (TextView) contentView.findViewById(R.id.dialog_message_view);
        rightButton = (Button) contentView.findViewById(R.id.dialog_right_button);
        leftButton = (Button) contentView.findViewById(R.id.dialog_left_button);
        titleView = (TextView) contentView.findViewById(R.id.dialog_title_view);
    }

    @Override
    protected void initData() {
    }

    public void initContainer() {
        messageView.setVisibility(View.GONE);
    }

    @Override
    protected void bindListeners() {
        // With no listener assigned, taps on either button do nothing.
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
    }

    public void setButtonTexts2(String leftText, String rightText) {
        rightButton.setText(rightText);
        leftButton.setText(leftText);
    }
}
