/*
 * Loads one section of a project's details and builds it as plain views inside
 * mLinerProjectInfoList. The title argument picks which endpoint requestDetail calls, and the
 * loading dialog shown before the request is closed in onSuccess or onFail. On a successful reply,
 * renderDetails walks the returned sections: each gets a gap, a title row and a divider, followed
 * by its detail entries. A description that looks like an image URL is loaded with Glide, and any
 * other description is shown as text. onCreate does all of this setup itself, and onCreateView
 * only returns the view it built.
 */
package com.zenvira.www.qianjinsuo.main.fragment.recharge;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseFragment;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.ProjectDetailResponse;
import com.zenvira.www.qianjinsuo.main.utils.DensityUtil;
import com.zenvira.www.qianjinsuo.main.view.RemovePaddingTextView;
import com.zenvira.www.qianjinsuo.main.view.UnfoldAndShrinkTextView;

import java.util.List;

public class ProjectDescInfoItemFragment extends BaseFragment implements IRequestCallBack{

    @InjectView(R.id.linear_project_info_list)
    LinearLayout mLinerProjectInfoList;
    private String borrowId;
    private String itemSource;
    private String title;
    /**
     * Filled on the first image description and then reused, so the window's display is looked up
     * once per fragment.
     */
    private WindowManager windowManager;
    private Display display;
    private String projectId;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView=inflater.inflate(R.layout.fragment_project_desc_info_item, null);
        ButterKnife.inject(this, rootView);
        // Arguments are read before the request, because requestDetail needs the title and ids
        // they set.
        readArguments();
        requestDetail();
    }


    private void requestDetail() {
        mSpotsDialog.showIfAllowed(mContext);
        BaseNetParams netParams;
        // Titles are matched against the menu strings. Any other title, including the empty
        // default, falls back to the introduction endpoint.
        if (title.equals(getString(R.string.project_menu_risk_guarantee))){
            netParams=new BaseNetParams("finance/GetRiskDetail");
        }else if (title.equals(getString(R.string.project_menu_loan_subject))){
            netParams=new BaseNetParams("finance/getprojectloaninfo");
        }else if (title.equals(getString(R.string.project_menu_project_info))){
            netParams=new BaseNetParams("finance/getborrowinfo");
        }else{
            netParams=new BaseNetParams("finance/GetIntroduce");
        }

        netParams.addQueryStringParameter("borrow_id",borrowId);
        netParams.addQueryStringParameter("item_source",itemSource);
        netParams.addQueryStringParameter("project_id",projectId);
        netParams.addSignParameter();

        // Request code 1 is passed with the parameters, but the callbacks here check only the
        // response type.
        add(CustomerAppProxy.getInstance().getProjectDetailManager().getProjectDetail(1, netParams, this));
    }


    private void readArguments() {
        borrowId = getArguments().getString("borrow_id", "");
        itemSource = getArguments().getString("item_source", "");
        projectId = getArguments().getString("project_id", "");
        title=getArguments().getString("title", "");
        // A blank borrow_id finishes the host activity, but onCreate still goes on to send the
        // request.
        if (TextUtil.isBlank(borrowId)){
            mActivity.finish();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }



    @Override
    public void onSuccess(Message msg) {
        // The dialog is dismissed before the type check, so it closes for any reply, including one
        // that is not a ProjectDetailResponse.
        mSpotsDialog.dismissIfAllowed(mContext);
        if (msg.obj instanceof ProjectDetailResponse){
            ProjectDetailResponse response=(ProjectDetailResponse) msg.obj;
            if (response.checkSuccess()){
                renderDetails(response.data);
            }else {
                ToastUtil.showShort(response.errMsg);
            }
        }

    }

    /**
     * Appends to the container without removing earlier views. The layout parameter objects are
     * built once and reused for every view of the same kind.
     */
    private void renderDetails(List<ProjectDetailResponse.DataBean> dataList) {
        LinearLayout.LayoutParams titleParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams itemParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.scaleByDpi(getActivity(),44));
        LinearLayout.LayoutParams imageParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams descriptionParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        descriptionParams.setMargins(DensityUtil.scaleByDpi(getActivity(),15),DensityUtil.scaleByDpi(getActivity(),5),DensityUtil.scaleByDpi(getActivity(),15),DensityUtil.scaleByDpi(getActivity(),15));//设置内部文字的margin
        LinearLayout.LayoutParams detailParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams dividerParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.scaleByDpi(getActivity(),1));
        ViewGroup.LayoutParams gapParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DensityUtil.scaleByDpi(getActivity(),10));
        // A null list returns with no views added, and an empty list adds nothing either.
        if (dataList==null)return;
        for (int i=0;i<dataList.size();i++) {
            // Each section starts with a 10dp gap, then a white container holding a 44dp title
            // row, then a 1dp divider.
            View gapView=new View(mContext);
            gapView.setBackgroundColor(getResources().getColor(R.color.section_gap_bg));
            mLinerProjectInfoList.addView(gapView,gapParams);

            LinearLayout titleContainer=new LinearLayout(mContext);
            titleContainer.setOrientation(LinearLayout.VERTICAL);
            titleContainer.setBackgroundColor(getResources().getColor(R.color.white_bg));

            TextView tvItemTitle=new TextView(mContext);
            tvItemTitle.setGravity(Gravity.CENTER_VERTICAL);
            tvItemTitle.setText(dataList.get(i).title);
            tvItemTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
            tvItemTitle.setTextColor(getResources().getColor(R.color.text_main_dark));
            tvItemTitle.setPadding(DensityUtil.scaleByDpi(getActivity(),15),0,0,0);
            titleContainer.addView(tvItemTitle,itemParams);

            View titleDivider=new View(mContext);
            titleDivider.setBackgroundColor(getResources().getColor(R.color.divider_line_grey));
            mLinerProjectInfoList.addView(titleContainer,titleParams);
            mLinerProjectInfoList.addView(titleDivider,dividerParams);

            //渲染二级目录
            List<ProjectDetailResponse.DataBean.DetailBean> detail = dataList.get(i).detail;
            // A section with no detail entries keeps its title and divider and moves on to the
            // next section.
            if (detail==null||detail.isEmpty())continue;
            for (int j=0;j<detail.size();j++) {
                ProjectDetailResponse.DataBean.DetailBean detailBean = detail.get(j);
                // Null entries are skipped. Every other entry adds an inflated row showing its
                // subTitle before its description.
                if (detailBean==null)continue;
                View detailView=inflater.inflate(R.layout.view_project_desc_info_detail,null);
                detailView.setPadding(DensityUtil.scaleByDpi(getActivity(),15),DensityUtil.scaleByDpi(getActivity(),12),DensityUtil.scaleByDpi(getActivity(),15),0);
                TextView projectTitle = (TextView) detailView.findViewById(R.id.project_detail_title);
                projectTitle.setText(detailBean.subTitle);
                mLinerProjectInfoList.addView(detailView,detailParams);

                //渲染详情描述
                if (!TextUtil.isBlank(detailBean.description)
                        && detailBean.description.startsWith("http")
                        && (detailBean.description.endsWith(".jpg")
                        || detailBean.description.endsWith(".png"))
                        ) {  //如果是图片类型

                    // Reached only when the description is non-blank, starts with "http" and ends
                    // in ".jpg" or ".png". endsWith is case-sensitive, so a URL ending in ".JPG"
                    // is shown as text instead.
                    if (windowManager==null||display==null){
                        windowManager = getActivity().getWindowManager();
                        display = windowManager.getDefaultDisplay();
                    }

                    // The ImageView is added before Glide loads into it, so it keeps its place in
                    // the list while the image loads.
                    ImageView imageView=new ImageView(mContext);
                    imageView.setPadding(DensityUtil.scaleByDpi(getActivity(),15),DensityUtil.scaleByDpi(getActivity(),7),DensityUtil.scaleByDpi(getActivity(),15),DensityUtil.scaleByDpi(getActivity(),15));
                    mLinerProjectInfoList.addView(imageView,imageParams);

                    // Displays wider than 720 and taller than 1280 pixels get a 990x483 image and
                    // others get 660x322, 1.5 times smaller on each side with the same shape.
                    // Example: a 720x1280 display is not larger on either side and gets 660x322,
                    // while 1080x1920 gets 990x483. SOURCE keeps the original download on disk
                    // rather than the resized result.
                    if (display.getWidth()>720&&display.getHeight()>1280){
                        Glide.with(mContext)
                                .load(detailBean.description)
                                .centerCrop()
                                .override(990,483)
                                .placeholder(R.drawable.project_image_placeholder)
                                .error(R.drawable.project_image_placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(imageView);

                    }else {
                        Glide.with(mContext)
                                .load(detailBean.description)
                                .centerCrop()
                                .override(660,322)
                                .placeholder(R.drawable.project_image_placeholder)
                                .error(R.drawable.project_image_placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(imageView);
                    }

                }else{
                    // Other descriptions go into a new text view added below the row, with 15dp
                    // side margins, 5dp above and 15dp below. The row's UnfoldAndShrinkTextView is
                    // given the same text and this view through setContent.
                    RemovePaddingTextView projectTitleDesc=new RemovePaddingTextView(mContext);
                    projectTitleDesc.setTextColor(getResources().getColor(R.color.pay_button_disabled_bg));
                    projectTitleDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                    projectTitleDesc.setBackgroundColor(getResources().getColor(R.color.white_bg));
                    projectTitleDesc.setText(detail.get(j).description);

                    UnfoldAndShrinkTextView expandTextView = (UnfoldAndShrinkTextView)detailView.findViewById(R.id.project_detail_expand_text);
                    expandTextView.setContent(detail.get(j).description,projectTitleDesc);

                    mLinerProjectInfoList.addView(projectTitleDesc,descriptionParams);
                }


                // A divider goes only between consecutive entries: for 3 entries, dividers follow
                // entries 0 and 1.
                if (j!=detail.size()-1){
                    //加一条横线
                    View dividerView=inflater.inflate(R.layout.view_project_desc_info_divider,null);
                    mLinerProjectInfoList.addView(dividerView,dividerParams);
                }
            }

        }
    }

    @Override
    public void onFail(Message msg) {
        // A failure is only logged and the dialog closed. The container stays as it was and no
        // message is shown.
        Log.e("aaaaaa", msg.obj+"");
        mSpotsDialog.dismissIfAllowed(mContext);
    }
}
