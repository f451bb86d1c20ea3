// Plain stand-in for the Umeng share SDK class com.umeng.socialize.media.UMImage, written for this project.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * An image to share: a network image URL or a bitmap. The fields are transient so that Gson,
 * which meets this type as a field of a response class, leaves them alone.
 */
public class UMImage {

    private final transient String url;
    private final transient Bitmap bitmap;

    public UMImage(Context context, String url) {
        this.url = url;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.url = null;
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        return "UMImage{" + (url != null ? url : "bitmap " + bitmap) + "}";
    }
}
