package com.zenvira.www.qianjinsuo.main.view.banner;

/**
 * Makes the holder that builds and fills one page of a ConvenientBanner; called once for each
 * page the banner creates.
 */
public interface CBViewHolderCreator<H extends ConvenientBanner.Holder<?>> {

    H createItemView();
}
