/*
 * Click handler bound to one bank card. It first passes that card to the page's doAddCardEvent,
 * then dismisses the page's cardDialog.
 */
package com.zenbevio.secure.tokenpay;

import android.view.View;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.util.DialogUtil;

class BankCardClickListener implements View.OnClickListener {

    final CardSelectPage page;
    final BankCard card;

    BankCardClickListener(CardSelectPage page, BankCard addDevDomain) {
        this.page = page;
        this.card = addDevDomain;
    }


    @Override
    public void onClick(View v) {
        page.doAddCardEvent(card);
        DialogUtil.dismiss(page.cardDialog);
    }
}
