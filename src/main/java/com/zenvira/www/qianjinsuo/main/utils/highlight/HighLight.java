package com.zenvira.www.qianjinsuo.main.utils.highlight;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.zenvira.www.qianjinsuo.main.utils.highlight.interfaces.HighLightInterface;
import com.zenvira.www.qianjinsuo.main.utils.highlight.shape.BaseLightShape;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导高亮：在页面上盖一层半透明遮罩，只露出要介绍的控件，并在旁边显示提示布局。
 * Each addHighLight call adds one step; show() shows the first, next() moves on, and the overlay
 * goes away after the last step or on remove(). A tap on the overlay goes to the click callback;
 * with auto-remove on (the default) a tap that the callback does not act on removes the guide.
 *
 * <pre>
 * new HighLight(activity).anchor(root)
 *         .addHighLight(R.id.tv_title, R.layout.tip, new OnBottomPosCallback(20), new RectLightShape())
 *         .setOnClickCallback(callback)
 *         .show();
 * </pre>
 */
public class HighLight {

    /**
     * One step of the guide: the view to highlight and the tip shown beside it.
     */
    public static class ViewPosInfo {

        /**
         * The highlighted area in the overlay's coordinates, after the shape's adjustRect.
         */
        public final RectF rectF = new RectF();

        final int viewId;

        final int layoutId;

        final HighLightInterface.OnPosCallback posCallback;

        final BaseLightShape lightShape;

        ViewPosInfo(int viewId, int layoutId, HighLightInterface.OnPosCallback posCallback, BaseLightShape lightShape) {
            this.viewId = viewId;
            this.layoutId = layoutId;
            this.posCallback = posCallback;
            this.lightShape = lightShape;
        }
    }

    private static final int MASK_COLOR = 0xB3000000;

    private final Context context;

    private final Activity activity;

    private final List<ViewPosInfo> steps = new ArrayList<ViewPosInfo>();

    private View anchor;

    private GuideView guideView;

    /**
     * Index of the step shown, -1 while the guide is not showing.
     */
    private int current = -1;

    private boolean autoRemove = true;

    private boolean intercept = true;

    private boolean onlyOnce;

    private boolean shown;

    private HighLightInterface.OnClickCallback clickCallback;

    public HighLight(Context context) {
        this.context = context;
        this.activity = findActivity(context);
    }

    /**
     * The view the overlay covers (a FrameLayout or RelativeLayout, which it is added to; for
     * any other view the overlay goes on the activity's content view). Targets are looked up in
     * it first. By default the overlay goes on the activity's content view.
     */
    public HighLight anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    /**
     * Adds a step.
     *
     * @param viewId      the view to highlight, looked up in the anchor and then in the whole window
     * @param layoutId    the tip layout shown beside it
     * @param posCallback where the tip goes, e.g. new OnBottomPosCallback(20)
     * @param lightShape  shape of the clear hole over the view
     */
    public HighLight addHighLight(int viewId, int layoutId, HighLightInterface.OnPosCallback posCallback,
                                  BaseLightShape lightShape) {
        steps.add(new ViewPosInfo(viewId, layoutId, posCallback, lightShape));
        return this;
    }

    /**
     * Whether a tap that the click callback does not act on (it neither calls next() nor
     * remove()) removes the guide. Default true.
     */
    public HighLight setAutoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    /**
     * Whether the overlay keeps every touch from the page below (default true). With false, a
     * touch on the highlighted area also reaches the highlighted view.
     */
    public HighLight setIntercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    /**
     * Lets show() work only once for this guide; later calls do nothing.
     */
    public HighLight setOnlyOnce() {
        this.onlyOnce = true;
        return this;
    }

    public HighLight setOnClickCallback(HighLightInterface.OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        return this;
    }

    /**
     * Makes the overlay ahead of show(); show() makes it when this was not called.
     */
    public HighLight build() {
        if (guideView == null) {
            guideView = new GuideView(context);
        }
        return this;
    }

    /**
     * Shows the first step. Does nothing with no step, while showing, or after the first showing
     * when setOnlyOnce was called.
     */
    public HighLight show() {
        if (isShowing() || steps.isEmpty() || (onlyOnce && shown)) {
            return this;
        }
        ViewGroup host = findHost();
        if (host == null) {
            return this;
        }
        build();
        if (guideView.getParent() instanceof ViewGroup) {
            ((ViewGroup) guideView.getParent()).removeView(guideView);
        }
        host.addView(guideView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        shown = true;
        current = 0;
        guideView.showStep(steps.get(current));
        return this;
    }

    /**
     * Moves to the next step; after the last step the guide is removed.
     */
    public void next() {
        if (!isShowing()) {
            return;
        }
        if (isLastTip()) {
            remove();
        } else {
            current++;
            guideView.showStep(steps.get(current));
        }
    }

    public boolean isShowing() {
        return current >= 0 && guideView != null && guideView.getParent() != null;
    }

    /**
     * Whether the step shown is the last one.
     */
    public boolean isLastTip() {
        return isShowing() && current == steps.size() - 1;
    }

    /**
     * Takes the overlay off the page.
     */
    public void remove() {
        current = -1;
        if (guideView != null && guideView.getParent() instanceof ViewGroup) {
            ((ViewGroup) guideView.getParent()).removeView(guideView);
        }
    }

    private void onTap() {
        int before = current;
        if (clickCallback != null) {
            clickCallback.onClick();
        }
        if (autoRemove && isShowing() && current == before) {
            remove();
        }
    }

    private ViewGroup findHost() {
        // A scroll view takes one child only, so the overlay cannot go in it.
        boolean scroller = anchor instanceof ScrollView || anchor instanceof HorizontalScrollView;
        if (!scroller && (anchor instanceof FrameLayout || anchor instanceof RelativeLayout)) {
            return (ViewGroup) anchor;
        }
        if (activity != null) {
            return (ViewGroup) activity.findViewById(android.R.id.content);
        }
        return null;
    }

    private View findTarget(int viewId) {
        View target = anchor != null ? anchor.findViewById(viewId) : null;
        if (target == null && activity != null) {
            target = activity.getWindow().getDecorView().findViewById(viewId);
        }
        return target;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The overlay: dims the page except the hole over the highlighted view, and holds the tip.
     */
    private class GuideView extends FrameLayout {

        private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        private final PointF tipPos = new PointF();

        private ViewPosInfo step;

        private View tipView;

        private Bitmap mask;

        GuideView(Context context) {
            super(context);
            setWillNotDraw(false);
            holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }

        void showStep(ViewPosInfo step) {
            this.step = step;
            removeAllViews();
            tipView = LayoutInflater.from(getContext()).inflate(step.layoutId, this, false);
            addView(tipView);
            requestLayout();
            invalidate();
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (step == null) {
                return;
            }
            int width = right - left;
            int height = bottom - top;
            step.rectF.setEmpty();
            View target = findTarget(step.viewId);
            if (target != null && target.getWidth() > 0) {
                int[] targetLoc = new int[2];
                int[] ownLoc = new int[2];
                target.getLocationInWindow(targetLoc);
                getLocationInWindow(ownLoc);
                float x = targetLoc[0] - ownLoc[0];
                float y = targetLoc[1] - ownLoc[1];
                step.rectF.set(x, y, x + target.getWidth(), y + target.getHeight());
                if (step.lightShape != null) {
                    step.lightShape.fitRect(step.rectF, width, height);
                }
            }
            if (tipView != null) {
                int tipWidth = tipView.getMeasuredWidth();
                int tipHeight = tipView.getMeasuredHeight();
                tipPos.set(step.rectF.left, step.rectF.bottom);
                if (step.posCallback != null) {
                    step.posCallback.getPos(step.rectF, tipWidth, tipHeight, tipPos);
                }
                int tipLeft = (int) Math.max(0, Math.min(tipPos.x, width - tipWidth));
                int tipTop = (int) Math.max(0, Math.min(tipPos.y, height - tipHeight));
                tipView.layout(tipLeft, tipTop, tipLeft + tipWidth, tipTop + tipHeight);
            }
            drawHole(width, height);
        }

        private void drawHole(int width, int height) {
            if (width <= 0 || height <= 0) {
                return;
            }
            if (mask == null || mask.getWidth() != width || mask.getHeight() != height) {
                if (mask != null) {
                    mask.recycle();
                }
                mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            mask.eraseColor(Color.TRANSPARENT);
            if (step.lightShape != null && !step.rectF.isEmpty()) {
                step.lightShape.drawMask(mask, step);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(MASK_COLOR);
            if (mask != null) {
                canvas.drawBitmap(mask, 0, 0, holePaint);
            }
            canvas.restoreToCount(layer);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN && !intercept && step != null
                    && step.rectF.contains(event.getX(), event.getY())) {
                // The touch goes on to the highlighted view; the tap still counts for the guide.
                post(new Runnable() {
                    @Override
                    public void run() {
                        onTap();
                    }
                });
                return false;
            }
            if (action == MotionEvent.ACTION_UP) {
                onTap();
            }
            return true;
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            if (mask != null) {
                mask.recycle();
                mask = null;
            }
        }
    }
}
