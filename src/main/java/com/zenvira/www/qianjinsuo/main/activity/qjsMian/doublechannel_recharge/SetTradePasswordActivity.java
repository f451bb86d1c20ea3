/*
 * Lets the user set a trade password: save checks the two entries, and setTradePass sends the MD5
 * of the first one with a signature. The reply comes back through onSuccess or onFail under
 * ADD_DEAL_PWD. On success the screen either just closes or, when the caller's "notbind_nosetpwd"
 * extra names no recognised origin, first opens BindCardWithoutPersonInfoActivity.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.doublechannel_recharge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selnovia.android.base.MD5;
import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.bindcard.ManagerBandCardActivity;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.AddDealPwdResponse;

/**
 * 设置交易密码
 */
public class SetTradePasswordActivity extends BaseActivity implements IRequestCallBack {

    private final int ADD_DEAL_PWD = 1;

    @InjectView(R.id.et_input_pwd)
    EditText etInputPwd;

    @InjectView(R.id.et_input_pwd_second)
    EditText etInputPwdSecond;

    @InjectView(R.id.save)
    Button saveBtn;

    private String mFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActionBar("设置交易密码");
        setContentView(R.layout.activity_set_trade_password);
        ButterKnife.inject(this);
        // Origin tag from the caller; null when the extra is absent, which leads to the bind-card
        // screen after a successful save.
        mFrom = getIntent().getStringExtra("notbind_nosetpwd");
    }

    @OnClick(R.id.save)
    public void save() {
        String pwdFirst = etInputPwd.getText().toString().trim();
        String pwdSecond = etInputPwdSecond.getText().toString().trim();

        // Both entries must be non-empty and pass isValidPassword before they are compared, and
        // only the first failing check's toast is shown.
        if (TextUtil.isNullOrEmpty(pwdFirst)) {
            ToastUtil.showShort("密码不能为空");
        } else if (!TextUtil.isValidPassword(pwdFirst)) {
            ToastUtil.showShort("请输入6-18位，字母和数字组合");
        } else if (TextUtil.isNullOrEmpty(pwdSecond)) {
            ToastUtil.showShort("密码不能为空");
        } else if (!TextUtil.isValidPassword(pwdSecond)) {
            ToastUtil.showShort("请输入6-18位，字母和数字组合");
        } else if (!pwdFirst.equals(pwdSecond)) {
            ToastUtil.showShort("密码输入不一致");
        } else {
            setTradePass();
        }
    }

    private void setTradePass() {
        BaseNetParams params = new BaseNetParams("ucenter/AddDealPwd");
        // The field is read again and trimmed the same way as in save, so the hashed value equals
        // the one that passed validation, and only its MD5 is sent.
        params.addParameter("password", MD5.encode(etInputPwd.getText().toString().trim()));
        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getAccountManager().addDealPwd(ADD_DEAL_PWD, params, this));
    }

    @Override
    public void onSuccess(Message msg) {
        AddDealPwdResponse result = null;
        switch (msg.what) {
            case ADD_DEAL_PWD:
                if (msg.obj instanceof AddDealPwdResponse) {
                    result = (AddDealPwdResponse) msg.obj;
                }
                if (result != null) {
                    // A status of "success" decides where to go next, "fail" shows the server's
                    // message, and any other status does nothing.
                    String status = result.data.status;
                    if ("success".equals(status)) {
                        // The origins "notbind_nosetpwd", "MineFragment" and
                        // ManagerBandCardActivity's simple name only close this screen; any other
                        // or missing origin opens BindCardWithoutPersonInfoActivity before
                        // closing.
                        if ((!TextUtil.isNullOrEmpty(mFrom) && mFrom.equals("notbind_nosetpwd")) || (!TextUtil.isNullOrEmpty(mFrom) && "MineFragment".equals(mFrom))) {
                            finish();
                        } else if (!TextUtil.isNullOrEmpty(mFrom) && ManagerBandCardActivity.class.getSimpleName().equals(mFrom)) {
                            finish();
                        } else {
                            startActivity(new Intent(SetTradePasswordActivity.this, BindCardWithoutPersonInfoActivity.class));
                            finish();
                        }
                    } else if ("fail".equals(status)) {
                        ToastUtil.showShort(result.data.message);
                    }
                }
                break;
        }
    }

    @Override
    public void onFail(Message msg) {
        AddDealPwdResponse result = null;
        switch (msg.what) {
            case ADD_DEAL_PWD:
                if (msg.obj instanceof AddDealPwdResponse) {
                    result = (AddDealPwdResponse) msg.obj;
                }
                if (result != null) {
                    // A failure message is shown only when the reply object is an
                    // AddDealPwdResponse.
                    ToastUtil.showShort(result.errMsg);
                }
                break;
        }
    }
}
