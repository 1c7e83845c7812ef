/*
 * Starts a native banner ad request for an AIR caller and relays the outcome through
 * TapsellAdobeAir. The zone ID from the first argument goes to TapsellAirNativeBannerAdLoader with
 * a listener; each of its four outcomes (error, no ad, no network, filled) posts a Runnable to a
 * main-thread Handler that calls the matching TapsellAdobeAir method with that zone ID. The call
 * itself returns null at once, and results arrive later through those callbacks.
 */
package ir.tapsell.sdk.build.air;

import android.os.Handler;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import ir.tapsell.sdk.NoProguardAdobeAir;
import ir.tapsell.sdk.TapsellAdobeAir;
import ir.tapsell.sdk.build.JsonPayloads;
import ir.tapsell.sdk.nativeads.air.TapsellAirNativeBannerAdLoadListener;
import ir.tapsell.sdk.nativeads.air.TapsellAirNativeBannerAdLoader;

public class AirRequestNativeBannerAd implements FREFunction, NoProguardAdobeAir {

    /**
     * Bound to the main looper, so each listener result is handed to TapsellAdobeAir on the main
     * thread whichever thread the loader reports from.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        // Setting references
        TapsellAdobeAir.extensionContext = context;
        TapsellAdobeAir.appContext = context.getActivity().getApplicationContext();

        //Getting arguments and calling the tapsell method
        try {
            // final so the listener and its Runnables can capture it; each reported result is
            // tagged with the zone it was requested for.
            final String zoneId = args[0].getAsString();
            TapsellAirNativeBannerAdLoader.requestNativeBannerAd(context.getActivity(), zoneId, new TapsellAirNativeBannerAdLoadListener() {
                @Override
                public void onError(final String error) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The error text is wrapped with its zone ID in a
                            // JsonPayloads.ErrorPayload before being passed on.
                            TapsellAdobeAir.onError(new JsonPayloads.ErrorPayload(zoneId, error));
                        }
                    });
                }

                @Override
                public void onNoAdAvailable() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // No-ad is reported with a banner-specific method, while the
                            // no-network case uses the shared onNoNetwork.
                            TapsellAdobeAir.onNoNativeBannerAdAvailable(zoneId);
                        }
                    });
                }

                @Override
                public void onNoNetwork() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            TapsellAdobeAir.onNoNetwork(zoneId);
                        }
                    });
                }

                @Override
                public void onRequestFilled(final String ad) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The filled ad arrives as a String and is passed on unchanged
                            // alongside its zone.
                            TapsellAdobeAir.onNativeBannerAdAvailable(zoneId, ad);
                        }
                    });
                }
            });
        } catch (Throwable ignored) {
        }

        return null;
    }
}
