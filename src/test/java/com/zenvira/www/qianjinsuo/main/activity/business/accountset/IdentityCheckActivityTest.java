/*
 * Drives the identity check screen with intents shaped like those the security overview sends,
 * then checks the stub server's user record and the last toast. A fresh form, with no bound card
 * and an empty saved name and number, accepts a typed name and ID number. A bound card makes the
 * form read-only with masked hints.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.accountset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.zenvira.stubserver.Model;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.IdentityCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Real-name verification with name and ID number. */
@RunWith(RobolectricTestRunner.class)
public class IdentityCheckActivityTest extends SecurityTestSupport {

    /** The screen as the security overview opens it (card bound or not, the saved name and ID number). */
    private static IdentityCheckActivity open(boolean cardBound, String name, String idNumber) {
        // The three extras carry the card flag and the saved name and number. launch runs the
        // activity through setup, so its views exist once it returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentityCheckActivity.class);
        intent.putExtra("isCheckIdentify", cardBound);
        intent.putExtra("member_fullname_f", name);
        intent.putExtra("member_id_number_f", idNumber);
        return launch(IdentityCheckActivity.class, intent);
    }

    @Test
    public void verifiesTheRealName() throws Exception {
        Model.User user = logIn();
        IdentityCheckActivity activity = open(false, "", "");
        type(activity.findViewById(R.id.real_name_check), "张三");
        type(activity.findViewById(R.id.identity_number_check), ID_NUMBER);
        submit(activity);
        // The user record is read only after the screen finishes, so the save round trip to the
        // server has completed.
        waitFor(activity::isFinishing);
        assertEquals("张三", user.realName);
        assertEquals(ID_NUMBER, user.idNumber);
        assertEquals("实名认证成功", lastToast());
    }

    @Test
    public void anInvalidIdNumberIsRefused() throws Exception {
        Model.User user = logIn();
        IdentityCheckActivity activity = open(false, "", "");
        type(activity.findViewById(R.id.real_name_check), "张三");
        // This number differs from ID_NUMBER only in its last character. It must be refused before
        // anything is stored, so idNumber keeps its initial empty value.
        type(activity.findViewById(R.id.identity_number_check), "440304199003071231");
        submit(activity);
        assertEquals(activity.getString(R.string.id_number_error), lastToast());
        assertEquals("", user.idNumber);
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        logIn();
        IdentityCheckActivity activity = open(false, "", "");
        // The name row is left empty on purpose; only the number is typed.
        type(activity.findViewById(R.id.identity_number_check), ID_NUMBER);
        submit(activity);
        assertEquals(activity.getString(R.string.your_input_true_name), lastToast());
    }

    @Test
    public void withABoundCardItIsReadOnly() {
        logIn();
        IdentityCheckActivity activity = open(true, "张三", ID_NUMBER);
        assertEquals(View.GONE, activity.findViewById(R.id.nextText).getVisibility());
        assertFalse(inputs(activity.findViewById(R.id.real_name_check)).get(0).isEnabled());
        // The hints keep the first character of the name, and the first four and last four
        // characters of the 18-character number with the ten in between masked.
        assertEquals("张*", inputs(activity.findViewById(R.id.real_name_check)).get(0).getHint().toString());
        assertEquals("4403**********123X", inputs(activity.findViewById(R.id.identity_number_check)).get(0).getHint().toString());
    }
}
