/** Stand-in for a class bundled with Glide: turns a reCAPTCHA token into the next step's result. */
package com.bumptech.glide;

public abstract class TokenContinuation {
    public abstract Object then(String token);
}
