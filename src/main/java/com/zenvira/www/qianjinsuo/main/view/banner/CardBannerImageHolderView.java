/*
 * createView builds the card once and keeps its ImageView in a field. updateView later loads a
 * picture into that same ImageView, so each holder must have createView called before updateView.
 * The rounded corners come from an outline that clips the image. The gap is the card's padding,
 * which leaves room around the image for its elevation shadow.
 */
package com.zenvira.www.qianjinsuo.main.view.banner;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvira.www.qianjinsuo.main.network.response.DiscoveryScrollBanner;

/**
 * Page of the discovery banner: the banner's picture on a card with rounded corners and a small
 * gap around it, so neighbouring cards stand apart (see ConvenientBanner.updateLayout).
 */
public class CardBannerImageHolderView implements ConvenientBanner.Holder<DiscoveryScrollBanner.DataBean.BannerDataBean> {

    private static final int PLACEHOLDER_COLOR = 0xFFEEEEEE;

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Kept final so the outline provider below can read it.
        final float radius = 6 * density;
        int gap = Math.round(6 * density);

        FrameLayout card = new FrameLayout(context);
        card.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        card.setPadding(gap, gap, gap, gap);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is built from the view's current size each time it is asked for, so
                // the corners stay right after a resize.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // The clip makes the centre-cropped picture follow the rounded outline, not just the
        // shadow.
        imageView.setClipToOutline(true);
        imageView.setElevation(2 * density);
        card.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return card;
    }

    @Override
    public void updateView(Context context, int position, DiscoveryScrollBanner.DataBean.BannerDataBean data) {
        // The placeholder and error drawables share one grey, so a loading or failed picture looks
        // like an empty card. A null item passes a null model. SOURCE caches the downloaded
        // original on disk rather than the resized result.
        Glide.with(context)
                .load(data == null ? null : data.imgUrl)
                .placeholder(new ColorDrawable(PLACEHOLDER_COLOR))
                .error(new ColorDrawable(PLACEHOLDER_COLOR))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }
}
