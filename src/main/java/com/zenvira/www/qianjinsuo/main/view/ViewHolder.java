package com.zenvira.www.qianjinsuo.main.view;

import android.util.SparseArray;
import android.view.View;

/**
 * Adapter row helper: looks up a row's child views by id and keeps them in the row's tag, so a
 * recycled row does not search its view tree again.
 */
public class ViewHolder {

    private ViewHolder() {
    }

    /**
     * The child of the row with this id (null if it has none), typed as the caller needs. The
     * lookups are cached in the row's tag; a row whose tag holds something else is searched
     * every time and its tag is left alone.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View row, int id) {
        Object tag = row.getTag();
        if (tag != null && !(tag instanceof SparseArray)) {
            return (T) row.findViewById(id);
        }
        SparseArray<View> views = (SparseArray<View>) tag;
        if (views == null) {
            views = new SparseArray<View>();
            row.setTag(views);
        }
        View child = views.get(id);
        if (child == null) {
            child = row.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }
}
