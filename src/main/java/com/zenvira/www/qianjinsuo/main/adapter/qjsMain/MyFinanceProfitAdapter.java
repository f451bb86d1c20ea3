/*
 * Renders each profit record as a list row and routes its two actions. getItemView reads one bean
 * per position, formats the amounts and the rate, and picks a one-character type tag. It shows a
 * transfer-to-wallet control only for records whose availableWallet is 1. Tapping that control
 * hands the record's revenueId to the TranferProfitInterface given to the constructor. Tapping the
 * row opens ProfitDetailActivity with the record's ids and status. Both taps are ignored whenever
 * TextUtil.isFastClick reports a rapid repeat.
 */
package com.zenvira.www.qianjinsuo.main.adapter.qjsMain;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.selnovia.android.base.util.TextUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.profitdetail.ProfitDetailActivity;
import com.zenvira.www.qianjinsuo.main.adapter.QJSBaseAdapter;
import com.zenvira.www.qianjinsuo.main.listenter.TranferProfitInterface;
import com.zenvira.www.qianjinsuo.main.network.response.RevenueResponse;

/**
 *我的理财 收益管理 adapter
 */
public class MyFinanceProfitAdapter extends QJSBaseAdapter<RevenueResponse.DataBean.ListBean> {

    /**
     * Receives the revenueId to move into the wallet. It is called from the row's button without a
     * null check.
     */
    TranferProfitInterface transferListener;

    public MyFinanceProfitAdapter(Context context, TranferProfitInterface listener) {
        super(context);
        this.transferListener = listener;
    }

    @Override
    public View getItemView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        // The bean is read before any view work so a null entry can return early. items must
        // already hold an entry at this position.
        final RevenueResponse.DataBean.ListBean bean = items.get(position);

        // A null entry produces no view at all instead of a row.
        if (null == bean) {
            return null;
        }

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_finance_profit, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //项目名称
        holder.proName.setText(bean.itemName);
        //订单进度
        holder.orderProgress.setText(bean.revenueStatusTxt);
        //我的收益
        holder.benefitMoney.setText("¥".concat(bean.revenueTotal));
        //待收本金
        holder.buyMOney.setText("¥".concat(bean.capitalTotal));
        //剩余收益天数
        holder.remainBenefitDays.setText(bean.surplusDays);
        //年化收益率
        String annualRate;
        // A percent sign is appended only when missing: "8.5" becomes "8.5%", while "8.5%" stays
        // as is. A rate that TextUtil.isBlank treats as blank shows as empty text.
        if (!TextUtil.isBlank(bean.revenueRate)) {
            annualRate = bean.revenueRate.contains("%") ? bean.revenueRate : bean.revenueRate.concat("%");
        } else {
            annualRate = "";
        }
        holder.yearRate.setText(annualRate);
        //订单日期
        holder.createTimeTextView.setText(bean.createTime);

        //收益转到钱包按钮是否显示
        if (items.get(position).availableWallet == 1) {
            holder.button_bt_flat_pay_order.setVisibility(View.VISIBLE);
            holder.button_bt_flat_pay_order.setText("转至钱包");
        } else {
            holder.button_bt_flat_pay_order.setVisibility(View.GONE);
        }
        //收益类型
        if ("1".equals(bean.revenueType)) {
            // Type codes "1", "2", "3" and "100" map to one-character tags. Any other code,
            // including null, clears the tag.
            holder.orderType.setText("理");
        } else if ("2".equals(bean.revenueType)) {
            holder.orderType.setText("新");
        } else if ("3".equals(bean.revenueType)) {
            holder.orderType.setText("首");
        } else if ("100".equals(bean.revenueType)) {
            holder.orderType.setText("转");
        } else {
            holder.orderType.setText("");
        }

        //转至钱包按钮事件
        holder.button_bt_flat_pay_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeated taps are dropped, so one quick double tap requests only a single
                // transfer.
                if (!TextUtil.isFastClick()) {
                    transferListener.tranferProfit(items.get(position).revenueId);
                }
            }
        });
        //条目点击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtil.isFastClick()) {
                    // The extra keys are plain strings, so any reader of this intent must use
                    // exactly these four names.
                    Intent intent = new Intent(context, ProfitDetailActivity.class);
                    intent.putExtra("revenue_id", items.get(position).revenueId);
                    intent.putExtra("item_name", items.get(position).itemName);
                    intent.putExtra("orderNumber", items.get(position).orderNumberid);
                    intent.putExtra("revenue_status", items.get(position).revenueStatus);
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Every binding is optional, so a missing id leaves its field null instead of failing inside
     * inject.
     */
    static class ViewHolder {
        @Optional
        @InjectView(R.id.proName)
        TextView proName;
        @Optional
        @InjectView(R.id.orderProgress)
        TextView orderProgress;
        @Optional
        @InjectView(R.id.benefitMoney)
        TextView benefitMoney;
        @Optional
        @InjectView(R.id.buyMOney)
        TextView buyMOney;
        @Optional
        @InjectView(R.id.remainBenefitDays)
        TextView remainBenefitDays;
        @Optional
        @InjectView(R.id.yearRate)
        TextView yearRate;
        @Optional
        @InjectView(R.id.orderType)
        TextView orderType;
        @Optional
        @InjectView(R.id.createTimeTextView)
        TextView createTimeTextView;
        @Optional
        @InjectView(R.id.button_bt_flat_pay_order)
        TextView button_bt_flat_pay_order;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
