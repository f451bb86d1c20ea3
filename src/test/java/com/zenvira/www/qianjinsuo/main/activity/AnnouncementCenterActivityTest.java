/*
 * Robolectric tests of the announcement centre, opened with the same intent the discovery list
 * builds through Const.jumper and filled from the stub server's announcements. One test reads the
 * first row and follows it to its detail web page. The other adds rows on the server and pages
 * through them with simulated pull-up gestures, scrolling to the end of the list before each one.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvira.stubserver.Model;
import com.zenvira.www.qianjinsuo.AccountTestSupport;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.WebViewActivity;
import com.zenvira.www.qianjinsuo.main.config.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The announcement centre, opened from the discovery list. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementCenterActivityTest extends AccountTestSupport {

    /** The screen as the discovery list opens it. */
    private static AnnouncementCenterActivity open() {
        // The intent comes from Const.jumper, so its extras match a real launch from the discovery
        // list.
        return Robolectric.buildActivity(AnnouncementCenterActivity.class,
                Const.jumper.gotoAnnouncementCenterActivity().getIntent()).setup().get();
    }

    private static ListView list(AnnouncementCenterActivity activity) {
        return (ListView) activity.findViewById(R.id.fund_lv);
    }

    private static String rowText(ListView list, int position, int viewId) {
        // getView with no convertView builds the row from adapter data, so a row can be read even
        // when it is off screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    /** The list scrolled to its last row, with time for the pull header or footer to slide back. */
    private static void scrollToEnd(ListView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.setSelection(list.getAdapter().getCount() - 1);
        // The short idle lets the new selection lay out before the next gesture starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A finger pulling the list up by dy pixels and letting go. */
    private static void pullUp(View layout, float dy) {
        // One gesture shares down time t: press 10 px above the bottom centre, then ten moves of
        // dy/10 at 10 ms steps (for dy 400: −40, −80 … −400), then release at 120 ms.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() - 10f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - dy, 0));
    }

    @Test
    public void announcementsAreListedAndARowOpensItsPage() throws Exception {
        AnnouncementCenterActivity activity = open();
        final ListView list = list(activity);
        // The stub server starts with three announcements; row 0 is the one with id 3, as the
        // detail URL shows.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("系统升级公告", rowText(list, 0, R.id.tv_title));
        assertEquals("2017-07-20", rowText(list, 0, R.id.tv_right));
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("公告详情", intent.getStringExtra("message"));
        // The URL is checked by prefix only, because more query parameters follow announce_id.
        assertTrue(intent.getStringExtra("webview_url"),
                intent.getStringExtra("webview_url").startsWith(server.getApiUrl() + "r=site/announceDetail&announce_id=3&"));
    }

    @Test
    public void pullingUpAddsTheNextPageThenSaysThereIsNoMore() throws Exception {
        // Ids 4 to 12 add nine, making twelve on the server, while the first page shows 10.
        for (int i = 4; i <= 12; i++) {
            server.state().announcements.add(new Model.Announcement(String.valueOf(i), "公告" + i, "内容" + i, "2017-06-01 08:00:00"));
        }
        final AnnouncementCenterActivity activity = open();
        final ListView list = list(activity);
        View layout = activity.findViewById(R.id.pull_to_refresh);
        waitFor(() -> list.getAdapter().getCount() == 10);
        scrollToEnd(list);
        pullUp(layout, 400);
        waitFor(() -> list.getAdapter().getCount() == 12);
        scrollToEnd(list);
        pullUp(layout, 400);
        // The second pull finds nothing more; the screen reports this as a toast with the
        // footer_no_more text, and the count stays at 12.
        waitFor(() -> activity.getString(R.string.footer_no_more).equals(lastToast()));
        assertEquals(12, list.getAdapter().getCount());
    }
}
