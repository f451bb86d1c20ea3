package com.zenvira.www.qianjinsuo.main.utils.highlight.position;

import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.RectF;

import com.zenvira.www.qianjinsuo.main.utils.highlight.interfaces.HighLightInterface;

/**
 * Puts the tip above the highlighted area, centred on it, offset dp higher.
 */
public class OnTopPosCallback implements HighLightInterface.OnPosCallback {

    private final float offset;

    /**
     * @param offsetDp gap between the tip's bottom and the highlighted area, in dp
     */
    public OnTopPosCallback(float offsetDp) {
        this.offset = offsetDp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    public void getPos(RectF rectF, float tipWidth, float tipHeight, PointF tipPos) {
        tipPos.set(rectF.centerX() - tipWidth / 2, rectF.top - offset - tipHeight);
    }
}
