/** Stand-in for the Google Mobile Ads SDK's RewardItem: the reward a rewarded ad pays. */
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
}
