/*
 * Loading dialog that shows a looping frame animation with a message. The constructor stores the
 * message and drawable, and onCreate builds the views before starting the animation. Touches
 * outside do not close it.
 */
package com.zenvira.www.qianjinsuo.main.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;

/**
 * 功能简述： 加载动画对话框
 */
public class RunningDialog extends Dialog {

    private AnimationDrawable frameAnimation;
    private ImageView animImage;
    private TextView messageView;

    private String message;
    private int backgroundRes;

    public RunningDialog(Context context, String message, int backgroundRes) {
        // Uses the loadingDialog theme for this dialog's look.
        super(context, R.style.loadingDialog);
        this.message = message;
        this.backgroundRes = backgroundRes;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, since startAnimation uses both looked-up views.
        initViews();
        startAnimation();
    }

    private void startAnimation() {
        animImage.setBackgroundResource(backgroundRes);
        // backgroundRes must be an animation-list drawable, or this cast throws
        // ClassCastException.
        frameAnimation = (AnimationDrawable) animImage.getBackground();
        // Starting is posted to the view's queue so that it runs after the view is attached; an
        // AnimationDrawable started during onCreate may not animate.
        animImage.post(new Runnable() {
            @Override
            public void run() {
                frameAnimation.start();
            }
        });
        messageView.setText(message);
    }

    private void initViews() {
        setContentView(R.layout.mebank_dialog_running);
        messageView = (TextView) findViewById(R.id.dialog_tv_message);
        animImage = (ImageView) findViewById(R.id.loading);
    }
}
