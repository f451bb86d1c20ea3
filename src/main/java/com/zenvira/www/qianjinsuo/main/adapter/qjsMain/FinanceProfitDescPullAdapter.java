/*
 * Builds the rows of a revenue detail list, each showing the date, principal and revenue text of a
 * RevenueInfoResponse item in one column colour. It overrides getItemView of QJSBaseAdapter and
 * reads the rows from that class's items list. Views are looked up once per inflated row and kept
 * in a ViewHolder in the row's tag.
 */
package com.zenvira.www.qianjinsuo.main.adapter.qjsMain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.adapter.QJSBaseAdapter;
import com.zenvira.www.qianjinsuo.main.network.response.RevenueInfoResponse;

public class FinanceProfitDescPullAdapter extends QJSBaseAdapter<RevenueInfoResponse.DataBean.ListBean> {

    public FinanceProfitDescPullAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a null convertView triggers inflation; any recycled view is assumed to carry this
        // ViewHolder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_finance_profit_desc, null);
            viewHolder = new ViewHolder();
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.profit_desc_date);
            viewHolder.hiddenText = (TextView) convertView.findViewById(R.id.profit_desc_earned);
            viewHolder.capitalText = (TextView) convertView.findViewById(R.id.profit_desc_capital);
            viewHolder.revenueText = (TextView) convertView.findViewById(R.id.profit_desc_revenue);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Visibility and colours are set on every bind, because a recycled row keeps whatever the
        // previous bind left.
        viewHolder.revenueText.setVisibility(View.VISIBLE);
        viewHolder.dateText.setText(items.get(position).dateTime);
        viewHolder.dateText.setTextColor(context.getResources().getColor(R.color.profit_column_text));
        //本金
        viewHolder.capitalText.setText(items.get(position).capitalTotal);
        viewHolder.capitalText.setTextColor(context.getResources().getColor(R.color.profit_column_text));
        //收益
        viewHolder.revenueText.setText(items.get(position).revenueAmount);
        viewHolder.revenueText.setTextColor(context.getResources().getColor(R.color.profit_column_text));

        // The earned column is hidden in every row of this list.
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
