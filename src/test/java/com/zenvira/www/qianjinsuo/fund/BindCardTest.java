/*
 * Tests binding a bank card against the StubServer: the card list, the binding form, the SMS code
 * screen, and what each shows or starts on success, refusal or a missing trade password.
 * openBinding, submit, typeCode and codeScreen chain the screens in the order the app opens them.
 * Each later screen is opened by hand from the intent the earlier one started, and tests check
 * both the screens and the user record the server holds.
 */
package com.zenvira.www.qianjinsuo.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.zenvira.stubserver.FundRoutes;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.recharge.RechargeActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.bindcard.BindCardHelper;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.bindcard.BindCardResultActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.bindcard.CheckOutIdentityActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.bindcard.ManagerBandCardActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.doublechannel_recharge.SetTradePasswordActivity;
import com.zenvira.www.qianjinsuo.main.mine.withdraw.activity.AccountBalanceActivity;
import com.zenvira.www.qianjinsuo.main.mine.withdraw.activity.WithDrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Binding a bank card, and the bound cards. */
@RunWith(RobolectricTestRunner.class)
public class BindCardTest extends FundTestSupport {

    /** "My bank cards" with no card, then its add button: the binding screen, loaded. */
    private CheckOutIdentityActivity openBinding() throws Exception {
        // With no card bound the empty view shows once the list has loaded; only then is the add
        // row tapped.
        ManagerBandCardActivity cards = open(ManagerBandCardActivity.class);
        waitFor(() -> cards.findViewById(R.id.nobank_line).getVisibility() == View.VISIBLE);
        click(cards, R.id.manager_bank_addbank_line);
        CheckOutIdentityActivity bind = next(cards, CheckOutIdentityActivity.class);
        // The form counts as loaded only when the bank spinner has an adapter and the mention text
        // is not empty.
        waitFor(() -> ((Spinner) bind.findViewById(R.id.spiner_bank_name)).getAdapter() != null
                && text(bind, R.id.tv_bind_card_mention).length() > 0);
        return bind;
    }

    /** Types the holder and card (bank: the first of the list) and taps "next". */
    private static void submit(CheckOutIdentityActivity bind, String idNumber) {
        ((EditText) bind.findViewById(R.id.et_identity_name)).setText("张三");
        ((EditText) bind.findViewById(R.id.et_identity_number)).setText(idNumber);
        Spinner banks = bind.findViewById(R.id.spiner_bank_name);
        // Position 1 is the row whose bank cardBoundWithTheSmsCodeIsListed later finds on the
        // bound card.
        banks.setSelection(1);
        // The listener is called by hand so the screen takes the bank at once instead of whenever
        // the Spinner reports it.
        banks.getOnItemSelectedListener().onItemSelected(banks, null, 1, 0);
        ((EditText) bind.findViewById(R.id.et_identity_bank_number)).setText(CARD_NO);
        ((EditText) bind.findViewById(R.id.et_bank_tele)).setText(BANK_PHONE);
        click(bind, R.id.button_bt_flat_submit);
    }

    private static void typeCode(BindCardResultActivity result, String code) {
        ((EditText) result.findViewById(R.id.et_versin_code)).setText(code);
        click(result, R.id.button_bt_flat_submit_bank_card_result);
    }

    @Test
    public void cardBoundWithTheSmsCodeIsListed() throws Exception {
        user("0", true);
        CheckOutIdentityActivity bind = openBinding();
        submit(bind, ID_NUMBER);
        BindCardResultActivity result = next(bind, BindCardResultActivity.class);
        assertTrue(text(result, R.id.tv_desc_tel).contains(BANK_PHONE));
        // The right code is whatever the server last sent to BANK_PHONE.
        typeCode(result, server.state().lastSmsCode(BANK_PHONE));

        // Confirming the code starts the card list, which is then opened from that intent.
        ManagerBandCardActivity cards = next(result, ManagerBandCardActivity.class);
        waitFor(() -> ((ListView) cards.findViewById(R.id.lv_bank_list)).getAdapter() != null);
        assertEquals("中国工商银行", ((android.widget.TextView) ((ListView) cards.findViewById(R.id.lv_bank_list))
                .getAdapter().getView(0, null, null).findViewById(R.id.card_name)).getText().toString());
        // The server side agrees: exactly one card, with the bank code of the chosen row.
        assertEquals(1, user.cards.size());
        assertEquals("ICBC", user.cards.get(0).bankCode);
        // The code screen closes itself after starting the list.
        assertTrue(result.isFinishing());
    }

    @Test
    public void bankCardsAreListedMasked() throws Exception {
        user("0", true);
        card("ICBC");
        // A second card with its own number is bound straight in the server, giving the list two
        // rows.
        FundRoutes.bindCard(server.state(), user, "CCB", "6214831234567896", BANK_PHONE);
        ManagerBandCardActivity cards = open(ManagerBandCardActivity.class);
        ListView list = cards.findViewById(R.id.lv_bank_list);
        waitFor(() -> list.getAdapter() != null);
        // With cards bound the add row is hidden.
        assertEquals(View.GONE, cards.findViewById(R.id.manager_bank_addbank_line).getVisibility());
        View second = list.getAdapter().getView(1, null, null);
        assertEquals("中国建设银行", ((android.widget.TextView) second.findViewById(R.id.card_name)).getText().toString());
        // Only the first and last four digits of 6214831234567896 remain, the middle groups become
        // asterisks, and groups are joined by backspace characters.
        assertEquals("6214\b****\b****\b****\b7896",
                ((android.widget.TextView) second.findViewById(R.id.platform_account)).getText().toString());
        // The row after the two cards keeps its card view hidden.
        assertEquals(View.GONE, list.getAdapter().getView(2, null, null).findViewById(R.id.card_view_1).getVisibility());
    }

    @Test
    public void withoutTradePasswordTheBindingAsksToSetOne() throws Exception {
        user("0", false);
        CheckOutIdentityActivity bind = openBinding();
        // Without a trade password the binding screen shows a dialog whose right button starts
        // SetTradePasswordActivity, naming the asking screen in an extra.
        click(dialog(), R.id.right_button);
        Intent intent = shadowOf(bind).getNextStartedActivity();
        assertEquals(SetTradePasswordActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("ManagerBandCardActivity", intent.getStringExtra("notbind_nosetpwd"));
    }

    @Test
    public void invalidIdNumberIsRefusedOnTheSpot() throws Exception {
        user("0", true);
        CheckOutIdentityActivity bind = openBinding();
        // This number differs from ID_NUMBER only in its last character, and the screen rejects it
        // itself with a toast.
        submit(bind, "440304199003071231");
        assertEquals(bind.getString(R.string.str_invailed_id), lastToast());
        // Idling lets any request that was sent run, so a missing SMS code shows none reached the
        // server.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(server.state().lastSmsCode(BANK_PHONE));
    }

    @Test
    public void serverRefusalIsShown() throws Exception {
        user("0", true);
        CheckOutIdentityActivity bind = openBinding();
        // The server's real name no longer matches the holder name submit types, so the server
        // refuses the binding.
        server.state().update(s -> user.realName = "李四");
        submit(bind, ID_NUMBER);
        waitFor(() -> "持卡人信息与实名信息不一致".equals(lastToast()));
        // On refusal the binding screen starts nothing.
        assertNull(shadowOf(bind).getNextStartedActivity());
    }

    /** The code screen as the binding screen starts it, for a binding made in the server. */
    private BindCardResultActivity codeScreen() throws Exception {
        user("0", true);
        CheckOutIdentityActivity bind = openBinding();
        submit(bind, ID_NUMBER);
        return next(bind, BindCardResultActivity.class);
    }

    @Test
    public void wrongSmsCodeBindsNothing() throws Exception {
        BindCardResultActivity result = codeScreen();
        // Any code but the sent one: 000000, or 111111 when the server sent 000000.
        typeCode(result, "000000".equals(server.state().lastSmsCode(BANK_PHONE)) ? "111111" : "000000");
        waitFor(() -> "短信验证码错误".equals(lastToast()));
        // A wrong code binds no card and leaves the code screen open for another try.
        assertTrue(user.cards.isEmpty());
        assertTrue(!result.isFinishing());
    }

    @Test
    public void eachOriginGetsItsScreenBack() throws Exception {
        BindCardResultActivity result = codeScreen();
        Intent codeIntent = result.getIntent();
        // The binding request made by codeScreen is kept so each pass can restore it unconfirmed.
        FundRoutes.Binding binding = user.funds.bindings.get(0);
        String code = server.state().lastSmsCode(BANK_PHONE);
        Object[][] origins = {
                {BindCardHelper.INTENTFROM.RECHARGER, RechargeActivity.class},
                {BindCardHelper.INTENTFROM.MY_WITHDRAW, AccountBalanceActivity.class},
                {BindCardHelper.INTENTFROM.WITHDRAW, WithDrawActivity.class}};
        for (Object[] origin : origins) {
            // the same binding request again, unconfirmed
            server.state().update(s -> {
                user.cards.clear();
                user.funds.bindings.clear();
                user.funds.bindings.add(binding);
                s.smsCodes.put(BANK_PHONE, code);
            });
            // The helper's origin decides which screen a confirmed binding goes to, so it is set
            // before the code screen opens.
            BindCardHelper.getInstance().setFrom((BindCardHelper.INTENTFROM) origin[0]);
            // A copy of the binding screen's intent, so every pass starts the code screen the same
            // way.
            BindCardResultActivity screen = open(BindCardResultActivity.class, new Intent(codeIntent));
            typeCode(screen, code);
            assertEquals(((Class<?>) origin[1]).getName(), started(screen).getComponent().getClassName());
        }
    }
}
