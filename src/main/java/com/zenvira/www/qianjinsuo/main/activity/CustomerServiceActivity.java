/*
 * Builds the screen entirely in code, with no layout resource: a vertical container centres a
 * message line and a back button under it, and the button only closes this screen.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.main.utils.DensityUtil;

/**
 * 在线客服. Plain stand-in for the online customer-service chat: no chat service is connected, so
 * the screen only tells the user that online service is not available and offers a way back.
 */
public class CustomerServiceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("在线客服");

        // Padding in pixels from 24 dp; the same value also becomes the button's top margin, so
        // the gap matches the edges.
        int padding = DensityUtil.dp2px(this, 24);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // CENTER gravity centres both children as a group, horizontally and vertically.
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(this);
        message.setText("在线客服暂不可用，请稍后再试");
        // The one-argument setTextSize takes scaled pixels (sp), so the text follows the user's
        // font-size setting.
        message.setTextSize(16);
        message.setGravity(Gravity.CENTER);
        root.addView(message, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() closes only this activity and returns to the screen below it.
                finish();
            }
        });
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        backParams.topMargin = padding;
        root.addView(back, backParams);

        setContentView(root);
    }
}
