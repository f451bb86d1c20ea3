package com.zenbevio.secure.tokenpay;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.util.DialogUtil;
import com.zenbevio.secure.util.PayInfoHolder;

/**
 * Lets the user pick the card to pay with: a dialog lists the payment's cards, one row each.
 * Tapping a row (BankCardClickListener) makes it the order's card and goes on to TokenPayPage;
 * cancelling the dialog closes the pay screen.
 */
public class CardSelectPage extends BasePage {

    Dialog cardDialog;
    private PayInfo payInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        payInfo = PayInfoHolder.getPayInfo(activity.payData);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                activity.getResources().getDisplayMetrics());
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (BankCard card : payInfo.getCards()) {
            TextView row = new TextView(activity);
            row.setText(card.toString());
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new BankCardClickListener(this, card));
            list.addView(row);
        }
        cardDialog = new Dialog(activity);
        cardDialog.setTitle("选择银行卡");
        cardDialog.setContentView(list);
        cardDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                activity.finish();
            }
        });
        cardDialog.show();
    }

    /**
     * The user chose this card: the order is paid with it on the token pay page.
     */
    void doAddCardEvent(BankCard card) {
        payInfo.getPayRequest().card = card;
        activity.showPage(new TokenPayPage(), null);
    }

    @Override
    public void onDestroy() {
        DialogUtil.dismiss(cardDialog);
    }
}
