/*
 * Checks the static form checks in ValidatorUtils and IdCardUtils against fixed strings. Each test
 * pairs inputs that pass with near misses that break exactly one rule: length, leading digits,
 * character classes, a real date or the check character. The tests share no state.
 */
package com.dorbedor.app.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The form checks that registration, password change and identity screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ValidatorUtilsTest {

    @Test
    public void phoneNumberIsElevenDigitsStartingWithThirteenToNineteen() {
        assertTrue(ValidatorUtils.isPhoneNumber("13812345678"));
        assertTrue(ValidatorUtils.isPhoneNumber("19912345678"));
        // The number starts "12", which is below the allowed 13 to 19 range, so the eleven digits
        // alone are not enough.
        assertFalse(ValidatorUtils.isPhoneNumber("12812345678"));
        assertFalse(ValidatorUtils.isPhoneNumber("1381234567"));
        // Spaces make this fail even though it holds eleven digits.
        assertFalse(ValidatorUtils.isPhoneNumber("138 1234 5678"));
        // Null gives false instead of throwing.
        assertFalse(ValidatorUtils.isPhoneNumber(null));
    }

    @Test
    public void strongPasswordNeedsUpperLowerAndDigitInEightToSixteenWithoutSpaces() {
        // Eight characters is the shortest length accepted, and sixteen on the next line is the
        // longest.
        assertTrue(ValidatorUtils.isStrongPassword("Abc12345"));
        assertTrue(ValidatorUtils.isStrongPassword("Abcdefgh12345678"));
        assertFalse(ValidatorUtils.isStrongPassword("Abc1234"));
        assertFalse(ValidatorUtils.isStrongPassword("Abcdefgh123456789"));
        // Each of the next three strings lacks exactly one class: an upper case letter, a lower
        // case letter or a digit.
        assertFalse(ValidatorUtils.isStrongPassword("abc12345"));
        assertFalse(ValidatorUtils.isStrongPassword("ABC12345"));
        assertFalse(ValidatorUtils.isStrongPassword("Abcdefgh"));
        assertFalse(ValidatorUtils.isStrongPassword("Abc 12345"));
    }

    @Test
    public void idCardNeedsRealBirthDateAndCheckCharacter() {
        assertTrue(IdCardUtils.isValidIdCard("11010519491231002X"));
        // The check character X is accepted in lower case as well.
        assertTrue(IdCardUtils.isValidIdCard("11010519491231002x"));
        // The fifteen-digit form goes through ValidatorUtils.isIdCard and is accepted.
        assertTrue(ValidatorUtils.isIdCard("110105491231002"));
        // These are the digits of the valid number above with a wrong check character, 1 in place
        // of X.
        assertFalse(IdCardUtils.isValidIdCard("110105194912310021"));
        // February 30 is no real date, so the number fails.
        assertFalse(IdCardUtils.isValidIdCard("110105194902300025"));
        assertFalse(IdCardUtils.isValidIdCard("1101051949123100"));
        // the birth dates the identity screen passes are not ID numbers
        assertFalse(ValidatorUtils.isIdCard("1990-1-5"));
    }

    @Test
    public void verifyCodeIsSixDigits() {
        // The leading zero must survive, so codes are checked as strings.
        assertTrue(ValidatorUtils.isSixDigitCode("012345"));
        assertFalse(ValidatorUtils.isSixDigitCode("12345a"));
        assertFalse(ValidatorUtils.isSixDigitCode("1234567"));
    }
}
