/*
 * Tests step one of password recovery, the phone number plus the code drawn by RandomCodeView,
 * opened as the login screen opens it. next() fills both fields and taps the button. Invalid input
 * is refused locally with a toast, an unknown phone is refused after the server replies, and a
 * registered phone moves on to ForgetSecondPassActivity carrying the phone and the origin key.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zenvira.www.qianjinsuo.AccountTestSupport;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.view.RandomCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Forgotten password, step 1 (phone and picture code). */
@RunWith(RobolectricTestRunner.class)
public class ForgetPassActivityTest extends AccountTestSupport {

    private static final String PHONE = "13600136000";

    /** The screen as the login screen's "忘记密码?" link opens it. */
    private static ForgetPassActivity open() {
        // The login screen's simple name becomes JUMP_FROM_KEY, and step two must receive it
        // unchanged.
        Intent intent = Const.jumper.gotoForgetPass(LoginActivity.class.getSimpleName()).getIntent();
        return Robolectric.buildActivity(ForgetPassActivity.class, intent).setup().get();
    }

    /** The code the picture shows, as the user reads it off the screen. */
    private static String pictureCode(ForgetPassActivity activity) {
        // Reads the text drawn into the picture, standing in for what a user would read off the
        // screen.
        return ((RandomCodeView) activity.findViewById(R.id.icon_get_ver_code)).getRandomText();
    }

    private static void next(ForgetPassActivity activity, String phone, String code) {
        ((EditText) activity.findViewById(R.id.textfield_et_phone_num_code_froget)).setText(phone);
        ((EditText) activity.findViewById(R.id.icon_et_pass_code)).setText(code);
        activity.findViewById(R.id.button_login_code).performClick();
    }

    @Test
    public void registeredPhoneAndPictureCodeLeadToStepTwo() throws Exception {
        server.state().addUser(PHONE, "abc123");
        ForgetPassActivity activity = open();
        // Upper-casing the picture code shows the check accepts it regardless of letter case.
        next(activity, PHONE, pictureCode(activity).toUpperCase());
        // The registration check is a server round trip, so the test waits for a start before
        // reading it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent second = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForgetSecondPassActivity.class.getName(), second.getComponent().getClassName());
        assertEquals(PHONE, second.getStringExtra("member_mobile"));
        assertEquals(LoginActivity.class.getSimpleName(), second.getStringExtra("JUMP_FROM_KEY"));
    }

    @Test
    public void unregisteredPhoneIsToldSo() throws Exception {
        ForgetPassActivity activity = open();
        next(activity, PHONE, pictureCode(activity));
        // The toast says the phone is not registered, and it arrives only after the server
        // replies.
        waitFor(() -> "该手机号未注册".equals(lastToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void badInputAndWrongPictureCodeAreRefusedLocally() {
        server.state().addUser(PHONE, "abc123");
        ForgetPassActivity activity = open();
        // The checks run locally and in order: an empty phone first, then a phone too short, then
        // an empty code, then a wrong code. Each one toasts at once, without waiting.
        next(activity, "", pictureCode(activity));
        assertEquals("手机号不能为空", lastToast());
        next(activity, "1360013", pictureCode(activity));
        assertEquals("手机号有误", lastToast());
        next(activity, PHONE, "");
        assertEquals("请输入图片校验码", lastToast());
        // Chooses a code certain to differ from the displayed one, even when the picture happens
        // to show abcd.
        String wrong = pictureCode(activity).equals("abcd") ? "efgh" : "abcd";
        next(activity, PHONE, wrong);
        assertEquals("图片校验码有误", lastToast());
        // Idling flushes any start posted to the main looper, so the null check cannot miss a late
        // one.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
