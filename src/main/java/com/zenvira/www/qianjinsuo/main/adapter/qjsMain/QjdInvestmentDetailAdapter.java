/*
 * Renders one list row per investment detail entry: the borrow name, the total amount, and a
 * contract label. The label becomes clickable only when the entry has a non-blank contract URL,
 * and a click opens that URL in a web view with a fixed title. Rows are reused through a
 * ViewHolder kept as each view's tag, and its fields are injected once per inflated view. The
 * constructor stores the caller's list itself as items, so the adapter reads that same list
 * object.
 */
package com.zenvira.www.qianjinsuo.main.adapter.qjsMain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selnovia.android.base.util.TextUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.adapter.QJSBaseAdapter;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.network.response.QjdInvestmentDetailsResponse;

import java.util.List;

public class QjdInvestmentDetailAdapter extends QJSBaseAdapter<QjdInvestmentDetailsResponse.DataBean.ListBean> {

    public QjdInvestmentDetailAdapter(Context context, List<QjdInvestmentDetailsResponse.DataBean.ListBean> data) {
        super(context);
        this.items = data;
    }

    @Override
    public View getItemView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null view means there is nothing to recycle, so a row is inflated and its holder is
        // stored as the tag. Otherwise the holder from the earlier inflation is reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_qjd_investment_detail, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_num.setText(items.get(position).borrowName);
        viewHolder.tv_money.setText(items.get(position).amountTotal);
        // Both branches set the colour and the listener, because a recycled row still carries the
        // previous item's state.
        if(!TextUtil.isBlank(items.get(position).contractUrl)){
            viewHolder.contract.setTextColor(context.getResources().getColor(R.color.contract_text_active));
            viewHolder.contract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up again at click time from the captured position, so the
                    // URL comes from whatever the list holds at that index when clicked.
                    Const.jumper.gotoWebView("借款协议",items.get(position).contractUrl).startActivity(context);
                }
            });
        }else {
            viewHolder.contract.setTextColor(context.getResources().getColor(R.color.button_text_inactive));
            // a recycled row must not keep the listener of an earlier item
            viewHolder.contract.setOnClickListener(null);
        }
        return view;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_gallery_num)
        TextView tv_num;
        @InjectView(R.id.tv_money)
        TextView tv_money;
        @InjectView(R.id.contract)
        TextView contract;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
