package com.zenbevio.secure.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.task.BackgroundTask;
import com.zenbevio.secure.util.PayGateway;

import org.json.JSONObject;

/**
 * Asks for the SMS code sent to the card's phone and confirms the payment with the gateway. The
 * answer is stored in the PayInfo; on success the dialog and its activity close, otherwise the
 * gateway's message is shown and the user may try again or cancel.
 */
public class PaySmsDialogPreCard extends Dialog {

    private final PayInfo payInfo;
    private final TextView tipView;
    private final EditText codeEdit;
    private final Button confirmButton;

    /**
     * @param card    the card being charged; may be null
     * @param payType the gateway's pay type of this confirmation step; the gateway stand-in
     *                answers alike for every type
     * @param tip     text shown above the code field; empty for the default "sent to" line
     */
    public PaySmsDialogPreCard(Context context, PayInfo payInfo, BankCard card, String payType, String tip) {
        super(context);
        this.payInfo = payInfo;
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        setTitle("短信验证");
        setCanceledOnTouchOutside(false);

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        tipView = new TextView(context);
        tipView.setText(!TextUtils.isEmpty(tip) ? tip : defaultTip(card));
        root.addView(tipView);

        codeEdit = new EditText(context);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEdit.setHint("请输入短信验证码");
        root.addView(codeEdit);

        confirmButton = new Button(context);
        confirmButton.setText("确认支付");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        root.addView(confirmButton);
        setContentView(root);
    }

    private static String defaultTip(BankCard card) {
        if (card == null || TextUtils.isEmpty(card.getBindMobile())) {
            return "验证码已发送至银行预留手机号";
        }
        String mobile = card.getBindMobile();
        String masked = mobile.length() > 7
                ? mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4) : mobile;
        return card + "\n验证码已发送至 " + masked;
    }

    private void confirm() {
        if (codeEdit.getText().toString().trim().length() == 0) {
            codeEdit.setError("请输入短信验证码");
            return;
        }
        confirmButton.setEnabled(false);
        new BackgroundTask() {
            @Override
            protected Object doInBackground(Object... datas) {
                return PayGateway.request("sms_verify", payInfo.getPayRequest());
            }

            @Override
            protected void onPostExecute(Object result) {
                JSONObject json = (JSONObject) result;
                payInfo.setPayResult(new PayResult(json.toString()));
                if (PayGateway.RET_OK.equals(json.optString("ret_code"))) {
                    dismiss();
                    Activity owner = getOwnerActivity();
                    if (owner != null) {
                        owner.finish();
                    }
                } else {
                    tipView.setText(json.optString("ret_msg"));
                    confirmButton.setEnabled(true);
                }
            }
        }.execute2();
    }
}
