/*
 * Draw-result dialog built on MEBBaseDialog. It shows a result line above two buttons and forwards
 * button taps to the base listener when one is set. Touching outside does not close it.
 */
package com.zenvira.www.qianjinsuo.main.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.view.dialog.common.MEBBaseDialog;

/**
 * 功能简述： 抽奖对话框
 */
public class RaffleDrawDialog extends MEBBaseDialog {

    private TextView resultView;

    public RaffleDrawDialog(Context context) {
        super(context);
        // Set in the constructor, so it holds from the first show.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected View createContentView() {
        contentView = inflateView(R.layout.mebank_dialog_009);
        return contentView;
    }

    @Override
    protected void initViews() {
        rightButton = (Button) contentView.findViewById(R.id.dialog_right_button);
        leftButton = (Button) contentView.findViewById(R.id.dialog_left_button);
        // The result goes into the view with id dialog_title_view. The base class's titleView and
        // messageView are not assigned here.
        resultView = (TextView) contentView.findViewById(R.id.dialog_title_view);
    }

    @Override
    protected void initData() {

    }

    public void setResult(String result) {
        // A null or empty result keeps whatever text the view already shows.
        if (!TextUtils.isEmpty(result)) {
            resultView.setText(result);
        }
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
    }
}
