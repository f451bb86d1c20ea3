/*
 * Shows the screen reached after a successful registration: the amount from the "money" extra and
 * a header image picked by "packet_hint". It then builds a row of buttons from the "packet_btns"
 * list, which was passed through the Intent. Each button opens a web page (wrapped with the
 * "web_alert" action when one was passed) or a native screen. With no button list, a single button
 * and the back key both post a RegisterSuccessEvent and return to MainActivity through
 * startMineActivity.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.JumperActivity;
import com.zenvira.www.qianjinsuo.main.eventbus.RegisterSuccessEvent;
import com.zenvira.www.qianjinsuo.main.network.response.AlertButtonResponse;
import com.zenvira.www.qianjinsuo.main.network.response.RegisterResponse;

import de.greenrobot.event.EventBus;

import java.util.List;

public class RegisterSuccessActivity extends Activity{

    private ImageView ivPicBack;
    private TextView tvMoney;
    private LinearLayout llBtns;

    private String money;
    private String packetHint;
    /**
     * Button specs from the Intent; null or empty means initButton builds only the single fallback
     * button.
     */
    private List<RegisterResponse.PacketBtnsBean> btns;
    private AlertButtonResponse webAlert;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        money = getIntent().getStringExtra("money");
        packetHint = getIntent().getStringExtra("packet_hint");
        // Unchecked cast of the serializable extra; a missing extra gives null, which initButton
        // handles.
        btns = (List<RegisterResponse.PacketBtnsBean>) getIntent().getSerializableExtra("packet_btns");
        webAlert = (AlertButtonResponse) getIntent().getSerializableExtra("web_alert");
        initView();
    }

    private void initView() {
        ivPicBack = (ImageView) findViewById(R.id.iv_register_pic);
        tvMoney = (TextView) findViewById(R.id.tv_register_money);
        llBtns = (LinearLayout) findViewById(R.id.ll_btn_container);

        tvMoney.setText(money);
        // Only "1" and "2" swap the header image; any other value, including null, keeps whatever
        // the layout sets.
        if("1".equals(packetHint)){
            ivPicBack.setImageResource(R.drawable.bg_success);
        } else if ("2".equals(packetHint)){
            ivPicBack.setImageResource(R.drawable.bg_success_app);
        }
        initButton();
    }

    private void initButton() {

        // Each spec gets one button, added in list order to llBtns.
        if(btns != null && btns.size() != 0){
            for (int i=0; i<btns.size(); i++){
                Button button = new Button(this);
                button.setText(btns.get(i).title);
                // Width 0 with weight 1 splits the row evenly: with two specs, each button takes
                // half the width after its 30px left margin.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.weight = 1f;
                params.setMargins(30, 0, 0, 30);
                button.setLayoutParams(params);
                // Colours alternate by index: index 0 gets white text on yellow, index 1 yellow on
                // white, index 2 yellow again, and so on.
                if(i%2==0){
                    button.setTextColor(getResources().getColor(R.color.white));
                    button.setBackgroundColor(getResources().getColor(R.color.color_yellow));
                } else {
                    button.setTextColor(getResources().getColor(R.color.color_yellow));
                    button.setBackgroundColor(getResources().getColor(R.color.white));
                }

                // The listener needs a final copy of the loop index so each button reads its own
                // spec when clicked.
                final int finalI = i;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // redirectType "1" opens the spec's url in a web view, and "2" opens its
                        // scheme natively; any other value makes the click do nothing.
                        if ("1".equals(btns.get(finalI).redirectType)){
                            if(webAlert != null){
                                JumperActivity.jumpToWebWithAlert(RegisterSuccessActivity.this,  btns.get(finalI).url, btns.get(finalI).webviewTitle, webAlert.button_name, webAlert.function_name);
                            } else {
                                JumperActivity.jumpToWeb(RegisterSuccessActivity.this, btns.get(finalI).url, btns.get(finalI).webviewTitle);
                            }
                        }
                        if ("2".equals(btns.get(finalI).redirectType)){
                            JumperActivity.jumpToNative(RegisterSuccessActivity.this, btns.get(finalI).scheme);
                        }
                    }
                });
                llBtns.addView(button);
            }
        } else {
            // Fallback when no specs arrived: one full-width button in the yellow and white style
            // that returns to MainActivity.
            Button button = new Button(this);
            button.setText("完成");
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            button.setLayoutParams(params);
            button.setTextColor(getResources().getColor(R.color.white));
            button.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startMineActivity();
                }
            });
            llBtns.addView(button);
        }

    }

    /**
     * Posts the event before starting MainActivity, so subscribers hear of the registration before
     * the new screen shows. MainActivity is started with check_id 3.
     */
    private void startMineActivity() {
        EventBus.getDefault().post(new RegisterSuccessEvent());
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("check_id", 3);
        // CLEAR_TOP removes any activities above an existing MainActivity in the task instead of
        // stacking another copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through startMineActivity; false is returned for every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startMineActivity();
        }
        return false;
    }
}
