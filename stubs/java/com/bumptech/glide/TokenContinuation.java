/** Stand-in for an obfuscated class merged into Glide: turns a reCAPTCHA token into the next step's result. */
package com.bumptech.glide;

public abstract class TokenContinuation {
    public abstract Object then(String token);
}
