package ir.tapsell.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import ir.tapsell.sdk.build.JsonPayloads;

/**
 * The SDK calls that the platform bridges (here the AIR functions) make.
 */
public class TapsellExtraPlatforms implements NoProguardAdobeAir {

    /** The filled ad of each zone that was requested with cache on. */
    private static final Map<String, String> cachedAds = new HashMap<String, String>();

    public static void initialize(Context context, String appId) {
        SdkSettings.getInstance().setAppId(context, appId);
    }

    public static void setAppUserId(Context context, String appUserId) {
        SdkSettings.getInstance().setAppUserId(context, appUserId);
    }

    public static String getAppUserId(Context context) {
        return SdkSettings.getInstance().getAppUserId(context);
    }

    public static boolean isDebugMode(Context context) {
        return SdkSettings.getInstance().isDebugMode(context);
    }

    public static void setAutoHandlePermissions(Context context, boolean autoHandlePermissions) {
        SdkSettings.getInstance().setAutoHandlePermissions(context, autoHandlePermissions);
    }

    public static void clearBandwidthUsageConstrains(Context context) {
        SdkSettings.getInstance().clearBandwidthUsageConstrains(context);
    }

    /**
     * Requests an ad for the zone and reports it through TapsellAdobeAir. With cache on, a zone
     * whose ad is kept is answered from it, and a filled ad is kept for the zone.
     */
    public static void requestAd(Context context, final String zoneId, final boolean cache) {
        if (cache && cachedAds.containsKey(zoneId)) {
            TapsellAdobeAir.onAdAvailable(zoneId, cachedAds.get(zoneId));
            return;
        }
        AdServer.requestAd(context, zoneId, new AdRequestListener() {
            @Override
            public void onError(String error) {
                TapsellAdobeAir.onError(new JsonPayloads.ErrorPayload(zoneId, error));
            }

            @Override
            public void onNoAdAvailable() {
                TapsellAdobeAir.onNoAdAvailable(zoneId);
            }

            @Override
            public void onNoNetwork() {
                TapsellAdobeAir.onNoNetwork(zoneId);
            }

            @Override
            public void onRequestFilled(String adId) {
                if (cache) {
                    cachedAds.put(zoneId, adId);
                }
                TapsellAdobeAir.onAdAvailable(zoneId, adId);
            }
        });
    }
}
