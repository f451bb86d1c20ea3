/*
 * Shows region names as plain text rows. getItemView builds a new TextView for each position and
 * ignores convertView. It styles the view with fixed colour, size 16 and padding, then sets the
 * item's regionName. The rows come from the base class's items list, which the constructor does
 * not set.
 */
package com.zenvira.www.qianjinsuo.main.mine.withdraw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.adapter.QJSBaseAdapter;
import com.zenvira.www.qianjinsuo.main.network.response.ListProvinceCityResponse;

public class ProviceListAdapter extends QJSBaseAdapter<ListProvinceCityResponse.DataBean> {
    /**
     * Only passes the context to the base class; no item list is supplied here.
     */
    public ProviceListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ListProvinceCityResponse.DataBean item = items.get(position);
        // A fresh view is made on every call, so recycled rows are never reused.
        TextView tvItem = new TextView(context);
        tvItem.setTextColor(context.getResources().getColor(R.color.text_color_41));
        tvItem.setTextSize(16);
        tvItem.setPadding(20,15,15,15);
        tvItem.setText(item.regionName);
        return tvItem;
    }
}
