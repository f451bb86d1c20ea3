package com.zenvira.www.qianjinsuo.main.activity.business.accountset.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.main.adapter.common.CommonListAdapter;
import com.zenvira.www.qianjinsuo.main.network.response.ChangeQuestionsResponse;

public class MyListAdapter extends CommonListAdapter<ChangeQuestionsResponse.DataBean.QuestionsListBean> {

    public MyListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new TextView is built on every call and convertView is not reused. The position must
        // be within getModelList.
        ChangeQuestionsResponse.DataBean.QuestionsListBean questionsListBean = getModelList().get(position);
        TextView textView = new TextView(mContext);
        textView.setText(questionsListBean.questionText);
        textView.setPadding(10, 50, 10, 50);
        return textView;
    }
}
