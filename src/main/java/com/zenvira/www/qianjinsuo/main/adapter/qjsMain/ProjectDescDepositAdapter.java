/*
 * Lists deposit records on a project detail page, each row showing a phone number, an amount and a
 * time exactly as the response strings give them. getItemView inflates item_project_desc_deposit
 * only when no recycled view is passed in, keeps its ViewHolder in the view's tag, and refills the
 * three fields from the entry at the requested position. The list given to the constructor is the
 * one those positions index.
 */
package com.zenvira.www.qianjinsuo.main.adapter.qjsMain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.adapter.QJSBaseAdapter;
import com.zenvira.www.qianjinsuo.main.network.response.ProjectDescDepositResponse;

import java.util.List;

/**
 * 项目详情 充值记录 adapter
 */
public class ProjectDescDepositAdapter extends QJSBaseAdapter<ProjectDescDepositResponse.DataBean.ListBean> {

    public ProjectDescDepositAdapter(Context context, List<ProjectDescDepositResponse.DataBean.ListBean> items) {
        super(context);
        // The given list is kept as the backing list itself, so rows show whatever it holds when
        // they are drawn.
        this.items = items;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_project_desc_deposit, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All three fields are overwritten on every bind, so a recycled row carries nothing over
        // from its previous item. The raw response values are shown without formatting.
        holder.deposit_lv_item_tv_tel.setText(items.get(position).teleNumber);
        holder.deposit_lv_item_tv_money.setText(items.get(position).count);
        holder.deposit_lv_item_tv_time.setText(items.get(position).time);

        return convertView;


    }

    static class ViewHolder {
        @InjectView(R.id.deposit_lv_item_tv_tel)
        TextView deposit_lv_item_tv_tel;
        @InjectView(R.id.deposit_lv_item_tv_money)
        TextView deposit_lv_item_tv_money;
        @InjectView(R.id.deposit_lv_item_tv_time)
        TextView deposit_lv_item_tv_time;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
