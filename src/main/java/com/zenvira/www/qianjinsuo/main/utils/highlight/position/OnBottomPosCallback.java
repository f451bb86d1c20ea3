package com.zenvira.www.qianjinsuo.main.utils.highlight.position;

import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.RectF;

import com.zenvira.www.qianjinsuo.main.utils.highlight.interfaces.HighLightInterface;

/**
 * Puts the tip below the highlighted area, centred on it, offset dp lower.
 */
public class OnBottomPosCallback implements HighLightInterface.OnPosCallback {

    private final float offset;

    /**
     * @param offsetDp gap between the highlighted area and the tip's top, in dp
     */
    public OnBottomPosCallback(float offsetDp) {
        this.offset = offsetDp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    public void getPos(RectF rectF, float tipWidth, float tipHeight, PointF tipPos) {
        tipPos.set(rectF.centerX() - tipWidth / 2, rectF.bottom + offset);
    }
}
