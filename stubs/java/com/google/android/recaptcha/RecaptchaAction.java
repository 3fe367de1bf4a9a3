/** Stand-in for the reCAPTCHA SDK's RecaptchaAction: an action to verify. */
package com.google.android.recaptcha;

public class RecaptchaAction {
}
