/** Stand-in for an obfuscated class merged into Glide (f_2): turns a reCAPTCHA token into the next step's result. */
package com.bumptech.glide;

public abstract class f_2 {
    public abstract Object z(String token);
}
