/*
 * Static string checks and helpers. These cover emptiness tests that treat the literal "null" as
 * empty, regex checks for phone numbers, passwords and lengths, a Luhn checksum, and keyword
 * highlighting with a color span. isFastClick shares one static timestamp across all callers.
 * copyToClipboard needs a Context that provides the clipboard service.
 */
package com.selnovia.android.base.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Pattern;

public class TextUtil {
    /**
     * 判断字符串是否为空
     *
     * @param text string needs to be detected
     * @return is null or empty
     */
    public static boolean isNullOrEmpty(String text) {
        // The four-letter string "null" counts as empty, so values converted from null pass as
        // empty.
        return TextUtils.isEmpty(text) || text.equals("null");
    }

    public static boolean isPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Exactly 11 digits with a leading 1.
        Pattern pattern = Pattern.compile("^[1][0-9]{10}$");
        return pattern.matcher(phone).matches();
    }

    public static boolean isDigits(String str) {
        // Zero or more digits, so an empty string returns true.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }


    /*
    避免重复点击
     */
    private static long lastClickTime;

    /**
     * Example: with clicks at t, t+500 and t+900 ms, the second returns true, and the third
     * returns false because the window runs from the last accepted click.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A zero or negative gap, as when the clock moves backwards, counts as a normal click.
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 执行空格判断方法,如果属性值为空,只是空格串或为"null"则为true,否则为false.
     *
     * @return 如果属性值为空,只是空格串或为"null"则为true,否则为false.
     */
    public static boolean isBlank(String str) {
        // Trims first, so "  null " and all-space strings count as blank.
        return str == null || str.trim().equals("") || str.trim().equals("null");
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * 至少6个字符, 只含字母和数字且两者都有, 最长18位
     */
    public static boolean isValidPassword(String password) {
        // The lookaheads reject all-digit and all-letter strings; for example, "abc123" passes
        // while "123456" and "abcdef" fail.
        return password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$");

    }



    public static boolean isValidLuhn(String cardNo) {
        boolean result = false;
        // Reversing puts the rightmost digit at index 0, so every odd index is a doubled digit.
        String reverse = new StringBuffer(cardNo).reverse().toString();
        int lengthSum1 = 0, lengthSum2 = 0;
        for (int i = 0; i < reverse.length(); i++) {
            int digit = Character.digit(reverse.charAt(i), 10);
            if (i % 2 == 0) {// 偶数位
                lengthSum1 += digit;
            } else {// 奇数位
                digit = digit * 2;
                // Subtracting 9 sums the two digits of a doubled value; for example, 7 × 2 = 14
                // adds 5.
                lengthSum2 += digit < 9 ? digit : digit - 9;

            }
        }
        // Example: "18" reverses to "81", giving 8 + (1 × 2) = 10, which passes.
        if ((lengthSum1 + lengthSum2) % 10 == 0) {
            result = true;
        }
        return result;
    }


    public static boolean isAlphanumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            // 6–18 letters or digits; unlike isValidPassword, an all-letter or all-digit string
            // passes.
            Pattern pattern = Pattern.compile("^[a-zA-Z0-9]{6,18}$");
            return pattern.matcher(str).matches();
        }
    }

    public static boolean isValidLength(String str) {
        // Both bounds are inclusive: lengths 6 and 18 pass.
        if (TextUtils.isEmpty(str) || str.length() < 6 || str.length() > 18) {
            return false;
        }
        return true;
    }

    /**
     * Returns text unchanged when key is empty, and null when text is blank or does not contain
     * key.
     */
    public static CharSequence highlight(int color, String text, String key) {
        CharSequence ret = text;
        if (!TextUtils.isEmpty(key)) {
            if (TextUtil.isBlank(text)) {
                ret = null;
            } else {
                // Only the first occurrence is colored; for example, "hello world" with key
                // "world" spans 6 to 11.
                final int start = text.indexOf(key);
                final int end = start + key.length();
                if (start == -1) {
                    ret = null;
                } else {
                    SpannableStringBuilder style = new SpannableStringBuilder(text);
                    // EXCLUSIVE_INCLUSIVE lets text inserted at the span's end take the color.
                    style.setSpan(new ForegroundColorSpan(color), start, end,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    ret = style;
                }
            }
        }
        return ret;
    }


    @SuppressWarnings("deprecation") //输入文本到剪切板
    public static void copyToClipboard(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Trims before copying, so leading and trailing spaces are dropped.
        cm.setText(text.trim());
    }
}
