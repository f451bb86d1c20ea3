/*
 * Builds the rows of a plan list from RevenueResponse list items, filling the name, purchase time,
 * principal, income, rate and status text of each item. It overrides getItemView of QJSBaseAdapter
 * and uses the context and getItem that class provides. A ViewHolder in each row's tag keeps the
 * row's views across reuse.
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
import com.zenvira.www.qianjinsuo.main.network.response.RevenueResponse;
import com.zenvira.www.qianjinsuo.main.utils.FinancialUtil;

/**
 * 附属的已回款计划
 */
public class FactoringPlanAdapter extends QJSBaseAdapter<RevenueResponse.DataBean.ListBean> {

    public FactoringPlanAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view without a factoring_income child is not this row layout, so a new row is
        // inflated instead of casting that view's tag.
        if (convertView == null || convertView.findViewById(R.id.factoring_income) == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_factoring_plan, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RevenueResponse.DataBean.ListBean responsEntity = getItem(position);
        holder.mProName.setText(responsEntity.itemName);
        holder.mBuyTime.setText(responsEntity.createTime);
        holder.mPrincipal.setText(responsEntity.mCapitalTotalText);
        holder.mIncome.setText(responsEntity.revenueTotal);
        // The rate goes through FinancialUtil.formatRate, while the other fields are shown as
        // received.
        holder.mYearNumber.setText(FinancialUtil.formatRate(responsEntity.revenueRate));
        holder.mState.setText(responsEntity.mSurplusDaystext);

        // Only a non-blank amount other than the exact string "0" gets a coupon line, so "0.00"
        // would still show one. For example, "1.5" passes "1.5%", the highlight colour and the
        // label text to TextUtil.highlight.
        if (!TextUtil.isBlank(responsEntity.mCouponAmount) && !responsEntity.mCouponAmount.equals("0")) {
            holder.mCouponAmountText.setText(TextUtil.highlight(context.getResources().getColor(R.color.highlight_accent), responsEntity.mCouponAmountText, responsEntity.mCouponAmount + "%"));
        } else {
            // The text is cleared so a recycled row does not keep an earlier coupon.
            holder.mCouponAmountText.setText("");
        }

        return convertView;
    }


    static class ViewHolder {

        @InjectView(R.id.factoring_pro_name)
        TextView mProName;
        @InjectView(R.id.factoring_buy_time)
        TextView mBuyTime;
        @InjectView(R.id.factoring_year_number)
        TextView mYearNumber;
        @InjectView(R.id.factoring_coupon_amount)
        TextView mCouponAmountText;
        @InjectView(R.id.factoring_principal)
        TextView mPrincipal;
        @InjectView(R.id.factoring_income)
        TextView mIncome;
        @InjectView(R.id.factoring_state)
        TextView mState;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
