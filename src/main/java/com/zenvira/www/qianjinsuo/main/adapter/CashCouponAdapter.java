/*
 * Renders one row per cash voucher and styles every row by the adapter-wide type: 1 is active, 0
 * expired and 2 used. getItemView inflates or reuses a row, stores its child views in instance
 * fields and then calls bindVoucher, which reads those fields. Lookup and binding must therefore
 * stay in that order. bindVoucher builds the amount text with a 元 suffix and hands it to
 * setAmountText, which picks the text size from the text's length.
 */
package com.zenvira.www.qianjinsuo.main.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnovia.android.base.util.NumberFormatUtil;
import com.selnovia.android.base.util.TextUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.network.response.CashCouponResponse;
import com.zenvira.www.qianjinsuo.main.utils.DensityUtil;
import com.zenvira.www.qianjinsuo.main.view.ViewHolder;

public class CashCouponAdapter extends QJSBaseAdapter<CashCouponResponse.DataBean.VoucherData> {
    /**
     * Display mode read by the switch in bindVoucher. setType changes it without notifying the
     * list, so rows already drawn keep their old style until the caller refreshes the adapter.
     */
    private int type;

    /**
     * Views of the row currently being bound; each getItemView call overwrites them.
     */
    private TextView amountView;
    private TextView sceneView;
    private TextView minAmountView;
    private TextView statusView;
    private TextView expireView;
    private TextView sourceView;

    private android.widget.ImageView badgeView;
    private android.widget.ImageView flagView;

    private android.view.View backgroundView;

    public CashCouponAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        CashCouponResponse.DataBean.VoucherData item = items.get(position);

        // Reused rows keep the previous item's text and colors, so bindVoucher must set each view
        // again for every type.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_coupon_cash, null);
        }

        amountView = ViewHolder.get(convertView, R.id.cash_coupon_amount);
        sceneView = ViewHolder.get(convertView, R.id.cash_coupon_scene);
        sourceView = ViewHolder.get(convertView, R.id.cash_coupon_source);
        minAmountView = ViewHolder.get(convertView, R.id.cash_coupon_min_amount);
        statusView = ViewHolder.get(convertView, R.id.cash_coupon_status);
        expireView = ViewHolder.get(convertView, R.id.cash_coupon_end_time);
        backgroundView = ViewHolder.get(convertView, R.id.item_coupon_cash_rl);
        badgeView = ViewHolder.get(convertView, R.id.cash_coupon_icon_right);
        flagView = ViewHolder.get(convertView, R.id.cash_coupon_icon_select);

        bindVoucher(item);
        return convertView;
    }

    /**
     * Sets the amount and shrinks long text: 1234.56元 has 8 characters and gets size 10, while
     * 1000元 has 5 and gets 14. The sizes use the default scaled-pixel unit of setTextSize.
     */
    private void setAmountText(String amount) {
        if (!TextUtils.isEmpty(amount)) {
            SpannableString spannableString;
            int index;

            if (amount.contains(".")) {
                index = amount.indexOf(".");
            } else {
                index = amount.indexOf("元");
            }
            spannableString = new SpannableString(amount);
            if(amount.length()>=7){
                amountView.setTextSize(10);
            }else{
                amountView.setTextSize(14);
            }
            amountView.setText(spannableString);
        } else {
            amountView.setText(amount);
        }
    }

    private void bindVoucher(CashCouponResponse.DataBean.VoucherData item) {
            // voucher_amount is turned into a string, formatted and given the 元 suffix before its
            // length decides the text size.
            setAmountText(NumberFormatUtil.formatAmount(String.valueOf(item.voucher_amount)) + "元");
            sourceView.setText(item.voucher_source_txt);
            expireView.setText(item.expire_day + "到期");
            // Each case resets the flag, badge, colors, background, status and scene, so no style
            // carries over from a recycled row. Other type values leave them as they were.
            switch (type) {
                // Active vouchers: no flag, warning colors, and highlighted minimum amount, days
                // left and duration text within the scene.
                case 1:
                    flagView.setVisibility(View.GONE);
                    minAmountView.setText(TextUtil.highlight(context.getResources().getColor(R.color.add_interest_rate_font), "投资满" + item.minAmount + "元可用", item.minAmount + "元"));
                    badgeView.setImageResource(R.drawable.ic_coupon_cash);
                    statusView.setTextColor(context.getResources().getColor(R.color.warning_color));
                    expireView.setTextColor(context.getResources().getColor(R.color.warning_color));
                    minAmountView.setTextColor(context.getResources().getColor(R.color.warning_color));
                    sceneView.setTextColor(context.getResources().getColor(R.color.warning_color));
                    backgroundView.setBackgroundResource(R.drawable.cashcoupon_background);
                    statusView.setText(TextUtil.highlight(context.getResources().getColor(R.color.add_interest_rate_font), "(剩余" + item.liveDay + "天过期)", item.liveDay + "天"));
                    sceneView.setText(TextUtil.highlight(context.getResources().getColor(R.color.add_interest_rate_font), item.sceneDesc, item.duration_txt));
                    break;
                // Expired vouchers: expired flag, gray badge, gray colors and gray background,
                // with a plain scene and minimum amount.
                case 0:
                    flagView.setVisibility(View.VISIBLE);
                    flagView.setImageResource(R.drawable.ic_coupon_expired);
                    minAmountView.setText("投资满" + item.minAmount + "元可用");
                    badgeView.setImageResource(R.drawable.ic_icon_over_coupon);
                    statusView.setTextColor(context.getResources().getColor(R.color.light_text));
                    expireView.setTextColor(context.getResources().getColor(R.color.light_text));
                    minAmountView.setTextColor(context.getResources().getColor(R.color.light_text));
                    sceneView.setTextColor(context.getResources().getColor(R.color.light_text));
                    statusView.setText("(已过期)");
                    backgroundView.setBackgroundResource(R.drawable.cashcoupon_background_gray);
                    sceneView.setText(item.sceneDesc);
                    break;
                // Used vouchers: the same gray look as expired, but with the used flag and status.
                case 2:
                    flagView.setVisibility(View.VISIBLE);
                    flagView.setImageResource(R.drawable.ic_coupon_had);
                    minAmountView.setText("投资满" + item.minAmount + "元可用");
                    badgeView.setImageResource(R.drawable.ic_icon_over_coupon);
                    statusView.setTextColor(context.getResources().getColor(R.color.light_text));
                    expireView.setTextColor(context.getResources().getColor(R.color.light_text));
                    minAmountView.setTextColor(context.getResources().getColor(R.color.light_text));
                    sceneView.setTextColor(context.getResources().getColor(R.color.light_text));
                    statusView.setText("(已使用)");
                    backgroundView.setBackgroundResource(R.drawable.cashcoupon_background_gray);
                    sceneView.setText(item.sceneDesc);
                    break;
            }
    }

    public void setType(int type) {
        this.type = type;
    }
}
