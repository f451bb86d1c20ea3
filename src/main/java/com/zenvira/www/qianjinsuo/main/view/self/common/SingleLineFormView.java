/*
 * A clickable single-line row with a title, two content text views, an indicator icon and a bottom
 * divider, set up from XML attributes. setContentText writes the same text into both content
 * views. Which one is visible decides what getContentText returns, and it falls back to the hint
 * when the text is empty. A tap anywhere on the row reports the integer tag stored by
 * setLayoutRippleTag to an optional listener, so screens with many rows can tell them apart.
 */
package com.zenvira.www.qianjinsuo.main.view.self.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnovia.android.base.util.TextUtil;
import com.zenvira.www.qianjinsuo.R;

/**
 * 单行文本框，可显示左右侧文字 标题
 */
public class SingleLineFormView extends LinearLayout implements View.OnClickListener {
    private TextView titleView;
    private TextView leftContentView;
    private TextView rightContentView;
    private View divider;
    private ImageView indicatorIcon;
    private LinearLayout itemLayout;
    private SingleLineFromOnClickListener clickListener;

    public SingleLineFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public void setOnSingleClickListener(SingleLineFromOnClickListener listener) {
        this.clickListener = listener;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_single_line_form, this);
        bindViews(rootView);

        //此方法是拿到所有在xml中指定的自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.singleLineFormView);
        int attrCount = ta.getIndexCount();
        // getIndexCount covers only attributes set in XML, so an attribute left out keeps that
        // child as the layout defines it.
        for (int i = 0; i < attrCount; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                case R.styleable.singleLineFormView_show_right_text://设置字是否显示
                    // show_right_text toggles leftContentView, while showIndicator below toggles
                    // rightContentView.
                    boolean showLeftView = ta.getBoolean(attr, false);
                    leftContentView.setVisibility(showLeftView ? View.VISIBLE : View.GONE);
                    break;
                case R.styleable.singleLineFormView_showIndicator://右侧内容是否显示
                    boolean showRightView = ta.getBoolean(attr, false);
                    rightContentView.setVisibility(showRightView ? View.VISIBLE : View.GONE);
                    break;
                case R.styleable.singleLineFormView_single_line_form_title://获取标题
                    titleView.setText(ta.getText(attr).toString());
                    break;
                case R.styleable.singleLineFormView_bottom_divider://获取是否有线
                    boolean mdivider = ta.getBoolean(attr, true);
                    divider.setVisibility(mdivider ? View.VISIBLE : View.GONE);
                    break;
                case R.styleable.singleLineFormView_indicatorVisible:
                    boolean mindicatorVisible = ta.getBoolean(attr, true);
                    // INVISIBLE keeps the icon's space, so hiding it does not shift the rest of
                    // the row.
                    indicatorIcon.setVisibility(mindicatorVisible ? View.VISIBLE : View.INVISIBLE);
                    break;
            }
        }

        ta.recycle();
    }

    private void bindViews(View rootView) {
        titleView = (TextView) rootView.findViewById(com.rey.material.R.id.title);
        leftContentView = (TextView) rootView.findViewById(R.id.left_field_content);
        rightContentView = (TextView) rootView.findViewById(R.id.right_field_content);
        divider = rootView.findViewById(R.id.form_bottom_divider);
        indicatorIcon =(ImageView) rootView.findViewById(R.id.form_right_action);
        itemLayout = (LinearLayout) rootView.findViewById(R.id.ll_item_layout);
        itemLayout.setOnClickListener(this);
    }

    /**
     * 设置内容
     */
    public void setContentText(CharSequence text) {
        // Empty or null text is ignored, so this can't clear a value shown earlier.
        if (!TextUtils.isEmpty(text)) {
            leftContentView.setText(text);
            rightContentView.setText(text);
        }
    }

    public TextView getLeftContentView(){
        return this.leftContentView;
    }

    public String getContentText() {
        // The left view wins when both are visible, and an empty string comes back when neither
        // is. For example, a visible left view with empty text and the hint "Select" returns
        // "Select".
        if (leftContentView.getVisibility() == VISIBLE) {
            return getDisplayText(leftContentView);
        }
        if (rightContentView.getVisibility() == VISIBLE) {
            return getDisplayText(rightContentView);
        }
        return "";
    }

    private String getDisplayText(TextView text) {
        // Returns the text when present, otherwise the hint, otherwise an empty string.
        return TextUtil.isNullOrEmpty(text.getText().toString()) ? (text.getHint() != null ? text.getHint().toString() : "") : text.getText().toString();
    }


    /**
     * 设置标题
     */
    public void setTitleText(String titleText) {
        // Null or empty input becomes an empty title.
        String title = TextUtils.isEmpty(titleText) ? "" : titleText;
        titleView.setText(title);
    }

    //隐藏指示图标
    public void hideIndicator() {
        indicatorIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_item_layout:
                Log.d("SingleLineFormView", "\u6574\u4e2a\u6761\u76ee\u70b9\u51fb\u5566");
                if (clickListener != null) {
                    // The tag is unboxed to int, so setLayoutRippleTag must have been called
                    // before a click reaches a listener.
                    clickListener.onSingleClick((Integer) itemLayout.getTag());
                }
                break;
        }
    }

    public interface SingleLineFromOnClickListener {
        void onSingleClick(int position);
    }

    public void setLayoutRippleTag(int position) {
        // Stored as an Integer on the clickable layout and read back in onClick.
        itemLayout.setTag(position);
    }
}
