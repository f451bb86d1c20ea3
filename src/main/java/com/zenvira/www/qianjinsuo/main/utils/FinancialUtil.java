package com.zenvira.www.qianjinsuo.main.utils;

import android.content.Context;

import com.selnovia.android.base.util.NumberFormatUtil;

/**
 * Display formatting of the financial figures on product lists and detail pages. The formatting
 * itself needs no state, so {@link #formatRate(String)} can be called on the class or on the
 * shared instance.
 */
public class FinancialUtil {

    private static final FinancialUtil INSTANCE = new FinancialUtil();

    private FinancialUtil() {
    }

    /**
     * The shared instance. The formatting does not depend on the context.
     */
    public static FinancialUtil getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * An annual rate with two decimals and without the "%" sign, e.g. "8" or "8.5%" gives "8.00"
     * and "8.50". Blank gives ""; text that is not a number is returned as it is.
     */
    public static String formatRate(String rate) {
        return NumberFormatUtil.formatRate(rate);
    }
}
