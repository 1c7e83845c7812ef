/*
 * Passes a native video request straight to the ad server, with the caller's listener, with no
 * caching.
 */
package ir.tapsell.sdk.nativeads.air;

import android.content.Context;

import ir.tapsell.sdk.AdServer;
import ir.tapsell.sdk.NoProguardAdobeAir;

public class TapsellAirNativeVideoAdLoader implements NoProguardAdobeAir {

    public static void requestNativeVideoAd(Context context, String zoneId, TapsellAirNativeVideoAdLoadListener listener) {
        AdServer.requestAd(context, zoneId, listener);
    }
}
