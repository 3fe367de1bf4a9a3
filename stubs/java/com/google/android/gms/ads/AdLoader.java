/** Stand-in for the Google Mobile Ads SDK's AdLoader: native ad loads answered through AdStandIn. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public final class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        // The SDK fetches a native ad over the network; this stub ignores the request and answers
        // through AdStandIn.
        AdStandIn.answer(() -> builder.onLoaded.onNativeAdLoaded(new NativeAd()), builder.listener::onAdFailedToLoad);
    }

    public static final class Builder {
        private NativeAd.OnNativeAdLoadedListener onLoaded;
        private AdListener listener = new AdListener() {
        };

        /**
         * The context and ad unit id are ignored here, unlike the SDK.
         */
        public Builder(Context context, String unitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onLoaded) {
            this.onLoaded = onLoaded;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
