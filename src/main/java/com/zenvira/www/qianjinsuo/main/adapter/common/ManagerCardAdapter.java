/*
 * Shows a list of bound bank cards, each row giving the bank logo and code, the card name, a
 * masked account number and a masked real name. getCount adds one trailing row whenever the list
 * size is not exactly one. getView recognises that row by its position being equal to the list
 * size and hides both card views in it. Rows are recycled through a ViewHolder kept in each view's
 * tag and filled by ButterKnife. The card list is held by reference, so the adapter shows whatever
 * the caller's list holds.
 */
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
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.network.response.BindListResponse;

import java.util.List;

/**
 * 银行卡管理 adapter
 */
public class ManagerCardAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference from the constructor; it must not be null, since getCount calls size on
     * it.
     */
    private List<BindListResponse.DataBean.CardlistBean> cardList;

    public ManagerCardAdapter(Context context, List<BindListResponse.DataBean.CardlistBean> cardList) {
        this.context = context;
        this.cardList = cardList;

    }

    @Override
    public int getCount() {
        // Example: 3 cards give 4 rows, the last being the trailing row; 0 cards give 1 row, which
        // is that trailing row; 1 card gives 1 row and no trailing row.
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
        // A new row is inflated only when there is no view to recycle; otherwise the holder stored
        // in the view's tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_manager_card, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Card rows set both card views back to visible, because a recycled view may come from the
        // trailing row, where they were hidden.
        if (position != cardList.size()) {
            holder.card_view_1.setVisibility(View.VISIBLE);
            holder.card_view_2.setVisibility(View.VISIBLE);
            holder.bank_code.setText(cardList.get(position).bankCode);
            loadBankIcon(cardList.get(position).bankCode, holder.bank_icon);
            holder.card_name.setText(cardList.get(position).cardName);

            String account = cardList.get(position).platformAccount;

            // Masking keeps the first and last four characters and puts three groups of four
            // asterisks between them, joined by \b characters; e.g. 6222021234567890 becomes
            // 6222\b****\b****\b****\b7890. The substrings need an account of at least four
            // characters.
            if (!TextUtil.isBlank(account)) {
                int end = cardList.get(position).platformAccount.length();
                account = account.substring(0, 4) + "\b" + "****" + "\b" + "****" + "\b" + "****" + "\b" + account.substring(end - 4, end);
                holder.platform_account.setText(account);
            } else {
                // A blank account clears the text so a recycled row does not keep a previous
                // card's number.
                holder.platform_account.setText("");
            }
            // The name is passed through NumberFormatUtil.maskName before display.
            holder.real_name.setText("姓名" + "\b" + NumberFormatUtil.maskName(cardList.get(position).realName));
        } else {
            // The trailing row hides both card views and binds no card data.
            holder.card_view_1.setVisibility(View.GONE);
            holder.card_view_2.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Maps the bank code to its logo drawable by exact, case-sensitive string match; any code not
     * listed gets the default logo.
     */
    private void loadBankIcon(String bankCode, ImageView bank_icon) {

        switch (bankCode) {
            case "BCCB":
                bank_icon.setImageResource(R.drawable.bank_logo_bccb);
                break;
            case "HXB":
                bank_icon.setImageResource(R.drawable.bank_logo_hxb);
                break;
            case "CCB":
                bank_icon.setImageResource(R.drawable.bank_logo_ccb);
                break;
            case "CMBC":
                bank_icon.setImageResource(R.drawable.bank_logo_cmbc);
                break;
            case "PINGIN":
                bank_icon.setImageResource(R.drawable.bank_logo_pingin);
                break;
            case "CMBCHINA":
                bank_icon.setImageResource(R.drawable.bank_logo_cmbchina);
                break;
            case "BOC":
                bank_icon.setImageResource(R.drawable.bank_logo_boc);
                break;
            case "ICBC":
                bank_icon.setImageResource(R.drawable.bank_logo_icbc);
                break;
            case "ECITIC":
                bank_icon.setImageResource(R.drawable.bank_logo_ecitic);
                break;
            case "ABC":
                bank_icon.setImageResource(R.drawable.bank_logo_abc);
                break;
            case "CIB":
                bank_icon.setImageResource(R.drawable.bank_logo_cib);
                break;
            case "BOCO":
                bank_icon.setImageResource(R.drawable.bank_logo_boco);
                break;
            case "GDB":
                bank_icon.setImageResource(R.drawable.bank_logo_gdb);
                break;
            case "CEB":
                bank_icon.setImageResource(R.drawable.bank_logo_ceb);
                break;
            case "SPDB":
                bank_icon.setImageResource(R.drawable.bank_logo_spdb);
                break;
            case "POST":
                bank_icon.setImageResource(R.drawable.bank_logo_post);
                break;
            default:
                bank_icon.setImageResource(R.drawable.bank_logo_default);
                break;
        }
    }

    static class ViewHolder {
        @InjectView(R.id.card_view_1)
        CardView card_view_1;
        @InjectView(R.id.card_view_2)
        CardView card_view_2;
        @InjectView(R.id.card_name)
        TextView card_name;
        @InjectView(R.id.platform_account)
        TextView platform_account;
        @InjectView(R.id.real_name)
        TextView real_name;
        @InjectView(R.id.bank_code)
        TextView bank_code;
        @InjectView(R.id.bank_icon)
        ImageView bank_icon;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
