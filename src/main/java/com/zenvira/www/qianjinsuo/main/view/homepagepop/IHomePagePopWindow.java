package com.zenvira.www.qianjinsuo.main.view.homepagepop;

import android.view.View;

/**
 * Image popup contract: load the image, set the click listeners, then show. dismiss() closes it.
 */
public interface IHomePagePopWindow {

    void loadImage(String url);

    void setCloseClickListener(View.OnClickListener listener);

    void setImageClickListener(View.OnClickListener listener);

    void show();

    void dismiss();
}
