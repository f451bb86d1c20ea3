/*
 * Renders one row per interest-rate-boost coupon and styles every row by the adapter-wide type: 1
 * gives the highlighted active look, 0 the expired look and 2 the used look. getItemView inflates
 * or reuses a row, stores its child views in instance fields and then calls bindCoupon, which
 * reads those fields. The lookup must therefore come right before binding. setAmountText writes
 * the rate with a leading plus sign. setType switches the style for all rows and asks the list to
 * redraw.
 */
package com.zenvira.www.qianjinsuo.main.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnovia.android.base.util.TextUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.network.response.MyCouponResponse;
import com.zenvira.www.qianjinsuo.main.view.ViewHolder;

public class AddedBenefitCouponAdapter extends QJSBaseAdapter<MyCouponResponse.DataBean.ListBean> {

    /**
     * Display mode shared by every row; read by the switch in bindCoupon and changed by setType.
     */
    private int type;

    /**
     * These view fields hold only the row being bound right now; each getItemView call overwrites
     * them before bindCoupon reads them.
     */
    TextView amountView;
    TextView sceneView;
    TextView minAmountView;
    TextView statusView;
    TextView endTimeView;
    TextView sourceView;
    TextView effectiveTimeView;

    private android.view.View backgroundView;
    private android.widget.ImageView rightIconView;
    private android.widget.ImageView flagView;

    public AddedBenefitCouponAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        MyCouponResponse.DataBean.ListBean item = items.get(position);

        // A recycled row keeps its old children, text and colors, so bindCoupon must set every
        // view again for each item.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_coupon_added_benefit, null);
        }

        amountView = ViewHolder.get(convertView, R.id.cash_coupon_amount);// 加息利率
        sceneView = ViewHolder.get(convertView, R.id.cash_coupon_scene);
        minAmountView = ViewHolder.get(convertView, R.id.cash_coupon_min_amount);
        statusView = ViewHolder.get(convertView, R.id.cash_coupon_status);
        endTimeView = ViewHolder.get(convertView, R.id.cash_coupon_end_time);
        sourceView = ViewHolder.get(convertView, R.id.added_coupon_source);
        backgroundView = ViewHolder.get(convertView, R.id.item_coupon_cash_rl);
        rightIconView = ViewHolder.get(convertView, R.id.cash_coupon_icon_right);
        flagView = ViewHolder.get(convertView, R.id.cash_coupon_icon_select);
        effectiveTimeView = ViewHolder.get(convertView, R.id.added_coupon_effective_time);

        bindCoupon(item);
        return convertView;
    }

    /**
     * Fills the current row's views from item. sceneDesc must be non-null, and for type 1 so must
     * couponRange, because replace is called on them.
     */
    private void bindCoupon(MyCouponResponse.DataBean.ListBean item) {
        SpannableString spannableString;

        // Swaps each 、 separator for a slash. Every type case below sets sceneView again, so this
        // text remains only for other type values.
        sceneView.setText(item.sceneDesc.replace("、","/"));
        // When couponAmount is null or empty, amountView is cleared, so a recycled row does not
        // keep the amount it had before.
        if (!TextUtils.isEmpty(item.couponAmount)) {
            // A value with a dot, such as 5.5%, is kept as given and shown with a plus sign:
            // +5.5%.
            if(item.couponAmount.contains(".")){
                spannableString = new SpannableString(item.couponAmount);
                setAmountText(item, spannableString,item.couponAmount);
            }else{
                // Without a dot the percent sign is stripped and the number is reparsed, so 5%
                // becomes 5.0 and shows as +5.0%. Text that does not parse, such as %, is shown
                // raw with no plus sign.
                try {
                    float rate = Float.parseFloat(item.couponAmount.replace("%",""));
                    spannableString = new SpannableString(rate + "%");
                    setAmountText(item,spannableString,rate+"%");
                } catch (Exception e) {
                    e.printStackTrace();
                    amountView.setText(item.couponAmount);
                }

            }
        } else {
            amountView.setText("");
        }


        endTimeView.setText(item.endTime + "到期");

        // Each case sets flag visibility, colors, background, texts and the effective-time view,
        // so a recycled row keeps none of another type's styling. Any other type value changes
        // none of them.
        switch (type) {
            // Active coupons: no corner flag, warning-colored text, and highlighted minimum
            // amount, days left and coupon range.
            case 1:
                flagView.setVisibility(View.GONE);
                minAmountView.setText(TextUtil.highlight(context.getResources().getColor(R.color.add_interest_rate_font), "投资满" + item.minAmount + "元可用", item.minAmount + "元"));
                rightIconView.setImageResource(R.drawable.ic_coupon_added);
                statusView.setTextColor(context.getResources().getColor(R.color.warning_color));
                endTimeView.setTextColor(context.getResources().getColor(R.color.warning_color));
                minAmountView.setTextColor(context.getResources().getColor(R.color.warning_color));
                sceneView.setTextColor(context.getResources().getColor(R.color.warning_color));
                backgroundView.setBackgroundResource(R.drawable.cashcoupon_background);
                statusView.setText(TextUtil.highlight(context.getResources().getColor(R.color.add_interest_rate_font), "(剩余" + item.liveDay + "天过期)", item.liveDay + "天"));
                sceneView.setText(TextUtil.highlight(context.getResources().getColor(R.color.add_interest_rate_font),item.sceneDesc.replace("、","/") , item.couponRange.replace("、","/") ));
                // The effective-time line is shown only for a positive effectiveTime; for example,
                // 3 highlights 3天 inside effectiveTimeText. Zero or a negative value hides the
                // line.
                if (item.effectiveTime > 0) {
                    effectiveTimeView.setVisibility(View.VISIBLE);
                    effectiveTimeView.setTextColor(context.getResources().getColor(R.color.warning_color));
                    effectiveTimeView.setText(TextUtil.highlight(context.getResources().getColor(R.color.add_interest_rate_font), item.effectiveTimeText, item.effectiveTime + "天"));
                } else {
                    effectiveTimeView.setVisibility(View.GONE);
                }
                break;
            // Expired coupons: expired flag, gray icon, gray background and gray text, with a
            // plain minimum amount.
            case 0:
                flagView.setVisibility(View.VISIBLE);
                flagView.setImageResource(R.drawable.ic_coupon_expired);
                minAmountView.setText("投资满" + item.minAmount + "元可用");
                rightIconView.setImageResource(R.drawable.ic_coupon_added_gray);
                statusView.setTextColor(context.getResources().getColor(R.color.light_text));
                endTimeView.setTextColor(context.getResources().getColor(R.color.light_text));
                minAmountView.setTextColor(context.getResources().getColor(R.color.light_text));
                sceneView.setTextColor(context.getResources().getColor(R.color.light_text));
                statusView.setText("(已过期)");
                backgroundView.setBackgroundResource(R.drawable.cashcoupon_background_gray);
                sceneView.setText(item.sceneDesc.replace("、","/"));
                effectiveTimeView.setText(item.effectiveTimeText);

                if (item.effectiveTime > 0) {
                    effectiveTimeView.setVisibility(View.VISIBLE);
                    effectiveTimeView.setText(item.effectiveTimeText);
                    effectiveTimeView.setTextColor(context.getResources().getColor(R.color.light_text));
                } else {
                    effectiveTimeView.setVisibility(View.GONE);
                }
                break;
            // Used coupons: the same gray styling as expired, but with the used flag and status
            // text.
            case 2:
                flagView.setVisibility(View.VISIBLE);
                flagView.setImageResource(R.drawable.ic_coupon_had);
                minAmountView.setText("投资满" + item.minAmount + "元可用");
                rightIconView.setImageResource(R.drawable.ic_coupon_added_gray);
                statusView.setTextColor(context.getResources().getColor(R.color.light_text));
                endTimeView.setTextColor(context.getResources().getColor(R.color.light_text));
                minAmountView.setTextColor(context.getResources().getColor(R.color.light_text));
                sceneView.setTextColor(context.getResources().getColor(R.color.light_text));
                statusView.setText("(已使用)");
                backgroundView.setBackgroundResource(R.drawable.cashcoupon_background_gray);
                sceneView.setText(item.sceneDesc.replace("、","/"));
                if (item.effectiveTime > 0) {
                    effectiveTimeView.setVisibility(View.VISIBLE);
                    effectiveTimeView.setText(item.effectiveTimeText);
                    effectiveTimeView.setTextColor(context.getResources().getColor(R.color.light_text));
                } else {
                    effectiveTimeView.setVisibility(View.GONE);
                }
                break;
        }
        // Placed after the switch, so the source text is written whatever the type.
        sourceView.setText(item.couponSource);
    }

    /**
     * Prefixes the amount with a plus sign. Splitting on the dot gives at least two parts for 5.5%
     * or 5.0%, and then the spanned text is shown. For 5. the trailing empty part is dropped, so
     * the raw couponAmount is shown instead.
     */
    private void setAmountText(MyCouponResponse.DataBean.ListBean item, SpannableString spannableString,String values) {
        //判断是否为小数点
        if(values.split("\\.").length>=2){
            amountView.setText("+" + spannableString);
        }else{
            amountView.setText("+" + item.couponAmount);
        }

    }

    /**
     * Changes the style of all rows at once; notifyDataSetChanged makes the list rebind the
     * visible rows with the new type.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }
}
