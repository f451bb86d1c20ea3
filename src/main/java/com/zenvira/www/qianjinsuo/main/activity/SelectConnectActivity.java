/*
 * Lets the user choose which server environment the app talks to and stores that choice. A radio
 * group picks one of three preset environments, or the user types a host prefix that becomes a
 * URL. Each choice sets AppConfig.unsetValue and the mBaseUrl and mBaseSite fields, which stay
 * pending until the confirm button writes them to the saveFlag preferences. Confirming then calls
 * logout and saveMobile(null) on the account manager, closes this screen and opens login.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.app.AppConfig;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.config.Const;

public class SelectConnectActivity extends BaseActivity {
    private RadioGroup mConnectRg;
    private Button mConnectBtn;
    private EditText mConnectEd;
    private TextView mConnectTv;
    private TextView mConnectInfo;
    private Context mContext;
    /**
     * Holds the chosen environment under the EnvironmentMode, baseurl and basesite keys; the same
     * file name is used for both reading and writing.
     */
    private SharedPreferences mSpUrl;
    /**
     * Pending API base URL and site URL; both stay null until a radio button is checked or a
     * non-empty prefix is confirmed.
     */
    private String mBaseUrl;
    private String mBaseSite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_connect);
        setUpActionBar("配置接口界面", R.layout.layout_menu_tv);
        mContext = SelectConnectActivity.this;
        mSpUrl = getSharedPreferences("saveFlag", Context.MODE_PRIVATE);
        initID();
        // showStatusInfo reads what is already saved, so the label shows the environment from the
        // last confirm, not the pending choice.
        showStatusInfo();
        initListener();
    }

    private void showStatusInfo() {
        if (null == mSpUrl) {
            mSpUrl = getSharedPreferences("saveFlag", Context.MODE_PRIVATE);
        }
        // Falls back to a fixed product URL when no baseurl has been saved yet.
        mConnectInfo.setText("当前环境:" + mSpUrl.getString("baseurl", "https://www.finance-demo.example/api.php?"));
    }

    private void initID() {
        mConnectRg = (RadioGroup) findViewById(R.id.rg_connect);
        mConnectBtn = (Button) findViewById(R.id.btn_connect_confirm);
        mConnectEd = (EditText) findViewById(R.id.ed_connect);
        mConnectTv = (TextView) findViewById(R.id.tv_connect);
        mConnectInfo = (TextView) findViewById(R.id.tv_connect_info);
    }

    private void initListener() {
        mConnectRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // AppConfig.unsetValue codes are 0 product, 1 sit, 2 uat and 3 custom prefix (set
                // on confirm). Each choice assigns its own mBaseSite, the same one its typed
                // prefix (www, sit or uat) saves.
                switch (checkedId) {
                    case R.id.rb_product:
                        AppConfig.unsetValue = 0;
                        mBaseUrl = getString(R.string.base_url_product);
                        mBaseSite = ("https://m.finance-demo.example/");
                        //提示当前url
                        mConnectTv.setText(mBaseUrl);
                        break;
                    case R.id.rb_sit:
                        mBaseUrl = getString(R.string.base_url_sit);
                        mBaseSite = ("https://sit.finance-demo.example/");
                        AppConfig.unsetValue = 1;
                        //提示当前url
                        mConnectTv.setText(mBaseUrl);
                        break;
                    case R.id.rb_uat:
                        AppConfig.unsetValue = 2;
                        mBaseUrl = getString(R.string.base_url_uat);
                        mBaseSite = getString(R.string.base_url_site_uat);
                        //提示当前url
                        mConnectTv.setText(mBaseUrl);
                        break;
                }
            }
        });
        mConnectEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only updates the preview label; mBaseUrl is built separately on confirm from the
                // same trimmed text. For input " sit ", the previewed host starts with sit,
                // followed by the fixed domain and the api.php? suffix.
                StringBuffer baseurlBuffer = new StringBuffer();
                baseurlBuffer.append("https://").append(s.toString().trim()).append(".finance-demo.example/api.php?");
                mConnectTv.setText(baseurlBuffer.toString());
            }
        });

        mConnectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = mConnectEd.getText().toString().trim();
                // Typed text takes precedence over the radio choice: any non-empty prefix switches
                // to the custom mode and rebuilds both URLs. A blank field keeps whatever the last
                // radio selection set. If no radio button was checked either, the fields stay null
                // and unsetValue keeps its earlier value.
                if (!s.isEmpty()) {
                    AppConfig.unsetValue = 3;
                    //拼接baseurl
                    StringBuffer baseurlBuffer = new StringBuffer();
                    mBaseUrl = baseurlBuffer.append("https://").append(s).append(".finance-demo.example/api.php?").toString();
                    // Only the exact prefix www maps to the separate m site. Any other prefix,
                    // such as uat, gives a site host that starts with that same prefix.
                    if ("www".equals(s)) {
                        mBaseSite = ("https://m.finance-demo.example/");
                    } else {
                        StringBuffer siteBuffer = new StringBuffer();
                        mBaseSite = siteBuffer.append("https://").append(s).append(".finance-demo.example/").toString();
                    }
                }
                if (null == mSpUrl) {
                    mSpUrl = getSharedPreferences("saveFlag", Context.MODE_PRIVATE);
                }
                // commit writes synchronously, so the new values are stored before logout runs and
                // the login screen is started.
                mSpUrl.edit()
                        .putInt("EnvironmentMode", AppConfig.unsetValue)
                        .putString("baseurl", mBaseUrl)
                        .putString("basesite", mBaseSite)
                        .commit();
                CustomerAppProxy.getInstance().requireAccountManager().logout();
                CustomerAppProxy.getInstance().requireAccountManager().saveMobile(null);
                finish();
                Const.jumper.gotoLogin().startActivity(mContext);
            }
        });

    }

}
