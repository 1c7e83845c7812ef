/*
 * A static bridge that the request code calls to pass each ad outcome to the AIR extension; every
 * method builds its level text and goes through dispatch.
 */
package ir.tapsell.sdk;

import android.content.Context;

import com.adobe.fre.FREContext;

import ir.tapsell.sdk.build.JsonPayloads;

/**
 * Sends the SDK's results to ActionScript: each as a StatusEvent whose code is the method's name
 * and whose level is the payload's JSON, or the zone id alone.
 */
public class TapsellAdobeAir implements NoProguardAdobeAir {
    /**
     * While this is null, dispatch drops every event without error.
     */
    public static FREContext extensionContext;
    /**
     * Also read by SdkSettings.isDebugMode and by the banner loader when it reports an ad as
     * shown.
     */
    public static Context appContext;

    private static void dispatch(String code, String level) {
        if (extensionContext != null) {
            // The event is dispatched asynchronously, so the ActionScript handler runs after this
            // call returns.
            extensionContext.dispatchStatusEventAsync(code, level);
        }
    }

    public static void onAdAvailable(String zoneId, String adId) {
        dispatch("onAdAvailable", new JsonPayloads.AdRequestPayload(zoneId, adId).toJson());
    }

    public static void onNoAdAvailable(String zoneId) {
        dispatch("onNoAdAvailable", zoneId);
    }

    public static void onNoNetwork(String zoneId) {
        dispatch("onNoNetwork", zoneId);
    }

    public static void onError(JsonPayloads.ErrorPayload error) {
        dispatch("onError", error.toJson());
    }

    public static void onNativeBannerAdAvailable(String zoneId, String adId) {
        dispatch("onNativeBannerAdAvailable", new JsonPayloads.AdRequestPayload(zoneId, adId).toJson());
    }

    public static void onNoNativeBannerAdAvailable(String zoneId) {
        dispatch("onNoNativeBannerAdAvailable", zoneId);
    }

    public static void onNativeVideoAdAvailable(String zoneId, String adId) {
        dispatch("onNativeVideoAdAvailable", new JsonPayloads.AdRequestPayload(zoneId, adId).toJson());
    }

    public static void onNoNativeVideoAdAvailable(String zoneId) {
        dispatch("onNoNativeVideoAdAvailable", zoneId);
    }
}
