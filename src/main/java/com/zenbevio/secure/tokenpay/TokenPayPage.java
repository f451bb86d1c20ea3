package com.zenbevio.secure.tokenpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.RequestBeans.TokenPayRequest;
import com.zenbevio.secure.model.TokenSignInitDomain;
import com.zenbevio.secure.util.PayInfoHolder;
import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;

import org.json.JSONObject;

/**
 * Runs a token payment. The request picks sign mode or card mode, and either chain ends by showing
 * the SMS dialog or by storing a failure result in payInfo and closing the pay screen.
 */
public class TokenPayPage extends BasePage {

    private PayInfo payInfo;

    private PaySmsDialogPreCard smsDialog = null;
    TokenPayRequest payRequest;

    void showSmsDialog(TokenSignInitDomain tokenSignInitDomain) {

        // Only one SMS dialog is kept. A visible one is dismissed before it is replaced.
        if (smsDialog != null && smsDialog.isShowing()) {
            smsDialog.dismiss();
        }
        smsDialog = new PaySmsDialogPreCard(activity, payInfo, tokenSignInitDomain.getPayCard(), "4", "");
        smsDialog.show();
    }

    void saveResult(JSONObject jsonObject) {
        // The raw server JSON becomes the PayResult, so payInfo carries the failure details back.
        PayResult payResult = new PayResult(jsonObject.toString());
        payInfo.setPayResult(payResult);
        // The chain ends here: closing the pay screen hands the result to the caller.
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        payInfo = PayInfoHolder.getPayInfo(activity.payData);
        payRequest = (TokenPayRequest) payInfo.getPayRequest();
        // isSignMode only chooses which init task starts. Both chains end in showSmsDialog or
        // saveResult on this page.
        if (payRequest.isSignMode) {
            new SignModeRequest(this, activity, payRequest).execute2(new String[0]);
        } else {
            new CardModeRequest(this, activity, payRequest).execute2(new String[0]);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroy() {
        if (smsDialog != null) {
            smsDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

}
