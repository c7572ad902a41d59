// Stand-in for the Stripe Android SDK (billing service, not rebuilt): the error detail passed with
// a failed customer call. The stand-in has no Stripe server, so it never has one to give (null).
package com.stripe.android;

public class StripeError {
}
