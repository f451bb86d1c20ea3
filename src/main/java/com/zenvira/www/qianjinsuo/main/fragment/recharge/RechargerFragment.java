/*
 * Runs the recharge screen: it loads the user's bound card and account status, checks the entered
 * amount, creates a charge order and then drives one of two payment paths picked by the order's
 * platform type. Every request passes this fragment as its IRequestCallBack, and onSuccess/onFail
 * dispatch on message.what, using the request-code constants. Card and order details from earlier
 * responses are kept in fields and reused by later steps. The order is: bind list → submit →
 * AddChargeOrder → either SMS code → BindPay → result polling, or an SDK payment whose outcome
 * arrives in RechargerHandler.
 */
package com.zenvira.www.qianjinsuo.main.fragment.recharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnovia.android.base.MD5;
import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.HideKeyBoardUtils;
import com.selnovia.android.base.util.NumberFormatUtil;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.rey.material.spot.dialog.SpotsDialog;
import com.rey.material.widget.CheckBox;
import com.sobot.chat.R;
import com.zenvira.www.qianjinsuo.main.activity.business.recharge.RechargeActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.doublechannel_recharge.BindCardWithoutPersonInfoActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.doublechannel_recharge.SetTradePasswordActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.doublechannel_recharge.YeePayBindCardActivity;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.fragment.BaseWithTitleFragment;
import com.zenvira.www.qianjinsuo.main.network.BaseHelper;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.MobileSecurePayer;
import com.zenvira.www.qianjinsuo.main.network.response.BindBankCardEntityResponse;
import com.zenvira.www.qianjinsuo.main.network.response.BindListResponse;
import com.zenvira.www.qianjinsuo.main.network.response.BindPayCardResponse;
import com.zenvira.www.qianjinsuo.main.network.response.CheckPayResultResponse;
import com.zenvira.www.qianjinsuo.main.network.response.PayOrder;
import com.zenvira.www.qianjinsuo.main.network.response.UserBasicResponse;
import com.zenvira.www.qianjinsuo.main.network.response.YeePayVerifyCodeResponse;
import com.zenvira.www.qianjinsuo.main.view.dialog.RunningDialog;
import com.zenvira.www.qianjinsuo.main.view.dialog.VerifyPayDialog;
import com.zenvira.www.qianjinsuo.main.view.dialog.common.MEBBaseDialog;
import com.zenvira.www.qianjinsuo.main.view.dialog.content.InfoDialog;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

/**
 * Lifecycle order matters: onAttach captures the host RechargeActivity, onViewCreated starts the
 * bind-list and user-basic requests, and onActivityCreated creates resultHandler before any SDK
 * payment can use it.
 */
public class RechargerFragment extends BaseWithTitleFragment implements IRequestCallBack {

  /**
   * Request codes echoed back as message.what. They must stay distinct because onSuccess and
   * onFail tell responses apart only by this value. bindListCode is 0x111 (273), which does not
   * collide with the 1000x values.
   */
  private static final int checkResultCode = 10003;
  private static final int userBasicCode = 10004;
  private static final int chargeOrderCode = 10006;
  private static final int verifyCodeCode = 10007;
  private static final int bindListCode = 0x111;
  private static final int bindPayCode = 10008;
  private String defaultErrorMsg = "充值失败，请稍后再试！";
  /**
   * Counts result re-checks since the last reset. showPayDelayDialog allows retries while it is 0,
   * 1 or 2, so three automatic re-checks happen before the user is asked to keep waiting.
   */
  private int retryCount = 0;
  /**
   * Stays null when the host is not a RechargeActivity. In that case applyBindData skips
   * prefilling the amount.
   */
  private RechargeActivity rechargeActivity = null;
  //数据
  private BindListResponse.DataBean bindData;
  /**
   * Amount the user confirmed on submit. It is sent with AddChargeOrder and passed on to the
   * bind-card screen.
   */
  private String chargeMoney;
  /**
   * Card and holder details copied from the first card in submitRecharge. sendVerifyCode and the
   * bind-card intent reuse them later, so they hold the values of the card used for the latest
   * order.
   */
  private String bankCode = "", bankName = "", cardNo = "", realName = "", idNo = "",
      mobile = "", payPlatId, payOrderId;
  private VerifyPayDialog payVerifyDialog;
  private SpotsDialog spotsDialog;
  private RunningDialog runningDialog;
  private Handler resultHandler;
  /**
   * At most one countdown runs at a time. Each new one cancels the previous, and onDestroy cancels
   * the last.
   */
  private MyCount countDown;
  /**
   * Assigned in requestUserBasic. The finish calls in checkUserStatus and the payment SDK call in
   * payWithLianlian use this stored reference, not a fresh getActivity().
   */
  private Activity hostActivity;
  /**
   * Order id from the AddChargeOrder response. It is sent with each verification-code request,
   * including resends from resetVerifyButton.
   */
  private String orderId = "";
  private UserBasicResponse userBasic;
  @ViewInject(R.id.pay_submit)
  private TextView submitButton;
  @ViewInject(R.id.pay_entime_limit)
  private TextView cardInfoText;
  @ViewInject(R.id.pay_single_limit)
  private TextView singleLimitText;
  @ViewInject(R.id.pay_day_limit)
  private TextView dayLimitText;
  @ViewInject(R.id.pay_month_limit)
  private TextView monthLimitText;
  @ViewInject(R.id.pay_pop_ctime)
  private TextView cardNameText;
  @ViewInject(R.id.pay_rechar_rule)
  private TextView rechargeRuleText;
  @ViewInject(R.id.pop_layout)
  private RelativeLayout channelLayout;
  @ViewInject(R.id.pay_window_close)
  private TextView popCloseView;
  @ViewInject(R.id.pay_pop_ctime2)
  private TextView channelText;
  @ViewInject(R.id.pay_agreement)
  private CheckBox agreementCheckBox;
  @ViewInject(R.id.pay_amount)
  private EditText amountEdit;

  /**
   * Fetches the account flags that checkUserStatus reads once the userBasicCode response arrives.
   * It also stores the host activity for later finish calls.
   */
  private void requestUserBasic() {
    hostActivity = getActivity();
    BaseNetParams netParams = new BaseNetParams("ucenter/getUserbasic");
    netParams.addSignParameter();
    add(CustomerAppProxy.getInstance().getAccountManager()
        .getUserBasic(userBasicCode, netParams, this));
  }

  /**
   * Fills the card name, formatted card number, masked tail and single/day/month limit texts. It
   * also records the card's platId, which sendVerifyCode and BindPay send as plat_id/pay_id. A
   * null card leaves the view unchanged, and a null limitText leaves the limit fields unchanged.
   */
  private void showCardInfo(BindListResponse.DataBean.CardlistBean card) {
    if (card != null) {
      cardInfoText.setText(card.cardName + "\n" + NumberFormatUtil.formatCardNumber(card.platformAccount));
      cardNameText.setText(card.cardName + "(尾号" + card.cardLast + ")");
      payPlatId = card.platId;
      BindListResponse.DataBean.CardlistBean.LimitTextBean limit = card.limitText;
      if (limit != null) {
        singleLimitText.setText(limit.single);
        dayLimitText.setText(limit.day);
        monthLimitText.setText(limit.month);
      }
    }
  }

  /**
   * Shows a one-button notice whose every button only dismisses it. Nothing is shown for a blank
   * message or when the activity is gone or finishing.
   */
  private void showInfoDialog(String msg) {
    if (getActivity() == null || getActivity().isFinishing() || TextUtil.isBlank(msg) ||
        getActivity() == null) {
      return;
    }
    final InfoDialog dialog = new InfoDialog(getActivity());
    dialog.setTitleText(msg);
    dialog.setTitle("提示");
    dialog.setCancelable(false);
    dialog.setListener(new InfoDialog.OnBottonClickListener() {
      @Override
      public void leftClick() {
        if (dialog != null) {
          dialog.dismiss();
        }
      }

      @Override
      public void rightClick() {
        if (dialog != null) {
          dialog.dismiss();
        }
      }

      @Override
      public void onSingleBtnClick() {
        if (dialog != null) {
          dialog.dismiss();
        }
      }
    });
    dialog.setSingleButtonText("确定");
    dialog.show();
  }

  /**
   * Called from applyBindData, so the amount filter and submit handling are in place only after
   * the bind list has loaded.
   */
  private void setupSubmitListener() {
    addAmountWatcher(amountEdit);
    submitButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Drops rapid repeated taps so one tap cannot create several charge orders.
        if (TextUtil.isFastClick()) {
          return;
        }
        // A first card whose bankStatus is "0" blocks recharging. The card's bankNotice is shown
        // instead and no other check runs.
        if (bindData != null) {
          List<BindListResponse.DataBean.CardlistBean> cardList = bindData.cardlist;
          if (cardList != null && !cardList.isEmpty()) {
            BindListResponse.DataBean.CardlistBean card = cardList.get(0);
            if (card != null && "0".equals(card.bankStatus)) {//银行升级弹窗
              showInfoDialog(card.bankNotice);
              return;
            }
          }
        }
        if (!agreementCheckBox.isChecked()) {
          ToastUtil.showShort("请勾选充值说明");
          return;
        }
        String money = amountEdit.getText().toString();
        if (TextUtils.isEmpty(money)) {
          ToastUtil.showShort("请输入充值金额");
          return;
        }
        if (money.startsWith(".")) {
          ToastUtil.showShort("金额格式不符合要求");
          return;
        }
        // Leading-zero integers such as "0" or "00" go through formatAmount. Any empty result is
        // then rejected by the check below. Values with a decimal point are taken as typed.
        if (money.startsWith("0") && !money.contains(".")) {
          chargeMoney = NumberFormatUtil.formatAmount(money);
        } else {
          chargeMoney = money;
        }
        Log.d("recharge", "充值金额value：" + chargeMoney);
        if (TextUtils.isEmpty(chargeMoney)) {
          ToastUtil.showShort("充值金额0元");
          return;
        }
        // The amount watcher limits input to digits with at most two decimals, so parsing here
        // sees a decimal string. For example, "0.00" parses to 0.0 and is rejected by the check
        // below.
        double formatValue = Double.parseDouble(chargeMoney);
        Log.d("recharge", "充值金额formatValue：" + formatValue);
        if (formatValue <= 0) {
          ToastUtil.showShort("最低充值不能低于0元");
          return;
        }

        submitRecharge();
      }
    });
  }

  /**
   * Normalizes the amount as it is typed. setText fires this watcher again, but the second pass
   * sees already-corrected text and changes nothing.
   */
  private void addAmountWatcher(final EditText amountEdit) {
    amountEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps at most two digits after the point. For "12.345", indexOf(".") is 2 and 6-1-2 = 3
        // > 2, so the text is cut to subSequence(0, 5) = "12.34" and the cursor moves to the end.
        if (s.toString().contains(".")) {
          if (s.length() - 1 - s.toString()
              .indexOf(".") > 2) {
            s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
            amountEdit.setText(s);
            amountEdit.setSelection(s.length());
          }
        }
        // A lone "." becomes "0." and the cursor goes after the point at index 2.
        if (s.toString().trim().equals(".")) {
          s = "0" + s;
          amountEdit.setText(s);
          amountEdit.setSelection(2);
        }

        // A leading zero may only be followed by a point. "05" becomes "0" with the cursor at 1,
        // while "0.5" is left alone.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
          if (!s.toString().substring(1, 2).equals(".")) {
            amountEdit.setText(s.subSequence(0, 1));
            amountEdit.setSelection(1);
          }
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  /**
   * Creates a charge order for chargeMoney against the first bound card. The response comes back
   * in onSuccess under chargeOrderCode, which picks the payment path.
   */
  private void submitRecharge() {
    // bindData is non-null here because this method is reached only from the submit listener that
    // applyBindData attaches after bindData is assigned.
    List<BindListResponse.DataBean.CardlistBean> cardList = bindData.cardlist;
    if (cardList == null || cardList.isEmpty()) {
      ToastUtil.showShort("服务器异常，请重试");
      return;
    }
    BindListResponse.DataBean.CardlistBean mCardBean = cardList.get(0);
    if (mCardBean == null) {
      return;
    }
    spotsDialog = new SpotsDialog(getActivity(), R.style.Custom_Dialog_Dots);
    spotsDialog.show();
    String money = chargeMoney;

    // These fields must be set before the request, because the chargeOrderCode branch and the
    // later verification-code request read them back.
    bankCode = mCardBean.bankCode;
    bankName = mCardBean.cardName;
    cardNo = mCardBean.platformAccount;
    realName = mCardBean.realName;
    idNo = mCardBean.memberIdNumber;
    mobile = mCardBean.memberMobile;
    payPlatId = mCardBean.platId;

    // Only the amount, bank and holder fields go into the order. The mobile number is kept in a
    // field for the later SMS step.
    BaseNetParams netParams = new BaseNetParams("pay/AddChargeOrder");
    netParams.addQueryStringParameter("money", money);
    netParams.addQueryStringParameter("bank_code", bankCode);
    netParams.addQueryStringParameter("bank_name", bankName);
    netParams.addQueryStringParameter("cardNo", cardNo);
    netParams.addQueryStringParameter("real_name", realName);
    netParams.addQueryStringParameter("id_no", idNo);
    netParams.addSignParameter();
    add(CustomerAppProxy.getInstance().getPersonalManager()
        .getBindBankCard(chargeOrderCode, netParams, this));
  }

  /**
   * Queries the state of the given payment order. The reply is handled under checkResultCode in
   * onSuccess and may lead to further retries through showPayDelayDialog.
   */
  private void checkPayResult(String payOrderId) {
    BaseNetParams netParams = new BaseNetParams("ucenter/checkpayresult");
    netParams.addQueryStringParameter("yborderid", payOrderId);
    netParams.addSignParameter();
    add(CustomerAppProxy.getInstance().getPersonalManager()
        .checkPayResult(checkResultCode, netParams, this));
  }

  /**
   * Re-checks the order stored in payOrderId and counts the attempt so the retry limit in
   * showPayDelayDialog takes effect.
   */
  private void retryCheckPayResult() {
    checkPayResult(payOrderId);
    retryCount++;
  }

  /**
   * Called after BindPay succeeds. It keeps the returned order id for retries and starts result
   * polling. A missing data or a blank yborderid ends the flow here with no message.
   */
  private void handleBindPayResult(Message message) {
    if (message.obj instanceof BindPayCardResponse) {
      BindPayCardResponse response = (BindPayCardResponse) message.obj;
      BindPayCardResponse.DataBean mBean = response.data;
      if (mBean != null && !TextUtil.isNullOrEmpty(mBean.yborderid)) {
        payOrderId = mBean.yborderid;
        checkPayResult(mBean.yborderid);
        showSpotsDialog();
      }
    }
  }

  /**
   * 重试查询支付结果，超过次数后提示用户继续等待
   */
  private void showPayDelayDialog() {
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    // For example, with retryCount at 3, the retry is skipped: the error toast is shown and the
    // user chooses between waiting and leaving.
    if (retryCount <= 2) {
      retryCheckPayResult();
    } else {
      showErrorToast(defaultErrorMsg);
      new AlertDialog.Builder(getActivity())
          .setMessage("亲爱的用户,由于银行系统延迟，需要耐心等待，点击确认继续等待。")
          .setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // Resetting to 0 before calling this method again starts a fresh round of three
              // automatic re-checks.
              retryCount = 0;
              showPayDelayDialog();
              dialog.dismiss();
              showSpotsDialog();
            }
          })
          .setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              // Cancelling leaves the recharge screen instead of polling further.
              getActivity().finish();
            }
          }).show();
    }
  }

  /**
   * Dismisses the progress dialog before the toast. An empty text falls back to defaultErrorMsg.
   */
  private void showErrorToast(String text) {
    dismissDialog();
    if (TextUtils.isEmpty(text)) {
      ToastUtil.showShort(defaultErrorMsg);
    } else {
      ToastUtil.showShort(text);
    }
  }

  /**
   * Uses the server's errMsg when the failure message carries one, otherwise defaultErrorMsg.
   * Unlike showErrorToast, it does not dismiss any dialog itself.
   */
  private void showMessageToast(Message message, boolean onlyDefault) {
    String errorMessage = getErrorMessage(message, onlyDefault);
    String text = TextUtils.isEmpty(errorMessage) ? defaultErrorMsg : errorMessage;
    ToastUtil.showShort(text);
  }

  /**
   * Runs when the 60-second countdown ends. It stops the timer and re-arms the tip view as a
   * resend button.
   */
  private void resetVerifyButton() {
    if (payVerifyDialog != null) {
      payVerifyDialog.tipView.setText("重新获取");
      if (countDown != null) {
        countDown.cancel();
      }
      payVerifyDialog.tipView.setEnabled(true); // 设置可点击
      payVerifyDialog.tipView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The button is disabled while the resend is in flight. onFail for verifyCodeCode
          // re-enables it, and a success replaces the dialog with a new one.
          payVerifyDialog.tipView.setClickable(false);
          sendVerifyCode(orderId, mobile);
          payVerifyDialog.tipView.setEnabled(false); // 设置为不可点击
        }
      });
    }
  }

  /**
   * Asks the server to send the SMS code for the order. A blank orderId or mobile stops with a
   * toast before any dialog or request. The reply is handled under verifyCodeCode in onSuccess.
   */
  private void sendVerifyCode(String orderId, String mobile) {
    if (TextUtil.isBlank(orderId) || TextUtil.isBlank(mobile)) {
      ToastUtil.showShort("获取数据失败");
      return;
    }
    // The running dialog is shown only while attached. onSuccess and onFail both dismiss it when
    // the reply arrives.
    if (getActivity() != null) {
      runningDialog = new RunningDialog(getActivity(), "易宝支付", R.mipmap.app_icon);
      runningDialog.show();
    }
    BaseNetParams netParams = new BaseNetParams("pay/SendYeepayVerifyCode");
    netParams.addQueryStringParameter("bank_code", bankCode);
    netParams.addQueryStringParameter("cardNo", cardNo);
    netParams.addQueryStringParameter("real_name", realName);
    netParams.addQueryStringParameter("member_mobile", mobile);
    netParams.addQueryStringParameter("id_no", idNo);
    netParams.addQueryStringParameter("order_id", orderId);
    // nullToEmpty keeps a missing platId from being sent as null.
    netParams.addQueryStringParameter("plat_id", TextUtil.nullToEmpty(payPlatId));
    netParams.addSignParameter();
    add(CustomerAppProxy.getInstance().getPersonalManager()
        .getYeePayVerifyCode(verifyCodeCode, netParams, this));
  }

  /**
   * Submits the signed BindPay params built in the verify dialog. handleBindPayResult continues
   * from the reply.
   */
  private void bindPay(BaseNetParams netParams) {
    add(CustomerAppProxy.getInstance().getPersonalManager()
        .getBindPayCard(bindPayCode, netParams, this));
  }

  /**
   * Builds and signs an order from the server's lldata and hands it to MobileSecurePayer together
   * with resultHandler. It returns false without calling the SDK when lldata is absent. Otherwise
   * it returns what payPreAuth reports, and the payment outcome later reaches RechargerHandler.
   */
  private boolean payWithLianlian(BindBankCardEntityResponse.DataBean dataResponse, String ulKey) {
    BindBankCardEntityResponse.DataBean.LldataBean data = dataResponse.lldata;
    if (data == null) {
      return false;
    }
    String contract_no = data.busiPartner;
    String dt_order = data.infoOrder;
    String name_goods = data.nameGoods;
    String notify_url = data.notifyUrl;
    String card_no = data.cardNo;
    String acct_name = data.acctName;
    String oid_partner = data.oidPartner;
    String user_id = data.userId;
    String dtOrder = data.dtOrder;
    BindBankCardEntityResponse.DataBean.LldataBean.RiskItemBean riskItemBean = data.riskItem;
    String id_no = data.idNo;
    String sign_type = data.signType;
    String amountOrder = data.moneyOrder;
    String order = data.noOrder;

    // Arguments are matched by position: data.infoOrder goes into the dtOrder parameter and
    // data.dtOrder into infoOrder. The notify URL rides in the straightOrder parameter.
    PayOrder orderInfo = buildPayOrder(name_goods, user_id, id_no, acct_name, amountOrder, card_no, contract_no, notify_url, data.validOrder, oid_partner, dt_order, dtOrder, riskItemBean, sign_type, order, ulKey);
    String mOrderInfo = BaseHelper.toJSONString(orderInfo);
    MobileSecurePayer msp = MobileSecurePayer.getInstance();
    // The 2 passed here matches the only message.what that RechargerHandler acts on.
    boolean bRet = msp.payPreAuth(mOrderInfo, resultHandler, 2, hostActivity, false);
    return bRet;
  }

  /**
   * Copies the fields into a PayOrder and signs them with the given key. setDt_order receives the
   * value passed as infoOrder. signType must be non-null because it is trimmed.
   */
  private PayOrder buildPayOrder(String name_goods, String user_id, String id_no, String acct_name, String moneyOrder,
                                 String card_no, String busiPartner, String straightOrder, String validOrder,
                                 String oidPartner, String dtOrder, String infoOrder, BindBankCardEntityResponse
                                     .DataBean.LldataBean.RiskItemBean riskItemBean, String signType, String order, String key) {
    PayOrder orderInfo = new PayOrder();
    orderInfo.setBusi_partner(busiPartner);
    orderInfo.setNo_order(order);
    orderInfo.setDt_order(infoOrder);
    orderInfo.setName_goods(name_goods);
    orderInfo.setNotify_url(straightOrder);

    // trim() removes surrounding whitespace from the server's sign type, so a null sign type
    // throws here.
    orderInfo.setSign_type(signType.trim());
    orderInfo.setValid_order(validOrder);
    orderInfo.setUser_id(user_id);
    orderInfo.setId_no(id_no);
    orderInfo.setAcct_name(acct_name);
    orderInfo.setMoney_order(moneyOrder);
    orderInfo.setCard_no(card_no);
    orderInfo.setFlag_modify("1");

    orderInfo.setRisk_item(riskItemToJson(riskItemBean));
    orderInfo.setOid_partner(oidPartner);

    //----------------签名----------------
    String mRsaSign = MD5.sign(BaseHelper.sortParam(orderInfo), key);
    // The signature is set only after every other field, so the sorted parameter string it covers
    // includes all of them. Changing a field after this line would leave the signature stale.
    orderInfo.setSign(mRsaSign);
    //----------------签名-----------------
    return orderInfo;
  }

  /**
   * Serializes the risk fields as a JSON string, using empty strings for null values. A null item
   * yields "" instead of "{}". On a JSONException it logs and returns whatever was put so far.
   */
  private String riskItemToJson(BindBankCardEntityResponse.DataBean.LldataBean.RiskItemBean data) {
    if (data == null) {
      return "";
    }
    JSONObject moenry = new JSONObject();
    try {
      moenry.put("frms_ware_category", TextUtil.nullToEmpty(data.frmsWareCategory));
      moenry.put("user_info_mercht_userno", TextUtil.nullToEmpty(data.userInfoMerchtUserno));
      moenry.put("user_info_bind_phone", TextUtil.nullToEmpty(data.userInfoBindPhone));
      moenry.put("user_info_dt_register", TextUtil.nullToEmpty(data.userInfoDtRegister));

      moenry.put("user_info_full_name", TextUtil.nullToEmpty(data.userInfoFullName));
      moenry.put("user_info_id_type", TextUtil.nullToEmpty(data.userInfoIdType));
      moenry.put("user_info_id_no", TextUtil.nullToEmpty(data.userInfoIdNo));
      moenry.put("user_info_identify_state", TextUtil.nullToEmpty(data.userInfoIdentifyState));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return moenry.toString();
  }

  /**
   * Keeps a typed reference only when hosted by RechargeActivity. Other hosts leave it null.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    if (activity instanceof RechargeActivity) {
      rechargeActivity = (RechargeActivity) activity;
    }
  }

  /**
   * Sends the bind-list and user-basic requests together. Their replies can arrive in either order
   * because they update independent state.
   */
  protected void requestBindList() {
    BaseNetParams netParams = new BaseNetParams("pay/getbindlist");
    netParams.addQueryStringParameter("member_id", CustomerAppProxy.getInstance().requireAccountManager().getCustomerAccount().memberId);
    netParams.addSignParameter();
    add(CustomerAppProxy.getInstance().getPersonalManager().getBindList(bindListCode,
        netParams, this));
    requestUserBasic();
  }

  /**
   * Views are set up first because the bind-list reply writes into them.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews();
    requestBindList();
  }

  private void initViews() {
    hideTitleBar();
  }

  /**
   * Applies the bind-list reply: it prefills the amount from the host, shows the recharge rules,
   * the channel banner and the first card, ticks the agreement box and finally arms submit.
   */
  private void applyBindData(BindListResponse.DataBean bindData) {
    popCloseView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        channelLayout.setVisibility(View.GONE);
      }
    });
    // Prefills the amount from the host activity's mPayMoney, with null turned into an empty
    // field.
    if (rechargeActivity != null) {
      amountEdit.setText(TextUtil.nullToEmpty(rechargeActivity.mPayMoney));
    }
    if (bindData != null) {
      if (bindData.withdrawInfo != null) {
        rechargeRuleText.setText(bindData.withdrawInfo.rechargeRuleAndroid);
      }
      List<BindListResponse.DataBean.CardlistBean> mCardlist = bindData.cardlist;
      if (mCardlist != null && !mCardlist.isEmpty()) {
        BindListResponse.DataBean.CardlistBean card = mCardlist.get(0);
        if (card != null) {
          if (!TextUtil.isBlank(card.channelText)) {
            channelLayout.setVisibility(View.VISIBLE);
            channelText.setText(card.channelText);
          } else {
            channelLayout.setVisibility(View.GONE);
          }
          showCardInfo(card);
        }
      }
    }
    // The agreement starts ticked, so submit passes that check unless the user unticks it.
    agreementCheckBox.setChecked(true);
    setupSubmitListener();
  }

  /**
   * Gates the screen on account state. A missing trade password is checked first, and the
   * bound-card prompt appears only when a password exists. Both prompts either finish the host or
   * open the setup screen and then finish it.
   */
  private void checkUserStatus() {
    if (userBasic != null) {
      // userBasic.data is read without a null check, so the response must carry data.
      if (getActivity() != null && !getActivity().isFinishing() && "0".equals(userBasic.data
          .hasDealPassword)) {
        final InfoDialog dialog = new InfoDialog(getActivity());
        dialog.setTitleText("您当前还未设置交易密码，请先设置交易密码，再进行充值");
        dialog.setTitle("提示");
        dialog.setCancelable(false);
        dialog.setListener(new InfoDialog.OnBottonClickListener() {
          @Override
          public void leftClick() {
            if (dialog != null) {
              dialog.dismiss();
            }
            hostActivity.finish();
          }

          @Override
          public void rightClick() {
            if (dialog != null) {
              dialog.dismiss();
            }
            startActivity(new Intent(mContext, SetTradePasswordActivity.class));
            hostActivity.finish();
          }

          @Override
          public void onSingleBtnClick() {

          }
        });
        dialog.show();
      } else if (getActivity() != null && !getActivity().isFinishing() && "0".equals(userBasic.data
          .isBindCard)) {
        // Reached only when the trade password check did not apply, so at most one of the two
        // prompts is shown per response.
        final InfoDialog dialog = new InfoDialog(getActivity());
        dialog.setTitleText("您当前还未绑定银行卡，请先绑定银行卡，再进行充值");
        dialog.setTitle("提示");
        dialog.setCancelable(false);
        dialog.setListener(new InfoDialog.OnBottonClickListener() {
          @Override
          public void leftClick() {
            if (dialog != null) {
              dialog.dismiss();
            }
            hostActivity.finish();
          }

          @Override
          public void rightClick() {
            if (dialog != null) {
              dialog.dismiss();
            }
            startActivity(new Intent(mContext, BindCardWithoutPersonInfoActivity.class));
            hostActivity.finish();
          }

          @Override
          public void onSingleBtnClick() {

          }
        });
        dialog.show();
      }
    }
  }

  /**
   * Returns defaultErrorMsg when onlyDefault is set. Otherwise it returns the errMsg field of a
   * JSONObject payload, or "" when the payload is not JSON or has no errMsg. Callers turn "" into
   * the default text.
   */
  private String getErrorMessage(Message message, boolean onlyDefault) {
    String text;
    if (onlyDefault) {
      text = defaultErrorMsg;
      return text;
    }
    // Any other payload type, including null, skips straight to the empty result.
    JSONObject json = message.obj instanceof JSONObject ? (JSONObject) message.obj : null;
    if (json != null) {
      try {
        return json.getString("errMsg");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    text = "";
    return text;
  }

  /**
   * Both progress dialogs are dismissed for every reply before dispatch. Branches that keep
   * waiting, such as result polling, show a spinner again themselves.
   */
  @Override
  public void onSuccess(Message message) {
    if (spotsDialog != null) {
      spotsDialog.dismiss();
    }
    if (runningDialog != null) {
      runningDialog.dismiss();
    }
    switch (message.what) {
      case checkResultCode:
        try {
          if (message.obj instanceof CheckPayResultResponse) {
            CheckPayResultResponse response = (CheckPayResultResponse) message.obj;
            CheckPayResultResponse.DataBean dataBean = response.data;
            if (dataBean != null) {
              // Status "0" means success: the screen closes after 1000 ms. Any other status with a
              // message shows that message and stops polling. A blank message schedules another
              // re-check.
              if ("0".equals(dataBean.status.trim())) {
                dismissDialog();
                ToastUtil.showShort("充值成功");
                // The delay gives the toast time to appear before the activity finishes. The
                // getActivity() check covers a fragment that was detached in the meantime.
                new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    if (getActivity() != null) {
                      getActivity().finish();
                    }
                  }
                }, 1000);
              } else {
                if (!TextUtil.isBlank(dataBean.msg)) {
                  dismissDialog();
                  ToastUtil.showShort(dataBean.msg);
                } else {
                  showPayDelayDialog();
                }
              }
            }
          }
        } catch (Exception e) {
          // A null status makes trim() throw, which lands here and is treated like a pending
          // result, leading to another re-check.
          e.printStackTrace();
          showPayDelayDialog();
        }
        break;
      case bindPayCode:
        handleBindPayResult(message);
        break;
      case bindListCode:
        // Storing bindData before applyBindData is what makes the later submit path non-null.
        if (message.obj instanceof BindListResponse) {
          BindListResponse bindList = (BindListResponse) message.obj;
          BindListResponse.DataBean data = bindList.data;
          if (data != null) {
            bindData = data;
            applyBindData(bindData);
          }
        }
        break;
      case chargeOrderCode:
        if (spotsDialog != null) {
          spotsDialog.dismiss();
        }
        if (message.obj instanceof BindBankCardEntityResponse) {
          BindBankCardEntityResponse response = (BindBankCardEntityResponse) message.obj;
          // A non-zero code shows the server's errMsg and ends the flow with no further request.
          if (response.code != 0) {
            ToastUtil.showLong(response.errMsg);
            return;
          }
          final BindBankCardEntityResponse.DataBean dataBean = response.data;
          if (dataBean != null) {
            orderId = dataBean.orderId;
            final String payType = dataBean.platformType;//平台类型  3：易宝  4：连连
            final String ulKey = dataBean.llkey;//连连待签名秘钥
            final String money = chargeMoney;
            // String.valueOf lets needBind compare correctly whatever its declared type. "1" opens
            // the bind-card screen with the order details. Any other value sends the SMS code
            // directly.
            if ("3".equals(payType)) {//易宝支付
              if ("1".equals(String.valueOf(bindData.needBind))) {//1：跳转绑卡页面，否则发送验证码
                Intent mIntent = new Intent(getActivity(), YeePayBindCardActivity.class);
                mIntent.putExtra("money", money);
                mIntent.putExtra("bank_name", bankName);
                mIntent.putExtra("bank_code", bankCode);
                mIntent.putExtra("cardNo", cardNo);
                mIntent.putExtra("real_name", realName);
                mIntent.putExtra("id_no", idNo);
                mIntent.putExtra("order_id", orderId);
                mIntent.putExtra("plat_id", payPlatId);
                startActivity(mIntent);

              } else {
                sendVerifyCode(orderId, mobile);
              }
            } else if ("4".equals(payType)) {//连连支付
              // When the user has a non-blank popMsg, the payment waits until the dialog's single
              // button is pressed. Otherwise it starts immediately.
              if (getActivity() != null && !getActivity().isFinishing() && userBasic != null && !TextUtil.isBlank(userBasic.data.popMsg)) {
                final InfoDialog dialog = new InfoDialog(getActivity());
                dialog.setTitleText(userBasic.data.popMsg);
                dialog.setTitle("提示");
                dialog.setCancelable(false);
                dialog.setListener(new InfoDialog.OnBottonClickListener() {
                  @Override
                  public void leftClick() {
                    if (dialog != null) {
                      dialog.dismiss();
                    }
                  }

                  @Override
                  public void rightClick() {
                    if (dialog != null) {
                      dialog.dismiss();
                    }
                  }

                  @Override
                  public void onSingleBtnClick() {
                    if (dialog != null) {
                      dialog.dismiss();
                    }
                    // dataBean and ulKey are final locals, so the dialog callback pays with this
                    // order's data even if fields change later.
                    payWithLianlian(dataBean, ulKey);

                  }
                });
                dialog.setSingleButtonText("确定");
                dialog.show();
              } else {
                payWithLianlian(dataBean, ulKey);
              }
            }
          }
        }
        break;
      case verifyCodeCode:
        if (message.obj instanceof YeePayVerifyCodeResponse) {
          YeePayVerifyCodeResponse verifyResponse = (YeePayVerifyCodeResponse) message.obj;
          final YeePayVerifyCodeResponse.DataBean dataBean = verifyResponse.data;
          int code0 = verifyResponse.code;
          if (dataBean == null) {
            break;
          }
          // Comparing String.valueOf(code0) to "0" is the same as code0 == 0. A null data or a
          // null res shows no dialog and no message.
          if ("0".equals(String.valueOf(code0))) {
            final String requestId = TextUtil.nullToEmpty(dataBean.requestid);
            YeePayVerifyCodeResponse.DataBean.ResBean res = dataBean.res;
            if (res != null) {
              final String resOrderId = res.orderid;
              final String bindId = res.bindId;
              //支付验证弹窗
              if (payVerifyDialog != null) {
                // Any earlier verify dialog is closed first, so payVerifyDialog always refers to
                // the visible one that the countdown updates.
                payVerifyDialog.dismiss();
              }
              payVerifyDialog = new VerifyPayDialog(getActivity());
              payVerifyDialog.setTitle("认证支付");
              payVerifyDialog.setTitleText("本次交易需要短信验证码确认,校验码已发送至您的手机".concat(NumberFormatUtil.maskPhone
                  (mobile)));
              payVerifyDialog.setButtonTexts("取消", "付款确认");
              payVerifyDialog.setListener(new MEBBaseDialog.OnBottonClickListener() {
                @Override
                public void onForgetPwdClick() {

                }

                @Override
                public void leftClick() {
                  HideKeyBoardUtils.hideSoftInput(mContext, payVerifyDialog.codeInput);
                  if (countDown != null) {
                    countDown.cancel();
                  }
                  payVerifyDialog.dismiss();
                }

                @Override
                public void rightClick() {
                  String code = payVerifyDialog.codeInput.getText().toString();
                  if (TextUtils.isEmpty(code)) {
                    ToastUtil.showShort("请输入验证码");
                    return;
                  }
                  HideKeyBoardUtils.hideSoftInput(mContext, payVerifyDialog.codeInput);
                  if (countDown != null) {
                    countDown.cancel();
                  }
                  payVerifyDialog.dismiss();
                  spotsDialog = new SpotsDialog(getActivity(), R.style.Custom_Dialog_Dots);
                  spotsDialog.show();
                  BaseNetParams netParams = new BaseNetParams("pay/BindPay");
                  netParams.addQueryStringParameter("code", code);
                  netParams.addQueryStringParameter("bank_code", bankCode);
                  netParams.addQueryStringParameter("bind_id", bindId);
                  netParams.addQueryStringParameter("order_id", resOrderId);
                  // With no requestid from the server, the card's platId is sent as pay_id
                  // instead.
                  if (TextUtil.isBlank(requestId)) {
                    netParams.addQueryStringParameter("pay_id", payPlatId);
                  } else {
                    netParams.addQueryStringParameter("requestid", requestId);
                  }
                  netParams.addSignParameter();
                  bindPay(netParams);
                }
              });
              // The tip is set before the timer starts because onTick only fires after the first
              // interval.
              payVerifyDialog.tipView.setText("60秒后重发");
              if (countDown != null) {
                countDown.cancel();
              }
              // 60000 ms in 1000 ms steps. The first tick shows about "59秒后重发", and onFinish turns
              // the tip into a resend button.
              countDown = new MyCount(60000, 1000);
              countDown.start();
              payVerifyDialog.show();//展示对话框
            }

          } else {
            Toast.makeText(mContext, "获取验证码失败", Toast.LENGTH_LONG).show();
          }
        }
        break;
      case userBasicCode:
        if (message.obj instanceof UserBasicResponse) {
          userBasic = (UserBasicResponse) message.obj;
          checkUserStatus();
        }
        break;
    }
  }

  /**
   * Failure replies dismiss both progress dialogs. For the payment steps, the server's errMsg or
   * defaultErrorMsg is shown. A bind-list failure matches no case, so nothing further is shown.
   */
  @Override
  public void onFail(Message message) {
    if (spotsDialog != null) {
      spotsDialog.dismiss();
    }
    if (runningDialog != null) {
      runningDialog.dismiss();
    }
    // Each branch passes onlyDefault = false, so the server's errMsg is preferred when present.
    switch (message.what) {
      case checkResultCode:
        showMessageToast(message, false);
        break;
      case bindPayCode:
        showMessageToast(message, false);
        break;
      case chargeOrderCode:
        showMessageToast(message, false);
        break;
      case verifyCodeCode:
        showMessageToast(message, false);
        if (payVerifyDialog != null) {
          payVerifyDialog.tipView.setEnabled(true);
        }
        break;
      // A user-basic failure skips checkUserStatus, so neither account prompt appears.
      case userBasicCode:
        ToastUtil.showShort("网络请求失败");
        break;
    }
  }

  @Override
  protected View createContentView() {
    return inflater.inflate(R.layout.fragment_recharger_lay, null);
  }

  /**
   * 延迟关闭页面
   */
  private static class DoneRunable implements Runnable {
    /**
     * A weak reference lets the one-second delayed finish run without keeping the activity alive.
     * If it has been collected, run does nothing.
     */
    private WeakReference<Activity> activityRef;

    public DoneRunable(Activity activity) {
      this.activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void run() {
      Activity activity = activityRef.get();
      if (activity != null) {
        activity.finish();
      }
    }
  }

  /**
   * 连连支付回调
   */
  private static class RechargerHandler extends Handler {
    /**
     * Holds the activity weakly so a pending payment callback does not keep it alive. A null
     * activity is still passed to DoneRunable, which then skips the finish.
     */
    private WeakReference<Activity> activityRef;

    public RechargerHandler(Activity activity) {
      this.activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      // msg.obj is expected to be the SDK's result string and is cast directly.
      Activity activity = activityRef.get();
      String strRet = (String) msg.obj;
      switch (msg.what) {
        // Only what == 2, the value passed to payPreAuth, is handled. ret_code "0000" is success
        // and closes the activity after one second, "1006" is a cancel, and anything else is a
        // failure.
        case 2: {
          JSONObject obj = BaseHelper.string2JSON(strRet);
          String retCode = obj.optString("ret_code");
          if ("0000".equals(retCode)) {
            // 支付成功
            ToastUtil.showLong("充值成功");
            new Handler().postDelayed(new RechargerFragment.DoneRunable(activity), 1000);
          } else if ("1006".equals(retCode)) {
            ToastUtil.showLong("充值取消");
          } else {
            // 支付失败
            ToastUtil.showLong("充值失败");
          }
        }
        break;
      }
      super.handleMessage(msg);
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Created here, before the user can submit, so payWithLianlian always receives a handler bound
    // to the current activity.
    resultHandler = new RechargerHandler(getActivity());
  }

  /**
   * Cancelling the countdown stops onTick and onFinish from touching the verify dialog after the
   * fragment is destroyed.
   */
  @Override
  public void onDestroy() {
    if (countDown != null) {
      countDown.cancel();
    }
    super.onDestroy();
  }

  //短信倒计时
  class MyCount extends CountDownTimer {
    /**
     * Non-static so its callbacks can reach payVerifyDialog and resetVerifyButton of this
     * fragment.
     */
    public MyCount(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    /**
     * When time runs out, the countdown text is replaced by the resend action.
     */
    @Override
    public void onFinish() {
      resetVerifyButton();
    }

    /**
     * Integer division rounds down, so 59400 ms left shows "59秒后重发".
     */
    @Override
    public void onTick(long millisUntilFinished) {
      payVerifyDialog.tipView.setText(millisUntilFinished / 1000 + "秒后重发");
    }
  }
}
