package com.zenvira.www.qianjinsuo.main.view.self.accountset;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.main.view.self.common.IdentifyCodeView;

/**
 * 修改密码表单：三行密码输入（原密码、新密码、确认新密码），下面是手机号和短信验证码。
 * Rows are indexed 0 to 2 from the top. By default it is the trade-password form; setTitles names
 * the password kind, and setLabels / hideOldPasswordField turn it into a two-row "set a new
 * password" form.
 */
public class ModifyPasswordView extends LinearLayout {

    private static final String DEFAULT_TITLE = "交易密码";

    private final LinearLayout[] rows = new LinearLayout[3];
    private final TextView[] labelViews = new TextView[3];
    private final EditText[] inputViews = new EditText[3];
    private final TextView mobileView;
    private final LinearLayout codeSection;
    private final IdentifyCodeView codeView;
    private IdentifyCodeView.OnVerCodeSubmitClickListener submitListener;
    private boolean hasMobileNumber;

    public ModifyPasswordView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        for (int i = 0; i < 3; i++) {
            rows[i] = new LinearLayout(context);
            rows[i].setOrientation(VERTICAL);
            labelViews[i] = createLabel(context);
            inputViews[i] = new EditText(context);
            inputViews[i].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            inputViews[i].setSingleLine(true);
            inputViews[i].setBackgroundColor(Color.TRANSPARENT);
            inputViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            inputViews[i].setTextColor(0xFF333333);
            inputViews[i].setHintTextColor(0xFF999999);
            addRow(rows[i], labelViews[i], inputViews[i]);
            addView(rows[i], new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // 手机号 + 验证码; hidden together through getCodeView().
        codeSection = new LinearLayout(context);
        codeSection.setOrientation(VERTICAL);
        TextView mobileLabel = createLabel(context);
        mobileLabel.setText("手机号码");
        mobileView = new TextView(context);
        mobileView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mobileView.setTextColor(0xFF333333);
        LinearLayout mobileRow = new LinearLayout(context);
        mobileRow.setOrientation(VERTICAL);
        addRow(mobileRow, mobileLabel, mobileView);
        codeSection.addView(mobileRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The two-argument constructor is the one that builds the code input and button.
        codeView = new IdentifyCodeView(context, null);
        codeSection.addView(codeView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutParams codeParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        codeParams.topMargin = dp(10);
        addView(codeSection, codeParams);

        resetLayout();
    }

    private TextView createLabel(Context context) {
        TextView label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        label.setTextColor(0xFF333333);
        label.setSingleLine(true);
        return label;
    }

    /**
     * Puts label and value side by side in row, with a divider below.
     */
    private void addRow(LinearLayout row, TextView label, View value) {
        row.setBackgroundColor(Color.WHITE);
        LinearLayout line = new LinearLayout(getContext());
        line.setOrientation(HORIZONTAL);
        line.setGravity(Gravity.CENTER_VERTICAL);
        line.setMinimumHeight(dp(50));
        line.setPadding(dp(15), 0, dp(15), 0);
        line.addView(label, new LayoutParams(dp(110), ViewGroup.LayoutParams.WRAP_CONTENT));
        line.addView(value, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View divider = new View(getContext());
        divider.setBackgroundColor(0xFFE5E5E5);
        LayoutParams dividerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        dividerParams.leftMargin = dp(15);
        row.addView(divider, dividerParams);
    }

    /**
     * 设置三行的密码名称: the labels become "原" + oldTitle, "新" + newTitle and "确认新" +
     * confirmTitle, e.g. "原登录密码", and each hint "请输入" + its label.
     */
    public void setTitles(String oldTitle, String newTitle, String confirmTitle) {
        setLabels("原" + oldTitle, "新" + newTitle, "确认新" + confirmTitle);
    }

    /**
     * Back to the default form for changing the trade password: three rows shown, titled by
     * setTitles("交易密码", ...), no extra spacing, inputs empty.
     */
    public void resetLayout() {
        for (int i = 0; i < rows.length; i++) {
            rows[i].setVisibility(View.VISIBLE);
            setItemSpacing(i, 0);
        }
        setTitles(DEFAULT_TITLE, DEFAULT_TITLE, DEFAULT_TITLE);
        clearInputs();
    }

    /**
     * Sets the label of each row as given, and its hint to "请输入" + label; a null label leaves
     * that row as it is.
     */
    public void setLabels(String first, String second, String third) {
        String[] labels = {first, second, third};
        for (int i = 0; i < labels.length; i++) {
            if (labels[i] != null) {
                labelViews[i].setText(labels[i]);
                inputViews[i].setHint("请输入" + labels[i]);
            }
        }
    }

    /**
     * For setting a password where there is no old one to ask: only two rows stay, rows 0 and 1,
     * which take the new password and its repeat (label them with setLabels). The third row is
     * hidden and getInputValue(2) returns "".
     */
    public void hideOldPasswordField() {
        rows[2].setVisibility(View.GONE);
        inputViews[2].setText("");
    }

    /**
     * Sets the hint of each row; a null hint leaves that row's hint.
     */
    public void setHints(String first, String second, String third) {
        String[] hints = {first, second, third};
        for (int i = 0; i < hints.length; i++) {
            if (hints[i] != null) {
                inputViews[i].setHint(hints[i]);
            }
        }
    }

    /**
     * Space above row index, in dp.
     */
    public void setItemSpacing(int index, int spacingDp) {
        LayoutParams params = (LayoutParams) rows[index].getLayoutParams();
        params.topMargin = dp(spacingDp);
        rows[index].setLayoutParams(params);
    }

    /**
     * The number the SMS code is sent to.
     */
    public void setMobileNumber(String mobileNumber) {
        codeView.setMobileNumber(mobileNumber);
        hasMobileNumber = !TextUtils.isEmpty(mobileNumber);
    }

    /**
     * The mobile number shown above the code input (may be masked, e.g. 138****5678). When
     * setMobileNumber gave no number, it is also the number the code is sent to.
     */
    public void setContentValue(String mobile) {
        mobileView.setText(mobile);
        if (!hasMobileNumber) {
            codeView.setMobileNumber(mobile);
        }
    }

    /**
     * The mobile row and the code input, to hide both when no SMS code is asked.
     */
    public View getCodeView() {
        return codeSection;
    }

    /**
     * Whether an SMS code has been sent.
     */
    public boolean getHasGetCode() {
        return codeView.isCodeSent();
    }

    /**
     * Gets the code verified, then the listener's onCodeVerSuccess submits the form. With the
     * code section hidden, onCodeVerSuccess is called at once.
     */
    public void submitForm() {
        if (codeSection.getVisibility() == View.VISIBLE) {
            codeView.submitCode();
        } else if (submitListener != null) {
            submitListener.onCodeVerSuccess();
        }
    }

    public void setOnVerCodeSubmitClickListener(IdentifyCodeView.OnVerCodeSubmitClickListener listener) {
        this.submitListener = listener;
        codeView.setOnVerCodeSubmitClickListener(listener);
    }

    /**
     * The text typed in row index (0 to 2), untrimmed; "" for a hidden row.
     */
    public String getInputValue(int index) {
        if (index < 0 || index >= inputViews.length || rows[index].getVisibility() != View.VISIBLE) {
            return "";
        }
        return inputViews[index].getText().toString();
    }

    /**
     * Empties the password rows and the code input.
     */
    public void clearInputs() {
        for (EditText input : inputViews) {
            input.setText("");
        }
        codeView.clearInput();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
