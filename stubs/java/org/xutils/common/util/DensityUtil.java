// Small stand-in for the xUtils3 class org.xutils.common.util.DensityUtil, written for this project.
package org.xutils.common.util;

import android.content.res.Resources;

/**
 * dp/px conversions with the system display density, rounded to the nearest pixel.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * density() + 0.5f);
    }

    public static int px2dip(float pxValue) {
        return (int) (pxValue / density() + 0.5f);
    }

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
