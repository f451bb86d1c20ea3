/*
 * Runs the cash-withdrawal screen. On start it shows a spinner and fetches the user's bound cards
 * together with the withdrawal rules. If cards exist, it lists them and fills in the fee text and
 * hints; if none exist, it sends the user to the card-binding flow and closes. The user picks a
 * card through getPosition, a province and a city through GeographySelectActivity, and types an
 * amount that a TextWatcher limits to two decimals while updating the fee. The submit button
 * checks these inputs, may warn a non-investor about the fee, asks for the trade password and then
 * posts the withdrawal. Both replies come back through onSuccess and onFail, routed by message
 * code. bindCardList, itemPosition, provinceIndex, cityIndex and withDrawInfon hold the state
 * these steps share.
 */
package com.zenvira.www.qianjinsuo.main.mine.withdraw.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selnovia.android.base.MD5;
import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.rey.material.spot.dialog.SpotsDialog;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.ForgetTradePassActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.bindcard.CheckOutIdentityActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.MainActivity;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.listenter.BankListItemInterface;
import com.zenvira.www.qianjinsuo.main.mine.withdraw.adapter.OrderConfrimAdapter;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.BindListResponse;
import com.zenvira.www.qianjinsuo.main.network.response.ListProvinceCityResponse;
import com.zenvira.www.qianjinsuo.main.network.response.UserDrawCashResponse;
import com.zenvira.www.qianjinsuo.main.view.MyListView;
import com.zenvira.www.qianjinsuo.main.view.dialog.CommonDialog;
import com.zenvira.www.qianjinsuo.main.view.dialog.PayDialog;
import com.zenvira.www.qianjinsuo.main.view.dialog.common.MEBBaseDialog;

import java.util.List;

/**
 * 提现界面，要逻辑判断如果未绑定银行卡，提示绑定后提现
 */

public class WithDrawActivity extends BaseActivity implements IRequestCallBack, BankListItemInterface {

    /**
     * Tags the withdrawal reply in onSuccess and onFail; it shares the value 0 with
     * mProvinceResultCode, but that one is an activity request code, so the two never meet.
     */
    private static final int DRAW_REQUEST_CODE = 0x00;
    /**
     * Sent as request codes to startActivityForResult and matched against requestCode in
     * onActivityResult; the result code the picker returns is not checked.
     */
    private final int mProvinceResultCode = 0x00;
    private final int mCityResultCode = 0x01;
    @InjectView(R.id.withdraw_bank_list)
    MyListView myListview_bank;
    @InjectView(R.id.withdraw_available_money)
    TextView withdrawableMoney;
    @InjectView(R.id.withdraw_money_et)
    EditText withdrawMoney;
    @InjectView(R.id.withdraw_btn_tv)
    Button withdrawBtn;
    @InjectView(R.id.withdraw_province_tv)
    TextView provinceTV;
    @InjectView(R.id.withdraw_city_tv)
    TextView cityTV;
    @InjectView(R.id.withdraw_factorage)
    TextView withdrawFactorage;
    @InjectView(R.id.withdraw_info)
    TextView tvInfo;
    @InjectView(R.id.withdraw_free_tip)
    TextView tvFreeTip;
    PayDialog payDialog;
    List<BindListResponse.DataBean.CardlistBean> bindCardList;
    /**
     * Index into bindCardList of the chosen card; it starts at 0 and changes when the list adapter
     * calls getPosition.
     */
    int itemPosition;
    /**
     * 输入支付密码
     */
    String pay_pass;
    /**
     * Available balance taken from the "money" extra; it stays "0" when the intent has no extras,
     * and it is both shown and used as the upper limit for the amount.
     */
    private String money = "0";
    private String cityIndex;
    private String provinceIndex;
    /**
     * Forwarded unchanged to CheckOutIdentityActivity when the user has no bound card.
     */
    private String mFrom = "";

    /**
     * 获取绑定列表
     */
    private static final int GET_BIND_LIST = 9;
    /**
     * Rules and flags from the bind-list reply: fee amounts, fee threshold, minimum amount, invest
     * and previous-withdraw flags, and the last region. It stays null until that reply arrives, so
     * checks that depend on it are skipped before then.
     */
    BindListResponse.DataBean.NewWithdrawInfoBean withDrawInfon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.inject(this);
        mFrom = getIntent().getStringExtra("notbind_nosetpwd");
        // getData has to run before withdrawableMoney is filled, or the label would show the
        // default "0" instead of the passed balance.
        getData();
        setUpActionBar("提现");
        GetBindList();
        withdrawableMoney.setText(money);
        withdrawMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //判断如果是小数点后面两位
                if (s.toString().contains(".")) {
                    // Digits after the point, e.g. "12.345": length 6 minus 1 minus index 2 gives
                    // 3, which is more than 2, so the text is cut to subSequence(0, 5) = "12.34"
                    // and the cursor moves to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        withdrawMoney.setText(s);
                        withdrawMoney.setSelection(s.length());
                    }
                }
                //判断如果是.开头
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    withdrawMoney.setText(s);
                    withdrawMoney.setSelection(2);
                }

                // A leading zero may be followed only by a point; typing "05" resets the text to
                // "0", while "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        withdrawMoney.setText(s.subSequence(0, 1));
                        withdrawMoney.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The fee updates only for users who have invested (hasInvest other than "0"); for
                // others it keeps the flat fee that fillData set. At or above minStartFeeAmount it
                // shows gtStartFeeAmount, below it feeAmount, and for an empty or non-positive
                // amount it shows "0". With a threshold of "100", typing "150" shows
                // gtStartFeeAmount and "50" shows feeAmount.
                if (withDrawInfon != null) {
                    if (!"0".equals(withDrawInfon.hasInvest)) {
                        //当前用户投资过
                        String money = withdrawMoney.getText().toString().trim();
                        if (TextUtils.isEmpty(money)) {
                            withdrawFactorage.setText("0");
                            return;
                        }
                        try {
                            if (Double.parseDouble(money) > 0) {
                                if (Double.parseDouble(money) >= Double.parseDouble(withDrawInfon.minStartFeeAmount)) {
                                    withdrawFactorage.setText(withDrawInfon.gtStartFeeAmount);
                                } else {
                                    withdrawFactorage.setText(withDrawInfon.feeAmount);
                                }
                            } else {
                                withdrawFactorage.setText("0");
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取提现金额
     */
    private void getData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            money = extras.getString("money");
    }

    /**
     * 提现
     */
    private void withdrawcash() {
        // Sends nothing when the card list has not loaded or the index falls outside it.
        if (bindCardList == null || itemPosition >= bindCardList.size()) {
            return;
        }
        BaseNetParams params = new BaseNetParams("pay/withdrawcash");
        params.addQueryStringParameter("plat_id", bindCardList.get(itemPosition).id);
        params.addQueryStringParameter("amount", withdrawMoney.getText().toString());
        // The trade password is sent only as its MD5 hash; the amount goes as the raw field text,
        // and the province and city indexes come from the picker or from the last withdrawal.
        params.addQueryStringParameter("paypwd", MD5.encode(pay_pass));
        params.addQueryStringParameter("card_province", provinceIndex);
        params.addQueryStringParameter("card_city", cityIndex);
        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getPersonalManager().getUserDrawCash(DRAW_REQUEST_CODE, params, this));

    }

    /**
     * 弹窗输入交易密码
     */
    private void showPayPassword() {
        // A new PayDialog is built on every call, and the payDialog field always points to the
        // latest one, which the listener reads the password from.
        payDialog = new PayDialog(mContext);
        payDialog.setMessage("确认提现");
        payDialog.setButtonTexts("确认", "取消");
        payDialog.setListener(new MEBBaseDialog.OnBottonClickListener() {
            @Override
            public void leftClick() {
                // An empty password keeps the dialog open; otherwise the dialog closes, the
                // password is stored for withdrawcash, the request starts and the spinner created
                // in GetBindList is shown again.
                String text = payDialog.getPassword();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showShort("交易密码不能为空");
                } else {
                    payDialog.dismiss();
                    pay_pass = text;
                    withdrawcash();
                    spotsDialog.show();
                }
            }

            @Override
            public void rightClick() {
                payDialog.dismiss();
            }

            @Override
            public void onForgetPwdClick() {
                startActivity(new Intent(mContext, ForgetTradePassActivity.class));
            }
        });
        payDialog.initContainer();
        // Leading zeros are stripped only for the title, e.g. "007" shows as "7"; the request
        // still sends the raw text.
        payDialog.setTitleText("提现金额：" + withdrawMoney.getText().toString().replaceAll("^(0+)", "") + "元");
        payDialog.show();
    }


    /**
     * 提现的响应事件
     */
    @OnClick({R.id.withdraw_city_layout,
            R.id.withdraw_province_layout,
            R.id.withdraw_all_tv,
            R.id.withdraw_btn_tv})
    public void selectCityOnClick(View view) {
        // Serves all four views bound in the injector and tells them apart by view id.
        switch (view.getId()) {
            case R.id.withdraw_city_layout:
                //市
                if (TextUtil.isBlank(provinceTV.getText().toString().trim())) {
                    ToastUtil.showShortRes(R.string.toast_select_province_first);
                    return;
                }
                jumper.gotoGeographySelectActivity(getString(R.string.select_city_title), provinceIndex)
                        .startActivityForResult(this, mCityResultCode);
                break;
            case R.id.withdraw_province_layout:
                //省
                jumper.gotoGeographySelectActivity(getString(R.string.select_province_title), "")
                        .startActivityForResult(this, mProvinceResultCode);
                break;
            case R.id.withdraw_all_tv:
                //获取全部可提现金额
                if (withdrawableMoney.getText() != null) {
                    // Copies the available balance label into the amount field, which also runs
                    // the TextWatcher and updates the fee.
                    withdrawMoney.setText(withdrawableMoney.getText().toString());
                }
                break;
            case R.id.withdraw_btn_tv:
                //点击提现按钮
                try {
                    // The checks run in this order: card, region, non-empty amount, minimum
                    // amount, not above the balance, not zero, then region again. The first one
                    // that fails shows its message and stops.
                    if (itemPosition < 0) {
                        Toast.makeText(mContext, "请选择银行", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (TextUtils.isEmpty(cityIndex) || TextUtils.isEmpty(provinceIndex)) {
                        ToastUtil.showShort("请选择地区");
                        return;
                    }
                    if (TextUtil.isBlank(withdrawMoney.getText().toString().trim())) {
                        Toast.makeText(mContext, "提现金额不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }
                    //判断提现金额是否小于最小提现金额
                    if (withDrawInfon != null && Double.parseDouble(withdrawMoney.getText().toString().trim()) < Double.parseDouble(withDrawInfon.minAmount)) {
                        showDialog("最低提现金额" + withDrawInfon.minAmount + "元");
                        return;
                    }
                    if (Double.parseDouble(withdrawMoney.getText().toString().trim()) > Double.parseDouble(money)) {
                        ToastUtil.showShort("提现金额不能大于可提现金额");
                        return;
                    }
                    // Parsing as a float turns "0", "0.0" and "0.00" all into 0, so each of them
                    // is rejected here.
                    if (Float.parseFloat(withdrawMoney.getText().toString().trim()) == 0) {
                        ToastUtil.showShort("请输入有效提现金额");
                        return;
                    }

                    if (TextUtils.isEmpty(provinceIndex) || TextUtils.isEmpty(cityIndex)) {
                        ToastUtil.showShort("请选择地区");
                        return;
                    }
                    // Users flagged as non-investors ("0") first see the per-withdrawal fee.
                    // "Continue" opens the password dialog, and the other button opens
                    // MainActivity with the check_id extra and leaves this screen running.
                    if (withDrawInfon != null && "0".equals(withDrawInfon.hasInvest)) {
                        //未投资用户
                        final CommonDialog dialog = new CommonDialog(this);
                        dialog.setTitleText("未投资用户，提现手续费" + withDrawInfon.feeAmount + "元/笔");
                        dialog.setMessage("温馨提示");
                        dialog.setButtonTexts("继续提现", "去投资免手续费");
                        dialog.setRightButtonColor(getResources().getColor(R.color.tab_text_selected));
                        dialog.show();
                        dialog.setListener(new MEBBaseDialog.OnBottonClickListener() {
                            @Override
                            public void leftClick() {
                                showPayPassword();
                                dialog.dismiss();
                            }

                            @Override
                            public void rightClick() {
                                //去投资免手续费
                                Intent intent = new Intent(mContext, MainActivity.class);
                                intent.putExtra("check_id", 1);
                                startActivity(intent);
                                dialog.dismiss();
                            }

                            @Override
                            public void onForgetPwdClick() {

                            }
                        });

                    } else {
                        //显示是否提现弹框
                        showPayPassword();
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data is null when the picker closes without a result, so nothing changes then. The entry
        // comes from the "address" extra that GeographySelectActivity sets.
        if (data != null) {
            ListProvinceCityResponse.DataBean dataBean = (ListProvinceCityResponse.DataBean) data.getSerializableExtra("address");
            if (dataBean != null) {
                if (requestCode == mProvinceResultCode) {
                    //用户选择省份的数据
                    provinceTV.setText(dataBean.regionName);
                    // A new province clears cityIndex and resets the city label to its hint,
                    // because the old city belongs to the old province; the submit check then asks
                    // for a region again.
                    provinceIndex = dataBean.regionIndex;
                    //同时清空城市的数据
                    cityIndex = null;
                    cityTV.setText(getResources().getString(R.string.select_city_hint));
                } else if (requestCode == mCityResultCode) {
                    //用户选择城市的数据
                    cityTV.setText(dataBean.regionName);
                    cityIndex = dataBean.regionIndex;
                }
            }
        }
    }

    private void GetBindList() {
        // The spinner is kept in spotsDialog and reused for the withdrawal request; onSuccess and
        // onFail dismiss it.
        spotsDialog = new SpotsDialog(this);
        spotsDialog.show();
        BaseNetParams params = new BaseNetParams("pay/getbindlist");
        // The member id is read through requireAccountManager.
        params.addQueryStringParameter("member_id", CustomerAppProxy.getInstance().requireAccountManager().getCustomerAccount().memberId);

        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getPersonalManager().getBindList(GET_BIND_LIST, params, this));
    }

    private void fillData() {
        if (withDrawInfon != null) {
            withdrawFactorage.setText(withDrawInfon.feeAmount);
            tvInfo.setText(withDrawInfon.ruleIos);
            tvFreeTip.setText(withDrawInfon.freeTip);
            // The fee set just above is overwritten here: feeAmount for non-investors ("0") and
            // "0" for everyone else, until the TextWatcher recalculates it from the typed amount.
            if ("0".equals(withDrawInfon.hasInvest)) {
                //判断是否投资
                withdrawFactorage.setText(withDrawInfon.feeAmount);
            } else {
                withdrawFactorage.setText("0");
            }
            // After an earlier withdrawal ("1"), the region from that withdrawal is pre-filled, so
            // the user can submit without opening the picker.
            if ("1".equals(withDrawInfon.hasWithdraw)) {
                //判断是否提现过
                cityTV.setText(withDrawInfon.cityName);
                cityIndex = withDrawInfon.cityId;
                provinceTV.setText(withDrawInfon.provinceName);
                provinceIndex = withDrawInfon.proviceId;
            }
        }
    }

    @Override
    public void getPosition(int i) {
        // Called by OrderConfrimAdapter, which receives this activity as its
        // BankListItemInterface, to record the card the user chose.
        this.itemPosition = i;
    }


    @Override
    public void onSuccess(Message result) {


        // Each reply is routed by the message code given when the request was made:
        // DRAW_REQUEST_CODE for the withdrawal and GET_BIND_LIST for the card list.
        switch (result.what) {
            case DRAW_REQUEST_CODE:
                spotsDialog.dismiss();
                if (result.obj instanceof UserDrawCashResponse) {
                    UserDrawCashResponse response = (UserDrawCashResponse) result.obj;
                    if (response != null) {
                        if (response.checkSuccess()) {
                            //跳转到提现结果页
                            WithdrawResultActivity.startActivity(this, response.drawId, false);
                            ToastUtil.showShort("提现成功");
                            finish();
                        } else {
                            ToastUtil.showShort(response.errMsg);
                        }
                    }
                }
                break;
            case GET_BIND_LIST:
                spotsDialog.dismiss();
                //拿到绑定的银行列表
                if (result.obj instanceof BindListResponse) {
                    BindListResponse bindListResponse = (BindListResponse) result.obj;
                    // Only a reply code of 0 is handled; any other code, or missing data, leaves
                    // the screen as it is, with no cards.
                    if (String.valueOf(bindListResponse.code).equals("0")) {
                        if (bindListResponse.data != null) {
                            bindCardList = bindListResponse.data.cardlist;
                            // The rules are read and the list is shown only when at least one card
                            // is bound, so withDrawInfon stays null for users without cards.
                            if ((bindCardList != null) && (bindCardList.size() != 0)
                            ) {
                                //有绑定的银行卡的时候显示提现界面
                                withDrawInfon = bindListResponse.data.newWithdrawInfo;
                                if (withDrawInfon != null) {
                                    fillData();
                                }
                                //显示绑定的银行卡列表
                                myListview_bank.setAdapter(new OrderConfrimAdapter(mContext, bindCardList, this));
                            } else {
                                //没有绑定 跳转到绑定界面
                                Intent intent = new Intent(this, CheckOutIdentityActivity.class);
                                // The mFrom extra is passed on, and this screen finishes so that
                                // Back from the binding flow skips it.
                                intent.putExtra("notbind_nosetpwd", mFrom);
                                startActivity(intent);
                                finish();//返回后关闭此页面

                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onFail(Message fail) {
        // The spinner is dismissed for every failure, but only a withdrawal failure that carries a
        // UserDrawCashResponse shows its error message.
        if (spotsDialog != null) {
            spotsDialog.dismiss();
        }
        if (fail != null && fail.obj != null) {
            switch (fail.what) {
                case DRAW_REQUEST_CODE:
                    if (fail.obj instanceof UserDrawCashResponse) {
                        UserDrawCashResponse response = (UserDrawCashResponse) fail.obj;
                        ToastUtil.showShort(response.errMsg);
                    }
                    break;

            }
        }

    }

    /**
     * Shows a simple notice with a single button that closes it; the minimum-amount check uses it.
     */
    public void showDialog(String msg) {
        AlertDialog.Builder build = new AlertDialog.Builder(mContext);
        build.setTitle("温馨提示");
        build.setMessage(msg);
        build.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        build.create().show();
    }
}
