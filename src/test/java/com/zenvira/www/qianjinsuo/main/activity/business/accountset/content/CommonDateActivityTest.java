/*
 * Exercises CommonDateActivity, the personal-data form, under Robolectric against the stub server.
 * Each test logs a user in and opens the screen through the app's jumper intent. It then fills
 * rows, taps nextText and checks the fields the server stored for that user. Text rows are typed
 * through their inner form_input_edit, while gender and birthday are chosen in a list dialog and a
 * DatePickerDialog. Refusals made on the screen show their toast at once, while server outcomes
 * are awaited with waitFor.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.accountset.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.zenvira.stubserver.Model;
import com.zenvira.www.qianjinsuo.AccountTestSupport;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.view.self.common.SingleLineFormView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Personal data, as the profile screen's "基础资料" row opens it. */
@RunWith(RobolectricTestRunner.class)
public class CommonDateActivityTest extends AccountTestSupport {

    /**
     * openLoggedIn expects PHONE to appear masked as 1340****4000. ID_NUMBER is a number the
     * screen accepts and the server stores.
     */
    private static final String PHONE = "13400134000";
    private static final String ID_NUMBER = "11010519491231002X";

    private CommonDateActivity openLoggedIn() throws Exception {
        // setup() creates, starts and resumes the activity before the wait begins.
        CommonDateActivity activity = Robolectric.buildActivity(CommonDateActivity.class,
                Const.jumper.gotoCommonDateActivity().getIntent()).setup().get();
        // The phone row showing the masked number means the user info has loaded, so tests type
        // only after that.
        waitFor(() -> "1340****4000".equals(form(activity, R.id.layoutPhoneValue).getContentText()));
        return activity;
    }

    private static SingleLineFormView form(CommonDateActivity activity, int id) {
        return (SingleLineFormView) activity.findViewById(id);
    }

    /**
     * Text rows keep their EditText under form_input_edit, whereas tapRow clicks a row's
     * ll_item_layout, which is what opens the gender and date pickers.
     */
    private static EditText input(CommonDateActivity activity, int id) {
        return (EditText) activity.findViewById(id).findViewById(R.id.form_input_edit);
    }

    private static void tapRow(CommonDateActivity activity, int id) {
        activity.findViewById(id).findViewById(R.id.ll_item_layout).performClick();
    }

    /**
     * Searches the view tree depth-first and returns the first ListView it meets, or null if there
     * is none. It is used to reach the list inside the gender dialog's window.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the gender in the bottom list and the birthday in the date picker. */
    private static void pickGenderAndBirthday(CommonDateActivity activity, int genderRow, int year, int month, int day) {
        tapRow(activity, R.id.layoutsexValue);
        Dialog genders = ShadowDialog.getLatestDialog();
        // Clicking row genderRow of the dialog's list selects that gender: row 1 shows as 女 and is
        // saved as 2.
        findList(genders.getWindow().getDecorView()).performItemClick(null, genderRow, genderRow);
        tapRow(activity, R.id.layoutbirthdayValue);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so 1990, 4, 20 shows as 1990-05-20.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the positive click posted, so the birthday row is
        // updated before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void personalDataIsSavedByTheServer() throws Exception {
        Model.User user = loggedInUser(PHONE, "abc123");
        CommonDateActivity activity = openLoggedIn();
        input(activity, R.id.layout_username).setText("张三");
        input(activity, R.id.layoutIdentifyValue).setText(ID_NUMBER);
        input(activity, R.id.layoutAddressValue).setText("北京市朝阳区");
        pickGenderAndBirthday(activity, 1, 1990, 4, 20);
        assertEquals("女", form(activity, R.id.layoutsexValue).getContentText());
        assertEquals("1990-05-20", form(activity, R.id.layoutbirthdayValue).getContentText());

        activity.findViewById(R.id.nextText).performClick();
        waitFor(activity::isFinishing);
        assertEquals("保存成功", lastToast());
        assertEquals("张三", user.realName);
        assertEquals(ID_NUMBER, user.idNumber);
        assertEquals("2", user.gender);
        assertEquals("1990-05-20", user.birthday);
        assertEquals("北京市朝阳区", user.address);
    }

    /**
     * If no gender is picked, the row reads 未设置 and saving leaves the gender empty rather than
     * storing 2.
     */
    @Test
    public void anUnsetGenderIsNotSavedAsWoman() throws Exception {
        Model.User user = loggedInUser(PHONE, "abc123");
        CommonDateActivity activity = openLoggedIn();
        assertEquals("未设置", form(activity, R.id.layoutsexValue).getContentText());
        input(activity, R.id.layoutIdentifyValue).setText(ID_NUMBER);

        activity.findViewById(R.id.nextText).performClick();
        waitFor(activity::isFinishing);
        assertEquals(ID_NUMBER, user.idNumber);
        assertEquals("", user.gender);
    }

    @Test
    public void storedDataIsShownAndKeptOnSave() throws Exception {
        Model.User user = loggedInUser(PHONE, "abc123");
        // The stored fields are set inside server.state().update before the screen opens and loads
        // them.
        server.state().update(s -> {
            user.realName = "张三";
            user.idNumber = ID_NUMBER;
            user.gender = "1";
            user.birthday = "1949-12-31";
            user.address = "北京市";
        });
        CommonDateActivity activity = openLoggedIn();
        // The stored name and ID appear as hints, with the ID masked to its first four and last
        // four characters. Saving with the inputs left empty keeps every stored field.
        assertEquals("张三", input(activity, R.id.layout_username).getHint().toString());
        assertEquals("1101**********002X", input(activity, R.id.layoutIdentifyValue).getHint().toString());
        assertEquals("男", form(activity, R.id.layoutsexValue).getContentText());
        assertEquals("1949-12-31", form(activity, R.id.layoutbirthdayValue).getContentText());

        activity.findViewById(R.id.nextText).performClick();
        waitFor(activity::isFinishing);
        assertEquals("张三", user.realName);
        assertEquals(ID_NUMBER, user.idNumber);
        assertEquals("1", user.gender);
        assertEquals("1949-12-31", user.birthday);
        assertEquals("北京市", user.address);
    }

    @Test
    public void wrongIdNumberIsRefusedLocally() throws Exception {
        Model.User user = loggedInUser(PHONE, "abc123");
        CommonDateActivity activity = openLoggedIn();
        input(activity, R.id.layout_username).setText("张三");
        // This number differs from ID_NUMBER only in its last character, 1 instead of X, and the
        // screen rejects it by its own check.
        input(activity, R.id.layoutIdentifyValue).setText("110105194912310021");
        activity.findViewById(R.id.nextText).performClick();
        assertEquals("请输入正确的身份证号码", lastToast());
        // Sleeping and then idling lets any request the click might have sent finish before the
        // checks that nothing was saved or closed.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", user.realName);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void serverRefusalKeepsTheForm() throws Exception {
        Model.User user = loggedInUser(PHONE, "abc123");
        CommonDateActivity activity = openLoggedIn();
        // The route answers with code 1008 and this message. The toast repeats the message, the ID
        // is not stored, and the form stays open.
        server.state().failRouteWithCode("ucenter/updateUserBasic", 1008, "该身份证号已被使用");
        input(activity, R.id.layoutIdentifyValue).setText(ID_NUMBER);
        activity.findViewById(R.id.nextText).performClick();
        waitFor(() -> "该身份证号已被使用".equals(lastToast()));
        assertEquals("", user.idNumber);
        assertTrue(!activity.isFinishing());
    }
}
