package com.zenvira.www.qianjinsuo.main.utils.highlight.shape;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.zenvira.www.qianjinsuo.main.utils.highlight.HighLight;

/**
 * Shape of the clear hole that HighLight cuts into its dimmed overlay over a highlighted view.
 * Subclasses may resize the area first (adjustRect), then paint the hole into a mask bitmap
 * (drawShape): every painted pixel shows through, in proportion to its alpha.
 */
public abstract class BaseLightShape {

    /**
     * Lets the shape adjust the highlighted area in place, e.g. inset or grow it.
     *
     * @param rectF the highlighted view's bounds, in the overlay's coordinates
     * @param fw    width of the overlay
     * @param fh    height of the overlay
     */
    protected abstract void adjustRect(RectF rectF, float fw, float fh);

    /**
     * Paints the hole for viewPosInfo.rectF into bitmap (overlay-sized, transparent at first).
     */
    protected abstract void drawShape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo);

    /**
     * Used by HighLight: runs adjustRect.
     */
    public final void fitRect(RectF rectF, float fw, float fh) {
        adjustRect(rectF, fw, fh);
    }

    /**
     * Used by HighLight: runs drawShape.
     */
    public final void drawMask(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
        drawShape(bitmap, viewPosInfo);
    }
}
