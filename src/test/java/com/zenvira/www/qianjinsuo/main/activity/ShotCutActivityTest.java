/*
 * Prepares the screenshot the doodle screen shows, then checks drawing, undo and sharing. Before
 * each test the screenshot directory is emptied and a white 320×480 PNG is written to
 * ShotCutUtil.shotCutFile, after which the screen is opened on it. Strokes are sent as raw touch
 * events to the ShotCutView, the first child of tuyaFrameLayout. The undo label's text colour
 * tells whether there is anything to undo. Sharing opens a dialog fragment tagged with the
 * activity's simple name and saves exactly one file ending in paint.png next to the screenshot.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.AccountTestSupport;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.utils.ShotCutUtil;
import com.zenvira.www.qianjinsuo.main.view.ShotCutView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** Doodle on the latest screenshot, share it and keep the doodled picture. */
@RunWith(RobolectricTestRunner.class)
public class ShotCutActivityTest extends AccountTestSupport {

    /**
     * Rebuilt by open() before every test, so each test starts on a fresh screen with no strokes.
     */
    private ShotCutActivity activity;

    /** The screenshot the screen draws on, as the app keeps it (ShotCutUtil.shotCutFile), then the screen. */
    @Before
    public void open() throws Exception {
        // Emptying the directory first is what lets the share test expect exactly one paint.png
        // file.
        for (File old : new File(ShotCutUtil.shotCutDir).listFiles()) {
            old.delete();
        }
        Bitmap shot = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.WHITE);
        // The try-with-resources block closes the stream, so the PNG is fully written before the
        // activity reads it.
        try (FileOutputStream out = new FileOutputStream(ShotCutUtil.shotCutFile)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity = Robolectric.buildActivity(ShotCutActivity.class).setup().get();
    }

    private ShotCutView doodle() {
        return (ShotCutView) ((ViewGroup) activity.findViewById(R.id.tuyaFrameLayout)).getChildAt(0);
    }

    private int undoColor() {
        return ((TextView) activity.findViewById(R.id.undoTv)).getCurrentTextColor();
    }

    /** A finger stroke on the view, with the frame drawn while the finger is down. */
    private static void stroke(View view) {
        long t = SystemClock.uptimeMillis();
        // Every event shares the same down time t, and event times step by 10 ms, which makes the
        // events form one continuous gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 80, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 120, 140, 0));
        // The canvas is sized to the view's measured width and height, so this relies on setup()
        // having measured the view.
        view.draw(new Canvas(Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 120, 140, 0));
    }

    @Test
    public void aStrokeEnablesUndoAndUndoClearsIt() {
        stroke(doodle());
        // A white undo label means a stroke is there to undo; after undo it turns grey (#CCCCCC)
        // because nothing is left.
        assertEquals(activity.getResources().getColor(R.color.white), undoColor());
        activity.findViewById(R.id.undoLinearLayout).performClick();
        assertEquals(Color.parseColor("#CCCCCC"), undoColor());
    }

    @Test
    public void shareOffersTheSheetWithoutSmsAndKeepsTheDoodledPicture() throws Exception {
        stroke(doodle());
        activity.findViewById(R.id.right_lin).performClick();
        // The sheet is added through a fragment transaction, so it is waited for by tag, and then
        // its dialog is waited for until it shows.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(ShotCutActivity.class.getSimpleName()) != null);
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ShotCutActivity.class.getSimpleName());
        waitFor(() -> sheet.getDialog() != null && sheet.getDialog().isShowing());
        // The SMS tile is INVISIBLE rather than GONE, so it keeps its place in the sheet's layout.
        assertEquals(View.INVISIBLE, sheet.getDialog().findViewById(R.id.ll_sms).getVisibility());
        waitFor(() -> {
            // Only files ending in paint.png count; a length above zero shows the doodled picture
            // was actually written and not just created.
            File[] saved = new File(ShotCutUtil.shotCutDir).listFiles((dir, name) -> name.endsWith("paint.png"));
            return saved != null && saved.length == 1 && saved[0].length() > 0;
        });
        // Tapping the ll_xl tile attempts the share, which ends in the failure toast.
        sheet.getDialog().findViewById(R.id.ll_xl).performClick();
        waitFor(() -> "分享失败".equals(lastToast()));
    }
}
