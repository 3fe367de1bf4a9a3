/** Test hook of the ads stand-in (no SDK counterpart): every load answers "no fill" unless a test asks otherwise. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdStandIn {
    private static boolean fill;
    private static boolean reward;

    /** The next load of any format succeeds, once. */
    public static void fillNextLoad() {
        fill = true;
    }

    /** The next shown rewarded ad pays its reward, once. */
    public static void rewardNextShow() {
        reward = true;
    }

    /** Consumes the fill request and posts onFilled, or onFailed with the no-fill error (code 3), on the main looper. */
    public static void answer(Runnable onFilled, java.util.function.Consumer<LoadAdError> onFailed) {
        boolean filled = fill;
        fill = false;
        post(filled ? onFilled : () -> onFailed.accept(new LoadAdError(3, "No fill.", "com.google.android.gms.ads")));
    }

    /** Consumes the reward request. */
    public static boolean takeReward() {
        boolean paid = reward;
        reward = false;
        return paid;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
