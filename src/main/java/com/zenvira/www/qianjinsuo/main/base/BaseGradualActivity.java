/*
 * Gives activities an action bar whose custom view fades from transparent to opaque as content
 * scrolls, and swaps the title colour, back icon and four indicator dots once the scroll passes a
 * second distance. onCreate builds the bar in initActionbar, which must run before the other
 * methods here because it fills the view fields and both distance values. A scroll view or list
 * view registered through setViewScroll feeds its vertical offset into scrollY. scrollY reads the
 * public positon field on every call to decide which dot is highlighted.
 */
package com.zenvira.www.qianjinsuo.main.base;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.listenter.ListviewScrollListenter;
import com.zenvira.www.qianjinsuo.main.listenter.ScroollYInterface;
import com.zenvira.www.qianjinsuo.main.view.ObservableScrollView;

/**
 * 渐变
 *
 */
public class BaseGradualActivity extends BaseActivity  implements ScroollYInterface{

    /**
     * The four indicator dots inside mCircleLayout; scrollY restyles them only while that layout
     * is visible.
     */
    public ImageView mIvLeft;
    public ImageView mIvRight;
    public ImageView mIvMiddle;
    public ImageView mIvMiddleFirst;
    public ImageView mIvBack;
    public RelativeLayout mCircleLayout;
    public TextView mTvTitle;
    private Drawable mActionbarBg;//渐变背景
    /**
     * Scroll distance in pixels over which the background alpha climbs from 0 to 255, read from a
     * dimension resource in initActionbar.
     */
    private int mActionbarGaulor;//渐变距离
    /**
     * Offset in pixels above which scrollY switches to the white title and the back3 and
     * circledown icon set.
     */
    private int mActionbarTextchanged;///改变颜色距离
    private View mActionbarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionbar();




    }

    //设置标题栏
    private void initActionbar() {
        // All view fields and both distances are assigned only inside this null check, so they
        // stay null or zero when the activity has no support action bar.
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Elevation is set to zero so the bar casts no shadow; the call exists only from API
            // 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                actionBar.setElevation(0f);
            }

            mActionbarView = View.inflate(getApplicationContext(), R.layout.custom_actionbar, null);
            mTvTitle = (TextView) mActionbarView.findViewById(R.id.tv_title);
            mCircleLayout = (RelativeLayout) mActionbarView.findViewById(R.id.llayout_circle);
            mIvLeft = (ImageView) mActionbarView.findViewById(R.id.dot_left);
            mIvRight = (ImageView) mActionbarView.findViewById(R.id.dot_right);
            mIvMiddleFirst = (ImageView) mActionbarView.findViewById(R.id.dot_middle_first);
            mIvMiddle = (ImageView) mActionbarView.findViewById(R.id.dot_middle);
            mIvBack = (ImageView) mActionbarView.findViewById(R.id.iv_back);
            // The activity itself handles the click, and onClick closes it for iv_back.
            mIvBack.setOnClickListener(this);
            mActionbarBg = getResources().getDrawable(R.drawable.titleleft);
            // The fading layer starts invisible until scrollY raises its alpha.
            mActionbarBg.setAlpha(0);
            mActionbarView.setBackgroundDrawable(mActionbarBg);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayOptions(Gravity.CENTER_VERTICAL);
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.xml_actionbar));
            // -1 is MATCH_PARENT for both width and height, so the custom view fills the whole
            // bar.
            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(-1, -1);
            actionBar.setCustomView(mActionbarView, layout);
            actionBar.show();

            mActionbarGaulor = getResources().getDimensionPixelOffset(R.dimen.actionbar_gradual);//渐变距离
            mActionbarTextchanged = getResources().getDimensionPixelOffset(R.dimen.actionbar_changed);///改变颜色距离
        }
    }


    @Override
    public void onClick(View v) {
        // BaseActivity handles the click first; only the back icon adds anything here, by
        // finishing the activity.
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 设置标题
     *
     * @param text
     */
    public void setTitle(String text) {
        mTvTitle.setText(text);
    }

    /**
     * 设置标题栏背景
     *
     * @param background
     */
    public void setActionbarDrable(Drawable background) {
        actionBar.setBackgroundDrawable(background);
    }


    /**
     * 设置渐变标题栏
     *
     * @param drawable
     */
    public void setGradualDrable(Drawable drawable) {
        // scrollY sets the alpha on whatever drawable this field holds, so the new drawable keeps
        // its own alpha until the next scroll event.
        this.mActionbarBg = drawable;
        mActionbarView.setBackgroundDrawable(mActionbarBg);
    }


    /**
     * 设置滚动view
     *
     * @param scrollview
     */
    public void setViewScroll(ObservableScrollView scrollview) {
        // Only t, the new vertical offset, is passed on; the horizontal values are ignored.
        scrollview.addCallbacks(new ObservableScrollView.Callbacks() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {

                scrollY(t);
            }
        });
    }

    /**
     * 设置滚动
     *
     * @param listView
     */

    public void setViewScroll(ListView listView) {
        // Replaces any scroll listener the list already had; the new listener gets this activity
        // as its ScroollYInterface.
        listView.setOnScrollListener(new ListviewScrollListenter(this));
    }

    @Override
    public void scrollY(int Y) {
        //设置背景透明度
        if (Y <= mActionbarGaulor) {
            // Alpha grows linearly with Y: with a 200 px distance and Y = 50, alph is 0.25 and the
            // alpha becomes 63 after truncation; at Y = 200 it reaches 255.
            double alph = ((double) Y / mActionbarGaulor);
            mActionbarBg.setAlpha((int) (alph * 255));
        } else {
            // Past the fade distance the background stays fully opaque.
            mActionbarBg.setAlpha(255);
        }


        //设置title
        if (Y > mActionbarTextchanged) {
            mTvTitle.setTextColor(getResources().getColor(R.color.white_text));
            mIvBack.setImageResource(R.drawable.back3);


            if (mCircleLayout.getVisibility()==View.VISIBLE) {
                // positon 0, 1 and 2 highlight the left, middle-first and middle dots, and any
                // other value highlights the right dot; the highlighted dot gets circleright at
                // full alpha and the rest get circledown at 0.2.
                if (positon==0) {
                    mIvRight.setImageResource(R.drawable.circledown);
                    mIvMiddle.setImageResource(R.drawable.circledown);
                    mIvMiddleFirst.setImageResource(R.drawable.circledown);
                    mIvLeft.setImageResource(R.drawable.circleright);
                    mIvRight.setAlpha(0.2f);
                    mIvMiddleFirst.setAlpha(0.2f);
                    mIvMiddle.setAlpha(0.2f);
                    mIvLeft.setAlpha(1f);
                }else if(positon==1){
                    mIvRight.setImageResource(R.drawable.circledown);
                    mIvMiddleFirst.setImageResource(R.drawable.circleright);
                    mIvMiddle.setImageResource(R.drawable.circledown);
                    mIvLeft.setImageResource(R.drawable.circledown);
                    mIvRight.setAlpha(0.2f);
                    mIvLeft.setAlpha(0.2f);
                    mIvMiddle.setAlpha(0.2f);
                    mIvMiddleFirst.setAlpha(1f);
                }else if(positon==2){
                    mIvMiddle.setImageResource(R.drawable.circleright);
                    mIvRight.setImageResource(R.drawable.circledown);
                    mIvMiddleFirst.setImageResource(R.drawable.circledown);
                    mIvLeft.setImageResource(R.drawable.circledown);
                    mIvRight.setAlpha(0.2f);
                    mIvLeft.setAlpha(0.2f);
                    mIvMiddleFirst.setAlpha(0.2f);
                    mIvMiddle.setAlpha(1f);
                }else{
                    mIvRight.setImageResource(R.drawable.circleright);
                    mIvMiddleFirst.setImageResource(R.drawable.circledown);
                    mIvMiddle.setImageResource(R.drawable.circledown);
                    mIvLeft.setImageResource(R.drawable.circledown);
                    mIvRight.setAlpha(1f);
                    mIvLeft.setAlpha(0.2f);
                    mIvMiddle.setAlpha(0.2f);
                    mIvMiddleFirst.setAlpha(0.2f);
                }
            }
        }
        if (Y <= mActionbarTextchanged) {
            mTvTitle.setTextColor(getResources().getColor(R.color.icongrey));
            mIvBack.setImageResource(R.drawable.back2);


            if (mCircleLayout.getVisibility()==View.VISIBLE) {
                // Up to the threshold, every dot uses circledown2 and only alpha marks the
                // highlighted one, with the same positon mapping as above.
                mIvRight.setImageResource(R.drawable.circledown2);
                mIvLeft.setImageResource(R.drawable.circledown2);
                mIvMiddle.setImageResource(R.drawable.circledown2);
                mIvMiddleFirst.setImageResource(R.drawable.circledown2);
                if (positon==0) {
                    mIvRight.setAlpha(0.2f);
                    mIvLeft.setAlpha(1f);
                    mIvMiddleFirst.setAlpha(0.2f);
                    mIvMiddle.setAlpha(0.2f);
                }else if(positon==1){
                    mIvMiddleFirst.setAlpha(1f);
                    mIvRight.setAlpha(0.2f);
                    mIvLeft.setAlpha(0.2f);
                    mIvMiddle.setAlpha(0.2f);
                }else if(positon==2){
                    mIvMiddle.setAlpha(1f);
                    mIvMiddleFirst.setAlpha(0.2f);
                    mIvRight.setAlpha(0.2f);
                    mIvLeft.setAlpha(0.2f);
                }else{
                    mIvMiddle.setAlpha(0.2f);
                    mIvRight.setAlpha(1f);
                    mIvLeft.setAlpha(0.2f);
                    mIvMiddleFirst.setAlpha(0.2f);
                }
            }
        }
    }


    /**
     * Index of the highlighted indicator dot; a change shows only at the next scrollY call.
     */
    public int positon;
}
