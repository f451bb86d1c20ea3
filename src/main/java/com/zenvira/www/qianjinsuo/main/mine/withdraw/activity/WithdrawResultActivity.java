/*
 * Shows the result page after a withdrawal request is submitted. startActivity packs the order id
 * and a hide-button flag into the intent. onCreate reads them back, binds the views, sets the
 * title bar and requests the draw progress for that order with request code 0. onSuccess handles
 * only code 0 with a DrawCashResultResponse: it fills three title/subtitle pairs and colours the
 * progress lines and step circles by status. Failures are ignored and getPosition does nothing, so
 * nothing changes unless the request succeeds.
 */
package com.zenvira.www.qianjinsuo.main.mine.withdraw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selnovia.android.base.net.IRequestCallBack;
import com.rey.material.R;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.listenter.BankListItemInterface;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.DrawCashResultResponse;

/**
 * 描述:提现结果页面<br/>
 */
public class WithdrawResultActivity extends BaseActivity implements IRequestCallBack, BankListItemInterface {

    /**
     * Read from the "order_id" extra and sent as draw_id; it is null if the page was started
     * without that extra.
     */
    private String orderId;
    //订单信息 标题
    @InjectView(R.id.orderinfo_title)// 订单信息 标题
    TextView orderinfoTitle;
    @InjectView(R.id.orderinfo_subtitle)// 订单信息 副标题
    TextView orderinfoSubtitle;
    // 预计到账时间 标题
    @InjectView(R.id.audit_done_day_title)
    TextView auditDoneDayTitle;

    @InjectView(R.id.audit_done_day_subtitle)// 预计到账时间 副标题
    TextView tvAuditDoneDaySubtitle;

    @InjectView(R.id.account_notice_title)// 到账提示 标题
    TextView tvAccountNoticeTitle;

    @InjectView(R.id.account_notice_subtitle)// 到账提示 副标题
    TextView tvAccountNoticeSubtitle;

    @InjectView(R.id.audit)
    ImageView audit;

    @InjectView(R.id.finish)
    ImageView finish;

    @InjectView(R.id.line1)
    ImageView line1;

    @InjectView(R.id.line1_1)
    ImageView line11;

    @InjectView(R.id.line2)
    ImageView line2;

    @InjectView(R.id.line2_2)
    ImageView line22;

    /**
     * Read from the "is_hide" extra, defaulting to false when absent.
     */
    private boolean isHideBtn;// 是否隐藏完成按钮

    @InjectView(R.id.ok_btn)
    Button okBtn;

    /**
     * The extra keys written here must match the ones read in onCreate.
     */
    public static void startActivity(Context context, String orderId, boolean isHideBtn) {
        Intent intent = new Intent(context, WithdrawResultActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("is_hide", isHideBtn);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_result);
        // Must come after setContentView so the ids exist, and before okBtn is touched below.
        ButterKnife.inject(this);
        orderId = getIntent().getStringExtra("order_id");
        isHideBtn = getIntent().getBooleanExtra("is_hide", false);
        // With the flag false the button keeps its layout visibility and closes the page through
        // okClick.
        if (isHideBtn) {
            okBtn.setVisibility(View.GONE);
        }
        setUpActionBar("提交申请成功");
        getWithDrawResult(orderId);

    }

    private void getWithDrawResult(String orderId) {
        // Builds the request for the draw-progress path; the sign parameter is added only after
        // draw_id has been set.
        BaseNetParams params = new BaseNetParams("pay/getDrawProgress");
        params.addQueryStringParameter("draw_id", orderId);
        params.addSignParameter();
        // The 0 passed here is the what value onSuccess checks; this activity receives the
        // callback.
        add(CustomerAppProxy.getInstance().getPersonalManager().getDrawCashResult(0, params, this));
    }

    @OnClick(R.id.ok_btn)
    public void okClick() {
        finish();
    }

    @Override
    public void onSuccess(Message msg) {
        // Any other request code or payload type is ignored and the views keep their layout text.
        if (msg.what == 0 && msg.obj instanceof DrawCashResultResponse) {
            DrawCashResultResponse response = (DrawCashResultResponse) msg.obj;
            DrawCashResultResponse.DataBean data = response.data;
            // Each section is filled only when its bean is present, so a missing section keeps the
            // text from the layout.
            if (data != null) {
                if (data.orderInfo != null) {
                    orderinfoTitle.setText(data.orderInfo.title);
                    orderinfoSubtitle.setText(data.orderInfo.subtitle);
                }
                if (data.auditDoneDay != null) {
                    auditDoneDayTitle.setText(data.auditDoneDay.title);
                    tvAuditDoneDaySubtitle.setText(data.auditDoneDay.subtitle);
                }
                if (data.accountNotice != null) {
                    tvAccountNoticeTitle.setText(data.accountNotice.title);
                    tvAccountNoticeSubtitle.setText(data.accountNotice.subtitle);
                }
                // Status 2 colours line11 and line2 and the audit circle; status 3 also colours
                // line22 and swaps the finish circle, so it marks three lines and two circles. Any
                // other status leaves the layout's initial step look.
                if (data.status == 2) {
                    line11.setBackgroundColor(getResources().getColor(R.color.enable_blue));
                    line2.setBackgroundColor(getResources().getColor(R.color.enable_blue));
                    audit.setBackgroundResource(R.drawable.shape_circle_color_209cb);
                } else if (data.status == 3) {
                    line11.setBackgroundColor(getResources().getColor(R.color.enable_blue));
                    line2.setBackgroundColor(getResources().getColor(R.color.enable_blue));
                    audit.setBackgroundResource(R.drawable.shape_circle_color_209cb);
                    line22.setBackgroundColor(getResources().getColor(R.color.enable_blue));
                    finish.setBackgroundResource(R.drawable.withdraw_step_circle_done);
                }


            }
        }
    }

    /**
     * Left empty: on failure the page just keeps its layout text and initial step look.
     */
    @Override
    public void onFail(Message msg) {

    }

    /**
     * Required by BankListItemInterface; this page has no bank list, so it does nothing.
     */
    @Override
    public void getPosition(int position) {
    }
}
