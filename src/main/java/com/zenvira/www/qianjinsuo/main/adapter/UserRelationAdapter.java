/*
 * Renders a fixed-style menu of user relation entries, each row showing an icon and a title from
 * UserRelationInfoResponse. Views are looked up through the shared ViewHolder.get helper on
 * recycled rows. The "我的邀请" (my invitations) entry with a second title is shown as the title
 * followed by the count in parentheses, with the count passed for highlighting. addRelations
 * appends and notifies, while clearRelations only empties the list.
 */
package com.zenvira.www.qianjinsuo.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnovia.android.base.util.TextUtil;
import com.rey.material.R;
import com.zenvira.www.qianjinsuo.main.network.response.UserRelationInfoResponse;
import com.zenvira.www.qianjinsuo.main.view.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class UserRelationAdapter extends BaseAdapter {
    private Context context;
    private List<UserRelationInfoResponse> relations;
    private LayoutInflater inflater;

    public UserRelationAdapter(Context context) {
        this.context = context;
        relations = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return relations.size();
    }

    @Override
    public Object getItem(int position) {
        return relations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserRelationInfoResponse userRelationInfoResponse = relations.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_user_relation, null);
        }
        TextView textView = (TextView) ViewHolder.get(convertView, R.id.title);
        ImageView imgv = (ImageView) ViewHolder.get(convertView, R.id.relation_item_icon);
        imgv.setImageResource(userRelationInfoResponse.getImgvId());
        // Rows at positions 0 and 4 are given fixed view ids, so code outside the adapter can find
        // those particular rows by id.
        if (position == 0) convertView.setId(R.id.mine_relation_item_first);
        if (position == 4) convertView.setId(R.id.tv_investment_record);
        // The text color is reset on every bind because recycled rows are reused.
        textView.setTextColor(context.getResources().getColor(R.color.text_main_dark));
        if (TextUtils.isEmpty(userRelationInfoResponse.getSecondTitle())) {
            textView.setText(userRelationInfoResponse.getTitle());
        }else{
            // For example, title "我的邀请" and second title "3" build "我的邀请(3人)". That string is
            // passed to TextUtil.highlight with the highlight_accent color and "3".
            if (userRelationInfoResponse.getTitle().equals("我的邀请")){
                StringBuffer stringBuffer = new StringBuffer(userRelationInfoResponse.getTitle());
                stringBuffer.append("(").append(userRelationInfoResponse.getSecondTitle()).append("人)");
                textView.setText(TextUtil.highlight(context.getResources().getColor(R.color.highlight_accent), stringBuffer.toString(),userRelationInfoResponse.getSecondTitle()));
            }
        }
        return convertView;
    }

    /**
     * The list only grows here, and a null or empty batch still triggers a redraw.
     */
    public void addRelations(List<UserRelationInfoResponse> relations){
        if (relations!=null&&relations.size()!=0){
            this.relations.addAll(relations);
        }
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    /**
     * This does not notify, so the list view keeps its old rows until addRelations or
     * notifyDataSetChanged is called.
     */
    public void clearRelations(){
        if (relations!=null)relations.clear();
    }
}
