// Part of the stand-in for the app's backend, written for tests and runs.
package com.zenvira.stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** How the replies of the areas write amounts, times and phone numbers. */
final class Format {

    private Format() {
    }

    /** "1234.50": two decimals, no grouping; null counts as 0 ("0.00"). */
    static String money(BigDecimal amount) {
        return strictMoney(amount == null ? BigDecimal.ZERO : amount);
    }

    /** As {@link #money}, but the amount must not be null (a null amount throws NullPointerException). */
    static String strictMoney(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** "12,345.00" (the default locale's symbols); null counts as 0. */
    static String grouped(BigDecimal amount) {
        return new DecimalFormat("#,##0.00").format(amount == null ? BigDecimal.ZERO : amount);
    }

    /** 1250000 -> "1,250,000.00", always with Locale.ROOT's symbols. */
    static String groupedRoot(long amount) {
        return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(amount);
    }

    /** "yyyy-MM-dd HH:mm:ss" (default locale and time zone). */
    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** "yyyy-MM-dd" (default locale and time zone). */
    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /** "138****8000": an 11-digit phone masked; anything else as it is (null: ""). */
    static String maskPhone(String phone) {
        return phone != null && phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : Json.str(phone);
    }
}
