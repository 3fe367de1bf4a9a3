/** Stand-in for the Google Mobile Ads SDK's VideoOptions: ads of the stand-in play no video. */
package com.google.android.gms.ads;

public final class VideoOptions {
    public static final class Builder {
        /**
         * The flag is ignored here; the SDK keeps it.
         */
        public Builder setStartMuted(boolean muted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
