/*
 * Displays one financial product row with title, expected annual rate, term and amount still open
 * for investment. setDate2View fills the text views from the model's detail part and keeps the
 * model. A click anywhere on the row passes that model to an OnWholeClickListener, and nothing is
 * sent until a model with details has been bound.
 */
package com.zenvira.www.qianjinsuo.main.view.financialchannal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnovia.android.base.util.TextUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.network.response.FinancialDetailModel;

public class FinancialDetailDetailItemView extends LinearLayout {

    private TextView titleView;
    private TextView rateView;
    private TextView durationView;
    private TextView amountView;
    private FinancialDetailModel model;

    public FinancialDetailDetailItemView(Context context) {
        super(context);
        initView(context);
    }

    public FinancialDetailDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FinancialDetailDetailItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.financial_detail_detail_item_view_layout, this);
        initViews(view);
    }



    protected void initViews(View view) {
        titleView = (TextView)view.findViewById(R.id.fmty_item_title);
        rateView = (TextView) view.findViewById(R.id.fmty_rate);
        durationView = (TextView) view.findViewById(R.id.fmty_time_limit);
        amountView = (TextView) view.findViewById(R.id.fmty_amount);

        // This is the standard View click handler; the overload below only stores the callback
        // that this handler invokes.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No callback before setDate2View has bound a model with details, because model
                // stays null until then.
                if (listener != null && model != null) {
                    listener.onClick(model);
                }
            }
        });
    }

    public void setDate2View(FinancialDetailModel model) {
        // A model without details leaves both the views and the stored model unchanged.
        if (model != null && model.getJdDetail() != null) {
            FinancialDetailModel.JdDetailBean detail = model.getJdDetail();
            // Stored only once details are known, so a later click always has details to use.
            this.model = model;
            //标题
            setTextIfNotNull(titleView, detail.getBorrowName());
            //年化收益
            String rate = TextUtil.isNullOrEmpty(detail.getAnnualRate()) ? "" : detail.getAnnualRate().contains("%") ? detail.getAnnualRate() : detail.getAnnualRate() + "%";
            // The rate is shown as given when it already has a percent sign and gets one appended
            // otherwise. For example, "8.5" becomes "8.5%", "8.5%" stays "8.5%", and a null or
            // empty rate leaves only the label.
            setTextIfNotNull(rateView, "期望年化收益率：" + rate);
            //期限
            setTextIfNotNull(durationView, "理财期限：" + detail.getBorrowDuration() + "天");
            setTextIfNotNull(titleView, detail.getBorrowName());
            //可投金额
            setTextIfNotNull(amountView, "可投金额：" + detail.getSurplusFormateAmountTotal() + "元");

        }
    }

    private void setTextIfNotNull(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    private OnWholeClickListener listener;

    /**
     * Overloads View.setOnClickListener with a model-aware callback; it does not replace the row's
     * own click handler.
     */
    public void setOnClickListener(OnWholeClickListener listener){
        this.listener = listener;
    }

    public interface OnWholeClickListener {
        void onClick(FinancialDetailModel model);
    }
}
