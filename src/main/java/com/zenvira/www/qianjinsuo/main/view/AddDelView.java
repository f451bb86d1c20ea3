package com.zenvira.www.qianjinsuo.main.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Amount field between a minus and a plus button. Each button moves the amount by the change
 * step, never below one step; the field also takes typed digits. The listener hears about every
 * change made with the buttons (the buy screen then normalizes the amount and drops its coupons);
 * typed amounts are read with getValueCount, and setValueCount changes the field without telling
 * the listener. The amount starts at one step.
 */
public class AddDelView extends LinearLayout implements View.OnClickListener {

    private static final int BORDER_COLOR = 0xFFDDDDDD;
    private static final int TEXT_COLOR = 0xFF333333;

    private final TextView delButton;
    private final TextView addButton;
    private final EditText valueEdit;
    private long step = 1;
    private onTextChangListen listener;

    public AddDelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setStroke(dp(1), BORDER_COLOR);
        border.setCornerRadius(dp(2));
        setBackground(border);
        setPadding(dp(1), dp(1), dp(1), dp(1));

        delButton = makeButton(context, "\u2212");
        valueEdit = new EditText(context);
        valueEdit.setBackground(null);
        valueEdit.setGravity(Gravity.CENTER);
        valueEdit.setSingleLine(true);
        valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        valueEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        valueEdit.setTextColor(TEXT_COLOR);
        valueEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        valueEdit.setPadding(dp(4), 0, dp(4), 0);
        addButton = makeButton(context, "+");

        GradientDrawable divider = new GradientDrawable();
        divider.setColor(BORDER_COLOR);
        divider.setSize(dp(1), dp(1));
        setDividerDrawable(divider);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        addView(delButton, new LayoutParams(dp(40), LayoutParams.MATCH_PARENT));
        addView(valueEdit, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(addButton, new LayoutParams(dp(40), LayoutParams.MATCH_PARENT));
        setMinimumHeight(dp(40));

        valueEdit.setText(String.valueOf(step));
        valueEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing only updates the buttons; the buy screen reads typed amounts itself.
                refreshButtons();
            }
        });
        refreshButtons();
    }

    /**
     * Sets how much one tap on minus or plus changes the amount. An amount still at the old
     * starting value moves to the new step.
     */
    public void setChangeStep(int changeStep) {
        long old = step;
        step = Math.max(1, changeStep);
        String current = getValueCount();
        if (current.length() == 0 || current.equals(String.valueOf(old))) {
            valueEdit.setText(String.valueOf(step));
        }
        refreshButtons();
    }

    public void setOnTextChangedListen(onTextChangListen listen) {
        this.listener = listen;
    }

    /** The amount as typed or set, digits only; empty when the field is empty. */
    public String getValueCount() {
        return valueEdit.getText().toString().trim();
    }

    /** Shows the amount without calling the listener. */
    public void setValueCount(String value) {
        valueEdit.setText(value);
        valueEdit.setSelection(valueEdit.getText().length());
        refreshButtons();
    }

    @Override
    public void onClick(View v) {
        long value = parse(getValueCount());
        long changed;
        if (v == addButton) {
            changed = value > Long.MAX_VALUE - step ? value : value + step;
        } else {
            changed = Math.max(step, value - step);
        }
        if (changed == value && getValueCount().length() > 0) {
            return;
        }
        setValueCount(String.valueOf(changed));
        if (listener != null) {
            listener.onTextChanged(getValueCount());
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (valueEdit != null) {
            valueEdit.setEnabled(enabled);
            refreshButtons();
        }
    }

    private void refreshButtons() {
        delButton.setEnabled(isEnabled() && parse(getValueCount()) > step);
        addButton.setEnabled(isEnabled());
    }

    private static long parse(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private TextView makeButton(Context context, String label) {
        TextView button = new TextView(context);
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        button.setTextColor(new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}},
                new int[]{0xFFCCCCCC, TEXT_COLOR}));
        button.setOnClickListener(this);
        return button;
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Told the new amount after minus or plus changed it.
     */
    public interface onTextChangListen {
        void onTextChanged(String s);
    }
}
