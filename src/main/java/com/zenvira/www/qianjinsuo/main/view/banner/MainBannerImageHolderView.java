/*
 * Builds one home-banner page: createView makes a full-size, centre-cropped ImageView and
 * updateView loads the item's picture into it with Glide. Each holder keeps only the view it
 * created, so updateView must run after createView on the same holder, as the banner's adapter
 * does for every page.
 */
package com.zenvira.www.qianjinsuo.main.view.banner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvira.www.qianjinsuo.main.network.response.ScrollBanner;

/**
 * Page of the home banner: the banner's picture filling the page. A banner without a picture
 * (the home page's "null" placeholder item) shows a plain grey page.
 */
public class MainBannerImageHolderView implements ConvenientBanner.Holder<ScrollBanner.DataBean.ScrollBannerBean> {

    /**
     * Light grey used both while the picture loads and when loading fails.
     */
    private static final int PLACEHOLDER_COLOR = 0xFFEEEEEE;

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void updateView(Context context, int position, ScrollBanner.DataBean.ScrollBannerBean data) {
        // A null item loads a null model rather than being dereferenced, and
        // DiskCacheStrategy.SOURCE keeps the downloaded original on disk instead of resized
        // copies.
        Glide.with(context)
                .load(data == null ? null : data.imgUrl)
                .placeholder(new ColorDrawable(PLACEHOLDER_COLOR))
                .error(new ColorDrawable(PLACEHOLDER_COLOR))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }
}
