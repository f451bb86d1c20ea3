/*
 * Serves as the shared base for list adapters backed by a List<T>. Subclasses draw data rows
 * through getItemView, while getView is final and switches to one full-height hint row when
 * loading is off and the list is empty. The loading flag ties the calls together. clearItems sets
 * it, notifyDataSetChanged clears it, and while it is set an empty list shows zero rows instead of
 * the hint. When the parent is a PullableListView, pull-up is turned off while the hint row is
 * shown.
 */
package com.zenvira.www.qianjinsuo.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

import java.util.ArrayList;
import java.util.List;

public abstract class QJSBaseAdapter<T> extends BaseAdapter {
    public Context context;
    protected List<T> items;
    /**
     * The two view types returned by getItemViewType: 1 for data rows and 0 for the hint row.
     * getViewTypeCount returns 2 to match.
     */
    private int dataViewType = 1;
    private int emptyViewType = 0;
    protected String emptyText;
    protected int emptyIconRes;

    private boolean loading;
    protected LayoutInflater inflater;
    /**
     * Despite being counts, footerCount and headerCount act both as switches and as pixel amounts
     * subtracted from the hint row's height in getView.
     */
    private int footerCount;    // 底部填充字段
    private int headerCount;    // 顶部填充字段

    public QJSBaseAdapter(Context context) {
        this.context = context;
        if (items == null) {
            items = new ArrayList<T>();
        }
        inflater = LayoutInflater.from(this.context);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setEmptyHint(String descriptoin) {

        setEmptyHint(descriptoin, 0);
    }

    public void setEmptyHint(String descriptoin, int emptyIconRes) {
        this.emptyText = descriptoin;
        this.emptyIconRes = emptyIconRes;
    }
    /**
     * A nonzero footerCount or headerCount later makes getView cast the parent to ListView, so
     * this setter must only be used with ListView parents.
     */
    public void setEmptyHintWithPadding(String descriptoin, int emptyIconRes, int footerCount, int headerCount){
        this.emptyText = descriptoin;
        this.emptyIconRes = emptyIconRes;
        this.footerCount = footerCount;
        this.headerCount = headerCount;
    }

    @Override
    public int getItemViewType(int position) {
        // While loading, every position is a data row, even if the list is momentarily empty.
        return loading ? this.dataViewType : (items != null && items.size() != 0 ? this.dataViewType
                : this.emptyViewType);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // The only case with a non-empty result and no data is the single hint row, count 1. While
        // loading, an empty list gives 0 rows, so nothing flickers between a clear and the next
        // add.
        return loading ? items.size() : (items != null && items.size() != 0 ? items.size()
                : 1/*空数据设置为1行作为提示*/);
    }

    @Override
    public boolean isEnabled(int position) {
        // The hint row cannot be clicked, since it is disabled whenever the list is empty and not
        // loading.
        return (loading || (items != null && items.size() != 0));
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public View createEmptyView(String emptyText) {
        View view = null;
        // The method returns null when items exist. getView only calls it for the empty view type,
        // which implies an empty list.
        if (items == null || items.size() == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.view_empty_hint, null);
            TextView textView = (TextView) view.findViewById(R.id.empty_hint_text);
            ImageView imageView = (ImageView) view.findViewById(R.id.empty_hint_icon);
            // An icon res of 0 means none was set, so the layout's own image stays in place. A
            // null or empty text falls back to "暂无相关数据" (no related data yet).
            if (emptyIconRes != 0) {
                imageView.setImageResource(emptyIconRes);
            }
            textView.setText(TextUtils.isEmpty(emptyText) ? "暂无相关数据" : emptyText);
        }
        return view;
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        PullableListView pullableListView = (parent instanceof PullableListView) ? (PullableListView) parent : null;
        if (getItemViewType(position) == emptyViewType) {
            view = createEmptyView(emptyText);

            // the empty view takes the height left over by the visible rows
            int totalHeight = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
            int childCount = parent.getChildCount();

            // Header and footer views are dropped from the count of children whose heights are
            // subtracted, and the loop then subtracts only the first childCount children. For
            // example, with height 800, no padding, 3 children, 1 header view and headerCount 60,
            // the first 2 child heights of 100 each are subtracted (600), and the row ends up 600
            // − 60 = 540 tall.
            if (footerCount != 0) {
                childCount -= ((ListView) parent).getFooterViewsCount();
            }
            if (headerCount != 0) {
                childCount -= ((ListView) parent).getHeaderViewsCount();
            }

            for (int i = 0; i < childCount; i++) {
                totalHeight -= parent.getChildAt(i).getHeight();
            }
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight - footerCount - headerCount));
            // Pull-up loading is disabled while only the hint row is shown and enabled again as
            // soon as a data row is drawn.
            if(pullableListView != null) pullableListView.setIsCanPullUp(false);
        } else {
            if(pullableListView != null) pullableListView.setIsCanPullUp(true);
            view = getItemView(position, convertView, parent);
        }
        return view;
    }

    @Override
    public T getItem(int position) {
        // The hint row at position 0 of an empty list gets null here, not an exception.
        return items.isEmpty() ? null : items.get(position);
    }

    /**
     * This always notifies, even for a null or empty batch, and that also ends the loading state
     * started by clearItems.
     */
    public void addItems(List<T> items) {
        if (items != null && items.size() != 0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Every data change ends loading, so the empty hint can appear again after any notify.
        loading = false;
        super.notifyDataSetChanged();
    }

    public void clearItems() {
        // No notify happens here. Call addItems or notifyDataSetChanged afterwards, because until
        // then the list shows no rows and no hint.
        loading = true;
        if (items != null) {
            items.clear();
        }
    }

    public List<T> getItems() {
        return items;
    }
}
