/*
 * Plain unit tests, without the Robolectric runner, of the email and account-name checks, covering
 * valid inputs, malformed ones, empty strings and null.
 */
package com.velrania.common.util;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The checks that sign-up and the profile screen rely on. */
public class ValidateUtilsTest {

    @Test
    public void emailNeedsNameAtDomainDotTld() {
        assertTrue(ValidateUtils.isValidEmail("user.name+tag@mail.example.com"));
        assertTrue(ValidateUtils.isValidEmail("a@b.co"));
        // A domain with no dot is rejected, as are a missing @ and a space in the name.
        assertFalse(ValidateUtils.isValidEmail("user@localhost"));
        assertFalse(ValidateUtils.isValidEmail("user.example.com"));
        assertFalse(ValidateUtils.isValidEmail("us er@example.com"));
        assertFalse(ValidateUtils.isValidEmail(""));
        // Null gives false rather than an exception.
        assertFalse(ValidateUtils.isValidEmail(null));
    }

    @Test
    public void accountIsLettersAndDigitsOnly() {
        assertTrue(ValidateUtils.checkAccountMark("Tom2019"));
        // Underscore and space are rejected, and so is the empty string.
        assertFalse(ValidateUtils.checkAccountMark("tom_2019"));
        assertFalse(ValidateUtils.checkAccountMark("tom 2019"));
        assertFalse(ValidateUtils.checkAccountMark(""));
    }
}
