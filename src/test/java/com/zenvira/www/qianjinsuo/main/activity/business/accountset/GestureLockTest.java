/*
 * Follows the gesture lock from setting it in GestureEditActivity, to unlocking the app with it in
 * GestureVerifyActivity, to switching it or changing it on SettingSecurityActivity. Every test
 * reads and seeds state through a GestureLockManager whose password is the phone and the gesture
 * joined by a comma, e.g. PHONE + ",1236" for the points 1, 2, 3, 6. A screen started for result
 * is launched separately with the requested intent. returnResult then hands its result back so the
 * caller reacts as it would on a device. logIn, launch, tapRow, PHONE and PASSWORD come from
 * SecurityTestSupport.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.accountset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.GestureEditActivity;
import com.zenvira.www.qianjinsuo.main.activity.GestureVerifyActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.SettingSecurityActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.MainActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.register.LoginActivity;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.app.GestureLockManager;
import com.zenvira.www.qianjinsuo.main.config.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Set a gesture lock, unlock the app with it, and turn it on/off or change it on the
 * security screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest extends SecurityTestSupport {

    /**
     * The digits are the grid points that draw(..., 1, 2, 3, 6) passes through, which is how the
     * editor records a gesture.
     */
    private static final String GESTURE = "1236";

    /**
     * A separate manager instance that sees what the screens store, so tests can both seed a
     * gesture and check the stored one.
     */
    private final GestureLockManager lock = new GestureLockManager();

    /** Draws through the points (1 to 9, row by row) of the screen's gesture grid. */
    private static void draw(Activity activity, int... points) {
        // The grid is the first child of gesture_container; its first nine children are the
        // points, and its last child is the view that takes the touches.
        ViewGroup grid = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.gesture_container)).getChildAt(0);
        View line = grid.getChildAt(grid.getChildCount() - 1);
        // Fails early when layout has not happened yet, since every point centre would then be
        // zero and the gesture would hit nothing.
        assertTrue("grid laid out", line.getWidth() > 0);
        long down = SystemClock.uptimeMillis();
        // The loop runs points.length + 1 times; for 1, 2, 3, 6 it sends DOWN at 1, MOVE at 2,
        // MOVE at 3, MOVE at 6, then UP at 6, because Math.min holds the last index.
        for (int i = 0; i <= points.length; i++) {
            View point = grid.getChildAt(points[Math.min(i, points.length - 1)] - 1);
            // Each touch lands on the centre of the point's bounds, midway between its left and
            // right and its top and bottom edges.
            float x = (point.getLeft() + point.getRight()) / 2f;
            float y = (point.getTop() + point.getBottom()) / 2f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event shares one down time and the events are spaced 20 ms apart, so together
            // they form one gesture.
            MotionEvent event = MotionEvent.obtain(down, down + i * 20, action, x, y, 0);
            line.dispatchTouchEvent(event);
            // recycle returns the event to MotionEvent's pool once it has been dispatched.
            event.recycle();
        }
        // Runs posted work, such as tip text updates, before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String tip(Activity activity) {
        return ((TextView) activity.findViewById(R.id.text_tip)).getText().toString();
    }

    private void storeGesture() {
        lock.setGestureSwitch(true);
        // Writing the switch and the "phone,gesture" value in the same form the editor stores
        // makes the app treat a gesture as set for PHONE.
        lock.setGesturePassword(PHONE + "," + GESTURE);
    }

    /** Types the login password into the gesture dialog and confirms. */
    private static void confirmLoginPassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.mebank_dialog_004_password_edit)).setText(password);
        dialog.findViewById(R.id.dialog_right_button).performClick();
    }

    /** Hands the result the screen finished with to the screen that started it for result. */
    private static void returnResult(Activity caller, ShadowActivity.IntentForResult request, Activity callee) {
        // The caller receives the result code and intent the callee set before finishing, matched
        // to the original request intent.
        shadowOf(caller).receiveResult(request.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- set a gesture lock ----

    private GestureEditActivity openEditor(boolean hasSkip) {
        // hasSkip decides whether the editor offers a skip button; with true the test can press
        // it.
        return launch(GestureEditActivity.class, Const.jumper.gotoGestureEditActivity(hasSkip).getIntent());
    }

    @Test
    public void aGestureDrawnTwiceIsStored() {
        logIn();
        GestureEditActivity activity = openEditor(true);
        draw(activity, 1, 2, 3, 6);
        // A valid first drawing is held and the user is asked to draw it again before anything is
        // stored.
        assertEquals("请再绘制手势密码", tip(activity));
        draw(activity, 1, 2, 3, 6);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("success", false));
        assertEquals(PHONE + "," + GESTURE, lock.getGesturePassword());
        assertTrue(lock.isGestureSwitchOn());
    }

    @Test
    public void fewerThanFourPointsAreRefused() {
        logIn();
        GestureEditActivity activity = openEditor(true);
        draw(activity, 1, 2, 3);
        // Three points are refused with a tip, and the attempt does not count as the first
        // drawing: the next valid one still asks for a repeat.
        assertEquals("至少连接4个点", tip(activity));
        draw(activity, 1, 2, 3, 6);
        assertEquals("请再绘制手势密码", tip(activity));
        // Nothing is stored until two matching drawings complete, so the password stays empty.
        assertEquals("", lock.getGesturePassword());
    }

    @Test
    public void aDifferentSecondGestureIsRefused() {
        logIn();
        GestureEditActivity activity = openEditor(true);
        draw(activity, 1, 2, 3, 6);
        draw(activity, 1, 4, 7, 8);
        // A second drawing that differs is refused, and the screen stays open for another try.
        assertEquals("与上次绘制不一致，请重新绘制", tip(activity));
        assertFalse(activity.isFinishing());
        assertEquals("", lock.getGesturePassword());
    }

    @Test
    public void skipTurnsTheLockOff() {
        logIn();
        GestureEditActivity activity = openEditor(true);
        activity.findViewById(R.id.text_skip).performClick();
        // Skipping finishes with success false in the result, and the lock stays off with no
        // gesture stored.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("success", true));
        assertFalse(lock.isGestureSwitchOn());
        assertEquals("", lock.getGesturePassword());
    }

    // ---- unlock the app with the gesture ----

    /** MainActivity as the program starts it; returns it with the gesture screen it asked for. */
    private MainActivity startMain() {
        // Uses the plain intent the launcher would send, so MainActivity decides by itself to ask
        // for the gesture.
        return launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @Test
    public void theStoredGestureUnlocksTheApp() {
        logIn();
        storeGesture();
        MainActivity main = startMain();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(GestureVerifyActivity.class.getName(), request.intent.getComponent().getClassName());
        // The request appears both in the for-result queue and in the started-activities queue;
        // taking it from one does not remove it from the other.
        assertEquals(GestureVerifyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        GestureVerifyActivity verify = launch(GestureVerifyActivity.class, request.intent);
        // The welcome line shows the phone with its middle four digits masked.
        assertEquals("欢迎138****5678", ((TextView) verify.findViewById(R.id.text_phone_number)).getText().toString());
        draw(verify, 1, 2, 3, 6);
        assertTrue(verify.isFinishing());
        returnResult(main, request, verify);

        assertTrue(CustomerAppProxy.getInstance().requireAccountManager().isLogin());
        assertEquals(PHONE + "," + GESTURE, lock.getGesturePassword());
        // After a correct gesture nothing further is started: the account stays logged in and the
        // gesture is kept.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void fiveFailedUnlocksEndInLogOut() throws Exception {
        logIn();
        storeGesture();
        MainActivity main = startMain();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        GestureVerifyActivity verify = launch(GestureVerifyActivity.class, request.intent);
        // The tip counts down the tries left, from 4 after the first wrong drawing to 1 after the
        // fourth.
        for (int left = 4; left >= 1; left--) {
            draw(verify, 1, 4, 7, 8);
            assertEquals("手势密码错误,您还可以输入" + left + "次", tip(verify));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300)); // the wrong pattern stays 1.3 s
        }
        // No dialog appears during the first four failures; only the fifth opens the
        // login-password dialog.
        assertNull(ShadowDialog.getLatestDialog());
        draw(verify, 1, 4, 7, 8);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A wrong login password ends verification with a toast; back in MainActivity this logs
        // the account out, clears the gesture and starts the login screen.
        confirmLoginPassword("wrong999");
        waitFor(verify::isFinishing);
        assertEquals("登录密码错误", lastToast());
        returnResult(main, request, verify);

        assertFalse(CustomerAppProxy.getInstance().requireAccountManager().isLogin());
        assertEquals("", lock.getGesturePassword());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aForgottenGestureIsResetWithTheLoginPassword() throws Exception {
        logIn();
        storeGesture();
        MainActivity main = startMain();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        GestureVerifyActivity verify = launch(GestureVerifyActivity.class, request.intent);
        // Forgetting the gesture is also confirmed with the login password; the right one finishes
        // with change_gesture set in the result.
        verify.findViewById(R.id.text_forget).performClick();
        confirmLoginPassword(PASSWORD);
        waitFor(verify::isFinishing);
        assertTrue(shadowOf(verify).getResultIntent().getBooleanExtra("change_gesture", false));
        returnResult(main, request, verify);

        // MainActivity then starts the editor for result with hasSkip false, so a new gesture has
        // to be drawn, while the login is kept.
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(GestureEditActivity.class.getName(), edit.getComponent().getClassName());
        assertFalse(edit.getBooleanExtra("hasSkip", true));
        assertTrue(CustomerAppProxy.getInstance().requireAccountManager().isLogin());
    }

    // ---- turn the lock on/off or change it ----

    private SettingSecurityActivity openSecurity() throws Exception {
        SettingSecurityActivity activity = launch(SettingSecurityActivity.class);
        // The security screen fetches its state with a progress dialog, so the test waits until
        // the switch exists and the dialog is hidden; progressDialog is read directly from the
        // activity.
        waitFor(() -> activity.findViewById(R.id.setting_gesture_pwd_switch) != null && !activity.progressDialog.isShowing());
        return activity;
    }

    @Test
    public void switchingTheLockOnSetsAGesture() throws Exception {
        logIn();
        SettingSecurityActivity security = openSecurity();
        View changeRow = security.findViewById(R.id.view_item_security_change_gesture_pwd);
        // The change-gesture row stays hidden while the lock is off.
        assertEquals(View.GONE, changeRow.getVisibility());

        security.findViewById(R.id.setting_gesture_pwd_switch).performClick();
        ShadowActivity.IntentForResult request = shadowOf(security).getNextStartedActivityForResult();
        // Switching the lock on opens the editor for result with skip allowed.
        assertTrue(request.intent.getBooleanExtra("hasSkip", false));
        GestureEditActivity edit = launch(GestureEditActivity.class, request.intent);
        draw(edit, 1, 2, 3, 6);
        draw(edit, 1, 2, 3, 6);
        returnResult(security, request, edit);

        // After the editor's result, the same row object becomes visible and the stored gesture
        // and switch are both set.
        assertEquals(View.VISIBLE, changeRow.getVisibility());
        assertEquals(PHONE + "," + GESTURE, lock.getGesturePassword());
        assertTrue(lock.isGestureSwitchOn());
    }

    @Test
    public void switchingTheLockOffHidesChangeGesture() throws Exception {
        logIn();
        storeGesture();
        SettingSecurityActivity security = openSecurity();
        View changeRow = security.findViewById(R.id.view_item_security_change_gesture_pwd);
        assertEquals(View.VISIBLE, changeRow.getVisibility());
        security.findViewById(R.id.setting_gesture_pwd_switch).performClick();
        // Switching off needs no dialog: the row is hidden at once and the switch is stored as
        // off.
        assertEquals(View.GONE, changeRow.getVisibility());
        assertFalse(lock.isGestureSwitchOn());
    }

    @Test
    public void changeGestureAsksForTheLoginPassword() throws Exception {
        logIn();
        storeGesture();
        SettingSecurityActivity security = openSecurity();
        // tapRow comes from SecurityTestSupport; the row first asks for the login password in a
        // dialog.
        tapRow(security.findViewById(R.id.view_item_security_change_gesture_pwd));
        confirmLoginPassword(PASSWORD);
        // peekNextStartedActivityForResult does not take the intent off the queue, so the get call
        // after it still returns the editor request.
        waitFor(() -> shadowOf(security).peekNextStartedActivityForResult() != null);
        assertEquals(GestureEditActivity.class.getName(),
                shadowOf(security).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void changeGestureRefusesAWrongLoginPassword() throws Exception {
        logIn();
        storeGesture();
        SettingSecurityActivity security = openSecurity();
        tapRow(security.findViewById(R.id.view_item_security_change_gesture_pwd));
        confirmLoginPassword("wrong999");
        waitFor(() -> "登录密码错误".equals(lastToast()));
        // After a wrong password only the toast appears, and no editor is started.
        assertNull(shadowOf(security).getNextStartedActivityForResult());
    }
}
