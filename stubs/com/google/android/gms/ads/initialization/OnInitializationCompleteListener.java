// Stand-in for the ad SDK's OnInitializationCompleteListener, called once MobileAds is set up.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
