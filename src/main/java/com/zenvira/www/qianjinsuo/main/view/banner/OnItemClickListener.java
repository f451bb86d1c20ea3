package com.zenvira.www.qianjinsuo.main.view.banner;

/**
 * Told which banner page was tapped.
 */
public interface OnItemClickListener {

    /**
     * @param position index of the tapped page in the list given to ConvenientBanner.setPages
     */
    void onBannerItemClick(int position);
}
