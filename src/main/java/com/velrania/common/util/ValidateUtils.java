/*
 * Checks text against two precompiled patterns, an email shape and a letters-and-digits account,
 * and gives false for null.
 */
package com.velrania.common.util;

import java.util.regex.Pattern;

public class ValidateUtils {

    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final Pattern ACCOUNT = Pattern.compile("^[A-Za-z0-9]+$");

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * True when the text is made of letters and digits only.
     */
    public static boolean checkAccountMark(String account) {
        return account != null && ACCOUNT.matcher(account).matches();
    }
}
