/*
 * Lists invited members on top of QJSBaseAdapter, one row per InviteResonse.DataBean, showing the
 * creation time, the mobile number and either the full name or an unverified marker. Rows are
 * inflated once and keep their ButterKnife-filled ViewHolder as their tag. Empty and loading
 * states are left to the base class, which calls getItemView only when there is data.
 */
package com.zenvira.www.qianjinsuo.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.network.response.InviteResonse;

public class MyInviteAdapter extends QJSBaseAdapter<InviteResonse.DataBean> {
    public MyInviteAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its holder is built and attached. A recycled row hands back
        // the holder it already carries.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_invite, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        viewHolder.create_time.setText(items.get(position).createTime);
        viewHolder.member_mobile.setText(items.get(position).memberMobile);
        // An empty or null full name shows "未认证" (not verified) in grey, and otherwise the name is
        // shown in the dark main color. Both branches set the color because a recycled row keeps
        // the color of its previous item.
        if(TextUtils.isEmpty(items.get(position).memberFullname)){
            viewHolder.tv_name.setText("未认证");
            viewHolder.tv_name.setTextColor(context.getResources().getColorStateList(R.color.text_secondary_grey));
        }else {
            viewHolder.tv_name.setText(items.get(position).memberFullname);
            viewHolder.tv_name.setTextColor(context.getResources().getColorStateList(R.color.text_main_dark));
        }
        return convertView;
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class ViewHolder {
        @InjectView(R.id.member_mobile)
        TextView member_mobile;
        @InjectView(R.id.create_time)
        TextView create_time;
        @InjectView(R.id.tv_name)
        TextView tv_name;

        public ViewHolder(View itemView) {
            ButterKnife.inject(this, itemView);
        }
    }
}
