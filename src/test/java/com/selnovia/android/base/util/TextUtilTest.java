/*
 * Pins the TextUtil validators and TimeUtil.secondsBetween by example: passwords need letters and
 * digits within a length range, phone numbers are eleven digits starting with 1, card numbers pass
 * a Luhn check, the literal text "null" counts as empty, and a time difference is given in
 * seconds.
 */
package com.selnovia.android.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TextUtilTest {

    @Test
    public void passwordNeedsLettersAndDigits() {
        assertTrue(TextUtil.isValidPassword("abc123"));
        assertFalse(TextUtil.isValidPassword("123456"));
        assertFalse(TextUtil.isValidPassword("abcdef"));
        // Four characters with both letters and digits still fail, while six pass, so the lower
        // length bound is five or six.
        assertFalse(TextUtil.isValidPassword("ab12"));
        // Nineteen characters fail, so the upper length bound is below nineteen.
        assertFalse(TextUtil.isValidPassword("abc123abc123abc1234"));
    }

    @Test
    public void phoneIsElevenDigitsFromOne() {
        assertTrue(TextUtil.isPhoneNumber("13800138000"));
        assertFalse(TextUtil.isPhoneNumber("23800138000"));
        // Ten digits, one short.
        assertFalse(TextUtil.isPhoneNumber("1380013800"));
    }

    @Test
    public void cardNumberPassesLuhn() {
        assertTrue(TextUtil.isValidLuhn("6222020200112233446"));
        // Differs from the valid number only in its last digit, which breaks the Luhn sum.
        assertFalse(TextUtil.isValidLuhn("6222020200112233440"));
    }

    @Test
    public void literalNullCountsAsEmpty() {
        assertTrue(TextUtil.isNullOrEmpty("null"));
        assertTrue(TextUtil.isNullOrEmpty(""));
        assertFalse(TextUtil.isNullOrEmpty("0"));
    }

    @Test
    public void secondsBetweenTruncatesAndFailsToZero() {
        // The first time minus the second: one minute and one second apart gives 61.
        assertEquals(61, TimeUtil.secondsBetween("2026-01-01 10:01:01", "2026-01-01 10:00:00"));
        // An unparsable time gives 0 instead of throwing.
        assertEquals(0, TimeUtil.secondsBetween("tomorrow", "2026-01-01 10:00:00"));
    }
}
