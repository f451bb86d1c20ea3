package com.zenvira.www.qianjinsuo.main.adapter.common;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selnovia.android.base.util.NumberFormatUtil;
import com.selnovia.android.base.util.TextUtil;
import com.zenvira.www.qianjinsuo.main.network.response.BindListResponse;

import java.util.List;

/**
 * 银行卡管理 adapter
 */
public class ManagerCardAdapter extends BaseAdapter {

    /**
     * The list is kept by reference, so changes the caller makes to it show on the next refresh.
     */
    private Context context;
    private List<BindListResponse.DataBean.CardlistBean> cardList;

    public ManagerCardAdapter(Context context, List<BindListResponse.DataBean.CardlistBean> cardList) {
        this.context = context;
        this.cardList = cardList;

    }

    /**
     * One row per card plus one extra row, except when there is exactly one card. For example, 3
     * cards give 4 rows, 1 card gives 1 row, and 0 cards give 1 row.
     */
    @Override
    public int getCount() {
        return cardList.size() == 1 ? cardList.size() : cardList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(2130968655, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The row at position cardList.size() is the extra row. It has no card, so both card views
        // are hidden.
        if (position != cardList.size()) {
            holder.card_view_1.setVisibility(View.VISIBLE);
            holder.card_view_2.setVisibility(View.VISIBLE);
            holder.bank_code.setText(cardList.get(position).bankCode);
            loadBankIcon(cardList.get(position).bankCode, holder.bank_icon);
            holder.card_name.setText(cardList.get(position).cardName);

            String account = cardList.get(position).platformAccount;

            // The account is masked to its first and last four characters, with "\b" between
            // groups. For example, "6222021234567890" becomes "6222\b****\b****\b****\b7890".
            if (!TextUtil.isBlank(account)) {
                int end = cardList.get(position).platformAccount.length();
                account = account.substring(0, 4) + "\b" + "****" + "\b" + "****" + "\b" + "****" + "\b" + account.substring(end - 4, end);
                holder.platform_account.setText(account);
            } else {
                holder.platform_account.setText("");
            }
            // The name is passed through NumberFormatUtil.maskName before display.
            holder.real_name.setText("姓名" + "\b" + NumberFormatUtil.maskName(cardList.get(position).realName));
        } else {
            holder.card_view_1.setVisibility(View.GONE);
            holder.card_view_2.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * bankCode must not be null, because a switch on a null String throws NullPointerException.
     * Any code not listed gets the default icon.
     */
    private void loadBankIcon(String bankCode, ImageView bank_icon) {

        switch (bankCode) {
            case "BCCB":
                bank_icon.setImageResource(2130837607);
                break;
            case "HXB":
                bank_icon.setImageResource(2130837811);
                break;
            case "CCB":
                bank_icon.setImageResource(2130837630);
                break;
            case "CMBC":
                bank_icon.setImageResource(2130837644);
                break;
            case "PINGIN":
                bank_icon.setImageResource(2130837926);
                break;
            case "CMBCHINA":
                bank_icon.setImageResource(2130837645);
                break;
            case "BOC":
                bank_icon.setImageResource(2130837611);
                break;
            case "ICBC":
                bank_icon.setImageResource(2130837812);
                break;
            case "ECITIC":
                bank_icon.setImageResource(2130837684);
                break;
            case "ABC":
                bank_icon.setImageResource(2130837504);
                break;
            case "CIB":
                bank_icon.setImageResource(2130837633);
                break;
            case "BOCO":
                bank_icon.setImageResource(2130837612);
                break;
            case "GDB":
                bank_icon.setImageResource(2130837799);
                break;
            case "CEB":
                bank_icon.setImageResource(2130837631);
                break;
            case "SPDB":
                bank_icon.setImageResource(2130838214);
                break;
            case "POST":
                bank_icon.setImageResource(2130837927);
                break;
            default:
                bank_icon.setImageResource(2130838231);
                break;
        }
    }

    /**
     * The fields are filled by ButterKnife.inject from the row layout inflated in getView.
     */
    static class ViewHolder {
        @InjectView(2131558769)
        CardView card_view_1;
        @InjectView(2131558775)
        CardView card_view_2;
        @InjectView(2131558771)
        TextView card_name;
        @InjectView(2131558774)
        TextView platform_account;
        @InjectView(2131558773)
        TextView real_name;
        @InjectView(2131558772)
        TextView bank_code;
        @InjectView(2131558770)
        ImageView bank_icon;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
