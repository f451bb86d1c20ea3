/*
 * Base adapter whose row views are themselves the item type T, which must be a View implementing
 * QJSSelectedItemInterface. getView creates or reuses such a view, keeps a small holder with the
 * current position on the view returned by getSelectView, and hands binding to bindItem. setItems
 * replaces the backing list, optionally passing it through an OnRefreshDateListener conversion
 * first.
 */
package com.zenvira.www.qianjinsuo.main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * getView casts T to View and casts convertView back to T, so every createSelectedItem result must
 * be a View of that type.
 */
public abstract class QJSRefreshAndLoadMoreBaseAdapter<T extends QJSRefreshAndLoadMoreBaseAdapter.QJSSelectedItemInterface>
        extends BaseAdapter {
    private OnRefreshDateListener dateListener;
    private List<?> items =new ArrayList<>();

    public static class ViewHolder {
        /**
         * Stores the position last bound to a row, so code holding the select view can read it
         * from the tag.
         */
        int position;
    }

    public static interface OnRefreshDateListener {

        public List convert(List<?> items);

    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        T view;
        ViewHolder viewHolder;
        if (convertView == null) {
            view = createSelectedItem();
            viewHolder = new ViewHolder();

            // The holder lives on getSelectView()'s tag rather than on the row itself, so
            // getSelectView must return the same view on every call for the recycled lookup to
            // find it.
            view.getSelectView().setTag(viewHolder);
        } else {
            view = (T) convertView;
            viewHolder = (ViewHolder) view.getSelectView().getTag();
        }

        viewHolder.position = position;
        bindItem(view, viewHolder.position);
        return (View) view;
    }


    public abstract T createSelectedItem();

    @SuppressWarnings("unchecked")
    public void setItems(List<?> items) {
        // A null list keeps the current items but still notifies. A listener, when present,
        // decides the stored list, and its result may be null, which getCount treats as 0 rows.
        if (items!=null) {
            if (this.dateListener != null) {
                this.items=this.dateListener.convert(items);
            }else {
                this.items=items;
            }
        }
        notifyDataSetChanged();
    }


    public abstract void bindItem(T view, int position);

    public static interface QJSSelectedItemInterface<K> {


        public View getSelectView();

    }

}
