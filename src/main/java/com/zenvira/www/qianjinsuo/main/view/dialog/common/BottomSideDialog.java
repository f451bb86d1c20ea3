/*
 * Builds a bottom sheet in code: a white vertical column holding a title, a one-pixel divider and
 * a body frame, used as the dialog's content. onStart widens the window to the screen width, pins
 * it to the bottom, applies the body height and slides the column up. The title and divider always
 * show or hide together, depending on showTitle and the title text. The body height follows
 * heightMode, applied both when the mode is set and on each start.
 */
package com.zenvira.www.qianjinsuo.main.view.dialog.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出框：从屏幕底部滑出，铺满宽度，上面是可选的标题，下面是调用方给的内容（如选项列表）。
 * Tapping outside or the back key closes it.
 */
public class BottomSideDialog extends Dialog {

    /**
     * How tall the body is.
     */
    public enum HeightMode {
        /**
         * As tall as the body content needs.
         */
        MODE_AUTO,
        /**
         * A third of the screen height; a list body scrolls inside it.
         */
        MODE_ONE_THIRD
    }

    /**
     * The column that holds every part and is the view that slides in.
     */
    private final LinearLayout rootView;

    private final TextView titleView;

    private final View titleDivider;

    private final FrameLayout bodyLayout;

    /**
     * Read by applyHeight; setHeightMode turns null into MODE_AUTO.
     */
    private HeightMode heightMode = HeightMode.MODE_AUTO;

    private boolean showTitle = true;

    public BottomSideDialog(Context context) {
        super(context);
        // requestWindowFeature has to run before setContentView below, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(Color.WHITE);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(0xFF333333);
        int padding = dp(14);
        titleView.setPadding(padding, padding, padding, padding);
        rootView.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        titleDivider = new View(context);
        titleDivider.setBackgroundColor(0xFFE5E5E5);
        // Height 1 is in pixels, not dp, so the line stays one pixel thick at any density.
        rootView.addView(titleDivider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        bodyLayout = new FrameLayout(context);
        rootView.addView(bodyLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(rootView);
        setCanceledOnTouchOutside(true);
        // No text is set yet, so the title row and divider start hidden even though showTitle is
        // true.
        updateTitle();
    }

    /**
     * Whether the title row shows. It shows only when true and a title was set with setTitle.
     */
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        updateTitle();
    }

    public void setHeightMode(HeightMode heightMode) {
        this.heightMode = heightMode == null ? HeightMode.MODE_AUTO : heightMode;
        // Works before the dialog is shown, because bodyLayout already has layout params from the
        // constructor.
        applyHeight();
    }

    /**
     * Puts view in the body, replacing what was there.
     */
    public void setBodyView(View view) {
        // Old body views are always removed, so passing null just empties the body.
        bodyLayout.removeAllViews();
        if (view != null) {
            // A view can have only one parent, so it is detached first and addView does not throw
            // when it comes from another layout.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            bodyLayout.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Sets the text of the title row (setTitle(int) comes here too).
     */
    @Override
    public void setTitle(CharSequence title) {
        // titleView is final but still null for any call made while the superclass constructor
        // runs.
        if (titleView != null) {
            titleView.setText(title);
            updateTitle();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // A transparent background and zero decor padding drop the default dialog frame and
            // insets, so the white column reaches both screen edges and the bottom.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Applied again on each start, so MODE_ONE_THIRD uses the screen height at that moment,
        // for example after rotation.
        applyHeight();
        // 从底部滑入
        TranslateAnimation slideIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        // Y moves from one full column height below its place (RELATIVE_TO_SELF 1f) to 0 over 250
        // ms.
        slideIn.setDuration(250);
        rootView.startAnimation(slideIn);
    }

    private void updateTitle() {
        // An empty title hides the row even when showTitle is true.
        int visibility = showTitle && !TextUtils.isEmpty(titleView.getText()) ? View.VISIBLE : View.GONE;
        titleView.setVisibility(visibility);
        titleDivider.setVisibility(visibility);
    }

    private void applyHeight() {
        ViewGroup.LayoutParams params = bodyLayout.getLayoutParams();
        // MODE_ONE_THIRD fixes the body height, for example 640 px on a display 1920 px tall;
        // taller content is clipped unless it scrolls itself.
        params.height = heightMode == HeightMode.MODE_ONE_THIRD
                ? getContext().getResources().getDisplayMetrics().heightPixels / 3
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        bodyLayout.setLayoutParams(params);
    }

    private int dp(float value) {
        // Adding 0.5 before truncation rounds to the nearest pixel; for example, 14 dp at density
        // 1.5 gives 21.5, which becomes 21.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
