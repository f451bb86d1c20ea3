/*
 * Shows a list of discovery entries, each an icon and a title, with a divider below every row
 * except the last. Each list element is a SparseArray whose first key is a drawable resource id
 * and whose value for that key is the title. A ViewHolder kept in the row's tag caches the three
 * child views.
 */
package com.zenvira.www.qianjinsuo.main.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;

import java.util.ArrayList;

public class DiscoveryAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference from the constructor; changes to this list appear only after
     * notifyDataSetChanged.
     */
    private ArrayList<SparseArray<String>> items;

    public DiscoveryAdapter(Context context, ArrayList<SparseArray<String>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_discovery, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the first mapping is used. SparseArray keeps its keys in ascending order, so with
        // several entries the smallest key wins, and each element needs at least one entry.
        Integer resourceId = items.get(position).keyAt(0);
        holder.iconView.setImageResource(resourceId);
        holder.titleView.setText(items.get(position).get(resourceId));

        // The divider is set both ways because a recycled row may come from another position.
        if (position == getCount() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView iconView;
        TextView titleView;
        View dividerView;

        public ViewHolder(View view) {
            iconView = (ImageView) view.findViewById(R.id.id_item_discovery_icon);
            titleView = (TextView) view.findViewById(R.id.id_item_discovery_title);
            dividerView = view.findViewById(R.id.id_discovery_item_divider);
        }
    }
}
