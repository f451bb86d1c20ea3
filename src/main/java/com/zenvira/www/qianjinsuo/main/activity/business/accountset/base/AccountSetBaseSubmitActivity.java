/*
 * Base screen for account-setting forms. initView fills a shared layout, asks subclasses for a top
 * view and a bottom view, and places each one into its slot. It can also relabel the submit text.
 * A click on that text passes a fast-click check and a network check before onSubmit runs, so
 * subclasses only supply views, button text and the submit action.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.accountset.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnovia.android.base.util.HideKeyBoardUtils;
import com.selnovia.android.base.util.NetWorkUtil;
import com.selnovia.android.base.util.TextUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.common.QJSBaseActivity;
import com.zenvira.www.qianjinsuo.main.view.self.common.SingleLineFormInputView;

public abstract class AccountSetBaseSubmitActivity extends QJSBaseActivity implements
		View.OnClickListener {
	/**
	 * Assigned in initView. setListener dereferences it, so it relies on initView having run
	 * first.
	 */
	private TextView submitView;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_common_layout;
	}

	@Override
	protected void initView(View rootView) {
		RelativeLayout top = (RelativeLayout) rootView
				.findViewById(R.id.topLayout);
		RelativeLayout bottom = (RelativeLayout) rootView
				.findViewById(R.id.bottomLayout);
		submitView = (TextView) rootView.findViewById(R.id.nextText);
		View topView = createTopView(mContext);
		// A null view leaves the layout's existing slot content in place. Only a non-null view
		// replaces it.
		if (topView != null) {
			top.removeAllViews();
			top.addView(topView);
		}
		View bottomView = createBottomView(mContext);
		if (bottomView != null) {
			bottom.removeAllViews();
			bottom.addView(bottomView);
		}
		// setButtonText is called twice here, so it should return the same text each time. Null or
		// empty text keeps the layout's own label.
		if (!TextUtils.isEmpty(setButtonText())) {
			submitView.setText(setButtonText());
		}
		final ScrollView scrollView = (ScrollView) rootView
				.findViewById(R.id.scrollView);
		scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 关闭软键盘
				HideKeyBoardUtils.hideSoftInput(mContext, scrollView);
				// Returning false lets the ScrollView still handle the touch, so scrolling keeps
				// working while the keyboard closes.
				return false;
			}
		});
	}

	@Override
	protected void setListener() {
		submitView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.nextText:
			// Repeated fast clicks are dropped. Without network the method returns and onSubmit is
			// not called.
			if (!TextUtil.isFastClick()) {
				// 网络检测
				if (!NetWorkUtil.isNetworkAvailable(mContext)) {
					return;
				}
				onSubmit();
			}
			break;
		}
	}

	protected abstract void onSubmit();

	// 创建上面View
	protected abstract View createTopView(Context context);

	protected abstract View createBottomView(Context context);

	protected abstract String setButtonText();

	/**
	 * Returns null when the view is null, so callers must accept a null value.
	 */
	protected String getSingleLineFormInputViewContentValue(
			SingleLineFormInputView singleInputView) {
		if (singleInputView != null) {
			return singleInputView.getContentValue();
		}
		return null;
	}

	protected void hideSubmitView() {
		if (submitView != null) {
			submitView.setVisibility(View.GONE);
		}
	}
}
