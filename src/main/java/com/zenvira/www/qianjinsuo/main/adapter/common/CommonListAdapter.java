/*
 * Keeps a list of T items for an Android list view and leaves building the row views to
 * subclasses. Both setModelList forms end with notifyDataSetChanged so the view redraws, and each
 * row id equals its position.
 */
package com.zenvira.www.qianjinsuo.main.adapter.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 公用 adapter
 */
public abstract class CommonListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    private List<T> modelList = new ArrayList<T>();

    public CommonListAdapter(Context context) {
        this.mContext = context;
    }
    /**
     * Copies the elements into the adapter's own list, so later edits to the caller's list are not
     * seen; null leaves the list empty.
     */
    public void setModelList(List<T> modelList) {

        this.modelList.clear();
        if (modelList != null) {
            this.modelList.addAll(modelList);
        }
        notifyDataSetChanged();
    }

    /**
     * Type 0 adopts the caller's list itself, or a new empty one for null; any other type appends
     * the given items to the current rows.
     */
    public void setModelList(List<T> modelList, int pullType) {
        if (pullType == 0) {
            this.modelList = modelList != null ? modelList : new ArrayList<T>();
        } else {
            this.modelList.addAll(modelList);
        }
        notifyDataSetChanged();
    }

    public List<T> getModelList() {
        return modelList;
    }

    @Override
    public int getCount() {
        // The null check guards against a null list.
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public T getItem(int position) {
        return modelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    abstract public View getView(int position, View convertView, ViewGroup parent);

}
