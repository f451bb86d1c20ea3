/*
 * Checks CheckIdCard by example: an 18-character number is valid only with the right check
 * character and a real birth date after 1900, and a 15-digit number is read as 18 with a 1900s
 * birth year.
 */
package com.selnovia.android.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;

import org.junit.Test;

public class CheckIdCardTest {

    @Test
    public void checkCharacterDecides() {
        assertTrue(new CheckIdCard("44030419900307123X").isValid());
        // Surrounding spaces and a lowercase x are expected to pass like the uppercase form above.
        assertTrue(new CheckIdCard(" 44030419900307123x ").isValid());
        // Same digits as the first number except the last, so a wrong check character alone makes
        // it invalid.
        assertFalse(new CheckIdCard("440304199003071231").isValid());
    }

    @Test
    public void fifteenDigitsAreWidenedToEighteen() {
        CheckIdCard card = new CheckIdCard("110105491231002");
        assertTrue(card.isValid());
        // The 15-digit form holds a two-digit year, 49 here, which is read back as 1949.
        assertEquals("19491231", new SimpleDateFormat("yyyyMMdd").format(card.getBirthDate()));
    }

    @Test
    public void birthDateMustBeRealAndAfter1900() {
        // Both carry a correct check character.
        assertFalse(new CheckIdCard("110105199002310015").isValid());
        // Born in 1880, before the 1900 limit.
        assertFalse(new CheckIdCard("110105188001010017").isValid());
    }

    @Test
    public void malformedNumbersAreInvalid() {
        assertFalse(new CheckIdCard(null).isValid());
        assertFalse(new CheckIdCard("4403041990030712").isValid());
        // An X placed inside the number fails, even though the same character is accepted at the
        // end.
        assertFalse(new CheckIdCard("4403041990030X123X").isValid());
    }
}
