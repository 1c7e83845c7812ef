package ir.tapsell.sdk.nativeads.air;

import ir.tapsell.sdk.AdRequestListener;
import ir.tapsell.sdk.NoProguardAdobeAir;

/**
 * Hears how a native video ad request ended.
 */
public interface TapsellAirNativeVideoAdLoadListener extends AdRequestListener, NoProguardAdobeAir {
}
