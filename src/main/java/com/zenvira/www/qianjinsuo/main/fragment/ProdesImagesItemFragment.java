/*
 * Shows one category of a project's authorization images as a grid, chosen from a ProjectAuthImg
 * and an index passed in the arguments. The layout is inflated and bound in onCreate, so
 * onCreateView only returns it. loadImages then builds an adapter whose item views open an image
 * gallery when clicked. It also switches the multi-state view to either an empty message or the
 * grid content.
 */
package com.zenvira.www.qianjinsuo.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.adapter.QJSRefreshAndLoadMoreBaseAdapter;
import com.zenvira.www.qianjinsuo.main.base.BaseFragment;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.network.response.ProjectAuthImg;
import com.zenvira.www.qianjinsuo.main.view.MultiStateView;
import com.zenvira.www.qianjinsuo.main.view.financialchannal.ProDesImageItemView;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableGridView;

public class ProdesImagesItemFragment extends BaseFragment{
    private View rootView;
    @InjectView(R.id.pullableGridView)
    PullableGridView mPullableGridView;

    @InjectView(R.id.multiStateView)
    MultiStateView mMultiStateView;

    private QJSRefreshAndLoadMoreBaseAdapter<ProDesImageItemView> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Returns the view built in onCreate, so every call hands back the same instance.
        return rootView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_pro_des_item_image, null);
        // Binding has to come before loadImages, which uses both injected views.
        ButterKnife.inject(this,rootView);
        loadImages();

    }

    private void loadImages(){
        // Expects the serialized response under "images" and the category index under "position";
        // without arguments getArguments() returns null and this line throws.
        final ProjectAuthImg authImg = (ProjectAuthImg)getArguments().get("images");
        final int position = getArguments().getInt("position");
        adapter =new QJSRefreshAndLoadMoreBaseAdapter<ProDesImageItemView>() {
            @Override
            public ProDesImageItemView createSelectedItem() {
                return createItemView();
            }

            @Override
            public void bindItem(ProDesImageItemView view, int position) {
                bindItemView((ProDesImageItemView) view, position);
            }

                // The click handler's position is the fragment's category index, not the adapter
                // position used in bindItem, so every item opens that whole category with the
                // clicked index.
                public ProDesImageItemView createItemView(){
                ProDesImageItemView itemView = new ProDesImageItemView(getActivity());
                itemView.setOnItemClickListener(new ProDesImageItemView.OnItemClickListener() {
                    @Override
                    public void onItemClick(ProjectAuthImg.DataBean.DetailBean item, int index) {
                        Const.jumper.gotoProjectDesImageGalleryActivity(index, authImg.data.get(position)).startActivity(getActivity());
                    }
                });
                return  itemView;
            }

            public void bindItemView(ProDesImageItemView itemView, int position) {
                itemView.bindData((ProjectAuthImg.DataBean.DetailBean) getItem(position),position);
            }
        };
        mPullableGridView.setAdapter(adapter);
        // A null or empty detail list shows the empty state, with the fixed prefix followed by the
        // category title; otherwise the grid content is shown and filled with the details.
        if (authImg.data.get(position).detail==null||authImg.data.get(position).detail.size()==0){
            TextView mTextView = (TextView)mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.message_info);
            mTextView.setText("暂无" + authImg.data.get(position).title);
            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
        }else {
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            adapter.setItems(authImg.data.get(position).detail);
        }

    }

}
