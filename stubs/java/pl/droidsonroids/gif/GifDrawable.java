// Plain stand-in for the android-gif-drawable class pl.droidsonroids.gif.GifDrawable, written for this project.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a GIF resource without its native decoder: the drawable is the image's first frame and
 * does not animate, so stop() has nothing to halt.
 */
public class GifDrawable extends BitmapDrawable {

    /**
     * @throws IOException when the resource cannot be read or decoded as an image
     */
    public GifDrawable(Resources res, int id) throws IOException {
        super(res, firstFrame(res, id));
    }

    private static Bitmap firstFrame(Resources res, int id) throws IOException {
        InputStream in;
        try {
            in = res.openRawResource(id);
        } catch (Resources.NotFoundException e) {
            throw new IOException("GIF resource not found: 0x" + Integer.toHexString(id), e);
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not a decodable image: 0x" + Integer.toHexString(id));
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    /**
     * Stops the animation; the first frame stays shown.
     */
    public void stop() {
    }
}
