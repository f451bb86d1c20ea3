/*
 * Shows one cash-list entry passed in the intent extra "obj": the amount, source name, item name
 * and creation time, with the amount coloured by its sign.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.network.response.CashListResponse;

public class BillDetailActivity extends BaseActivity {
    @InjectView(R.id.money_textview)
    TextView moneyTextview;
    @InjectView(R.id.bill_detail_type_textview)
    TextView typeTextView;
    @InjectView(R.id.bill_detail_financial_info_textview)
    TextView finaceInfoTextView;
    @InjectView(R.id.bill_detail_time_textview)
    TextView createTimeTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);
        ButterKnife.inject(this);
        setUpActionBar("账单详情");
        Intent intent = getIntent();
        CashListResponse.DataBean.ListBean data = (CashListResponse.DataBean.ListBean) intent.getSerializableExtra("obj");
        // Without the extra, the views keep their layout defaults.
        if (data != null) {
            moneyTextview.setText(data.cashAmount);
            // Any '+' in the amount text picks the red colour, for example "+100.00". Empty, null
            // or other amounts such as "-50.00" get the grey colour. The isEmpty check comes
            // first, so contains is never called on null.
            if (!TextUtils.isEmpty(data.cashAmount) && data.cashAmount.contains("+")) {
                moneyTextview.setTextColor(getResources().getColor(R.color.red_status_b));
            } else {
                moneyTextview.setTextColor(getResources().getColor(R.color.gray_middle_deep));
            }

            typeTextView.setText(data.sourceName);
            finaceInfoTextView.setText(data.itemName);
            createTimeTextView.setText(data.createTime);
        }
    }
}
