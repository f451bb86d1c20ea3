package com.zenvira.www.qianjinsuo.main.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rey.material.spot.dialog.SpotsDialog;
import com.selnovia.android.base.util.ActivityManager;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.view.swipeback.SwipeBackLayout;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: the title bar, swipe-back, the loading dialog and the requests that
 * end with the screen.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener, Const {

    protected Context mContext;
    protected ActionBar actionBar;
    protected SpotsDialog spotsDialog;

    /**
     * Title bar views; null until setUpActionBar has run, and null where the given bar layout
     * has no such view.
     */
    protected ImageView iv_title_back;
    protected ImageView iv_title_right;
    protected ImageView iv_title_middle_left_image;
    protected TextView mLeftTitleTv;
    protected TextView mTitleTv;
    protected TextView mRightTitleTv;

    private SwipeBackLayout swipeBackLayout;
    private final List<Callback.Cancelable> requests = new ArrayList<Callback.Cancelable>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        actionBar = getSupportActionBar();
        spotsDialog = new SpotsDialog(this);
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackLayout.attachToActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen in front, which the push strategies (IPushStrategy) look at.
        ActivityManager.getInstance().setActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Replies that arrive after the screen is gone are not delivered.
        for (Callback.Cancelable request : requests) {
            request.cancel();
        }
        requests.clear();
        if (spotsDialog.isShowing()) {
            spotsDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Keeps a request so that it is cancelled when the screen is destroyed.
     */
    public void add(Callback.Cancelable request) {
        if (request != null) {
            requests.add(request);
        }
    }

    public void setUpActionBar(String title) {
        setUpActionBar(title, R.layout.actionbar_base);
    }

    /**
     * Shows the title in the given bar layout; its back icon calls onLeftTitleBack.
     */
    public void setUpActionBar(String title, int layoutId) {
        if (actionBar == null) {
            return;
        }
        View bar = getLayoutInflater().inflate(layoutId, null);
        iv_title_back = (ImageView) bar.findViewById(R.id.iv_title_back);
        iv_title_right = (ImageView) bar.findViewById(R.id.iv_title_right);
        iv_title_middle_left_image = (ImageView) bar.findViewById(R.id.iv_title_middle_left_image);
        mLeftTitleTv = (TextView) bar.findViewById(R.id.tv_title_left);
        mTitleTv = (TextView) bar.findViewById(R.id.action_bar_title);
        mRightTitleTv = (TextView) bar.findViewById(R.id.tv_right_title);
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
        if (iv_title_back != null) {
            iv_title_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftTitleBack(this);
                }
            });
        }
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setCustomView(bar, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT));
        actionBar.show();
    }

    /**
     * Called when the title bar's back icon is tapped, with that icon's listener; it finishes the
     * screen unless a subclass handles the tap itself.
     */
    public void onLeftTitleBack(View.OnClickListener listener) {
        finish();
    }

    /**
     * A title with a text button on the right; onRightTitleClick sets what it does.
     */
    public void setUpActionBar(String title, String rightText) {
        setUpActionBar(title);
        if (mRightTitleTv != null) {
            mRightTitleTv.setText(rightText);
            mRightTitleTv.setVisibility(View.VISIBLE);
        }
    }

    public void onRightTitleClick(View.OnClickListener listener) {
        if (mRightTitleTv != null) {
            mRightTitleTv.setOnClickListener(listener);
        }
    }

    public void onRightTextViewResAndViewClick(String text, View.OnClickListener listener) {
        if (mRightTitleTv != null) {
            mRightTitleTv.setText(text);
            mRightTitleTv.setVisibility(View.VISIBLE);
            mRightTitleTv.setOnClickListener(listener);
        }
    }

    public void onRightImageViewResAndViewClick(int drawableId, View.OnClickListener listener) {
        if (iv_title_right != null) {
            iv_title_right.setImageResource(drawableId);
            iv_title_right.setVisibility(View.VISIBLE);
            iv_title_right.setOnClickListener(listener);
        }
    }

    public void hideActionBar() {
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackLayout.setEnableGesture(enable);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    protected void showToast(String message) {
        ToastUtil.showShort(message);
    }
}
