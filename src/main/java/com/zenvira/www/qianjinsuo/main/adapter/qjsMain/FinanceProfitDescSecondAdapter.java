package com.zenvira.www.qianjinsuo.main.adapter.qjsMain;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.main.adapter.QJSBaseAdapter;
import com.zenvira.www.qianjinsuo.main.network.response.RevenueInfoResponse;

public class FinanceProfitDescSecondAdapter extends QJSBaseAdapter<RevenueInfoResponse.DataBean.ListBean> {

    public FinanceProfitDescSecondAdapter(Context context) {
        super(context);
    }

    /**
     * Row ids are the positions themselves.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;
        // A recycled view is reused only if it contains the date view. Otherwise a new row is
        // inflated, so the Viewholder cast holds.
        if (convertView == null || convertView.findViewById(2131559091) == null) {
            convertView = LayoutInflater.from(context).inflate(2130968713, null);
            viewholder = new Viewholder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }

        viewholder.revenueText.setVisibility(View.VISIBLE);
        viewholder.dateText.setText(items.get(position).dateTime);
        viewholder.dateText.setTextColor(context.getResources().getColor(2131492900));
        // This uses 15sp for every column, unlike FinanceProfitDescPullAdapter, which keeps the
        // layout's sizes.
        viewholder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        //本金
        viewholder.capitalText.setText(items.get(position).capitalTotal);
        viewholder.capitalText.setTextColor(context.getResources().getColor(2131493060));
        viewholder.capitalText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        //收益
        viewholder.revenueText.setText(items.get(position).revenueAmount);
        viewholder.revenueText.setTextColor(context.getResources().getColor(2131493060));
        viewholder.revenueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        viewholder.hiddenText.setVisibility(View.GONE);
        // The capital text is filled and then hidden, so each row shows only the date and revenue.
        viewholder.capitalText.setVisibility(View.GONE);
        return convertView;
    }

    static class Viewholder {
        private final TextView dateText;
        private final TextView hiddenText;
        private final TextView capitalText;
        private final TextView revenueText;

        /**
         * The views are looked up once here and kept in final fields for every later bind.
         */
        public Viewholder(View inflate) {
            dateText = (TextView) inflate.findViewById(2131559091);
            hiddenText = (TextView) inflate.findViewById(2131559092);
            capitalText = (TextView) inflate.findViewById(2131559093);
            revenueText = (TextView) inflate.findViewById(2131559094);
        }
    }

}
