/*
 * Wraps each subclass's content in a shared layout with a title bar. onCreateView inflates that
 * layout, caches its parts and sizes the title bar container. It then asks the subclass for its
 * content through createContentView and places it in the content frame. The title, color and
 * right-view setters act on those cached views. Clicks on the title bar buttons either close the
 * host activity or call the left and right hooks that subclasses override.
 */
package com.zenvira.www.qianjinsuo.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnovia.android.base.util.HideKeyBoardUtils;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.base.BaseFragment;

import org.xutils.view.annotation.Event;

/**
 * @description 带TitleBar的BaseFragment
 */
public abstract class BaseWithTitleFragment extends BaseFragment {
    /**
     * 标题
     */
    private TextView titleText;

    /**
     * Container whose height decides whether the title bar takes any space; its height is set in
     * initTitleView.
     */
    private View titleBarLayout;
    /**
     * 根布局
     */
    private View rootView;
    /**
     * 分割线
     */
    private View titleDivider;
    /**
     * 内容容器
     */
    private FrameLayout contentContainer;

    /**
     * 标题栏
     */
    private View titleBar;

    private ImageView leftImage;

    private View rightView;

    /**
     * 初始化视图
     *
     * @param inflater 映射
     */
    private void initTitleView(LayoutInflater inflater) {
        // Inflated without a parent, so the root's own XML layout parameters are not applied; this
        // root becomes the fragment's view.
        rootView = inflater.inflate(R.layout.fragment_base_with_title, null);
        titleBarLayout = rootView.findViewById(R.id.title_bar_layout);
        titleBar = rootView.findViewById(R.id.title_bar);
        titleText = (TextView) rootView.findViewById(R.id.title_bar_text);
        titleDivider = rootView.findViewById(R.id.title_bar_divider);
        contentContainer = (FrameLayout) rootView.findViewById(R.id.content_view);
        rightView = rootView.findViewById(R.id.title_bar_right_view);
        leftImage = (ImageView) rootView.findViewById(R.id.title_bar_left_image);
        // Clears the content frame so that only the subclass view added below remains in it.
        contentContainer.removeAllViews();
        ViewGroup.LayoutParams layoutParams = titleBarLayout.getLayoutParams();
        // Only DiscoveryFragment instances get the standard title bar height. Every other subclass
        // gets height 0, which collapses the bar area while its views stay in the tree.
        if(BaseWithTitleFragment.this instanceof DiscoveryFragment){
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.base_title_bar_height);
        }else{
            layoutParams.height = 0;
        }
        titleBarLayout.setLayoutParams(layoutParams);
        // Called while the fragment view is being created, so a subclass must have its content
        // ready by this point; a null return leaves the frame empty.
        View contentView = createContentView();
        if (contentView != null) {
            contentContainer.addView(contentView);
        }
    }

    /**
     * 设置顶部标题栏的背景色
     *
     * @param color
     */
    public void setTitleBarColor(int color) {
        // The null check turns this into a no-op if it is called before onCreateView has run.
        if (titleBar != null) {
            titleBar.setBackgroundColor(color);
        }
    }

    /**
     * 设置顶部标题文本颜色
     *
     * @param color
     */
    public void setTitleTextColor(int color) {
        if (titleText != null) {
            titleText.setTextColor(color);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initTitleView(inflater);
        return rootView;
    }

    /**
     * Supplies the content view; initTitleView calls it once during onCreateView.
     */
    protected abstract View createContentView();

    /**
     * 右按钮点击事件
     */
    public void onRightButtonClick() {
    }

    /**
     * 左按钮点击事件
     */
    protected void onLeftButtonClick() {
    }

    /**
     * 隐藏标题栏
     */
    protected void hideTitleBar() {
        // Unlike the two color setters, this method and the setters below have no null check, so
        // they must only run after onCreateView.
        titleBar.setVisibility(View.GONE);
        titleDivider.setVisibility(View.GONE);
    }

    /**
     * 设置右边按钮是否可见
     *
     * @param visibility
     */
    protected void setRightViewVisibility(int visibility) {
        rightView.setVisibility(visibility);
    }

    /**
     * 设置标题文本
     *
     * @param title
     */
    protected void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * 标题栏按钮点击
     *
     * @param view
     */
    @Event(value = {R.id.title_bar_back, R.id.title_bar_left_button, R.id.title_bar_extra_button, R.id.title_bar_right_button},
            type = View.OnClickListener.class)
    private void Click(View view) {
        // Bound to four ids through the xUtils @Event annotation; title_bar_extra_button has no
        // case and falls through to default.
        switch (view.getId()) {
            case R.id.title_bar_back:
                // The keyboard is hidden before the activity closes. getActivity returns null once
                // the fragment is detached, hence the check.
                HideKeyBoardUtils.hideSoftInput(mContext, rightView);
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.title_bar_left_button:
                onLeftButtonClick();
                break;
            case R.id.title_bar_right_button:
                onRightButtonClick();
                break;
            default:
                break;
        }
    }

    /**
     * Returns false for every subclass, whatever height initTitleView gave the bar.
     */
    public boolean hasTitleBar() {
        return false;
    }
}
