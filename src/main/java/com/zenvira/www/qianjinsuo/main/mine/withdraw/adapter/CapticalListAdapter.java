/*
 * Renders rows of account statement entries, each showing source name, creation time, amount and
 * an optional status label. The amount's colour depends on whether its text contains a minus sign.
 * The "提现处理中" label appears only for source "111" with order status "1". The constructor stores
 * the given list in the base class's items field, which getItemView reads by position.
 */
package com.zenvira.www.qianjinsuo.main.mine.withdraw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.adapter.QJSBaseAdapter;
import com.zenvira.www.qianjinsuo.main.network.response.CashListResponse;
import com.zenvira.www.qianjinsuo.main.view.ViewHolder;

import java.util.List;

/**
 * 描述:账户明细列表adapter<br/>
 */
public class CapticalListAdapter extends QJSBaseAdapter<CashListResponse.DataBean.ListBean> {
    /**
     * Only delegates to the base class; it adds no behaviour.
     */
    @Override
    public void setEmptyHint(String emptyHint) {
        super.setEmptyHint(emptyHint);
    }

    public CapticalListAdapter(Context context, List<CashListResponse.DataBean.ListBean> items) {
        super(context);
        // The list is kept by reference, so later changes to it show up the next time rows are
        // drawn.
        this.items = items;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        CashListResponse.DataBean.ListBean bean = items.get(position);
        if (convertView == null) {
            // A recycled convertView is reused as is; only a new row is inflated from the layout.
            convertView = inflater.inflate(R.layout.item_bill_account, null);
        }
        TextView source_name = (TextView) ViewHolder.get(convertView, R.id.source_name);
        TextView create_time = (TextView) ViewHolder.get(convertView, R.id.create_time);
        TextView cash_amount = (TextView) ViewHolder.get(convertView, R.id.cash_amount);
        TextView status = (TextView) ViewHolder.get(convertView, R.id.status);

        source_name.setText(bean.sourceName);
        // For example "-50.00" contains "-" and gets text_color_39d6bd, while "50.00" gets
        // text_drak_red. A null or empty amount also takes the second colour.
        if (!TextUtils.isEmpty(bean.cashAmount)&&bean.cashAmount.contains("-")) {
            cash_amount.setTextColor(context.getResources().getColor(R.color.text_color_39d6bd));
        }else {
            cash_amount.setTextColor(context.getResources().getColor(R.color.text_drak_red));
        }
        cash_amount.setText(bean.cashAmount);
        create_time.setText(bean.createTime);
        // Calling equals on the constants keeps null source or status values from throwing.
        if ("111".equals(bean.source) && "1".equals(bean.orderStatusId)) {
            status.setVisibility(View.VISIBLE);
            status.setText("提现处理中");
        } else {
            // Hiding explicitly is needed because a recycled row may still show the label from an
            // earlier entry.
            status.setVisibility(View.GONE);
        }
        return convertView;
    }
}
