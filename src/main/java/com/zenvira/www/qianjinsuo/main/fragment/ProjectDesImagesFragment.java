/*
 * Fetches a project's authorization image list and shows each category as a tab backed by its own
 * ProdesImagesItemFragment. onCreate inflates and binds the layout, creates empty title and
 * fragment lists, then starts the request. onSuccess fills both lists in step and attaches a pager
 * adapter and a styled tab strip. The inner adapter reads fragments from the outer list and titles
 * from its own reference to the same titles list, so the two lists have to stay the same size.
 */
package com.zenvira.www.qianjinsuo.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.NetWorkUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseFragment;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.ProjectAuthImg;
import com.zenvira.www.qianjinsuo.main.utils.DensityUtil;
import com.zenvira.www.qianjinsuo.main.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class ProjectDesImagesFragment extends BaseFragment implements IRequestCallBack{
    private View rootView;
    /**
     * 标题
     */
    @InjectView(R.id.pagerSlidingTabStrip)
    protected PagerSlidingTabStrip mPagerSlidingTabStrip;

    /**
     * 内容
     */
    @InjectView(R.id.viewpager)
    protected ViewPager mViewPager;

    /**
     * Titles and fragments are appended together in onSuccess, so index i in each list refers to
     * the same category.
     */
    private ArrayList<String> titles;
    private List<Fragment> fragments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){

        return rootView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_pro_des_images, null);
        ButterKnife.inject(this,rootView);
        // The lists must exist before the response arrives, because onSuccess appends to them.
        initLists();
        loadImages();

    }

    private void loadImages(){
        // Without a borrow_id argument no request is sent, and the pager never gets an adapter.
        if (getArguments().getString("borrow_id")!=null){
            showSpotsDialog();
            NetWorkUtil.isNetworkAvailable(getActivity());
            BaseNetParams params = new BaseNetParams("finance/GetAuthImgList");
            params.addParameter("borrow_id", getArguments().getString("borrow_id"));
            params.addQueryStringParameter("item_source", getArguments().getString("item_source"));
            params.addSignParameter();
            // The code 17 passed here is the value onSuccess matches against msg.what.
            add(CustomerAppProxy.getInstance().getProjectDetailManager().getProjectAuthImg(17, params, this));
        }
    }

    private void initLists(){
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
    }

    @Override
    public void onSuccess(Message msg) {
        dismissDialog();
        // Any other request code only closes the dialog.
        switch (msg.what) {
            case 17://授权图
                // A payload that is not a ProjectAuthImg builds no tabs.
                if (msg.obj instanceof ProjectAuthImg){
                    ProjectAuthImg authImg  = (ProjectAuthImg)msg.obj;
                            // Each category gets a fragment that carries the whole response plus
                            // its own index. For example, three categories give fragments at
                            // positions 0, 1 and 2 and three titles.
                            for (int i=0;i<authImg.data.size();i++){
                                ProdesImagesItemFragment fragmenta = new ProdesImagesItemFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("images",authImg);
                                bundle.putInt("position",i);
                                fragmenta.setArguments(bundle);
                                fragments.add(fragmenta);
                                titles.add(authImg.data.get(i).title);
                            }
                    // The child fragment manager keeps the page fragments nested under this
                    // fragment.
                    mViewPager.setAdapter(new ProDesImagesAdapter(getChildFragmentManager(), titles));
                    // Converting sp to pixels needs a context, so the sizes are skipped when the
                    // fragment is detached: 13sp for normal tabs and 15sp for the selected tab.
                    if (getActivity() != null) {
                        mPagerSlidingTabStrip.setTextSize(DensityUtil.sp2px(getActivity(), 13));
                        mPagerSlidingTabStrip.setSelectedTextSize(DensityUtil.sp2px(getActivity(),15));
                    }
                    mPagerSlidingTabStrip.setTabTextColor(Color.parseColor("#999999"));
                    mPagerSlidingTabStrip.setSelectedTextColor(Color.parseColor("#FF644C"));
                    mPagerSlidingTabStrip.setTabNumCount(4);
                    // The strip is linked only after the pager has its adapter and the styling is
                    // set.
                    mPagerSlidingTabStrip.setViewPager(mViewPager);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(Message msg) {
        // On failure only the dialog is closed; no tabs or error view are shown.
        dismissDialog();
    }


    private class ProDesImagesAdapter extends FragmentPagerAdapter {

        /**
         * This is the same list instance as the outer titles, so getCount and getPageTitle follow
         * its size and contents.
         */
        private ArrayList<String> titles;

        public ProDesImagesAdapter(FragmentManager fm, ArrayList<String> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns a fragment built earlier instead of creating one. FragmentPagerAdapter asks
            // for it only when its manager does not already hold a fragment for this position.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
