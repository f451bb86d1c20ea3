/*
 * Shows one of three child views (content, empty or error) and hides the others according to a
 * ViewState. initAttributes inflates the empty and error layouts from the styled attributes and
 * adds them first, so each addView and addViewInLayout override can mark the first other child as
 * the content view. The state is applied when the view is attached and again on each setViewState
 * change. Attaching without a content view throws, and switching to a state whose view is missing
 * throws a NullPointerException. setView and setViewFromLayout swap in the view for one state at
 * run time.
 */
package com.zenvira.www.qianjinsuo.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenvira.www.qianjinsuo.R;

/**
 * 加载错误为空显示页面.
 */

public class MultiStateView extends FrameLayout {
    /**
     * This is created in initAttributes; setViewFromLayout recreates it only if it is still null.
     */
    private LayoutInflater inflater;

    private View    contentView;
    private View    emptyView;
    private View    errorView;
    /**
     * It starts as CONTENT unless the styled attribute read below picks another state.
     */
    private ViewState viewState = ViewState.CONTENT;

    public MultiStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    public MultiStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public MultiStateView(Context context) {
        this(context, null);
    }

    private void initAttributes(AttributeSet attributeSet) {
        inflater = LayoutInflater.from(getContext());
        TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.MultiStateView);

        // 样式属性下标: 1 空页面, 2 错误页面, 3 初始状态
        int emptyViewResId = a.getResourceId(1, -1);

        // -1 marks a missing attribute, so only a real layout resource passes this test.
        if (emptyViewResId > -1) {
            // With attachToRoot false, inflate returns the new view itself with layout params from
            // this parent, so it can be added explicitly on the next line.
            emptyView = inflater.inflate(emptyViewResId, this, false);
            // The add goes through the overrides below, and because emptyView is already assigned,
            // canBeContentView rejects it.
            addView(emptyView, emptyView.getLayoutParams());
        }

        int errorViewResId = a.getResourceId(2, -1);

        if (errorViewResId > -1) {
            errorView = inflater.inflate(errorViewResId, this, false);
            addView(errorView, errorView.getLayoutParams());
        }

        // In this attribute, 1 selects error, 2 selects empty, and 0 or any other value keeps
        // content.
        int stateViewInt = a.getInt(3, -1);

        if (stateViewInt != -1) {
            switch (stateViewInt) {
                case 1:
                    viewState = ViewState.ERROR;
                    break;

                case 2:
                    viewState = ViewState.EMPTY;
                    break;

                case 0:
                default:
                    viewState = ViewState.CONTENT;
                    break;
            }
        }

        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // XML children are added after construction, so by attach time the first child that is
        // neither empty nor error should have become contentView; without one, attaching fails.
        if (contentView == null) {
            throw new IllegalArgumentException("Content view is not defined");
        }

        updateVisibility();
    }

    @Override
    public void addView(View child) {
        // Every add path, including the layout-time ones below, runs the same check, so the
        // content view is picked up however the child arrives.
        if (canBeContentView(child)) {
            contentView = child;
        }
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        if (canBeContentView(child)) {
            contentView = child;
        }
        super.addView(child, index);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (canBeContentView(child)) {
            contentView = child;
        }
        super.addView(child, index, params);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (canBeContentView(child)) {
            contentView = child;
        }
        super.addView(child, params);
    }

    @Override
    public void addView(View child, int width, int height) {
        if (canBeContentView(child)) {
            contentView = child;
        }
        super.addView(child, width, height);
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        if (canBeContentView(child)) {
            contentView = child;
        }
        return super.addViewInLayout(child, index, params);
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        if (canBeContentView(child)) {
            contentView = child;
        }
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    /**
     * This returns null when no view has been set for the requested state.
     */
    @Nullable
    public View getView(ViewState viewState) {
        View view = null;

        switch (viewState) {
            case CONTENT:
                view = contentView;
                break;

            case ERROR:
                view = errorView;
                break;

            case EMPTY:
                view = emptyView;
                break;
        }

        return view;
    }

    public ViewState getViewState() {
        return viewState;
    }

    public void setViewState(ViewState state) {
        // Setting the current state again does nothing, so visibility changes made by callers are
        // not reset.
        if (state != viewState) {
            viewState = state;
            updateVisibility();
        }
    }

    private void updateVisibility() {
        switch (viewState) {
            case CONTENT:
                // The view for the chosen state must exist; the other two are optional and are
                // hidden only if present.
                if (contentView == null) {
                    throw new NullPointerException("Content View");
                }
                contentView.setVisibility(View.VISIBLE);

                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }

                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                break;

            case ERROR:
                if (errorView == null) {
                    throw new NullPointerException("Error View");
                }
                errorView.setVisibility(View.VISIBLE);

                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }

                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                break;

            case EMPTY:
                if (emptyView == null) {
                    throw new NullPointerException("Empty View");
                }
                emptyView.setVisibility(View.VISIBLE);

                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }

                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }
                break;
        }
    }

    private boolean canBeContentView(View view) {
        // Only the first child that is neither the error view nor the empty view is accepted;
        // re-adding that same child still passes. For example, after the empty and error views,
        // XML children TextView then Button make the TextView the content.
        return (contentView == null || contentView == view) &&
                view != errorView && view != emptyView;
    }

    /**
     * The old view for the state is removed, the field is set, and then the new view is added. The
     * field is set before addView so canBeContentView sees an error or empty view as such and does
     * not claim it as content.
     */
    public void setView(View view, ViewState viewState, boolean updateViewState) {
        switch (viewState) {
            case CONTENT:
                if (contentView != null) {
                    removeView(contentView);
                }
                contentView = view;
                addView(contentView);
                break;

            case ERROR:
                if (errorView != null) {
                    removeView(errorView);
                }
                errorView = view;
                addView(errorView);
                break;

            case EMPTY:
                if (emptyView != null) {
                    removeView(emptyView);
                }
                emptyView = view;
                addView(emptyView);
                break;
        }

        // Even with updateViewState, setViewState skips updateVisibility when the state is already
        // current, so the new view keeps the visibility it was inflated with.
        if (updateViewState) {
            setViewState(viewState);
        }
    }

    public void setViewFromLayout(@LayoutRes int layoutRes, ViewState viewState, boolean updateViewState) {
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }

        // The layout is inflated with this view as parent but not attached, then handed to
        // setView.
        setView(inflater.inflate(layoutRes, this, false), viewState, updateViewState);
    }

    public void setViewFromLayout(@LayoutRes int layoutRes, ViewState viewState) {
        // The two-argument form never changes the current state.
        setViewFromLayout(layoutRes, viewState, false);
    }

    public enum ViewState {
        CONTENT,
        EMPTY,
        ERROR
    }
}
