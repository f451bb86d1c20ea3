/*
 * Robolectric tests of AdviceFeedbackActivity, opened with the intent the app's jumper builds. A
 * submit with content sends it to the stub server's feedback route, where the test reads back
 * content, trimmed contact and device id; blank content shows a toast and sends nothing; a 500
 * reply shows the network error toast and keeps the form open.
 */
package com.zenvira.www.qianjinsuo.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.provider.Settings;
import android.widget.Button;
import android.widget.EditText;

import com.zenvira.stubserver.DiscoverRoutes;
import com.zenvira.www.qianjinsuo.AccountTestSupport;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.config.Const;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Send feedback from the settings or discovery page. */
@RunWith(RobolectricTestRunner.class)
public class AdviceFeedbackActivityTest extends AccountTestSupport {

    /**
     * Built fresh before each test by open().
     */
    private AdviceFeedbackActivity activity;

    @Before
    public void open() {
        // The device's id. The screen reads it through Settings.System, which Android redirects to
        // Settings.Secure for this name; Robolectric keeps the two tables apart, so both get it.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Settings.System.putString(resolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The intent comes from Const.jumper, so its extras match how the app opens this screen;
        // setup() runs the activity through create, start and resume.
        activity = Robolectric.buildActivity(AdviceFeedbackActivity.class,
                Const.jumper.gotoAdviceFeedbackActivity().getIntent()).setup().get();
    }

    private EditText field(int id) {
        return (EditText) activity.findViewById(id);
    }

    @Test
    public void feedbackReachesTheServerAndTheFormCloses() throws Exception {
        // mCB_1 is a quick-fill button whose label is copied into the content field.
        Button quickFill = (Button) activity.findViewById(R.id.mCB_1);
        quickFill.performClick();
        assertEquals(quickFill.getText().toString(), field(R.id.mContentEt).getText().toString());
        // The spaces are there to check that the contact is trimmed before sending ("qq:12345"
        // below).
        field(R.id.mContactEt).setText(" qq:12345 ");
        activity.findViewById(R.id.mCommitBtn).performClick();
        // The request is asynchronous, so the test waits for the success toast before checking
        // that the activity finishes.
        waitFor(() -> "反馈成功".equals(lastToast()));
        assertTrue(activity.isFinishing());
        DiscoverRoutes.Feedback kept = server.state().discover.feedback.get(0);
        assertEquals(quickFill.getText().toString(), kept.content);
        assertEquals("qq:12345", kept.contact);
        // Matches the id written in open(), which shows the screen read the device id.
        assertEquals("a1b2c3d4e5f60718", kept.mobileId);
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        // Whitespace-only content counts as empty.
        field(R.id.mContentEt).setText("   ");
        activity.findViewById(R.id.mCommitBtn).performClick();
        assertEquals("请输入意见反馈内容", lastToast());
        // An empty feedback list proves no request reached the server.
        assertTrue(server.state().discover.feedback.isEmpty());
    }

    @Test
    public void aServerErrorSaysTheNetworkFailedAndKeepsTheForm() throws Exception {
        // Makes the feedback route answer 500, so the submit fails.
        server.state().failRoute("AppFeedback/index", 500);
        field(R.id.mContentEt).setText("页面打不开");
        activity.findViewById(R.id.mCommitBtn).performClick();
        waitFor(() -> activity.getString(R.string.net_error).equals(lastToast()));
        assertFalse(activity.isFinishing());
    }
}
