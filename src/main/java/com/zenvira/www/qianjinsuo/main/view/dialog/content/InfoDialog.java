/*
 * Builds a prompt dialog with a title, a message, and either a left/right button pair or a single
 * bottom button. The layout is inflated once, its child views are cached, and each button forwards
 * its click to one shared listener. Setters show a part only when it is given text, so unused
 * parts keep the layout's default visibility. Calling setSingleButtonText swaps the button pair
 * for the single button and stops the dialog from being cancelled.
 */
package com.zenvira.www.qianjinsuo.main.view.dialog.content;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.view.dialog.common.MEBBaseDialog;

/**
 * 提示类型弹框
 * 包含：标题
 * 信息内容
 * 左侧按钮
 * 右侧按钮
 * 下方按钮
 */
public class InfoDialog extends MEBBaseDialog {

    private View contentView4;
    private TextView titleView4;
    private TextView messageView3;
    private Button rightButton3;
    private Button leftButton3;
    private LinearLayout bottomLayout;
    private LinearLayout singleButtonLayout;
    private Button singleButton;

    private OnBottonClickListener listener4;

    public InfoDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected View createContentView() {
        // initViews reads children from this stored root, so it must be inflated first.
        contentView4 = inflateView(R.layout.informantion_dialog);
        return contentView4;
    }

    @Override
    protected void initViews() {
        titleView4 = (TextView) contentView4.findViewById(R.id.title);
        rightButton3 = (Button) contentView4.findViewById(R.id.right_button);
        leftButton3 = (Button) contentView4.findViewById(R.id.left_button);
        messageView3 = (TextView) contentView4.findViewById(R.id.message_font);
        singleButton = (Button) contentView4.findViewById(R.id.single_button);
        singleButtonLayout = (LinearLayout) contentView4.findViewById(R.id.single_button_layout);
        bottomLayout = (LinearLayout) contentView4.findViewById(R.id.bottom_button_layout);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListeners() {
        rightButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The side buttons cancel the dialog before calling back, so the dialog is already
                // closing when leftClick or rightClick runs.
                cancel();
                if (listener4 != null) {
                    listener4.rightClick();
                }
            }
        });
        leftButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
                if (listener4 != null) {
                    listener4.leftClick();
                }
            }
        });
        // Unlike the side buttons, this one leaves the dialog open; the listener has to close it
        // if needed.
        singleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener4 != null) {
                    listener4.onSingleBtnClick();
                }
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView4.setVisibility(View.VISIBLE);
        titleView4.setText(title);
    }

    public void setRightText(CharSequence rightButtonText) {
        rightButton3.setVisibility(View.VISIBLE);
        rightButton3.setText(rightButtonText);
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through the dialog's
     * context.
     */
    public void setRightTextColor(int color) {
        rightButton3.setTextColor(context.getResources().getColor(color));
    }

    public void setLeftText(CharSequence leftButtonText) {
        leftButton3.setVisibility(View.VISIBLE);
        leftButton3.setText(leftButtonText);
    }

    public void setLeftTextColor(int color) {
        leftButton3.setTextColor(context.getResources().getColor(color));
    }

    @Override
    public void setTitleText(CharSequence message) {
        messageView3.setVisibility(View.VISIBLE);
        messageView3.setText(message);
    }

    /**
     * textColor is a colour resource id. A value of zero or less skips the colour change and
     * applies only the size, so -1 can mean keep the current colour.
     */
    public void setMessageTextStyle(float textSize, int textColor) {
        messageView3.setTextSize(textSize);
        if (textColor > 0) {
           messageView3.setTextColor(context.getResources().getColor(textColor));
        }
    }

    public void setSingleButtonText(CharSequence singleButtonText) {
        // Combined with the single button, this means only the listener can close the dialog.
        setCancelable(false);
        singleButtonLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        singleButton.setText(singleButtonText);
    }

    public void setListener(OnBottonClickListener listener) {
        listener4 = listener;
    }

    /**
     * dialog回调监听
     */
    public interface OnBottonClickListener {
        /**
         * 左侧按钮点击
         */
        void leftClick();

        /**
         * 右侧按钮点击
         */
        void rightClick();

        /**
         * 确定按钮点击
         */
        void onSingleBtnClick();
    }


}
