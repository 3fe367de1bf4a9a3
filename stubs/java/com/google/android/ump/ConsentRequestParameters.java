/** Stand-in for the User Messaging Platform's ConsentRequestParameters: an empty parameter set. */
package com.google.android.ump;

public final class ConsentRequestParameters {
    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
