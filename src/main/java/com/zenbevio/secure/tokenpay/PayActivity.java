package com.zenbevio.secure.tokenpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.KeyEvent;

import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.util.LogUtil;
import com.zenbevio.secure.util.PayInfoHolder;

/**
 * The pay screen. It is started with the order JSON in {@link #EXTRA_PAY_DATA} and shows one page
 * at a time: CardSelectPage when the order names no card but offers cards to choose from, else
 * TokenPayPage. When it closes, the gateway's answer (if any) is returned as
 * {@link #EXTRA_PAY_RESULT}, and the caller's Messenger (if given) gets Message(what, result JSON
 * text), the result being {"ret_code":"1006",...} when the user left before the gateway answered.
 */
public class PayActivity extends Activity {

    public static final String EXTRA_PAY_DATA = "pay_data";
    public static final String EXTRA_PAY_RESULT = "pay_result";
    public static final String EXTRA_RESULT_MESSENGER = "result_messenger";
    public static final String EXTRA_RESULT_WHAT = "result_what";
    /** The result sent when the pay screen closes with no answer from the gateway. */
    static final String RESULT_CANCELLED = "{\"ret_code\":\"1006\",\"ret_msg\":\"用户取消支付\"}";

    /** The intent that pays the order and reports the result to messenger as Message(what, result). */
    public static Intent intent(Context context, String payData, Messenger messenger, int what) {
        return new Intent(context, PayActivity.class).putExtra(EXTRA_PAY_DATA, payData)
                .putExtra(EXTRA_RESULT_MESSENGER, messenger).putExtra(EXTRA_RESULT_WHAT, what);
    }

    /** The order JSON this screen pays; the key of its PayInfo in PayInfoHolder. */
    String payData;
    private BasePage page;
    private Messenger resultMessenger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payData = getIntent().getStringExtra(EXTRA_PAY_DATA);
        resultMessenger = getIntent().getParcelableExtra(EXTRA_RESULT_MESSENGER);
        PayInfo payInfo = PayInfoHolder.getPayInfo(payData);
        if (payInfo == null) {
            finish();
            return;
        }
        if (payInfo.getPayRequest().card == null && !payInfo.getCards().isEmpty()) {
            showPage(new CardSelectPage(), savedInstanceState);
        } else {
            showPage(new TokenPayPage(), savedInstanceState);
        }
    }

    /**
     * Replaces the current page (which is destroyed) by the given one.
     */
    void showPage(BasePage next, Bundle savedInstanceState) {
        if (page != null) {
            page.onDestroy();
        }
        page = next;
        next.activity = this;
        next.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        PayInfo payInfo = PayInfoHolder.getPayInfo(payData);
        PayResult result = payInfo == null ? null : payInfo.getPayResult();
        if (result != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_PAY_RESULT, result.toString()));
        }
        if (resultMessenger != null) {
            Message message = Message.obtain(null, getIntent().getIntExtra(EXTRA_RESULT_WHAT, 0),
                    result == null ? RESULT_CANCELLED : result.toString());
            try {
                resultMessenger.send(message);
            } catch (RemoteException e) {
                LogUtil.log("PayActivity", "the caller is gone", e);
            }
            resultMessenger = null;
        }
        PayInfoHolder.remove(payData);
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (page != null) {
            page.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (page != null) {
            page.onPause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (page != null) {
            page.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        if (page != null) {
            page.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return (page != null && page.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
    }
}
