/*
 * Shows a remotely loaded image as a floating, centred panel added straight to the window manager,
 * with the content behind it dimmed. The constructor inflates the layout and by default makes the
 * close button dismiss the panel. Callers load the image, may replace the click handlers, then
 * call show. The showing flag pairs each addView with one removal. An instance is single-use:
 * dismiss drops its view, window manager and layout parameters, so a new panel needs a new
 * instance.
 */
package com.zenvira.www.qianjinsuo.main.view.homepagepop;

import android.content.Context;
import android.graphics.PixelFormat;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvira.www.qianjinsuo.R;

class HomePagePopWindow implements IHomePagePopWindow {
    private View rootView;
    private ImageView imageView;
    private View closeView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Set true by show and false by dismiss, so the view is never added twice or removed when it
     * is not attached.
     */
    private boolean showing = false;

    HomePagePopWindow(@NonNull Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.home_page_pop_dialog, null);
        imageView = (ImageView) rootView.findViewById(R.id.img_home_page_pop);
        closeView = rootView.findViewById(R.id.img_close_home_page_pop);
        // Default close behaviour; setCloseClickListener replaces this listener and ignores null.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // A sub-panel window that dims whatever lies behind it, with translucent pixels so the
        // image's transparent areas show through.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                PixelFormat.TRANSLUCENT);
        layoutParams.dimAmount = 0.6f;
        layoutParams.gravity = Gravity.CENTER;
    }

    @Override
    public void loadImage(String imageUrl) {
        // The placeholder shows until the download completes; the SOURCE strategy keeps the
        // downloaded original on disk rather than a resized copy.
        Glide.with(rootView.getContext())
                .load(imageUrl)
                .placeholder(R.mipmap.bg_home_page_pop)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    @Override
    public void setCloseClickListener(View.OnClickListener listener) {
        if (listener == null) return;
        closeView.setOnClickListener(listener);
    }

    @Override
    public void setImageClickListener(View.OnClickListener listener) {
        if (imageView == null || listener == null) return;
        imageView.setOnClickListener(listener);
    }

    @Override
    public void show() {
        if (!showing) {
            windowManager.addView(rootView, layoutParams);
            showing = true;
        }
    }

    @Override
    public void dismiss() {
        if (rootView != null && showing) {
            windowManager.removeViewImmediate(rootView);
            showing = false;
        }
        // References are cleared even when the panel was never shown, so dismiss always ends the
        // instance's use.
        rootView = null;
        windowManager = null;
        layoutParams = null;
    }
}
