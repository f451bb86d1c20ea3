/*
 * Final step of bank-card binding. onCreate reads the request data and mobile number from the
 * intent and tells the user a code was sent to that number. Submitting a non-blank code sends
 * requestid, plat_id and the trimmed code to pay/confirmbind, with this activity as the callback.
 * On success code 0 it posts a CheckOutIdentityEvent, opens the screen chosen by BindCardHelper's
 * stored entry point and finishes. Otherwise it toasts the server message.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.bindcard;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.recharge.RechargeActivity;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.eventbus.CheckOutIdentityEvent;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.ConfirmBindResponse;

import de.greenrobot.event.EventBus;

/**
 * @Description: 验证码
 */

public class BindCardResultActivity extends BaseActivity implements IRequestCallBack{

    @InjectView(R.id.button_bt_flat_submit_bank_card_result)
    Button button_bt_flat_submit_bank_card_result;//提交
    @InjectView(R.id.et_versin_code)
    EditText et_versin_code;//验证码输入框
    @InjectView(R.id.tv_desc_tel)
    TextView tv_desc_tel;//往电话打验证码的描述
    /**
     * All four are filled from intent extras in onCreate. requestid and plat_id go into the
     * confirm request, and member_mobile goes into the description text.
     */
    String member_account;
    String requestid;
    String plat_id;
    String member_mobile;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActionBar("绑定银行卡");
        setContentView(R.layout.activity_bank_card_result);
        ButterKnife.inject(this);
        member_account=BindCardResultActivity.this.getIntent().getStringExtra("member_account");
        requestid=BindCardResultActivity.this.getIntent().getStringExtra("requestid");
        plat_id=BindCardResultActivity.this.getIntent().getStringExtra("plat_id");
        member_mobile=BindCardResultActivity.this.getIntent().getStringExtra("member_mobile");
        // A missing member_mobile extra is concatenated as the text null.
        tv_desc_tel.setText("我们已经发送验证码至" + member_mobile + ",请在输入框内填写验证码，如果未收到请耐心等待。");
    }


    @OnClick(R.id.button_bt_flat_submit_bank_card_result)
    public void button_bt_flat_submit_bank_card_result() {
        // A blank code does nothing and shows no message. The check uses the untrimmed text, while
        // the request sends the trimmed one.
        if (!TextUtil.isBlank(et_versin_code.getText().toString())) {
            ConfirmBind();
            // Shown after the request is queued. Both callbacks dismiss it only if spotsDialog is
            // non-null.
            spotsDialog.show();
        }
    }


    /**
     * 最终绑定验证
     */

    private void ConfirmBind() {
        BaseNetParams mNetParams = new BaseNetParams("pay/confirmbind");
        mNetParams.addQueryStringParameter("requestid", requestid);
        mNetParams.addQueryStringParameter("plat_id", plat_id);
        mNetParams.addQueryStringParameter("validatecode", et_versin_code.getText().toString().trim());
        mNetParams.addSignParameter();
        // Request code 1 is the only value the switch in onSuccess handles. Any other what falls
        // through with no action.
        add(CustomerAppProxy.getInstance().getPersonalManager().confirmBind(1, mNetParams,this));
    }

    @Override
    public void onSuccess(Message msg) {
        switch (msg.what){
            case 1:
                if (spotsDialog != null) {
                    spotsDialog.dismiss();
                }
                if (msg.obj instanceof ConfirmBindResponse){
                    ConfirmBindResponse mConfirmBindResponse = (ConfirmBindResponse) msg.obj;
                    //判断验证是否成功
                    if("0".equals(String.valueOf(mConfirmBindResponse.code))){
                        ToastUtil.showLong("绑定成功");
                        //绑卡成功 刷新绑卡状态
                        EventBus.getDefault().post(new CheckOutIdentityEvent());
                        // The entry point comes from the shared BindCardHelper, so it must be set
                        // before this screen opens. For PROJECTDESC or null, no screen is started
                        // and the activity just finishes.
                        if(BindCardHelper.getInstance().getFrom()== BindCardHelper.INTENTFROM.RECHARGER){
                            //来自充值
                            Intent intent = new Intent(mContext, RechargeActivity.class);
                            // With FLAG_ACTIVITY_CLEAR_TOP, the activities above an existing
                            // RechargeActivity in the task are cleared rather than a copy stacked
                            // on top.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }else if(BindCardHelper.getInstance().getFrom()== BindCardHelper.INTENTFROM.MY_WITHDRAW){
                            //来自提现
                            jumper.gotoAccountBalanceActivity().startActivity(mContext);
                        }else if(BindCardHelper.getInstance().getFrom()== BindCardHelper.INTENTFROM.MANAGERCARD){
                            //管理银行卡
                            jumper.gotoManagerBandCard().startActivity(BindCardResultActivity.this);
                        }else if(BindCardHelper.getInstance().getFrom()== BindCardHelper.INTENTFROM.WITHDRAW){
                            //提现
                            jumper.gotoWithDraw().startActivity(BindCardResultActivity.this);
                        }
                        // Runs for every entry point after success, so the code screen does not
                        // stay on the back stack.
                        finish();
                        break;
                    }else{
                        ToastUtil.showLong(mConfirmBindResponse.errMsg);
                    }
                }
                // A rejected code only toasts errMsg and keeps the screen open, so the user can
                // enter the code again.
                break;
        }
    }

    @Override
    public void onFail(Message msg) {
        if (spotsDialog != null) {
            spotsDialog.dismiss();
        }
        // A message appears only when the failure carries a ConfirmBindResponse with a non-empty
        // errMsg. Otherwise the dialog just closes.
        if (msg.obj instanceof ConfirmBindResponse) {
            ConfirmBindResponse mConfirmBindResponse = (ConfirmBindResponse) msg.obj;
            if (!TextUtils.isEmpty(mConfirmBindResponse.errMsg)) {
                ToastUtil.showLong(mConfirmBindResponse.errMsg);
            }
        }
    }
}
