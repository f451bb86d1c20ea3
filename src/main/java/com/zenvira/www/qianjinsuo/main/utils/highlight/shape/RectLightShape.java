package com.zenvira.www.qianjinsuo.main.utils.highlight.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zenvira.www.qianjinsuo.main.utils.highlight.HighLight;

/**
 * A plain rectangular hole over the whole highlighted view.
 */
public class RectLightShape extends BaseLightShape {

    @Override
    protected void adjustRect(RectF rectF, float fw, float fh) {
        // The view's own bounds are used as they are.
    }

    @Override
    protected void drawShape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRect(viewPosInfo.rectF, paint);
    }
}
