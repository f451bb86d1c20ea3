/*
 * Runs a recharge screen that collects an amount, a bank from a server-supplied list, a card
 * number, a real name and an ID number, validates them and posts a charge order. onCreate requests
 * the bank list, and its reply fills the spinner, whose selection sets bank_code and bank_name. A
 * recharge click runs checkInputValue and then setBindCardInfo. The order reply in onSuccess picks
 * a route from platformType: "3" opens YeePayBindCardActivity for a result, and "4" builds and
 * signs a PayOrder and hands it to MobileSecurePayer together with mHandler. Both network replies
 * share the IRequestCallBack methods and are told apart by msg.what.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.doublechannel_recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selnovia.android.base.MD5;
import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.CheckIdCard;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.rey.material.spot.dialog.SpotsDialog;
import com.rey.material.widget.CheckBox;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.network.BaseHelper;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.MobileSecurePayer;
import com.zenvira.www.qianjinsuo.main.network.response.BankListResponse;
import com.zenvira.www.qianjinsuo.main.network.response.BindBankCardEntityResponse;
import com.zenvira.www.qianjinsuo.main.network.response.PayOrder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 双通道充值
 */
public class BindCardWithoutPersonInfoActivity extends BaseActivity implements IRequestCallBack {

    /**
     * Request code for the charge-order call; onSuccess matches it by name and onFail by the
     * literal 0.
     */
    private final int BINDCARDINFO = 0;//绑卡接口
    private final int SET_RESULT_FINISH = 1;
    /**
     * Request code for the bank-list call, handled in the GETBANKLIST case of onSuccess.
     */
    private static final int GETBANKLIST = 1;

    @InjectView(R.id.et_input_money)
    EditText etInputMoney;//金额

    @InjectView(R.id.et_bank_number)
    EditText etBankNumber;//银行卡号

    @InjectView(R.id.et_real_name)
    EditText etRealName;//真实姓名

    @InjectView(R.id.et_identity_number)
    EditText etIdentityNumber;//身份证号码

    @InjectView(R.id.checked_box)
    CheckBox mCheckBox;

    @InjectView(R.id.spiner_bank_name)//选择的银行列表
    Spinner spiner_bank_name;

    /**
     * A new dialog is created for each charge-order request and dismissed in either callback; it
     * stays null until the first recharge attempt, hence the null checks there.
     */
    private SpotsDialog dialog;
    /**
     * Set only by the spinner listener, so null until an item is selected, and "-1" with the
     * placeholder name while the inserted first entry is selected.
     */
    private String bank_code;
    private String bank_name;//银行名称


    /**
     * Starts empty so the spinner listener's bounds check holds before the list arrives; later
     * replaced by the server's list with a placeholder at index 0, and the same object is shared
     * with the adapter.
     */
    private List<BankListResponse.DataBean> bankNameList;//银行名称集合

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActionBar("充值");
        setContentView(R.layout.activity_double_channel_bindcard);
        // Injection must run before any view field is touched, since the fields stay null until
        // then.
        ButterKnife.inject(this);
        // The text is cleared before the watcher is attached, so this setText does not pass
        // through the formatting rules.
        etInputMoney.setText("");
        setPricePoint(etInputMoney);
        bankNameList = new ArrayList<>();
        GetBankList();
        // Each selected position maps straight into bankNameList, the same list the adapter shows,
        // so position 0 selects the placeholder.
        spiner_bank_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The guard skips positions beyond the list, which matters while the list is still
                // empty or null.
                if (bankNameList != null && position < bankNameList.size()) {
                    bank_code = bankNameList.get(position).enname;
                    bank_name = bankNameList.get(position).cnname;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The terms box starts checked; unchecking it makes checkInputValue stop at its first
        // check.
        mCheckBox.setChecked(true);
    }

    /**
     * 获取银行卡列表
     */
    private void GetBankList() {

        // Asks for the bank list with bank_type "new" and a signature; the reply comes back
        // through onSuccess under GETBANKLIST.
        BaseNetParams params = new BaseNetParams("pay/getBankList");
        params.addQueryStringParameter("bank_type", "new");
        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getPersonalManager().getBankList(GETBANKLIST, params, this));
    }

    /**
     * 充值
     */
    @OnClick(R.id.bt_recharge)
    public void recharge() {
        // Nothing is sent unless every field passes, and a failing check has already shown its own
        // toast.
        if (checkInputValue()) {
            setBindCardInfo();
        }
    }

    /**
     * 设置绑卡Info
     */
    private void setBindCardInfo() {
        // The dialog is shown before the request and dismissed in onSuccess or onFail.
        dialog = new SpotsDialog(this, R.style.SpotsDialogStyle);
        dialog.show();
        BaseNetParams params = new BaseNetParams("pay/AddChargeOrder");
        params.addQueryStringParameter("money", getValue(etInputMoney));
        // bank_code and bank_name hold whatever the spinner last selected; checkInputValue has
        // already ruled out an empty code and the "-1" placeholder.
        params.addQueryStringParameter("bank_code", bank_code);
        params.addQueryStringParameter("bank_name", bank_name);// 银行名称
        params.addQueryStringParameter("cardNo", getValue(etBankNumber));
        params.addQueryStringParameter("real_name", getValue(etRealName));
        params.addQueryStringParameter("id_no", getValue(etIdentityNumber));
        params.addSignParameter();
        // The reply arrives in onSuccess or onFail with what equal to BINDCARDINFO.
        add(CustomerAppProxy.getInstance().getPersonalManager().getBindBankCard(BINDCARDINFO, params, this));
    }

    /**
     * 检查输入值
     */
    private boolean checkInputValue() {
        // Checks run in screen order and stop at the first failure, whose toast is the only one
        // shown; canNext becomes true only when all nine checks pass.
        boolean canNext = false;
        if (!mCheckBox.isChecked()) {
            ToastUtil.showShort("请勾选充值说明");
        } else {
            String value = getValue(etInputMoney);
            if (TextUtils.isEmpty(value)) {
                ToastUtil.showShort("请输入充值金额");
            } else if (value.startsWith(".")) {
                ToastUtil.showShort("金额格式不符合要求");
            } else if (TextUtils.isEmpty(bank_code) || "-1".equals(bank_code)) {
                ToastUtil.showShort("请选择银行");
            } else {
                String bankNumber = getValue(etBankNumber);
                if (TextUtils.isEmpty(bankNumber)) {
                    ToastUtil.showShort("银行卡号不能为空");
                } else if (!TextUtil.isValidLuhn(bankNumber)) {
                    ToastUtil.showShort("请输入正确的银行卡号");
                } else {
                    String realName = getValue(etRealName);
                    if (TextUtils.isEmpty(realName)) {
                        ToastUtil.showShort("请输入真实的姓名");
                    } else {
                        String identitNumber = getValue(etIdentityNumber);
                        if (TextUtils.isEmpty(identitNumber)) {
                            ToastUtil.showShort("请输入身份证号码");
                        } else {
                            CheckIdCard checkIdCard = new CheckIdCard(identitNumber);
                            if (!checkIdCard.isValid()) {
                                ToastUtil.showShort("请输入正确的身份证号码");
                            } else {
                                canNext = true;
                            }
                        }
                    }
                }
            }
        }
        return canNext;
    }

    private String getValue(EditText editText) {
        // The text is trimmed, so input made only of spaces counts as empty in the checks.
        return editText.getText().toString().trim();
    }


    /**
     * 构造支付订单参数列表
     */
    private PayOrder constructPreCardPayOrder(String nameGoods,
                                              String userId,
                                              String idNo,
                                              String acctName,
                                              String moneyOrder,
                                              String cardNo,
                                              String busiPartner,
                                              String notifyUrl,
                                              String validOrder,
                                              String oidPartner,
                                              String infoOrder,
                                              String dtOrder,
                                              BindBankCardEntityResponse.DataBean.LldataBean.RiskItemBean riskItem,
                                              String signType,
                                              String noOrder,
                                              String lLkey
    ) {

        // Copies the server's order fields into a PayOrder, turns the risk bean into a JSON
        // string, and then signs the sorted field text with the llkey from the reply.
        PayOrder order = new PayOrder();
        order.setBusi_partner(busiPartner);
        order.setNo_order(noOrder);
        order.setDt_order(dtOrder);
        order.setName_goods(nameGoods);
        order.setNotify_url(notifyUrl);
        // signType and oidPartner below must be non-null, since both are trimmed.
        order.setSign_type(signType.trim());
        order.setValid_order(validOrder);
        order.setUser_id(userId);
        order.setId_no(idNo);
        order.setAcct_name(acctName);
        order.setMoney_order(moneyOrder);
        order.setOid_partner(oidPartner);
        order.setInfo_order(infoOrder);
        order.setCard_no(cardNo);
        order.setRisk_item(constructRiskItem(riskItem));
        // This trimmed value replaces the one set above, so the signed text carries oid_partner
        // without surrounding spaces.
        order.setOid_partner(oidPartner.trim());
        // The plain text is built before setSign runs, so the sign field is still unset when the
        // text is produced.
        String plainOrderInfo = BaseHelper.sortParam(order);
        String sign = MD5.sign(plainOrderInfo, lLkey);
        order.setSign(sign);
        return order;
    }

    /**
     * 构造 风控参数
     */
    private String constructRiskItem(BindBankCardEntityResponse.DataBean.LldataBean.RiskItemBean entity) {
        // A null bean yields an empty string rather than an empty JSON object.
        String risk_item = "";
        if (entity == null) {
            return risk_item;
        }
        JSONObject object = new JSONObject();
        try {
            // Null bean fields are stored as empty strings, so each of the eight keys is present
            // even when its field is null.
            object.put("frms_ware_category", TextUtil.nullToEmpty(entity.frmsWareCategory));
            object.put("user_info_mercht_userno", TextUtil.nullToEmpty(entity.userInfoMerchtUserno));
            object.put("user_info_bind_phone", TextUtil.nullToEmpty(entity.userInfoBindPhone));
            object.put("user_info_dt_register", TextUtil.nullToEmpty(entity.userInfoDtRegister));
            object.put("user_info_full_name", TextUtil.nullToEmpty(entity.userInfoFullName));
            object.put("user_info_id_type", TextUtil.nullToEmpty(entity.userInfoIdType));
            object.put("user_info_id_no", TextUtil.nullToEmpty(entity.userInfoIdNo));
            object.put("user_info_identify_state", TextUtil.nullToEmpty(entity.userInfoIdentifyState));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 is the one used to open YeePayBindCardActivity; this screen closes
            // whenever that screen returns, whatever its result code.
            case 1:
                finish();
        }
    }

    @Override
    public void onSuccess(Message msg) {
        // The dialog exists only after a recharge attempt, so the bank-list reply may find it
        // null.
        if (dialog != null) dialog.dismiss();
        switch (msg.what) {
            case BINDCARDINFO:
                if (msg.obj instanceof BindBankCardEntityResponse) {
                    BindBankCardEntityResponse bindCardInfo = (BindBankCardEntityResponse) msg.obj;
                    // A non-zero code means the server refused the order: its message is shown and
                    // no payment route is taken.
                    if (bindCardInfo.code != 0) {
                        ToastUtil.showShort(bindCardInfo.errMsg);
                        return;
                    }
                    BindBankCardEntityResponse.DataBean dataBean = ((BindBankCardEntityResponse) msg.obj).data;
                    if (dataBean != null) {
                        String orderId = dataBean.orderId;
                        // platformType picks the route below; any value other than "3" or "4"
                        // leaves the screen open with the dialog already dismissed.
                        String payWay = dataBean.platformType;
                        String llkey = dataBean.llkey;
                        // The amount is read again from the field when the reply arrives, not kept
                        // from the request.
                        String money = getValue(etInputMoney);
                        //易宝绑卡
                        if ("3".equals(payWay)) {
                            // Route "3" passes every entered value plus the server's order id to
                            // the next screen and waits on request code 1, handled in
                            // onActivityResult.
                            Intent intent = new Intent(this, YeePayBindCardActivity.class);
                            intent.putExtra("money", money);
                            intent.putExtra("bank_name", bank_name);//银行名称
                            intent.putExtra("bank_code", bank_code);
                            intent.putExtra("cardNo", getValue(etBankNumber));
                            intent.putExtra("real_name", getValue(etRealName));
                            intent.putExtra("id_no", getValue(etIdentityNumber));
                            intent.putExtra("order_id", orderId);
                            startActivityForResult(intent, 1);
                        } else if ("4".equals(payWay)) {
                            //连连绑卡
                            BindBankCardEntityResponse.DataBean.LldataBean lldataBean = dataBean.lldata;
                            // Route "4" does nothing when lldata is missing; otherwise each field
                            // is copied out of it and passed, with llkey, to
                            // constructPreCardPayOrder.
                            if (lldataBean != null) {
                                String busi_partner = lldataBean.busiPartner;
                                String info_order = lldataBean.infoOrder;
                                String name_goods = lldataBean.nameGoods;
                                String notify_url = lldataBean.notifyUrl;
                                String card_no = lldataBean.cardNo;
                                String acct_name = lldataBean.acctName;
                                String oid_partner = lldataBean.oidPartner;
                                String user_id = lldataBean.userId;
                                String dt_order = lldataBean.dtOrder;
                                BindBankCardEntityResponse.DataBean.LldataBean.RiskItemBean riskItemBean = lldataBean.riskItem;
                                String id_no = lldataBean.idNo;
                                String sign_type = lldataBean.signType;
                                String money_order = lldataBean.moneyOrder;
                                String no_order = lldataBean.noOrder;
                                String validOrder = lldataBean.validOrder;
                                PayOrder constructPayOrder = constructPreCardPayOrder(name_goods,
                                        user_id, id_no, acct_name , money_order, card_no, busi_partner,
                                        notify_url,validOrder, oid_partner, info_order, dt_order, riskItemBean, sign_type,
                                        no_order,
                                        llkey);
                                // The signed order is serialized to JSON text for
                                // MobileSecurePayer.
                                String plantFormat = BaseHelper.toJSONString(constructPayOrder);
                                //执行充值操作
                                MobileSecurePayer mobileSecurePayer = MobileSecurePayer.getInstance();
                                // mHandler is passed in to receive the payment outcome.
                                mobileSecurePayer.payPreAuth(plantFormat, mHandler, 1, this, false);
                            }
                        }
                    }
                }
                break;
            case GETBANKLIST:
                if (msg.obj instanceof BankListResponse) {
                    // The server's list replaces the empty one; an empty or missing list leaves
                    // the spinner without an adapter, so no bank can be chosen and checkInputValue
                    // keeps asking for one.
                    bankNameList = ((BankListResponse) msg.obj).data;
                    if (bankNameList != null && bankNameList.size() != 0) {
                        BankListResponse.DataBean bankNameBean = new BankListResponse.DataBean();
                        // The placeholder at index 0 carries code "-1", which checkInputValue
                        // rejects, so the spinner's initial selection never counts as a chosen
                        // bank.
                        bankNameBean.enname = "-1";
                        bankNameBean.cnname = "请选择银行";
                        bankNameList.add(0, bankNameBean);
                        spiner_bank_name.setAdapter(new mAdapter(mContext, bankNameList));
                    }
                }
                break;
        }

    }

    @Override
    public void onFail(Message msg) {
        // Only a charge-order failure (what 0, the BINDCARDINFO value) shows a message; a
        // bank-list failure only dismisses the dialog.
        if (dialog != null) dialog.dismiss();
        //0表示绑卡
        if (msg.what == 0) {
            if (msg.obj instanceof BindBankCardEntityResponse) {
                BindBankCardEntityResponse bindCardInfo = (BindBankCardEntityResponse) msg.obj;
                ToastUtil.showShort(bindCardInfo.errMsg);
            }
        }
    }

    /**
     * Spinner adapter over the same list object the activity holds; BaseAdapter's drop-down view
     * falls back to getView, so both the closed spinner and its entries show each bank's cnname.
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
            // The count includes the placeholder at index 0.
            return bankNameList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed values; selections are resolved by position into
            // the activity's own list instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built on every call; convertView is not reused.
            TextView text = new TextView(mContext);
            text.setText(bankNameList.get(position).cnname);
            text.setPadding(20, 20, 30, 20);
            text.setGravity(Gravity.LEFT);
            return text;
        }
    }


    //回调
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // msg.obj is cast to String, so case 1 expects result text that BaseHelper.string2JSON
            // can parse.
            String strRet = (String) msg.obj;
            switch (msg.what) {
                case 1:
                    JSONObject objContainer = BaseHelper.string2JSON(strRet);
                    // A ret_code of "0000" shows success and closes the screen 1000 ms later,
                    // "1006" shows a cancel toast, and anything else, including a missing code
                    // that optString returns as "", shows failure.
                    String ret_code = objContainer.optString("ret_code");
                    if ("0000".equals(ret_code)) {
                        ToastUtil.showShort("充值成功");
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    } else if ("1006".equals(ret_code)) {
                        ToastUtil.showShort("充值取消");
                    } else {
                        ToastUtil.showShort("充值失败");
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 金钱格式化
     */
    private final void setPricePoint(final EditText editText) {
        // Limits the amount to two decimals and one leading zero by rewriting the text inside
        // onTextChanged; each setText re-enters this method, but the rewritten text passes all
        // three checks, so the loop stops.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Digits after the point are length - 1 - index: "12.345" gives 6 - 1 - 2 = 3,
                    // so the text is cut at index + 3 to "12.34" and the cursor moved to its end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor placed after the point.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }
                // A leading 0 followed by anything but "." is cut back to "0", so "05" becomes
                // "0", while "0.5" is kept because its second character is the point.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }
            }
        });
    }
}
