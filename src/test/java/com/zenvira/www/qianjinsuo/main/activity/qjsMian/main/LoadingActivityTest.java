/*
 * Launches LoadingActivity with a MAIN/LAUNCHER intent and checks how it responds. It must show
 * the risk toast, finish during onCreate, store has_changed_app_icon as false, and start no other
 * screen even after its delayed jump would have been due.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zenvira.www.qianjinsuo.ServerTestSupport;
import com.zenvira.www.qianjinsuo.main.config.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The launcher, with the signature check in force. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest extends ServerTestSupport {

    @Test
    public void launcherWarnsAndClosesWithoutJumping() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<LoadingActivity> controller =
                Robolectric.buildActivity(LoadingActivity.class, launch).create();
        LoadingActivity activity = controller.get();

        assertEquals("app有风险,建议进入正规渠道下载", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The default of true makes this assertion pass only if the preference was actually
        // written as false.
        assertFalse(Const.defaultPreferences.getBoolean("has_changed_app_icon", true));

        // The system destroys the screen that finished in onCreate; its 5 s jump must not fire.
        controller.destroy();
        // Six seconds is one second past that delay, so any jump still queued on the main looper
        // would have run before the check below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
