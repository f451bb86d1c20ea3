/*
 * Lists announcements, one row each with a title, a date, content text and an optional flag icon.
 * getItemView reuses a recycled row's ViewHolder from its tag, whose fields ButterKnife fills.
 * Otherwise it inflates a fresh row.
 */
package com.zenvira.www.qianjinsuo.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.network.response.AnnouncementResponse;

public class AnnouncementCenterAdapter extends QJSBaseAdapter<AnnouncementResponse.DataBean> {
    public AnnouncementCenterAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view with no child of id tv_level_name is not reused: a new row is inflated
        // and given its own ViewHolder tag.
        if (convertView == null || convertView.findViewById(R.id.tv_level_name) == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_announcement_center,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AnnouncementResponse.DataBean dataBean = getItem(position);
        holder.mName.setText(dataBean.titles.trim());
        // Values longer than 11 characters keep only their first 10; for example, a 19-character
        // value is cut to 10. A value of exactly 11 characters is shown whole.
        if (dataBean.times.length() > 11) {
            holder.mTime.setText(dataBean.times.substring(0, 10));
        } else {
            holder.mTime.setText(dataBean.times);
        }
        holder.mCount.setText(dataBean.contents);
        // advice_status 1 shows the important flag, 2 shows the new flag, and any other value
        // hides the icon, so a reused row drops an old flag.
        if (dataBean.advice_status == 1) {
            holder.mIvFlag.setVisibility(View.VISIBLE);
            holder.mIvFlag.setImageResource(R.drawable.ic_text_flag_important);
        } else if (dataBean.advice_status == 2) {
            holder.mIvFlag.setVisibility(View.VISIBLE);
            holder.mIvFlag.setImageResource(R.drawable.ic_text_flag_new);
        } else {
            holder.mIvFlag.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_title)
        TextView mName;
        @InjectView(R.id.tv_right)
        TextView mTime;
        @InjectView(R.id.tv_content)
        TextView mCount;
        @InjectView(R.id.iv_flag_image)
        ImageView mIvFlag;

        public ViewHolder(View view) {
            ButterKnife.inject(this,view);
        }
    }
}
