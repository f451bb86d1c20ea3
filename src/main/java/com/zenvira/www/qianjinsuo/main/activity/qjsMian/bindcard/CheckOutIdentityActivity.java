/*
 * Collects a name, ID number, bank, card number and phone, checks them and sends them as a
 * "pay/storebaseinfo" request, opening BindCardResultActivity when the reply's code is "0".
 * onCreate starts the bank-list and bind-rule requests, and onResume asks on every resume whether
 * a trade password is set. All replies come back through onSuccess or onFail, told apart by the
 * request codes 1 to 4. The spinner selection feeds bank_code, which both the submit check and the
 * store request read. Every request's Cancelable is recorded through add and cancelled in
 * onDestroy, and a CheckOutIdentityEvent finishes the page.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.bindcard;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.CheckIdCard;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.ModifyTradePasswordActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.doublechannel_recharge.SetTradePasswordActivity;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.eventbus.CheckOutIdentityEvent;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.BankListResponse;
import com.zenvira.www.qianjinsuo.main.network.response.BindCardBaseInfoResponse;
import com.zenvira.www.qianjinsuo.main.network.response.BindCardMentionResponse;
import com.zenvira.www.qianjinsuo.main.network.response.CheckDealPWDResponse;
import com.zenvira.www.qianjinsuo.main.view.dialog.content.InfoDialog;

import de.greenrobot.event.EventBus;

import org.xutils.common.Callback.Cancelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定银行卡
 */
public class CheckOutIdentityActivity extends BaseActivity implements
        IRequestCallBack {

    /**
     * Each code is passed as the request's what and switched on in onSuccess, so the four values
     * must stay distinct.
     */
    private final static int CheckDealPassword = 1;//判断有没有设置交易密码。
    private static final int GETBANKLIST = 2;//银行列表
    private static final int BINDCARD_MENTION = 3;//绑卡提示
    private static final int STORE_BASE_INFO = 4;//绑定银行卡

    /**
     * 绑卡提示
     */
    @InjectView(R.id.tv_bind_card_mention)
    TextView tvBindCardMention;

    @InjectView(R.id.button_bt_flat_submit)
    TextView button_bt_flat_submit;//确认绑定按钮
    @InjectView(R.id.et_identity_name)
    EditText et_identity_name;//姓名
    @InjectView(R.id.et_identity_number)
    EditText et_identity_number;//身份证
    @InjectView(R.id.rl_choose_bank)
    LinearLayout rl_choose_bank;
    @InjectView(R.id.spiner_bank_name)
    Spinner spiner_bank_name;//银行选择下拉框
    @InjectView(R.id.iv_down)
    ImageView iv_down; //下拉箭头
    @InjectView(R.id.et_identity_bank_number)
    EditText et_identity_bank_number;//银行卡号
    @InjectView(R.id.et_bank_tele)
    EditText et_bank_tele;//银行预留手机号码
    /**
     * Created on the first add call and set back to null by setNetCancelable.
     */
    private List<Cancelable> cancelableList;
    /**
     * After the bank-list reply, index 0 holds the placeholder row, so spinner positions map one
     * to one onto this list.
     */
    List<BankListResponse.DataBean> bankNameList;//银行列表
    /**
     * Holds the enname of the selected spinner row. It is null until a selection is reported and
     * "-1" while the placeholder row is selected.
     */
    protected String bank_code;
    /**
     * Taken from the "notbind_nosetpwd" extra. It picks the target screen in the password dialog
     * and is passed on to that screen.
     */
    private String mFrom;
    /**
     * Filled, along with tel, from the check-password reply and forwarded to the password screen.
     */
    protected String member_mobile;
    protected String tel;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActionBar("绑定银行卡");
        setContentView(R.layout.activity_identity_check);
        ButterKnife.inject(this);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        mFrom = getIntent().getStringExtra("notbind_nosetpwd");
        // Starts empty so selection callbacks before the reply find a list. The reply replaces it.
        bankNameList = new ArrayList();
        GetBankList();
        spiner_bank_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int posiotion, long id) {
                // The bounds check keeps a position past the end of the list, or a null list after
                // an empty reply, from throwing. Position 0 yields "-1".
                if (bankNameList != null && posiotion < bankNameList.size()) {
                    bank_code = bankNameList.get(posiotion).enname;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //绑卡提示
        GetBindCardMention();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the password screen without setting one shows
        // the dialog again.
        CheckDealPassword();
    }

    @Override
    protected void onDestroy() {
        // Cancels every request still pending that was recorded through add.
        setNetCancelable();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 判断有没有设置交易密码。
     */
    private void CheckDealPassword() {
        // The reply is handled under the CheckDealPassword case in onSuccess.
        BaseNetParams params = new BaseNetParams("ucenter/checkDealPassword");
        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getAccountManager().checkDealPwd(CheckDealPassword, params, this));
    }

    @OnClick(R.id.button_bt_flat_submit)
    public void button_bt_flat_submit() {
        // Checks run in the order name, ID, bank, card, phone. The first failure shows a message
        // and ends the method without sending anything.
        String name = et_identity_name.getText().toString();
        if (TextUtil.isNullOrEmpty(name)) {
            Toast.makeText(mContext, "姓名不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        // checkIDCard shows its own message on failure, so this line only returns.
        if (!checkIDCard(et_identity_number.getText().toString().trim())) {
            return;
        }
        String bank_account = et_identity_bank_number.getText().toString()
                .trim();
        String bank_tele = et_bank_tele.getText().toString().trim();
        // "-1" is the placeholder row's code. It is rejected here, as is a null bank_code, left
        // when no list was loaded.
        if (TextUtils.isEmpty(bank_code) || "-1".equals(bank_code)) {
            ToastUtil.showShort("请选择银行");
        } else if (!TextUtil.isValidLuhn(bank_account)) {
            ToastUtil.showShort("请输入正确的银行卡号");
        } else if (!TextUtil.isPhoneNumber(bank_tele)) {
            ToastUtil.showShort("请输入正确的手机号码");
        } else {
            // The progress dialog is dismissed in onSuccess under STORE_BASE_INFO or in onFail.
            spotsDialog.show();
            StoreBaseinfo();
        }
    }

    /**
     * 绑定银行卡
     */
    private void StoreBaseinfo() {
        // Each value is read again from its field and trimmed when the request is built. The
        // member id comes from the logged-in account.
        BaseNetParams params = new BaseNetParams("pay/storebaseinfo");
        params.addQueryStringParameter("member_id", CustomerAppProxy.getInstance().requireAccountManager().getCustomerAccount().memberId);
        params.addQueryStringParameter("member_fullname", et_identity_name
                .getText().toString().trim());
        params.addQueryStringParameter("member_account", et_identity_bank_number
                .getText().toString().trim());
        params.addQueryStringParameter("member_mobile", et_bank_tele.getText().toString().trim());
        params.addQueryStringParameter("member_id_number", et_identity_number
                .getText().toString().trim());
        params.addQueryStringParameter("bank_code", bank_code);
        // Called after all query parameters are added, as in every request on this page.
        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getPersonalManager().getBindCardBaseInfo(STORE_BASE_INFO, params, this));
    }

    /**
     * Returns true for a valid number. Otherwise it shows the str_invailed_id string and returns
     * false.
     */
    public boolean checkIDCard(String idstr) {
        CheckIdCard idcard = new CheckIdCard(idstr);
        if (idcard.isValid()) {
            return true;
        } else {
            ToastUtil.showShort(getString(R.string.str_invailed_id));
            return false;
        }
    }

    /**
     * 银行列表信息
     */
    private void GetBankList() {
        BaseNetParams params = new BaseNetParams("pay/getBankList");
        params.addSignParameter();
        // The reply arrives in onSuccess under GETBANKLIST, where the placeholder row is added.
        add(CustomerAppProxy.getInstance().getPersonalManager().getBankList(GETBANKLIST, params, this));
    }

    /**
     * 获取银行卡绑卡提示
     */
    private void GetBindCardMention() {
        BaseNetParams params = new BaseNetParams("pay/bindRule");
        params.addSignParameter();
        // The returned rule text fills tvBindCardMention.
        add(CustomerAppProxy.getInstance().getPersonalManager().getBindCardMention(BINDCARD_MENTION, params, this));
    }

    @Override
    public void onSuccess(Message msg) {
        // msg.what is the request code given when each request was made.
        switch (msg.what) {
            case CheckDealPassword://判断有无交易密码
                if (msg.obj instanceof CheckDealPWDResponse) {
                    CheckDealPWDResponse checkDealPWDResponse = (CheckDealPWDResponse) msg.obj;
                    CheckDealPWDResponse.DataBean dataBean = checkDealPWDResponse.data;
                    if (dataBean != null) {
                        String isSetDealPassword = dataBean.isSetDealPassword;
                        member_mobile = dataBean.memberMobile;
                        tel = dataBean.tel;
                        // Only "0" shows the dialog. The isFinishing check stops a dialog from
                        // opening on a page that is closing.
                        if ("0".equals(isSetDealPassword) && !CheckOutIdentityActivity.this.isFinishing()) {
                            showSettingDialog();//弹窗提示
                        }
                    }
                }

                break;
            case GETBANKLIST:
                if (msg.obj instanceof BankListResponse) {
                    // Replaces the initial list. If data is null, the list becomes null, no
                    // adapter is set, bank_code stays null and submit shows "请选择银行".
                    bankNameList = ((BankListResponse) msg.obj).data;
                    if (bankNameList != null && bankNameList.size() != 0) {
                        BankListResponse.DataBean item = new BankListResponse.DataBean();
                        item.enname = "-1";
                        item.cnname = "请选择银行";
                        // The placeholder is inserted into the reply's own list, so 5 banks from
                        // the server become 6 rows. Row 0 gives bank_code "-1", which submit
                        // rejects.
                        bankNameList.add(0, item);
                        // The adapter keeps this same list, so its rows and bankNameList share
                        // indices.
                        spiner_bank_name.setAdapter(new mAdapter(mContext, bankNameList));
                    }
                }
                break;
            case BINDCARD_MENTION:/*绑卡提示返回*/
                if (msg.obj instanceof BindCardMentionResponse) {
                    BindCardMentionResponse bindCardMentionResponse = (BindCardMentionResponse) msg.obj;
                    BindCardMentionResponse.DataBean data = bindCardMentionResponse.data;
                    if (data != null) {
                        tvBindCardMention.setText(data.rule);
                    }
                }

                break;
            case STORE_BASE_INFO:
                // The progress dialog is dismissed first, whatever the reply holds.
                if (spotsDialog != null)
                    spotsDialog.dismiss();
                if (msg.obj instanceof BindCardBaseInfoResponse) {
                    BindCardBaseInfoResponse bindCardBaseInfoResponse = (BindCardBaseInfoResponse) msg.obj;

                    try {
                        // String.valueOf turns code into text before the comparison, so a numeric
                        // 0 also matches "0".
                        if (String.valueOf(bindCardBaseInfoResponse.code).equals("0")) {
                            BindCardBaseInfoResponse.DataBean data = bindCardBaseInfoResponse.data;
                            if (data != null) {
                                Intent mIntent = new Intent(mContext,
                                        BindCardResultActivity.class);
                                mIntent.putExtra("requestid",
                                        data.requestid);
                                mIntent.putExtra("plat_id",
                                        data.platId);
                                // The phone and card number are read from the fields again for the
                                // result screen.
                                mIntent.putExtra("member_mobile", et_bank_tele.getText().toString().trim());
                                mIntent.putExtra("member_account", et_identity_bank_number
                                        .getText().toString().trim());
                                startActivity(mIntent);
                            }


                        } else {
                            ToastUtil.showShort(bindCardBaseInfoResponse.errMsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(Message msg) {
        // Any failure dismisses the progress dialog, but only a failed store request shows a
        // message.
        if (spotsDialog != null)
            spotsDialog.dismiss();
        if (STORE_BASE_INFO == msg.what) {
            ToastUtil.showShort("网络错误，请重试");
        }
    }

    //提示设置交易密码彈窗

    /**
     * 提示用户去设置交易密码 的dialog
     */
    private void showSettingDialog() {
        //自定义信息提示dialog
        final InfoDialog infoDialog = new InfoDialog(mContext);
        infoDialog.setTitleText("您还没有设置过交易密码，为了保护您的财产安全，请设置交易密码");
        infoDialog.setTitle("温馨提示");
        // The dialog cannot be cancelled or dismissed by an outside touch, and keylistener
        // swallows back. Only the two buttons close it.
        infoDialog.setCancelable(false);
        infoDialog.setCanceledOnTouchOutside(false);
        infoDialog.setLeftText("下次吧");
        infoDialog.setRightText("去设置");
        infoDialog.setListener(new InfoDialog.OnBottonClickListener() {
            @Override
            public void onSingleBtnClick() {

            }

            @Override
            public void leftClick() {
                // "下次吧" closes the dialog and also finishes this page.
                infoDialog.dismiss();
                finish();
            }

            @Override
            public void rightClick() {
                Intent intent = null;
                // Three mFrom values lead to SetTradePasswordActivity: "notbind_nosetpwd",
                // "MineFragment" and the simple name of ManagerBandCardActivity. Any other value,
                // including null, leads to ModifyTradePasswordActivity.
                if (!TextUtil.isNullOrEmpty(mFrom) && mFrom.equals("notbind_nosetpwd")) {
                    // 未绑卡未设置交易密码 -->未设置交易密码----》SetTradePasswordActivity
                    intent = new Intent(mContext, SetTradePasswordActivity.class);

                } else if (!TextUtil.isNullOrEmpty(mFrom)
                        && "MineFragment".equals(mFrom)) {
                    // 来自MineFragment，未设置交易密码----》SetTradePasswordActivity

                    intent = new Intent(mContext, SetTradePasswordActivity.class);
                    intent.putExtra("notbind_nosetpwd", mFrom);
                } else if (!TextUtil.isNullOrEmpty(mFrom) && ManagerBandCardActivity.class.getSimpleName().equals(mFrom)) {
                    //我的银行卡 --》管理银行卡

                    intent = new Intent(mContext, SetTradePasswordActivity.class);
                    intent.putExtra("notbind_nosetpwd", mFrom);
                } else {
                    // 进入修改密码界面
                    intent = new Intent(mContext, ModifyTradePasswordActivity.class);
                }

                // These extras are added in all four branches, with isSetTradePass always false.
                intent.putExtra("tel", tel);
                intent.putExtra("member_mobile", member_mobile);
                intent.putExtra("isSetTradePass", false);
                intent.putExtra("notbind_nosetpwd", mFrom);
                startActivity(intent);

                // Only the dialog closes. The page stays open, so onResume checks the password
                // again on return.
                infoDialog.dismiss();
            }
        });
        infoDialog.setOnKeyListener(keylistener);
        infoDialog.show();
    }

    /**
     * Returns true for back-key events with repeat count 0, so a plain back press is consumed and
     * does nothing. All other keys fall through.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false; // 默认返回 false
            }

        }

    };

    /**
     * Builds a new TextView for every row without reusing convertView. getItem returns null and
     * getItemId returns 0, so selection is resolved by position alone in onItemSelected.
     */
    static class mAdapter extends BaseAdapter {
        Context mContext;
        List<BankListResponse.DataBean> bankNameList;

        public mAdapter(Context mContext, List<BankListResponse.DataBean> bankNameList) {
            this.mContext = mContext;
            this.bankNameList = bankNameList;
        }

        @Override
        public int getCount() {
            // The count includes the placeholder row.
            return bankNameList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = new TextView(mContext);
            textView.setText(bankNameList.get(position).cnname);
            // setPadding takes pixels, so the row spacing varies with screen density.
            textView.setPadding(20, 20, 30, 20);
            textView.setGravity(Gravity.LEFT);
            return textView;
        }

    }

    @Override
    public void add(Cancelable cancelable) {
        if (cancelableList == null)
            cancelableList = new ArrayList<Cancelable>();
        cancelableList.add(cancelable);
    }

    /**
     * Cancels handles that are not yet cancelled, then drops the list. A later add starts a new
     * one.
     */
    private void setNetCancelable() {
        if (cancelableList != null) {
            for (Cancelable cancelable : cancelableList) {
                if (!cancelable.isCancelled()) {
                    cancelable.cancel();
                }
            }
            cancelableList.clear();
            cancelableList = null;
        }

    }

    /**
     * greenrobot EventBus calls this method on the main thread for any posted
     * CheckOutIdentityEvent, which closes this page.
     */
    public void onEventMainThread(CheckOutIdentityEvent event) {
        finish();
    }

}
