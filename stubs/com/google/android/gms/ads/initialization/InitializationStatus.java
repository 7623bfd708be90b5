// Stand-in for the ad SDK's InitializationStatus: the status that MobileAds hands its listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
