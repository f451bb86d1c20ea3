package com.selnovia.android.base.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Text forms of amounts, rates and personal data for display. Amounts are never grouped with
 * thousands separators, because several results go back into number fields or
 * Double.parseDouble (recharge and withdraw amounts). Rounding is half-up, and "." is always the
 * decimal point whatever the device locale.
 * <p>
 * Input amounts and rates may carry "," separators and a trailing "%"; both are ignored.
 * The formatters are cached per thread; {@link #release()} drops the cache of the calling thread.
 */
public final class NumberFormatUtil {

    private static final String TWO_DECIMALS = "0.00";
    private static final String UP_TO_TWO_DECIMALS = "0.##";

    private static final char[] CN_DIGITS = {'零', '壹', '贰', '叁', '肆', '伍', '陆', '柒', '捌', '玖'};
    private static final String[] CN_UNITS = {"", "拾", "佰", "仟"};
    private static final String[] CN_GROUP_UNITS = {"", "万", "亿"};
    /** toChineseNumber handles integer parts below 10^12 (one trillion). */
    private static final BigDecimal CN_LIMIT = new BigDecimal("1000000000000");

    private static final ThreadLocal<Map<String, DecimalFormat>> FORMATS = new ThreadLocal<>();

    private NumberFormatUtil() {
    }

    /**
     * Parses an amount or rate exactly, e.g. "12,345.6" or "1.5%". Blank or non-numeric text
     * gives 0.
     */
    public static BigDecimal parse(String text) {
        BigDecimal value = toDecimal(text);
        return value == null ? BigDecimal.ZERO : value;
    }

    /**
     * A number with exactly two decimals, e.g. 1.5 gives "1.50". Null gives "0.00".
     */
    public static String format(BigDecimal value) {
        return formatter(TWO_DECIMALS).format(value == null ? BigDecimal.ZERO : value);
    }

    /**
     * Like {@link #parse(String)}, as a double: blank or non-numeric text gives 0.
     */
    public static double toDouble(String text) {
        return parse(text).doubleValue();
    }

    /**
     * A sum of money with exactly two decimals, e.g. "5000" gives "5000.00" and "12,345.6" gives
     * "12345.60". Blank or non-numeric text gives "0.00".
     */
    public static String formatMoney(String money) {
        return format(parse(money));
    }

    /**
     * An amount with at most two decimals and no trailing zeros, e.g. "0100" gives "100", "50.0"
     * gives "50" and "8.333" gives "8.33". Blank or non-numeric text gives "".
     */
    public static String formatAmount(String amount) {
        BigDecimal value = toDecimal(amount);
        return value == null ? "" : formatter(UP_TO_TWO_DECIMALS).format(value);
    }

    /**
     * An amount with at most two decimals and no trailing zeros, e.g. 208.333 gives "208.33" and
     * 225.0 gives "225". NaN and infinities give "0".
     */
    public static String formatAmount(double amount) {
        if (Double.isNaN(amount) || Double.isInfinite(amount)) {
            return "0";
        }
        return formatter(UP_TO_TWO_DECIMALS).format(BigDecimal.valueOf(amount));
    }

    /**
     * A rate with exactly two decimals and without "%", e.g. "8" gives "8.00" and "8.5%" gives
     * "8.50". Blank gives ""; text that is not a number (e.g. "8~10") is returned trimmed.
     */
    public static String formatRate(String rate) {
        if (rate == null || TextUtils.isEmpty(rate.trim())) {
            return "";
        }
        BigDecimal value = toDecimal(rate);
        return value == null ? rate.trim() : format(value);
    }

    /**
     * An amount of yuan in Chinese capital numerals, as written on cheques: "5000" gives
     * "伍仟元整", "10001.5" gives "壹万零壹元伍角". Blank or non-numeric text gives ""; amounts of
     * a trillion or more are returned as given.
     */
    public static String toChineseNumber(String amount) {
        BigDecimal value = toDecimal(amount);
        if (value == null) {
            return "";
        }
        value = value.setScale(2, RoundingMode.HALF_UP);
        StringBuilder sb = new StringBuilder();
        if (value.signum() < 0) {
            sb.append('负');
            value = value.negate();
        }
        if (value.compareTo(CN_LIMIT) >= 0) {
            return amount.trim();
        }
        long yuan = value.longValue();
        int cents = value.subtract(BigDecimal.valueOf(yuan)).movePointRight(2).intValue();
        int jiao = cents / 10;
        int fen = cents % 10;

        if (yuan > 0) {
            appendChineseInteger(sb, yuan);
            sb.append('元');
        } else if (cents == 0) {
            sb.append("零元");
        }
        if (cents == 0) {
            sb.append('整');
            return sb.toString();
        }
        if (jiao > 0) {
            sb.append(CN_DIGITS[jiao]).append('角');
        } else if (yuan > 0) {
            sb.append('零');
        }
        if (fen > 0) {
            sb.append(CN_DIGITS[fen]).append('分');
        }
        return sb.toString();
    }

    /**
     * A name for display with all but its last character hidden, e.g. "张三" gives "*三" and
     * "欧阳娜娜" gives "***娜". Blank gives "".
     */
    public static String maskName(String name) {
        if (name == null || TextUtils.isEmpty(name.trim())) {
            return "";
        }
        String trimmed = name.trim();
        if (trimmed.length() == 1) {
            return "*";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < trimmed.length() - 1; i++) {
            sb.append('*');
        }
        return sb.append(trimmed.charAt(trimmed.length() - 1)).toString();
    }

    /**
     * A phone number with its middle hidden, e.g. "13812345678" gives "138****5678". Numbers
     * shorter than 7 characters are returned as given; null gives "".
     */
    public static String maskPhone(String phone) {
        if (phone == null) {
            return "";
        }
        String trimmed = phone.trim();
        if (trimmed.length() < 7) {
            return trimmed;
        }
        return trimmed.substring(0, 3) + "****" + trimmed.substring(trimmed.length() - 4);
    }

    /**
     * A bank card number for display: the first and last four digits, the rest hidden, e.g.
     * "6222021234567890" gives "6222 **** **** 7890". Numbers of eight characters or fewer are
     * only grouped in fours; null gives "".
     */
    public static String formatCardNumber(String cardNumber) {
        if (cardNumber == null) {
            return "";
        }
        String digits = cardNumber.replaceAll("\\s", "");
        if (digits.length() > 8) {
            return digits.substring(0, 4) + " **** **** " + digits.substring(digits.length() - 4);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /**
     * Drops the formatters cached for the calling thread; they are made again on next use.
     */
    public static void release() {
        FORMATS.remove();
    }

    /**
     * The number in the text, or null when it is blank or not a number.
     */
    private static BigDecimal toDecimal(String text) {
        if (text == null) {
            return null;
        }
        String cleaned = text.replace(",", "").trim();
        if (cleaned.endsWith("%")) {
            cleaned = cleaned.substring(0, cleaned.length() - 1).trim();
        }
        if (cleaned.length() == 0) {
            return null;
        }
        try {
            return new BigDecimal(cleaned);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static DecimalFormat formatter(String pattern) {
        Map<String, DecimalFormat> formats = FORMATS.get();
        if (formats == null) {
            formats = new HashMap<>();
            FORMATS.set(formats);
        }
        DecimalFormat format = formats.get(pattern);
        if (format == null) {
            format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
            format.setRoundingMode(RoundingMode.HALF_UP);
            format.setGroupingUsed(false);
            formats.put(pattern, format);
        }
        return format;
    }

    /**
     * Writes a positive integer below 10^12 in capital numerals, four digits per group (万, 亿),
     * with one 零 for each run of zeros between non-zero digits.
     */
    private static void appendChineseInteger(StringBuilder sb, long value) {
        int[] groups = new int[CN_GROUP_UNITS.length];
        int count = 0;
        while (value > 0) {
            groups[count++] = (int) (value % 10000);
            value /= 10000;
        }
        boolean started = false;
        boolean zeroPending = false;
        for (int g = count - 1; g >= 0; g--) {
            int group = groups[g];
            if (group == 0) {
                zeroPending = started;
                continue;
            }
            if (started && (zeroPending || group < 1000)) {
                sb.append('零');
            }
            zeroPending = false;
            boolean innerStarted = false;
            boolean innerZero = false;
            for (int pos = 3, divisor = 1000; pos >= 0; pos--, divisor /= 10) {
                int digit = group / divisor % 10;
                if (digit == 0) {
                    innerZero = innerStarted;
                } else {
                    if (innerZero) {
                        sb.append('零');
                        innerZero = false;
                    }
                    sb.append(CN_DIGITS[digit]).append(CN_UNITS[pos]);
                    innerStarted = true;
                }
            }
            sb.append(CN_GROUP_UNITS[g]);
            started = true;
        }
    }
}
