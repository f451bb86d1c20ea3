package com.zenvira.www.qianjinsuo.main.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * ImageView whose picture can be zoomed with a pinch or a double tap and panned when zoomed; the
 * work is done by its PhotoViewAttacher. Any image set on it (Glide sets drawables) is fitted to
 * the view again, unzoomed.
 */
public class PhotoView extends ImageView {

    private final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        super(context);
        attacher = new PhotoViewAttacher(this);
    }

    /** Called with the view and the tap position when the picture is tapped once. */
    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }

    /** Drops the zoom and pan, showing the whole picture again. */
    public void reset() {
        attacher.reset();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Null while ImageView's own constructor runs.
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (attacher != null) {
            attacher.update();
        }
    }

    /** The zoom needs the matrix scale type; other scale types are ignored. */
    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(ScaleType.MATRIX);
    }

    /** Lets a ViewPager around it take the swipe only when the picture cannot pan that way. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return attacher.canScrollHorizontally(direction);
    }
}
