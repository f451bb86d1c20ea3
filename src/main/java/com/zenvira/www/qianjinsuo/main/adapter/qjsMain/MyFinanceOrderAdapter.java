/*
 * Fills the rows of the finance order list and wires the actions offered on each row. The
 * constructor fixes a tab type and the backing list, and getItemView renders one order per row,
 * choosing which controls show and the status colour from that tab type. Row taps open the order
 * detail, the project detail or the payment screen through Const.jumper. The cancel link opens a
 * confirmation dialog built by showCancelDialog, and only that dialog's confirm button passes the
 * row position on to the CancleOrderInterface supplied by the caller.
 */
package com.zenvira.www.qianjinsuo.main.adapter.qjsMain;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selnovia.android.base.util.NetWorkUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.adapter.QJSBaseAdapter;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.listenter.CancleOrderInterface;
import com.zenvira.www.qianjinsuo.main.network.response.LcOrderListResponse;

import java.util.ArrayList;

//我的理财订单adapter
public class MyFinanceOrderAdapter extends QJSBaseAdapter<LcOrderListResponse.DataBean.ListBean> {

    /**
     * Set once in the constructor and read for every row to pick the styling branch in
     * getItemView.
     */
    int tabType;
    /**
     * Receives the position of a row whose cancellation is confirmed in showCancelDialog. It is
     * called without a null check, so it must be set before any cancel is confirmed.
     */
    CancleOrderInterface cancelListener;
    /**
     * Holds the constructor's context. It is used for inflation, colour lookups, building the
     * dialog and starting activities.
     */
    Context context3;

    public MyFinanceOrderAdapter(Context context, int type, ArrayList<LcOrderListResponse.DataBean.ListBean> mList, CancleOrderInterface cancleOrderInterface) {
        super(context);
        this.context3 = context;
        tabType = type;
        // The caller's list object itself is kept, not copied, so caller and adapter share it. The
        // positions later handed to cancelOrder index into this same list.
        items = mList;
        cancelListener = cancleOrderInterface;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // This is the usual recycling path: a new row is inflated and its holder stored as the tag
        // only when no recycled view is given; otherwise the stored holder is reused. A reused row
        // keeps the visibility and text colour left by the item it last showed, except where the
        // switch below sets them again.
        if (convertView == null) {
            // Inflated with a null root, so no parent layout params are applied at inflation time.
            convertView = LayoutInflater.from(context3).inflate(R.layout.item_my_finance_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.annual_rate.setText(items.get(position).annualRate);
        holder.order_total.setText(items.get(position).orderTotal);
        holder.revenue_duration.setText(items.get(position).revenueDuration);
        holder.tv_order_name.setText(items.get(position).itemName);
        holder.tv_order.setText("订单号: " + items.get(position).displayOrderId);
        holder.tv_pay_state.setText(items.get(position).orderStatusTxt);
        // Tab 0 shows the pay and cancel controls only for orders in status "1". Tab 1 recolours
        // the status and always shows both controls. Tabs 2 and 3 only recolour the status text,
        // and any other value changes nothing here.
        switch (tabType) {
            case 0:
                // For example, on tab 0 an order with orderStatus "1" shows both controls with the
                // active background, while one with "2" hides both. Comparing from the literal
                // side means a null status falls into the hiding branch instead of throwing.
                if ("1".equals(items.get(position).orderStatus)) {
                    holder.button_bt_flat_pay_order.setVisibility(View.VISIBLE);
                    holder.tv_cancle_order.setVisibility(View.VISIBLE);
                    holder.button_bt_flat_pay_order.setBackgroundResource(R.drawable.buy_button_bg_active);
                } else {
                    holder.button_bt_flat_pay_order.setVisibility(View.GONE);
                    holder.tv_cancle_order.setVisibility(View.GONE);
                }
                break;
            case 1:
                holder.tv_pay_state.setTextColor(context3.getResources().getColor(R.color.pay_button_enabled_bg));
                holder.button_bt_flat_pay_order.setVisibility(View.VISIBLE);
                holder.tv_cancle_order.setVisibility(View.VISIBLE);
                holder.button_bt_flat_pay_order.setBackgroundResource(R.drawable.buy_button_bg_active);
                break;
            case 2:
                holder.tv_pay_state.setTextColor(context3.getResources().getColor(R.color.order_state_done_text));
                break;
            case 3:
                holder.tv_pay_state.setTextColor(context3.getResources().getColor(R.color.order_state_done_text));
                break;
            default:
                break;
        }

        // Listeners are set on every bind, replacing those of the recycled row. Each captures the
        // current position and reads items.get(position) only when tapped, so it sees the list as
        // it is at tap time.
        holder.ll_my_finance_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.jumper.gotoMyFinanceOrderDescActivity(items.get(position).orderId, items.get(position).itemSource).startActivity(context3);
            }
        });
        //取消订单
        holder.tv_cancle_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showCancelDialog(position);
            }
        });
        //项目详情按钮
        holder.tv_project_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The project detail opens only when the network check passes; otherwise the tap
                // does nothing.
                if (NetWorkUtil.isNetworkAvailable(context)) {
                    Const.jumper.gotoProjectDescInfoActivity(items.get(position).itemId, items.get(position).itemSource).startActivity(context3);
                }
            }
        });

        //设置支付订单按钮事件
        holder.button_bt_flat_pay_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards only against a null entry at this position. orderId itself is passed on
                // as is.
                if (items.get(position) != null) {
                    Const.jumper.gotoPayConfirm(items.get(position).orderId).startActivity(context3);//订单支付界面
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the row's ten widgets, filled by ButterKnife.inject. Every binding is required.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_cancle_order)
        TextView tv_cancle_order;
        @InjectView(R.id.tv_order)
        TextView tv_order;
        @InjectView(R.id.revenue_duration)
        TextView revenue_duration;
        @InjectView(R.id.annual_rate)
        TextView annual_rate;
        @InjectView(R.id.order_total)
        TextView order_total;
        @InjectView(R.id.tv_order_name)
        TextView tv_order_name;
        @InjectView(R.id.button_bt_flat_pay_order)
        Button button_bt_flat_pay_order;
        @InjectView(R.id.tv_pay_state)
        TextView tv_pay_state;
        @InjectView(R.id.tv_project_desc)
        TextView tv_project_desc;
        @InjectView(R.id.ll_my_finance_desc)
        LinearLayout ll_my_finance_desc;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }



    /**
     *取消订单提示框
     */
    public void showCancelDialog(final int position) {
        // A new dialog is built on every call. The no-title feature is requested first because
        // Android requires window features to be requested before setContentView.
        final Dialog dialog = new Dialog(context3);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context3).inflate(R.layout.dialog_cancel_order, null);

        TextView tvMessage = (TextView) view.findViewById(R.id.dialog_rtv_content);

        Button btnCancle = (Button) view.findViewById(R.id.dialog_btn_left);
        btnCancle.setText("暂不取消");
        Button btnOK = (Button)view.findViewById(R.id.dialog_btn_right);
        btnOK.setText("确定取消");

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without calling the listener, so the order is left untouched.
                dialog.dismiss();
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancelOrder receives the row position, not an order id, so the position refers
                // to the list given to the constructor. The dialog is dismissed after the callback
                // returns.
                cancelListener.cancelOrder(position);
                dialog.dismiss();
            }
        });
        tvMessage.setText("亲，取消订单会错失宝贵的投资机会，您确定要取消吗？");
        dialog.setContentView(view);
        dialog.show();
    }
}
