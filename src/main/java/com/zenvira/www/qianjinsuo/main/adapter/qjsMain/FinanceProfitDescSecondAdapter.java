/*
 * Builds the rows of a revenue detail list on the same item_finance_profit_desc layout as
 * FinanceProfitDescPullAdapter, but with 15sp text, accent colouring, and only the date and
 * revenue columns visible. It overrides getItemView of QJSBaseAdapter, reads the rows from that
 * class's items list, and gives each row an id equal to its position.
 */
package com.zenvira.www.qianjinsuo.main.adapter.qjsMain;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.adapter.QJSBaseAdapter;
import com.zenvira.www.qianjinsuo.main.network.response.RevenueInfoResponse;

public class FinanceProfitDescSecondAdapter extends QJSBaseAdapter<RevenueInfoResponse.DataBean.ListBean> {

    public FinanceProfitDescSecondAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;
        // A recycled view without a profit_desc_date child is not this layout, so a new row is
        // inflated rather than casting that view's tag.
        if (convertView == null || convertView.findViewById(R.id.profit_desc_date) == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_finance_profit_desc, null);
            viewholder = new Viewholder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }

        // Visibility, colour and size are set on every bind, so a recycled row carries no settings
        // over from its previous use.
        viewholder.revenueText.setVisibility(View.VISIBLE);
        viewholder.dateText.setText(items.get(position).dateTime);
        viewholder.dateText.setTextColor(context.getResources().getColor(R.color.text_main_dark));
        viewholder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        //本金
        viewholder.capitalText.setText(items.get(position).capitalTotal);
        viewholder.capitalText.setTextColor(context.getResources().getColor(R.color.highlight_accent));
        viewholder.capitalText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        //收益
        viewholder.revenueText.setText(items.get(position).revenueAmount);
        viewholder.revenueText.setTextColor(context.getResources().getColor(R.color.highlight_accent));
        viewholder.revenueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        viewholder.hiddenText.setVisibility(View.GONE);
        // The principal column is filled above but is hidden here along with the earned one, which
        // leaves only the date and revenue visible.
        viewholder.capitalText.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Looks up the four column views once from the inflated row and keeps them for reuse.
     */
    static class Viewholder {
        private final TextView dateText;
        private final TextView hiddenText;
        private final TextView capitalText;
        private final TextView revenueText;

        public Viewholder(View inflate) {
            dateText = (TextView) inflate.findViewById(R.id.profit_desc_date);
            hiddenText = (TextView) inflate.findViewById(R.id.profit_desc_earned);
            capitalText = (TextView) inflate.findViewById(R.id.profit_desc_capital);
            revenueText = (TextView) inflate.findViewById(R.id.profit_desc_revenue);
        }
    }

}
