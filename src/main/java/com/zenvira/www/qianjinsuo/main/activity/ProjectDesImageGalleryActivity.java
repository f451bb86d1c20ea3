/*
 * Shows a full-screen, swipeable gallery of the images passed in the intent, opening at the given
 * position. initData builds one PhotoView per entry of images.detail up front and loads each with
 * Glide, and GalleryAdapter hands out those same views by index. The page listener updates the
 * "n/total" counter and the description, and once a swipe settles on a new page it calls reset on
 * the page that was left. Tapping any image acts like the back button.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.network.response.ProjectAuthImg;
import com.zenvira.www.qianjinsuo.main.view.PhotoView;
import com.zenvira.www.qianjinsuo.main.view.PhotoViewAttacher;

import java.util.ArrayList;

public class ProjectDesImageGalleryActivity extends BaseActivity {

    @InjectView(R.id.vp_gallery)
    ViewPager mViewPager;
    @InjectView(R.id.tv_gallery_num)
    TextView mNumTv;
    @InjectView(R.id.tv_gallery_title)
    TextView mTitleTv;

    /**
     * Read from the "authimg_data" extra; when it or its detail list is null, the pager is empty
     * and the counter and title keep their layout text.
     */
    private ProjectAuthImg.DataBean images;
    /**
     * Indexed in step with images.detail; both the adapter and the reset in
     * onPageScrollStateChanged depend on that.
     */
    private ArrayList<PhotoView> views;

    /**
     * mPreviousPosition is the page whose view gets reset once scrolling stops; mCurrentPosition
     * is the latest selected page.
     */
    int mPreviousPosition = 0;
    int mCurrentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        setContentView(R.layout.activity_borrow_details_images_gallery);
        ButterKnife.inject(this);
        initData();
    }

    private void initData() {
        //从Intent中获取小图标的位置 position 和 传递过来的 ProjectAuthImg
        int position = getIntent().getIntExtra("position", 0);

        images = (ProjectAuthImg.DataBean) getIntent().getSerializableExtra("authimg_data");

        views = new ArrayList<>();

        if (images != null && images.detail != null) {
            // Shown 1-based: position 2 in a list of 5 displays "3/5".
            mNumTv.setText((position + 1) + "/" + images.detail.size());
            mTitleTv.setText(images.detail.get(position) != null ? images.detail.get(position).description : "");

            for (int i = 0; i < images.detail.size(); i++) {
                PhotoView photoView = new PhotoView(this);
                // A null entry still gets an empty PhotoView, so view indexes stay aligned with
                // detail.
                if (images.detail.get(i) != null) {
                    // The same drawable is used both while loading and when the load fails.
                    Glide.with(this).load(images.detail.get(i).img).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.user_jubao_none_error).error(R.drawable.user_jubao_none_error).into(photoView);
                }
                //单击
                photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        onBackPressed();
                    }
                });
                views.add(photoView);
            }
        }

        mViewPager.setAdapter(new GalleryAdapter());
        // Set after the adapter is attached, so the opening page exists when it is selected.
        mViewPager.setCurrentItem(position);
        mCurrentPosition = position;
        mPreviousPosition = position;
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //文字部分变化
                if (images != null && images.detail != null) {
                    mNumTv.setText((position + 1) + "/" + images.detail.size());
                    mTitleTv.setText(images.detail.get(position) != null ? images.detail.get(position).description : "");
                }
                mCurrentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Waiting for the idle state keeps the reset from running mid-swipe; after
                // settling from page 1 to page 2, page 1 is reset and mPreviousPosition becomes 2.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (mCurrentPosition != mPreviousPosition) {
                        views.get(mPreviousPosition).reset();
                        mPreviousPosition = mCurrentPosition;
                    }
                }
            }
        });
    }

    /**
     * The page count comes from detail, the same list that views was built from, so every position
     * has a view.
     */
    class GalleryAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return (images != null && images.detail != null) ? images.detail.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity comparison is enough.
            return view == object;
        }

        // 这个是让ViewPager复视图 初始化
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are never recreated: destroyItem only detaches the view, and the same instance
            // from views is attached again when the page returns.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

}
