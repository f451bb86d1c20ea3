/*
 * Shows the header of a financial product's detail page: title, yesterday's revenue, revenue,
 * invested amount, capital, item count, remaining days and a red-packet section. setDate2View
 * copies text from the model and keeps it. The red-packet section appears only for a non-zero
 * amount, and a right arrow is hidden depending on the purchase status. setStatus can separately
 * hide yesterday's revenue, and a tap on the header block passes the stored model to the
 * registered listener.
 */
package com.zenvira.www.qianjinsuo.main.view.financialchannal;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.network.response.FinancialDetailModel;

public class FinancialDetailHeaderView extends LinearLayout {

    private TextView titleView;
    private TextView yesterdayRevenueView;
    private TextView revenueView;
    private TextView investView;
    private TextView capitalView;
    private TextView quantityView;
    private TextView daysView;
    private TextView redAmountView;
    private TextView redTipView;
    private RelativeLayout redLayout;
    private TextView redActionView;
    private FinancialDetailModel model;
    private ImageView arrowView;

    public FinancialDetailHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public FinancialDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FinancialDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.financial_detail_header_view_layout, this);
        initViews(view);
    }

    private void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.fmty_item_title);
        yesterdayRevenueView = (TextView) view.findViewById(R.id.fmty_yesterday_revenue);
        revenueView = (TextView) view.findViewById(R.id.fmty_revenue);
        investView = (TextView) view.findViewById(R.id.fmty_invest);
        capitalView = (TextView) view.findViewById(R.id.fmty_capital);
        quantityView = (TextView) view.findViewById(R.id.fmty_quantity);
        daysView = (TextView) view.findViewById(R.id.fmty_days);
        redAmountView = (TextView) view.findViewById(R.id.fmty_red_amount);
        redTipView = (TextView) view.findViewById(R.id.fmty_red_bailout_warning);
        redLayout = (RelativeLayout) view.findViewById(R.id.fmty_redpacket_layout);
        redActionView = (TextView) view.findViewById(R.id.fmty_redpacket_desc);
        arrowView = (ImageView) view.findViewById(R.id.fmty_right_arrow);
        RelativeLayout headerLayout = (RelativeLayout) view.findViewById(R.id.fmty_pro_header_layout);
        // Only the header block is clickable, not the whole view, and no callback fires before a
        // model has been bound.
        headerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && model != null) {
                    listener.onClick(model);
                }
            }
        });
    }

    public void setStatus(String status) {
        // INVISIBLE keeps the view's space so the layout does not shift. No other method here
        // makes it visible again.
        if ("9".equals(status)) {
            yesterdayRevenueView.setVisibility(View.INVISIBLE);//隐藏昨日收益
        }
    }

    public void setDate2View(FinancialDetailModel model) {
        if (model != null) {
            this.model = model;
            //标题
            setTextIfNotNull(titleView, model.getRevenueTitle());
            //昨日收益
            setTextIfNotNull(yesterdayRevenueView, "昨日收益 : " + model.getYesterdayRevenueAmount());
            setTextIfNotNull(revenueView, model.getRevenueAmount());
            //本金
            if(!TextUtils.isEmpty(model.getCapitalTotal()) && !TextUtils.isEmpty(model.getRevenueAmount())) {
                setTextIfNotNull(investView, model.getInvestAmount());
            }
            //本金
            setTextIfNotNull(capitalView, model.getCapitalTotal());
            //笔数
            setTextIfNotNull(quantityView, "" + model.getItemQuantity());
            //剩余天数
            setTextIfNotNull(daysView, model.getSurplusDays());
            //红包金额
            String redAmount = model.getRedAmount();
            if(!TextUtils.isEmpty(redAmount)) {
                // The amount must parse as a number; non-numeric text makes parseDouble throw
                // NumberFormatException.
                double amount = Double.parseDouble(redAmount);
                // Zero hides the section, while any positive or negative value shows it.
                if (0 == amount) {
                    redLayout.setVisibility(View.GONE);
                } else {
                    redLayout.setVisibility(View.VISIBLE);
                }
                // The sign decides the wording and the magnitude is shown. For example, "-5"
                // displays "5.0" with the transfer-out label and tip, while "5" displays "5.0"
                // with the received label and tip.
                setTextIfNotNull(redAmountView, String.valueOf(Math.abs(amount)));
                redActionView.setText((amount > 0) ? "获得红包" : "转让红包");
                redTipView.setText((amount > 0) ? "您获得的红包已自动转入您的账户余额" : "发出的红包在您转出后扣除");
            } else{
                redLayout.setVisibility(View.GONE);
            }
            // A null purchase-status object keeps the arrow. Otherwise the arrow hides when the
            // status is empty or anything but "0", so only status "0" keeps it visible. Nothing
            // here shows it again once hidden.
            if (model.getIsBuy() != null && (TextUtils.isEmpty(model.getIsBuy().getStatus()) || !"0".equals(model.getIsBuy().getStatus()))) {
                arrowView.setVisibility(View.GONE);
            }
        }
    }

    private void setTextIfNotNull(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    private OnWholeClickListener listener;

    /**
     * Overloads View.setOnClickListener; the stored callback is called from the header block's
     * click handler.
     */
    public void setOnClickListener(OnWholeClickListener listener){
        this.listener = listener;
    }

    public interface OnWholeClickListener {
        void onClick(FinancialDetailModel model);
    }
}
