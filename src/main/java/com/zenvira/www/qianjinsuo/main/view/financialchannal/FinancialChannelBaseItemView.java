/*
 * Serves as a base FrameLayout for list item views that inflate their own layout. Every
 * constructor inflates the layout named by getLayoutId into this view and passes the root to
 * initViews. Those abstract methods run inside the superclass constructor, before a subclass's
 * field initializers.
 */
package com.zenvira.www.qianjinsuo.main.view.financialchannal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zenvira.www.qianjinsuo.main.adapter.QJSRefreshAndLoadMoreBaseAdapter;

public abstract class FinancialChannelBaseItemView<T> extends FrameLayout implements QJSRefreshAndLoadMoreBaseAdapter.QJSSelectedItemInterface<T> {
    public FinancialChannelBaseItemView(Context context) {
        super(context);
        initView(context);
    }

    public FinancialChannelBaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FinancialChannelBaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs before the subclass constructor body, so fields set in initViews must not have
     * initializers, or the initializers would overwrite them.
     */
    private void initView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(getLayoutId(), this);
        initViews(view);
    }


    protected abstract int getLayoutId();
    protected abstract void initViews(View view);
}
