package ir.tapsell.sdk.nativeads.air;

import ir.tapsell.sdk.AdRequestListener;
import ir.tapsell.sdk.NoProguardAdobeAir;

/**
 * Hears how a native banner ad request ended.
 */
public interface TapsellAirNativeBannerAdLoadListener extends AdRequestListener, NoProguardAdobeAir {
}
