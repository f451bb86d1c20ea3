/*
 * Contract for a source of a counted set of image views, fetched by position.
 */
package com.zenvira.www.qianjinsuo.main.adapter;

import android.widget.ImageView;

public interface CardAdapter {

    int getCount();

    ImageView getImageView(int position);
}
