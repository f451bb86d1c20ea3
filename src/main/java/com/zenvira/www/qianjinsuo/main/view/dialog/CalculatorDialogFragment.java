/*
 * Shows a bottom-anchored income calculator for an investment product. The caller supplies the
 * term in days, the annual rate and an optional bonus rate through setParams before the view is
 * built. onViewCreated then configures three histogram bars, writes the term and rate labels and
 * runs a first calculation. Each press of the result button rounds the entered amount down to
 * whole thousands (minimum 1000), maps it to a bar height and shows three estimated incomes. The
 * first uses the product's combined rate and the other two use fixed rates. A downward swipe or
 * the delete button dismisses the dialog.
 */
package com.zenvira.www.qianjinsuo.main.view.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selnovia.android.base.util.TextUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.view.HistogramView;

/**
 * 计算收益
 */
public class CalculatorDialogFragment extends DialogFragment {

    /**
     * Kept as text and parsed with Float.valueOf where used. Whenever the amount field is
     * non-blank, days must be numeric, because calculateIncome parses it.
     */
    private String days;
    private String annualRate;
    private String bonusRate;
    /**
     * Annual plus bonus percentage, e.g. "8" and "1.5" give 9.5.
     */
    private float totalRate;

    @InjectView(R.id.tv_days)
    TextView mTvDays;
    @InjectView(R.id.tv_shouyilv)
    TextView mTvShouYiLV;
    @InjectView(R.id.hv_1)
    HistogramView mHistogramViewOne;
    @InjectView(R.id.hv_2)
    HistogramView mHistogramViewTwo;
    @InjectView(R.id.hv_3)
    HistogramView mHistogramViewThree;
    @InjectView(R.id.btn_delete)
    ImageView mBtnDelete;
    @InjectView(R.id.et_money)
    EditText mEtMoney;
    @InjectView(R.id.btn_result)
    Button mBtnResult;

    View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        //去掉弹框的黑色底
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        DisplayMetrics screenMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity, full width and wrapped height make the dialog a sheet along the lower
        // screen edge, animated by the dialog_animation style.
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.dialog_animation;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // remove title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // init view
        rootView = inflater.inflate(R.layout.dialog_calculator, null, false);
        View v = rootView.findViewById(R.id.root_view);
        // Fills the @InjectView fields and the @OnClick binding from rootView; every later method
        // relies on these fields.
        ButterKnife.inject(this, rootView);
        setupSwipeDismiss(v);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Histogram maxima are set first because updateTexts ends in calculate, which pushes
        // values into the bars.
        initHistograms();
        updateTexts();
    }

    /**
     * init histogram views
     */
    private void initHistograms() {
        // 1000000 is the top of the range getInvestAmount maps amounts into, so a maximal entry
        // fills the bar.
        mHistogramViewOne.setMaxValue(1000000f);
        mHistogramViewTwo.setMaxValue(1000000f);
        mHistogramViewTwo.setColorValue("#0996EE");
        mHistogramViewThree.setMaxValue(1000000f);
        mHistogramViewThree.setColorValue("#09beee");
        // Only an entry that is exactly "0" is cleared, so the amount cannot start with a lone
        // zero; "10" is kept.
        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (s.toString().length() == 1 && str.equals("0")) {
                    s.clear();
                }
            }
        });
    }

    /**
     * update text
     */
    private void updateTexts() {
        mTvDays.setText(TextUtil.highlight(getActivity().getResources().getColor(R.color.colorBrickRed),
                "借款期限: " + days + " 天", days));
        // The bonus appears only when it is non-blank and parses to a non-zero value. A
        // non-numeric bonus throws NumberFormatException here.
        if (!TextUtil.isBlank(bonusRate) && Float.valueOf(bonusRate) != 0) {
            mTvShouYiLV.setText(TextUtil.highlight(getActivity().getResources().getColor(R.color.colorBrickRed),
                    "期望年化收益率: " + annualRate + "% +" + bonusRate + "%", annualRate + "% +" + bonusRate + "%"));
        } else {
            mTvShouYiLV.setText(TextUtil.highlight(getActivity().getResources().getColor(R.color.colorBrickRed),
                    "期望年化收益率: " + annualRate + "% ", annualRate + "%"));
        }
        calculate();
    }


    /**
     * Must be called before the view is created, since updateTexts and calculate read these
     * fields. rate must parse as a float or Float.valueOf throws. A blank incrRate leaves
     * totalRate equal to the annual rate, e.g. "8" and "" give 8.
     */
    public void setParams(String days, String rate, String incrRate) {
        this.days = days;
        this.annualRate = rate;
        this.bonusRate = incrRate;
        totalRate = Float.valueOf(annualRate);
        if (!TextUtil.isBlank(incrRate)) {
            float incr = Float.valueOf(this.bonusRate);
            totalRate += incr;
        }
    }

    @OnClick({R.id.btn_delete, R.id.btn_result})
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                dismiss();
                break;
            case R.id.btn_result:
                calculate();
                break;
        }
    }

    /***
     * 计算利息
     */
    public void calculate() {

        // Formatting runs first so that getInvestAmount and calculateIncome both read the rounded
        // amount. Example: entry 2500 becomes 2000 and maps to a bar height of 40000. With
        // totalRate 9.5 and days "90", bar one shows 2000 × 0.095 × 90 / 360 = 47.50.
        float incr = totalRate;
        formatAmountInput(mEtMoney);
        float inputAmount = getInvestAmount();
        // Compares the mapped bar height, not the typed amount; a height of 100000 corresponds to
        // an entry of 5000 (5000 × 20).
        if (inputAmount <= 100000) {
            mHistogramViewOne.setBottonValue(0.03f);
            mHistogramViewTwo.setBottonValue(0.03f);
            mHistogramViewThree.setBottonValue(0.03f);
        } else {
            mHistogramViewOne.setBottonValue(0f);
            mHistogramViewTwo.setBottonValue(0f);
            mHistogramViewThree.setBottonValue(0f);
        }
        mHistogramViewOne.setValueAnimated(inputAmount, true);
        mHistogramViewOne.setText(String.format("%.2f", calculateIncome(incr / 100)));
        // Bars two and three take a third and a fifth of the mapped height. Their incomes use
        // fixed rates of 3.1% and 0.35% (3.5 / 1000).
        mHistogramViewTwo.setValueAnimated(inputAmount / 3, true);
        mHistogramViewTwo.setText(String.format("%.2f", calculateIncome(3.1f / 100)));
        mHistogramViewThree.setValueAnimated(inputAmount / 5, true);
        mHistogramViewThree.setText(String.format("%.2f", calculateIncome(3.5f / 1000)));

    }

    /***
     *  根据投资金额计算柱状图的值
     */
    public float getInvestAmount() {
        // Returns a bar height, not money. A null or blank field gives 0, a non-numeric one throws
        // NumberFormatException, and entries above 1000000 are rewritten in the field and capped.
        float amount;
        Editable editable = mEtMoney.getText();
        if (null == editable) {
            return 0;
        }
        String str = editable.toString();
        if (TextUtil.isBlank(str)) {
            amount = 0;
        }else{
            if( Float.valueOf(str) > 1000000){
                mEtMoney.setText("1000000");
                mEtMoney.requestFocus();
                mEtMoney.setSelection("1000000".length());
                amount = 1000000;
            }else {
                amount = Float.valueOf(str);
                // Piecewise-linear scale whose segments meet at the breakpoints: 10000 maps to
                // 200000, 100000 to 650000, 300000 to 850000 and 1000000 to 1000000. For example,
                // 50000 maps to 200000 + 40000 × 5 = 400000.
                if (amount >= 0 && amount <= 10000) {
                    amount = amount * 20;
                } else if (amount > 10000 && amount <= 100000) {
                    amount = 200000 + (amount - 10000) * 5;
                } else if (amount > 100000 && amount <= 300000) {
                    amount = 650000 + (amount - 100000);
                } else if (amount > 300000 && amount <= 1000000) {
                    amount = 850000 + ((amount - 300000) / 14) * 3;
                }
            }
        }

        return amount;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing again while already added would add the fragment a second time, so the call is
        // ignored.
        if (!isAdded()) {
            super.show(manager, tag);
        }
    }


    /**
     * 根据所选天数和利率计算收益
     */
    public float calculateIncome(float rate) {
        // Computes income as amount × rate × days / 360 from the field's current text, so it uses
        // the typed amount rather than the bar height. Example: 10000 at rate 0.06 over "30" days
        // gives 50. A blank field yields 0.
        float income = 0;
        Editable editable = mEtMoney.getText();
        if (null != editable && !TextUtil.isBlank(editable.toString())) {
            income = Float.valueOf(mEtMoney.getText().toString()) * rate * Float.valueOf(days) / 360;
        }
        return income;
    }

    /***
     *  格式化输入的金额
     */
    public void formatAmountInput(EditText editText) {
        // Integer.parseInt throws on decimals or on values beyond int range. Below 1000 the field
        // becomes "1000". Otherwise integer division truncates to whole thousands, e.g. 2500 /
        // 1000 = 2, giving "2000".
        Editable editable = editText.getText();
        if (null != editable && !TextUtil.isBlank(editable.toString())) {
            String financeMoney = editable.toString();
            if (Integer.parseInt(financeMoney) < 1000) {
                mEtMoney.setText("1000");
                //保持光标在末尾
                mEtMoney.requestFocus();
                mEtMoney.setSelection("1000".length());
                return;
            }
            financeMoney = Integer.parseInt(financeMoney) / 1000 + "" + "000";
            mEtMoney.setText(financeMoney);
            //保持光标在末尾
            mEtMoney.requestFocus();
            mEtMoney.setSelection(financeMoney.length());
        }
    }

    /**
     * 设置下拉消失Dialog
     */
    private void setupSwipeDismiss(View view) {
        // Records the Y position on DOWN and the latest Y on MOVE. On UP the dialog is dismissed
        // if the finger ended more than 35 px below where it started.
        view.setOnTouchListener(new View.OnTouchListener() {

            private float downY;
            private float moveY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moveY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        //moveY - downY < 0 上滑
                        if (moveY - downY > 0 && (Math.abs(moveY - downY)) > 35) {
                            dismiss();
                        } else if (moveY - downY < 0 && (Math.abs(moveY - downY)) > 25) {

                        }
                        break;
                }
                // Returning true claims the gesture so that MOVE and UP events keep arriving after
                // DOWN.
                return true;
            }
        });
    }

}
