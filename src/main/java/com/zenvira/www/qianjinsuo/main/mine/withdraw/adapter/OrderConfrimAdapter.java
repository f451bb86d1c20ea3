/*
 * Lists bound bank cards so one can be picked while confirming a withdrawal order. getView fills
 * each row with the card name and a masked card number, then sets its check box from the single
 * selectedPosition. Check box changes update selectedPosition and report the chosen position, or
 * -1 on uncheck, to the BankListItemInterface listener. Rows are recycled through a ViewHolder
 * kept in the view tag.
 */
package com.zenvira.www.qianjinsuo.main.mine.withdraw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selnovia.android.base.util.TextUtil;
import com.rey.material.widget.CheckBox;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.listenter.BankListItemInterface;
import com.zenvira.www.qianjinsuo.main.network.response.BindListResponse;

import java.util.List;

/**
 * 描述:订单确认 适配器<br/>
 */
public class OrderConfrimAdapter extends BaseAdapter {
    Context context;
    List<BindListResponse.DataBean.CardlistBean> cardList;
    BankListItemInterface bankListener;
    /**
     * -1 means no card is selected; getView checks a row's box only when its position equals this
     * value.
     */
    int selectedPosition = -1;
    public OrderConfrimAdapter(Context context, List<BindListResponse.DataBean.CardlistBean> dataBeans, BankListItemInterface bankListener) {
        this.context=context;
        this.cardList=dataBeans;
        this.bankListener=bankListener;
    }

    @Override
    public int getCount() {
        // Row count comes straight from the list given to the constructor, so that list must not
        // be null.
        return cardList.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is exposed; the selection reaches the caller only as a position
        // through bankListener.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is stored in the tag so a recycled row skips inflating and binding again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_draw_cash_order_select_bank, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Keeps the first and last four characters and puts the fixed separator string between
        // them, for example "6222021234567890" becomes "6222", the separator, then "7890". A blank
        // account shows empty text.
        if (!TextUtil.isBlank(cardList.get(position).platformAccount)){
            String firstFourNum = cardList.get(position).platformAccount.substring(0, 4);
            int stringLength=cardList.get(position).platformAccount.length();
            String lastFourNum= cardList.get(position).platformAccount.substring(stringLength-4, stringLength);
            String bankNum=firstFourNum+"\b****\b****\b*"+lastFourNum;
            holder.bank_card_num.setText(bankNum);
        } else {
            holder.bank_card_num.setText("");
        }
        holder.bank_name.setText(cardList.get(position).cardName);
        // The old listener is removed first so setChecked on a recycled row does not fire another
        // row's listener and change the selection.
        holder.check_box_bank.setOnCheckedChangeListener(null);
        holder.check_box_bank.setChecked(position == selectedPosition);
        holder.check_box_bank.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking records this position and reports it; unchecking clears
                // selectedPosition only if it pointed to this row, then reports -1.
                if (isChecked){
                    selectedPosition = position;
                    bankListener.getPosition(position);
                }else {
                    if (selectedPosition == position) {
                        selectedPosition = -1;
                    }
                    bankListener.getPosition(-1);
                }
            }
        });
        return convertView;
    }
    /**
     * Holds the row's three views; the fields are filled by ButterKnife in the constructor.
     */
    static class ViewHolder {

        @InjectView(R.id.check_box_bank)
        CheckBox check_box_bank;
        @InjectView(R.id.bank_name)
        TextView bank_name;
        @InjectView(R.id.bank_card_num)
        TextView bank_card_num;
        ViewHolder(View view) {
            ButterKnife.inject(this,view);
        }
    }
}
