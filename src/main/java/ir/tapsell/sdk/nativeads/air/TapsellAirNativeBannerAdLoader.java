package ir.tapsell.sdk.nativeads.air;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import ir.tapsell.sdk.AdServer;
import ir.tapsell.sdk.NoProguardAdobeAir;
import ir.tapsell.sdk.TapsellAdobeAir;

public class TapsellAirNativeBannerAdLoader implements NoProguardAdobeAir {

    /** The filled banner ad of each zone, until it is handed out. */
    private static final Map<String, String> bannerAds = new HashMap<String, String>();

    public static void requestNativeBannerAd(Context context, final String zoneId, final TapsellAirNativeBannerAdLoadListener listener) {
        AdServer.requestAd(context, zoneId, new TapsellAirNativeBannerAdLoadListener() {
            @Override
            public void onError(String error) {
                listener.onError(error);
            }

            @Override
            public void onNoAdAvailable() {
                listener.onNoAdAvailable();
            }

            @Override
            public void onNoNetwork() {
                listener.onNoNetwork();
            }

            @Override
            public void onRequestFilled(String adId) {
                bannerAds.put(zoneId, adId);
                listener.onRequestFilled(adId);
            }
        });
    }

    /**
     * Hands out the banner ad kept for the zone, once, and reports it to the ad server as shown;
     * null, and nothing done, when none is kept.
     */
    public static String getNativeBannerAd(String zoneId) {
        String adId = bannerAds.remove(zoneId);
        if (adId != null) {
            AdServer.reportShown(TapsellAdobeAir.appContext, zoneId, adId);
        }
        return adId;
    }
}
