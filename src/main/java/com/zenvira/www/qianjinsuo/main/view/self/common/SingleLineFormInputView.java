package com.zenvira.www.qianjinsuo.main.view.self.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;

/**
 * 单行表单输入项：左侧标题，右侧输入框，底部分割线
 */
public class SingleLineFormInputView extends LinearLayout {
    /**
     * Single-line form row with a label and an edit field. In XML: formInputTitle, formInputHint,
     * formInputMode (text, number, decimal, phone, password), formInputMaxLength and
     * formInputDivider.
     */
    private TextView titleView;
    private EditText inputField;
    private View divider;

    public SingleLineFormInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initAttributes(context, attrs);
    }

    /**
     * The views are bound before the attribute loop runs, because every case writes to them.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_single_line_form_input_view, this);
        bindViews(rootView);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SingleLineFormInputView);
        // Only attributes set in XML are visited. Unset ones keep what the layout defines.
        int attrCount = ta.getIndexCount();
        for (int i = 0; i < attrCount; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                case R.styleable.SingleLineFormInputView_formInputTitle:
                    titleView.setText(ta.getText(attr));    //左侧标题
                    break;
                case R.styleable.SingleLineFormInputView_formInputHint:
                    inputField.setHint(ta.getText(attr));   //输入框默认提示语
                    break;
                case R.styleable.SingleLineFormInputView_formInputMode:
                    setInputMode(ta.getInt(attr, 0));       //输入类型
                    break;
                case R.styleable.SingleLineFormInputView_formInputMaxLength:
                    // setFilters replaces any filters already on the field.
                    inputField.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(ta.getInt(attr, Integer.MAX_VALUE))});
                    break;
                case R.styleable.SingleLineFormInputView_formInputDivider:
                    boolean showDivider = ta.getBoolean(attr, true);
                    divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);  //底部分割线
                    break;
            }
        }

        ta.recycle();
    }

    /**
     * 设置输入模式: 0 text, 1 number, 2 decimal, 3 phone, 4 password.
     */
    private void setInputMode(int mode) {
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
        titleView = (TextView) rootView.findViewById(R.id.form_input_title);
        inputField = (EditText) rootView.findViewById(R.id.form_input_edit);
        divider = rootView.findViewById(R.id.form_input_divider);
    }

    /**
     * The typed text, "" when nothing is typed. The hint is never returned.
     */
    public String getContentValue() {
        return inputField.getText().toString();
    }

    /**
     * A null or empty hint is ignored and the previous hint stays.
     */
    public void setContentHint(CharSequence hint) {
        if (!TextUtils.isEmpty(hint)) {
            inputField.setHint(hint);
        }
    }

    /**
     * false makes the field read-only: it takes no focus or typing, and shows its text or hint
     * as it is.
     */
    public void setInputViewEnable(boolean enable) {
        inputField.setEnabled(enable);
        inputField.setFocusable(enable);
        inputField.setFocusableInTouchMode(enable);
    }
}
