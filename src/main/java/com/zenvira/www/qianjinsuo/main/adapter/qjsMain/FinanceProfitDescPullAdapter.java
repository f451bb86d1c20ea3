package com.zenvira.www.qianjinsuo.main.adapter.qjsMain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.main.adapter.QJSBaseAdapter;
import com.zenvira.www.qianjinsuo.main.network.response.RevenueInfoResponse;

public class FinanceProfitDescPullAdapter extends QJSBaseAdapter<RevenueInfoResponse.DataBean.ListBean> {

    public FinanceProfitDescPullAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a null convertView causes inflation. A recycled view must therefore carry a
        // ViewHolder tag from this adapter.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(2130968713, null);
            viewHolder = new ViewHolder();
            viewHolder.dateText = (TextView) convertView.findViewById(2131559091);
            viewHolder.hiddenText = (TextView) convertView.findViewById(2131559092);
            viewHolder.capitalText = (TextView) convertView.findViewById(2131559093);
            viewHolder.revenueText = (TextView) convertView.findViewById(2131559094);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Visibility and colours are set on every bind, because a recycled row may carry another
        // item's state.
        viewHolder.revenueText.setVisibility(View.VISIBLE);
        viewHolder.dateText.setText(items.get(position).dateTime);
        viewHolder.dateText.setTextColor(context.getResources().getColor(2131492925));
        //本金
        viewHolder.capitalText.setText(items.get(position).capitalTotal);
        viewHolder.capitalText.setTextColor(context.getResources().getColor(2131492925));
        //收益
        viewHolder.revenueText.setText(items.get(position).revenueAmount);
        viewHolder.revenueText.setTextColor(context.getResources().getColor(2131492925));

        // The same row layout as FinanceProfitDescSecondAdapter is used, and here the hidden
        // column is always gone.
        viewHolder.hiddenText.setVisibility(View.GONE);

        return convertView;
    }

    static class ViewHolder {
        TextView dateText;
        TextView hiddenText;
        TextView capitalText;
        TextView revenueText;
    }

}
