/*
 * First step of password recovery. It checks the phone number and image captcha on the device,
 * then asks ucenter/checkphone whether the number is known. A code of "1" opens the second step
 * with the phone number and the incoming JUMP_FROM_KEY value. Network calls are collected through
 * add and cancelled in onDestroy. A ForgetPassEvent posted on EventBus closes this screen.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.register;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.NetWorkUtil;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.eventbus.ForgetPassEvent;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.CheckPhoneResponse;
import com.zenvira.www.qianjinsuo.main.view.RandomCodeView;

import de.greenrobot.event.EventBus;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class ForgetPassActivity extends BaseActivity implements
        IRequestCallBack {

    /**
     * Request id passed with the phone check and matched against msg.what in onSuccess and onFail.
     */
    private static final int CHECK_PHONE = 1;
    @InjectView(R.id.textfield_et_phone_num_code_froget)
    EditText textfield_et_phone_num_code_froget;
    @InjectView(R.id.icon_et_pass_code)
    EditText icon_et_pass_code;
    @InjectView(R.id.icon_get_ver_code)
    RandomCodeView icon_get_ver_code;
    @InjectView(R.id.button_login_code)
    Button button_login_code;
    /**
     * Created lazily by add; setNetCancelable empties it and sets it back to null.
     */
    private List<Callback.Cancelable> cancelableList;

    private String mFrom;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActionBar("找回密码");
        setContentView(R.layout.fragment_forget_pass);
        // Must follow setContentView so the injector can find the views in the inflated layout.
        ButterKnife.inject(this);
        // Registration pairs with the unregister in onDestroy; onEventMainThread receives
        // ForgetPassEvent only while the activity is registered.
        EventBus.getDefault().register(this);
        initIntentFlag();
    }

    private void initIntentFlag() {
        mFrom = getIntent().getStringExtra("JUMP_FROM_KEY");
    }

    private void CheckOutPhone() {
        BaseNetParams netParams = new BaseNetParams("ucenter/checkphone");
        netParams.addQueryStringParameter("phone", textfield_et_phone_num_code_froget.getText()
                .toString().trim());
        netParams.addSignParameter();
        add(CustomerAppProxy.getInstance().getAccountManager().checkPhone(CHECK_PHONE,netParams, this));
        // The progress dialog stays up until onSuccess or onFail dismisses it for CHECK_PHONE.
        spotsDialog.showIfAllowed(mContext);
    }


    @OnClick(R.id.button_login_code)
    public void button_login_code() {
        // Checks stop at the first failure: a blank phone, then a trimmed length other than 11,
        // then a blank captcha, then a captcha mismatch.
        if (TextUtil.isBlank(textfield_et_phone_num_code_froget.getText().toString())) {
            ToastUtil.showShort("手机号不能为空");
        } else if (textfield_et_phone_num_code_froget.getText().toString().trim().length() != 11) {
            ToastUtil.showShort("手机号有误");
        } else if (TextUtil.isBlank(icon_et_pass_code.getText().toString().trim().toLowerCase())) {
                ToastUtil.showShort("请输入图片校验码");
            } else if (!icon_et_pass_code.getText().toString().trim().toLowerCase().equals(icon_get_ver_code.getRandomText())) {
                ToastUtil.showShort("图片校验码有误");
            }else if(NetWorkUtil.isNetworkAvailable(this)){
                    // Disabling the button blocks repeat submissions while the check is running;
                    // the success and failure handlers re-enable it.
                    button_login_code.setClickable(false);
                    CheckOutPhone();
                }
    }

    @Override
    public void onSuccess(Message msg) {
        switch (msg.what) {
            case CHECK_PHONE:
                spotsDialog.dismissIfAllowed(mContext);
                if(msg.obj instanceof  CheckPhoneResponse) {
                    CheckPhoneResponse phoneResponse = (CheckPhoneResponse) msg.obj;
                    // String.valueOf compares the code by its text form. Code "1" moves on to the
                    // second step with the trimmed phone number.
                    if("1".equals(String.valueOf(phoneResponse.code))){
                        jumper.gotoForgetSecondPassActivity(mFrom,textfield_et_phone_num_code_froget.getText().toString().trim()).startActivity(mContext);
                        button_login_code.setClickable(true);
                    }
                    // Code "0" shows the server's message, when data is present, and lets the user
                    // try again.
                    if ("0".equals(String.valueOf(phoneResponse.code))){
                        CheckPhoneResponse.DataBean data = ((CheckPhoneResponse) msg.obj).data;
                        if (data != null) {
                            Toast.makeText(mContext, data.message, Toast.LENGTH_LONG).show();
                            button_login_code.setClickable(true);
                        }
                    }
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onFail(Message msg) {
        switch (msg.what) {
            case CHECK_PHONE:
                spotsDialog.dismissIfAllowed(mContext);
                // A failed request shows a fixed message and re-enables the button.
                Toast.makeText(mContext, "验证电话失败", Toast.LENGTH_LONG).show();
                button_login_code.setClickable(true);
                break;

            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels any request still running, so its callbacks do not reach the closed screen.
        setNetCancelable();
    }

    @Override
    public void add(Callback.Cancelable cancelable) {
        // Overrides the base add so that this activity keeps its own list of cancelables.
        if (cancelableList == null) {
            cancelableList = new ArrayList<>();
        }
        cancelableList.add(cancelable);
    }

    private void setNetCancelable() {
        if (cancelableList != null) {
            for (Callback.Cancelable cancelable : cancelableList) {
                // Calls that have already been cancelled are skipped; the rest are cancelled
                // before the list is dropped.
                if (!cancelable.isCancelled()) {
                    cancelable.cancel();
                }
            }
            cancelableList.clear();
            cancelableList = null;
        }
    }
    /**
     * EventBus calls this on the main thread whenever a ForgetPassEvent is posted while the
     * activity is registered.
     */
    public void onEventMainThread(ForgetPassEvent event) {
        finish();
    }
}
