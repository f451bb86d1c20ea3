package com.zenvira.www.qianjinsuo.main.listenter;

/**
 * Receives a vertical scroll distance, counted from the top.
 */
public interface ScroollYInterface {

    /**
     * 滑动的距离
     * @param y
     */
    void scrollY(int y);
}
