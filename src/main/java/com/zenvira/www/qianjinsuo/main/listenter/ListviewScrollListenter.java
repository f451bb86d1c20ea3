/*
 * Estimates a list's vertical scroll offset and reports it to a ScroollYInterface callback on
 * every scroll event. onScroll records the height and top of whichever item is first visible,
 * keyed by its position. computeScrollY adds up the recorded heights of all earlier positions and
 * subtracts the current item's top. Positions never seen as first visible add nothing, so the
 * value is an estimate.
 */
package com.zenvira.www.qianjinsuo.main.listenter;

import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

public class ListviewScrollListenter implements AbsListView.OnScrollListener {

    private int firstVisiblePosition = 0;
    /**
     * Maps an item position to its last measured height and top. Entries are only added or
     * updated, never removed.
     */
    private SparseArray itemRecords = new SparseArray(0);
    private ScroollYInterface scrollCallback;

    public ListviewScrollListenter(ScroollYInterface callback) {
        this.scrollCallback = callback;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.firstVisiblePosition = firstVisibleItem;

        // 获取该item 的状态
        View itemView = view.getChildAt(0);
        if (itemView != null) {
            // 第i 项存在则获取其状态，不存在则新建
            ItemRecod record = (ItemRecod) itemRecords.get(firstVisibleItem);
            if (null == record) {
                record = new ItemRecod();
            }
            record.height = itemView.getHeight();
            record.top = itemView.getTop();
            // 重新将第i 项的状态存入
            itemRecords.append(firstVisibleItem, record);
        }

        // 获取距顶部的距离
        if (scrollCallback != null) {
            scrollCallback.scrollY(computeScrollY());
        }
    }

    private int computeScrollY() {
        int height = 0;
        ItemRecod itemRecod = null;
        // Example: items 0 and 1 recorded at 100 px each, with item 2 first visible at top -30,
        // give 200 - (-30) = 230.
        for (int i = 0; i < firstVisiblePosition; i++) {
            itemRecod = (ItemRecod) itemRecords.get(i);
            if (null != itemRecod) {
                height += itemRecod.height;
            }
        }
        itemRecod = (ItemRecod) itemRecords.get(firstVisiblePosition);
        if (null == itemRecod) {
            itemRecod = new ItemRecod();
        }
        height -= itemRecod.top;

        return height;
    }

    static class ItemRecod {
        int height = 0;
        int top = 0;
    }
}
