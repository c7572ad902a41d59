// Stand-in for the Facebook login SDK: an error of the sign-in flow.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
