/*
 * Displays a project authorization image with a description as a list item built on
 * FinancialChannelBaseItemView. The inflated layout gets a click handler during construction.
 * bindData later fills the text, loads the thumbnail with Glide and remembers the item and its
 * position. A click reports that item and position to an OnItemClickListener.
 */
package com.zenvira.www.qianjinsuo.main.view.financialchannal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.network.response.ProjectAuthImg;
import com.zenvira.www.qianjinsuo.main.utils.DensityUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ProDesImageItemView extends FinancialChannelBaseItemView<ProjectAuthImg.DataBean.DetailBean>{

    private ImageView imageView;
    private TextView descView;
    private ProjectAuthImg.DataBean.DetailBean detail;
    private int position;
    private View itemView;

    public ProDesImageItemView(Context context) {
        super(context);
    }

    public ProDesImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProDesImageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pro_des_img_item_layout;
    }

    @Override
    protected void initViews(View view) {
        // inflate with a parent and attach set to true returns the parent, so this is the item
        // view itself and the whole item is clickable.
        itemView = view;
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before bindData reports a null item and position 0.
                if (listener != null) {
                    listener.onItemClick(detail, position);
                }
            }
        });
        imageView = (ImageView) itemView.findViewById(R.id.item_img);
        descView = (TextView) itemView.findViewById(R.id.item_desc);
    }


    public void bindData(ProjectAuthImg.DataBean.DetailBean model, int position){
        // A null model keeps the previous item, position and views, so clicks still report the
        // last bound item.
        if (model != null) {
            detail = model;
            this.position = position;
            //图标描述
            descView.setText(detail.description);
            // Loads the thumbnail with 4dp rounded corners and zero margin, shows the default icon
            // while loading and on failure, and caches the source image on disk.
            Glide.with(getContext())
                    .load(detail.thumImg)
                    .bitmapTransform(new RoundedCornersTransformation(getContext(),
                            DensityUtil.dp2pxByDensity(4.0F),0))
                    .placeholder(R.mipmap.mes_default_icon)
                    .error(R.mipmap.mes_default_icon)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
        }
    }

    /**
     * Returns the description text view as the part the selection interface works with.
     */
    @Override
    public View getSelectView() {
        return descView;
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ProjectAuthImg.DataBean.DetailBean model, int position);
    }
}
