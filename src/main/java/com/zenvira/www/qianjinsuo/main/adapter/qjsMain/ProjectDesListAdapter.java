/*
 * Shows the projects listed on a project detail page, one row per entry. Each row shows the name,
 * the borrowed total, and either a completed label or the remaining amount. The list passed to the
 * constructor is the one getItemView reads, and rows are recycled through a ViewHolder stored in
 * the view's tag.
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
import com.zenvira.www.qianjinsuo.main.network.response.ProjectDescListResponse;

import java.util.List;

/**
 * 项目详情 项目列表 adapter
 */
public class ProjectDesListAdapter extends QJSBaseAdapter<ProjectDescListResponse.DataBean.ListBean> {

    public ProjectDesListAdapter(Context context, List<ProjectDescListResponse.DataBean.ListBean> items) {
        super(context);
        // Keeps the caller's list object rather than a copy, so both sides see the same entries.
        this.items = items;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A view is inflated only when none is recycled. Otherwise the holder saved in the tag is
        // reused, which avoids looking up the three views again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_project_des_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_num.setText(items.get(position).projectName);
        holder.tv_money.setText(items.get(position).borrowTotal);
        // Status "1" shows "已完成" (completed) in the dark main colour, and any other status shows
        // surplusAmountTotal in the accent colour. Both branches set the colour and the text, so a
        // recycled row never keeps the other state's look. equals is called on status itself, so
        // every entry needs a non-null status.
        if (items.get(position).status.equals("1")) {
            holder.tv_time.setTextColor(context.getResources().getColor(R.color.text_main_dark));
            holder.tv_time.setText("已完成");
        } else {
            holder.tv_time.setTextColor(context.getResources().getColor(R.color.highlight_accent));
            holder.tv_time.setText(items.get(position).surplusAmountTotal);
        }
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_num)
        TextView tv_num;
        @InjectView(R.id.tv_money)
        TextView tv_money;
        @InjectView(R.id.tv_time)
        TextView tv_time;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
