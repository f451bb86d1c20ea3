package com.zenvira.www.qianjinsuo.main.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Converts design sizes in dp and sp into pixels of the current screen. Every result is rounded to
 * the nearest whole pixel.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    /**
     * dp to px with the context's display metrics, e.g. 230dp is 690px on a 3x screen.
     */
    public static int dp2px(Context context, float dp) {
        return round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)));
    }

    /**
     * sp to px: like dp, but also follows the user's font size setting.
     */
    public static int sp2px(Context context, float sp) {
        return round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context)));
    }

    /**
     * dp to px with the system display density, for code that has no context at hand.
     */
    public static int dp2pxByDensity(float dp) {
        return round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Scales a size given for the baseline 160 dpi screen by the screen's dpi bucket
     * (densityDpi / 160). A size that is not 0 never becomes 0, so a 1-unit divider stays visible
     * on low-density screens.
     */
    public static int scaleByDpi(Context context, float value) {
        int px = round(value * metrics(context).densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        if (px == 0 && value != 0) {
            return value > 0 ? 1 : -1;
        }
        return px;
    }

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    private static int round(float px) {
        return Math.round(px);
    }
}
