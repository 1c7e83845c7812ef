/*
 * Initializes the SDK from AIR using an app ID passed as the first argument, after storing the
 * FREContext and application context in TapsellAdobeAir.
 */
package ir.tapsell.sdk.build.air;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import ir.tapsell.sdk.NoProguardAdobeAir;
import ir.tapsell.sdk.TapsellAdobeAir;
import ir.tapsell.sdk.TapsellExtraPlatforms;

public class AirInitialize implements FREFunction, NoProguardAdobeAir {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        // Setting references
        TapsellAdobeAir.extensionContext = context;
        TapsellAdobeAir.appContext = context.getActivity().getApplicationContext();

        //Getting arguments and calling the tapsell method
        String appId = null;
        try {
            appId = args[0].getAsString();
        } catch (Throwable ignored) {
        }
        // A missing or unreadable argument leaves appId null, and then initialization is skipped
        // entirely rather than called with null.
        if (appId != null)
            TapsellExtraPlatforms.initialize(context.getActivity(), appId);

        return null;
    }
}
