package com.zenvira.www.qianjinsuo.main.utils.highlight.interfaces;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Callbacks of the newbie-guide overlay (HighLight).
 */
public interface HighLightInterface {

    /**
     * A tap on the guide overlay.
     */
    interface OnClickCallback {
        void onClick();
    }

    /**
     * Places a tip layout beside its highlighted view.
     */
    interface OnPosCallback {

        /**
         * @param rectF     the highlighted area, in the overlay's coordinates
         * @param tipWidth  measured width of the tip layout
         * @param tipHeight measured height of the tip layout
         * @param tipPos    set to the tip's top-left corner; HighLight then keeps the tip inside
         *                  the overlay
         */
        void getPos(RectF rectF, float tipWidth, float tipHeight, PointF tipPos);
    }
}
