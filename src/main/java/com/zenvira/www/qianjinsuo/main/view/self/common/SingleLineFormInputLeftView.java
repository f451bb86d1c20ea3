/*
 * A single-line form row with a label on the left, an input field, an optional clear icon and a
 * bottom divider, configured from XML attributes at inflation. The constructor inflates the
 * layout, binds the children, then walks only the attributes set in XML to apply the label text,
 * hint, visibilities, maximum length and input type. Each text change is passed as the whole
 * current string to an optional listener. Taps on the label or the clear icon hide the keyboard
 * and report which one was tapped to another optional listener.
 */
package com.zenvira.www.qianjinsuo.main.view.self.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnovia.android.base.util.HideKeyBoardUtils;
import com.zenvira.www.qianjinsuo.R;

/**
 * 左侧有填写标题的表单输入项
 */

public class SingleLineFormInputLeftView extends LinearLayout implements android.view.View.OnClickListener {
    private TextView labelView;
    private EditText inputField;
    private View divider;
    private ImageView clearIcon;
    private View rightDivider;
    /**
     * Receives 0 for a label tap and 1 for a clear-icon tap.
     */
    private OnRightViewClickListener rightViewClickListener;
    private OnTextChangeInputCompleteListener textChangeListener;

    /**
     * 右侧视图点击监听器
     */
    public void setOnRightViewClickListener(OnRightViewClickListener rightViewClickListener) {
        this.rightViewClickListener = rightViewClickListener;
    }

    /**
     * This is the only constructor declared, so the row can't be created without an AttributeSet.
     */
    public SingleLineFormInputLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_singleline_input_with_left,
                this);
        // Views must be bound before the attribute loop, because each case below writes into them.
        bindViews(rootView);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SingleLineFormInputLeftView);
        // getIndexCount covers only attributes present in XML, so any attribute left out keeps the
        // layout's own setting for that child.
        int attrCount = ta.getIndexCount();
        for (int i = 0; i < attrCount; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                case R.styleable.SingleLineFormInputLeftView_left_field_label_text:
                    labelView.setText(ta.getText(attr));   //设置表单左侧的列表名称
                    break;
                case R.styleable.SingleLineFormInputLeftView_single_field_hint:
                    inputField.setHint(ta.getText(attr));    //设置EditText输入框默认提示语
                    break;
                case R.styleable.SingleLineFormInputLeftView_show_bottom_divider:
                    boolean needBottomDivider = ta.getBoolean(attr, true);
                    divider.setVisibility(needBottomDivider ? View.VISIBLE : View.GONE); //底部分割线显示隐藏
                    break;
                case R.styleable.SingleLineFormInputLeftView_show_left_textview:
                    // This attribute controls the visibility of the left label.
                    boolean needRightView = ta.getBoolean(attr, true);
                    labelView.setVisibility(needRightView ? View.VISIBLE : View.GONE);   //列表名称显示隐藏
                    break;
                case R.styleable.SingleLineFormInputLeftView_show_clear_icon:
                    // The icon and the divider beside it are always shown or hidden together.
                    boolean needClearIcon = ta.getBoolean(attr, false);
                    clearIcon.setVisibility(needClearIcon ? View.VISIBLE : View.GONE);  //清除图标显示隐藏
                    rightDivider.setVisibility(needClearIcon ? View.VISIBLE : View.GONE); //列表分割线显示隐藏
                    break;
                case R.styleable.SingleLineFormInputLeftView_max_textlength:
                    // The value is read as text and parsed, so 11 gives an 11-character
                    // LengthFilter; setFilters replaces any filters the field had.
                    String inputMaxlength = ta.getText(attr).toString();
                    inputField.setFilters(new InputFilter[] {  //设置最大输入的字符数
                            new InputFilter.LengthFilter(Integer.parseInt(inputMaxlength)) });
                    break;
                case R.styleable.SingleLineFormInputLeftView_editor_input_mode:
                    // A fallback of 0 selects plain text; setInputMode holds the mapping.
                    int inputMode = ta.getInt(attr, 0);
                    setInputMode(inputMode);
                    break;
            }
        }

        ta.recycle();
    }

    /**
     * 设置输入模式
     */
    private void setInputMode(int mode) {
        // 0 is text, 1 whole numbers, 2 decimal numbers, 3 phone and 4 masked password text; any
        // other value leaves the input type unchanged.
        switch (mode) {
            case 0:
                inputField.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 1:
                inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 2:
                inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case 3:
                inputField.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 4:
                inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
        }
    }

    private void bindViews(View rootView) {
        labelView = (TextView) rootView.findViewById(R.id.left_field_label);
        inputField = (EditText) rootView.findViewById(R.id.form_input_field);
        divider = rootView.findViewById(R.id.form_bottom_divider);
        clearIcon = (ImageView) rootView.findViewById(R.id.clear_input_icon);
        rightDivider = rootView.findViewById(R.id.view_right_divider);

        // This view handles both clicks itself and tells them apart by view id in onClick.
        labelView.setOnClickListener(this);
        clearIcon.setOnClickListener(this);

        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (textChangeListener != null) {
                    textChangeListener.onInputChanged(editable.toString());  //获取输入的内容
                }
            }
        });
    }

    /**
     * 监听输入完成
     */
    public void setOnTextChangeInputCompleteListener(OnTextChangeInputCompleteListener listener) {
        this.textChangeListener = listener;
    }

    public interface OnTextChangeInputCompleteListener {
        void onInputChanged(String inputContent);
    }

    public String getContentValue() {
        return inputField.getText().toString();
    }

    public void setContentHint(CharSequence hint) {
        // An empty or null hint is ignored, so the previous hint stays.
        if (!TextUtils.isEmpty(hint)) {
            inputField.setHint(hint);
        }
    }

    /**
     * 隐藏右侧附带视图
     */
    public void hideRightViews() {
        // Hides the left label and the divider beside the clear icon; the clear icon's own
        // visibility is left as it was.
        labelView.setVisibility(View.GONE);
        rightDivider.setVisibility(View.GONE);
    }

    public void setRightTextViewColor(int color) {
        labelView.setTextColor(color);
    }

    /**
     * Through the text watcher, this also sends an empty string to the text-change listener.
     */
    public void clearContent() {
        inputField.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_field_label:
                // The keyboard is hidden even when no listener is set.
                hideKeyboard();
                if (rightViewClickListener != null) {
                    rightViewClickListener.onRightViewClick(0);
                }
                break;
            case R.id.clear_input_icon:
                hideKeyboard();
                if (rightViewClickListener != null) {
                    rightViewClickListener.onRightViewClick(1);
                }
                break;
        }
    }

    private void hideKeyboard() {
        HideKeyBoardUtils.hideSoftInput(getContext(), labelView);
    }

    /**
     * The value passed as which is 0 for the label and 1 for the clear icon, as sent from onClick.
     */
    public interface OnRightViewClickListener {
        /**
         * 右侧视图点击监听器
         *
         * @param which 表单右侧详细视图
         */
        void onRightViewClick(int which);
    }
}
