/*
 * Validates an 18-character ID number by checking that the first 17 characters are digits, that
 * the 18th matches a weighted mod-11 check character, and that an embedded yyyyMMdd birth date is
 * real and within range. The constructor normalizes the input once, and a 15-character input is
 * expanded to 18 characters there. isValid computes its verdict lazily and caches it. It relies on
 * getBirthDate, which parses and caches the date found at positions 6–13. calculateCheckCode is
 * shared by validation and by the 15-to-18 expansion, so both use the same weights.
 */
package com.selnovia.android.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CheckIdCard {
    /**
     * Exclusive lower bound: a birth date must fall strictly after this instant.
     */
    private static final Date minBirthDate = new Date(-2209017600000L);
    /**
     * Indexed by the weighted sum mod 11; index 2 holds 'X', the only non-digit check character.
     */
    private static final char[] checkCodes = new char[]{'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    /**
     * Seventeen weights, one for each leading digit, applied by position.
     */
    private static final int[] checkWeights = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private String idNumber;
    /**
     * Null means not yet computed; the first isValid result is stored here and returned on every
     * later call.
     */
    private Boolean valid = null;
    private Date birthDate = null;

    public CheckIdCard(String idNumber) {
        if (idNumber != null) {
            idNumber = idNumber.trim();
            // Uppercasing lets a lowercase check character compare equal to 'X' in checkCodes.
            if (idNumber.contains("x")) {
                idNumber = idNumber.replace("x", "X");
            }

            // Only the 15-character form is expanded; other lengths are kept and later rejected by
            // the length check.
            if (15 == idNumber.length()) {
                idNumber = upgradeTo18Digits(idNumber);
            }
        }

        this.idNumber = idNumber;
    }

    public boolean isValid() {
        if (this.valid == null) {
            // A null number fails here, and this check also guards every charAt below.
            boolean lengthValid = this.idNumber != null && 18 == this.idNumber.length();

            for (int i = 0; lengthValid && i < 17; ++i) {
                char c = this.idNumber.charAt(i);
                // Accepts only '0'–'9', codes 48–57; once a non-digit is seen, the loop stops and
                // lengthValid stays false.
                lengthValid = lengthValid && c >= 48 && c <= 57;
            }

            try {
                boolean checkCodeValid = false;
                if (lengthValid) {
                    char checkCode = calculateCheckCode(this.idNumber);
                    checkCodeValid = checkCode == this.idNumber.charAt(17);
                }

                // Runs even when earlier checks failed; for a null or too-short number this
                // throws, and the catch returns false.
                Date birthDate = this.getBirthDate();
                boolean birthValid = checkCodeValid && birthDate != null;
                birthValid = birthValid && birthDate.before(new Date());
                birthValid = birthValid && birthDate.after(minBirthDate);
                String birthDateStr = this.getBirthDateString();
                // Formatting the parsed date back and comparing catches dates that the lenient
                // parser rolls over, such as day 30 of February moving into March.
                String birthDateCheckStr = this.newDateFormat().format(birthDate);
                birthValid = birthValid && birthDateStr.equals(birthDateCheckStr);
                return this.valid = birthValid;
            } catch (Exception e) {
                return this.valid = false;
            }
        } else {
            return this.valid;
        }
    }

    public Date getBirthDate() {
        // Parses once and caches; any parse failure, including a null or short number, becomes a
        // RuntimeException.
        if (this.birthDate == null) {
            try {
                this.birthDate = this.newDateFormat().parse(this.getBirthDateString());
            } catch (Exception e) {
                throw new RuntimeException("身份证的出生日期无效");
            }
        }

        // Returns a copy, so callers that change the result cannot alter the cached date.
        return new Date(this.birthDate.getTime());
    }

    private String getBirthDateString() {
        // Characters 6 through 13, eight in all, hold the birth date as yyyyMMdd.
        return this.idNumber.substring(6, 14);
    }

    private SimpleDateFormat newDateFormat() {
        // A new formatter on each call means no formatter state is shared between threads.
        return new SimpleDateFormat("yyyyMMdd");
    }

    /**
     * Example: for the input "00000000000000001", only the last digit counts, giving 1 × 2 = 2,
     * which maps to 'X'.
     */
    private static char calculateCheckCode(CharSequence idNumber) {
        int checkSum = 0;

        for (int i = 0; i < 17; ++i) {
            checkSum += (idNumber.charAt(i) - 48) * checkWeights[i];
        }

        // The second mod keeps the index within 0–10 even if the sum is negative.
        return checkCodes[((checkSum % 11) + 11) % 11];
    }

    /**
     * Inserts "19" as the century after the 6-character prefix, giving 6 + 2 + 9 = 17 characters,
     * then appends the computed check character to reach 18.
     */
    private static String upgradeTo18Digits(String idNumber) {
        StringBuilder newId = new StringBuilder(18);
        newId.append(idNumber.substring(0, 6));
        newId.append("19");
        newId.append(idNumber.substring(6));
        newId.append(calculateCheckCode(newId));
        return newId.toString();
    }
}
