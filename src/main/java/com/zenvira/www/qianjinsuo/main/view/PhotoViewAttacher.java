package com.zenvira.www.qianjinsuo.main.view;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

/**
 * Gives an ImageView pinch zoom, double-tap zoom (fit, 2x, 3x, back to fit), dragging and flinging
 * of the zoomed picture, and a single-tap callback. The picture is drawn through the view's image
 * matrix: a base matrix fits the drawable into the view, and the user's zoom and pan are applied
 * on top of it. Inside a ViewPager the pager only takes a horizontal swipe when the picture cannot
 * pan further that way (see canScrollHorizontally).
 */
public class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;
    private static final long ZOOM_DURATION = 200;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] values = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private OnViewTapListener viewTapListener;
    private FlingRunnable flingRunnable;
    private ZoomRunnable zoomRunnable;
    private int lastWidth;
    private int lastHeight;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        imageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                ViewTreeObserver observer = v.getViewTreeObserver();
                observer.removeOnGlobalLayoutListener(PhotoViewAttacher.this);
                observer.addOnGlobalLayoutListener(PhotoViewAttacher.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(PhotoViewAttacher.this);
            }
        });

        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                // Past the largest zoom only zooming out is taken; below the fit size the picture
                // may shrink a little and springs back on release.
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE * 0.75f || factor > 1f)) {
                    suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    checkAndDisplayMatrix();
                }
                return true;
            }
        });

        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                suppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndDisplayMatrix();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                cancelFling();
                flingRunnable = new FlingRunnable();
                flingRunnable.start((int) velocityX, (int) velocityY);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float target;
                if (scale < MID_SCALE - 0.01f) {
                    target = MID_SCALE;
                } else if (scale < MAX_SCALE - 0.01f) {
                    target = MAX_SCALE;
                } else {
                    target = MIN_SCALE;
                }
                zoomTo(target, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    /** Refits the current drawable to the view and drops the user's zoom and pan. */
    public void update() {
        updateBaseMatrix();
        reset();
    }

    /** Back to the fitted picture with no zoom or pan. */
    public void reset() {
        cancelFling();
        imageView.removeCallbacks(zoomRunnable);
        suppMatrix.reset();
        checkAndDisplayMatrix();
    }

    /** The user's zoom on top of the fitted size: 1 when fitted. */
    private float getScale() {
        suppMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    /**
     * Whether the picture can pan so that more of it shows on the given side: negative for the
     * left edge, positive for the right edge.
     */
    public boolean canScrollHorizontally(int direction) {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return false;
        }
        if (direction < 0) {
            return rect.left < -0.5f;
        }
        return rect.right > viewWidth() + 0.5f;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView.getDrawable() == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            cancelFling();
        }
        if (event.getPointerCount() > 1) {
            // A pinch belongs to the picture, not to a pager or list around it.
            ViewParent parent = imageView.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getScale() < MIN_SCALE) {
            RectF rect = getDisplayRect();
            if (rect != null) {
                zoomTo(MIN_SCALE, rect.centerX(), rect.centerY());
            }
        }
        return true;
    }

    @Override
    public void onGlobalLayout() {
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        if (width != lastWidth || height != lastHeight) {
            lastWidth = width;
            lastHeight = height;
            update();
        }
    }

    private void zoomTo(float targetScale, float focusX, float focusY) {
        imageView.removeCallbacks(zoomRunnable);
        zoomRunnable = new ZoomRunnable(getScale(), targetScale, focusX, focusY);
        imageView.post(zoomRunnable);
    }

    private void cancelFling() {
        if (flingRunnable != null) {
            flingRunnable.cancel();
            flingRunnable = null;
        }
    }

    private void updateBaseMatrix() {
        baseMatrix.reset();
        Drawable drawable = imageView.getDrawable();
        float width = viewWidth();
        float height = viewHeight();
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        baseMatrix.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
    }

    private void checkAndDisplayMatrix() {
        checkMatrixBounds();
        imageView.setImageMatrix(getDrawMatrix());
    }

    /** Keeps a picture smaller than the view centred and a larger one against the view's edges. */
    private void checkMatrixBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        float width = viewWidth();
        float height = viewHeight();
        float deltaX = 0;
        float deltaY = 0;
        if (rect.height() <= height) {
            deltaY = (height - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < height) {
            deltaY = height - rect.bottom;
        }
        if (rect.width() <= width) {
            deltaX = (width - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
        } else if (rect.right < width) {
            deltaX = width - rect.right;
        }
        suppMatrix.postTranslate(deltaX, deltaY);
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /** Where the drawable is drawn now, in the view's content coordinates; null with no drawable. */
    private RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    private float viewWidth() {
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    private float viewHeight() {
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }

    /** Animates the zoom from one scale to another around a focus point. */
    private class ZoomRunnable implements Runnable {
        private final long startTime = SystemClock.uptimeMillis();
        private final float fromScale;
        private final float toScale;
        private final float focusX;
        private final float focusY;

        ZoomRunnable(float fromScale, float toScale, float focusX, float focusY) {
            this.fromScale = fromScale;
            this.toScale = toScale;
            this.focusX = focusX;
            this.focusY = focusY;
        }

        @Override
        public void run() {
            float t = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) ZOOM_DURATION);
            float scale = fromScale + (toScale - fromScale) * interpolator.getInterpolation(t);
            float delta = scale / getScale();
            suppMatrix.postScale(delta, delta, focusX, focusY);
            checkAndDisplayMatrix();
            if (t < 1f) {
                imageView.postOnAnimation(this);
            }
        }
    }

    /** Keeps a zoomed picture moving after a fling until it slows down or reaches its edges. */
    private class FlingRunnable implements Runnable {
        private final ScrollerProxy scroller = ScrollerProxy.create(imageView.getContext());
        private int currentX;
        private int currentY;

        void start(int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            if (rect == null) {
                return;
            }
            float width = viewWidth();
            float height = viewHeight();
            int startX = Math.round(-rect.left);
            int startY = Math.round(-rect.top);
            int minX = startX;
            int maxX = startX;
            int minY = startY;
            int maxY = startY;
            if (width < rect.width()) {
                minX = 0;
                maxX = Math.round(rect.width() - width);
            }
            if (height < rect.height()) {
                minY = 0;
                maxY = Math.round(rect.height() - height);
            }
            currentX = startX;
            currentY = startY;
            if (startX != maxX || startX != minX || startY != maxY || startY != minY) {
                // The picture moves with the finger, so its scroll offset runs the other way.
                scroller.fling(startX, startY, -velocityX, -velocityY, minX, maxX, minY, maxY, 0, 0);
                imageView.postOnAnimation(this);
            }
        }

        void cancel() {
            scroller.forceFinished(true);
            imageView.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (!scroller.computeScrollOffset()) {
                return;
            }
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            suppMatrix.postTranslate(currentX - newX, currentY - newY);
            checkAndDisplayMatrix();
            currentX = newX;
            currentY = newY;
            imageView.postOnAnimation(this);
        }
    }

    /**
     * Told about a single tap on the view, with the tap's position in the view.
     */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
