/*
 * Handles an AIR call carrying an identifier as its first argument and forwards it to
 * TapsellAirNativeBannerAdLoader.getNativeBannerAd, after storing the FREContext and application
 * context in TapsellAdobeAir.
 */
package ir.tapsell.sdk.build.air;

import android.os.Handler;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import ir.tapsell.sdk.NoProguardAdobeAir;
import ir.tapsell.sdk.TapsellAdobeAir;
import ir.tapsell.sdk.nativeads.air.TapsellAirNativeBannerAdLoader;

public class AirFillNativeBannerAd implements FREFunction, NoProguardAdobeAir {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        // Setting references
        TapsellAdobeAir.extensionContext = context;
        TapsellAdobeAir.appContext = context.getActivity().getApplicationContext();

        //Getting arguments and calling the tapsell method
        try {
            // A missing argument, a non-string value or a throw from the loader is caught and
            // ignored, and AIR still gets null back.
            final String id = args[0].getAsString();
            TapsellAirNativeBannerAdLoader.getNativeBannerAd(id);

        } catch (Throwable ignored) {
        }

        return null;
    }
}
