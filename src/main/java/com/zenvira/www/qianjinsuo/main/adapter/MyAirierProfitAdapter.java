/*
 * Lists reward records on top of QJSBaseAdapter, one row per UserSecondEarnResponse.DataBean,
 * showing its creation time, member display name and reward score. The base class decides whether
 * the single empty-hint row or data rows are shown, and it calls getItemView only for data rows.
 * Each newly inflated row gets a ButterKnife-filled ViewHolder stored as its tag, and recycled
 * rows reuse that holder.
 */
package com.zenvira.www.qianjinsuo.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.network.response.UserSecondEarnResponse;

public class MyAirierProfitAdapter extends QJSBaseAdapter<UserSecondEarnResponse.DataBean> {
    public MyAirierProfitAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its holder as its tag, so inflating and looking up views
        // happen only once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_airier_profit, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // All three fields are written on every call because a recycled row still shows the values
        // of the item it held before.
        viewHolder.create_time.setText(items.get(position).createTime);
        viewHolder.member_mobile.setText(items.get(position).memberShowname);
        viewHolder.tv_money.setText(items.get(position).rewardScore);
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.member_mobile)
        TextView member_mobile;
        @InjectView(R.id.create_time)
        TextView create_time;
        @InjectView(R.id.tv_money)
        TextView tv_money;

        public ViewHolder(View itemView) {
            ButterKnife.inject(this, itemView);
        }
    }
}
