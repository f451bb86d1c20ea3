/*
 * A text-input dialog on top of the base dialog. It uses its own layout, its own view fields and
 * its own listener type, whose right callback receives the entered text. Either button first
 * cancels the dialog and then calls the listener; the right one passes the input's current text.
 */
package com.zenvira.www.qianjinsuo.main.view.dialog.common;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;

public class InputMiddleDialog extends MEBBaseDialog {

    /**
     * These fields have no initializers because initViews assigns them from inside the base
     * constructor. An explicit "= null" would run after the super call and wipe those assignments.
     */
    private View contentView2;

    private TextView titleView2;

    private Button rightButton2;

    private Button leftButton2;

    private EditText inputEdit;

    /**
     * Separate from the base listener. Only this one is called by these buttons, through the
     * overload of setListener that takes this type.
     */
    private OnBottonClickListener listener2;

    public void setListener(OnBottonClickListener listener) {
        this.listener2 = listener;
    }

    public InputMiddleDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected View createContentView() {
        contentView2 = inflateView(R.layout.qjs_dialog_input_middle);
        return contentView2;
    }

    @Override
    protected void initViews() {
        titleView2 = (TextView) contentView2.findViewById(R.id.inputTitleView);
        rightButton2 = (Button) contentView2.findViewById(R.id.rightButton);
        leftButton2 = (Button) contentView2.findViewById(R.id.leftButton);
        inputEdit = (EditText) contentView2.findViewById(R.id.inputEdit);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListeners() {
        rightButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling before the callback closes the dialog even when no listener is set.
                cancel();
                if (listener2 != null)
                    listener2.rightClick(inputEdit.getText().toString());
            }
        });
        leftButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                if (listener2 != null)
                    listener2.leftClick();
            }
        });
    }


    /**
     * Writes into the layout's own title view instead of the window title. The base titleView is
     * not assigned by this class, so use this method rather than setTitleText.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView2.setText(title);
    }


    public void setInputHint(String hint){
        inputEdit.setHint(hint);
    }

    /**
     * Limits the field's width in ems; it does not limit how many characters can be typed.
     */
    public void setInputMaxEms(int maxEms){
        inputEdit.setMaxEms(maxEms);
    }
    public interface OnBottonClickListener {
        /**
         * 点击底部右边的按钮时回调函数.
         */
        void rightClick(String input);

        /**
         * 点击底部左边的按钮时回调函数.
         */
        void leftClick();

    }

}
