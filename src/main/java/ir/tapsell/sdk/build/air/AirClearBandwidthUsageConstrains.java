/*
 * Adobe AIR native extension function that stores the calling FREContext and its application
 * context in static fields of TapsellAdobeAir, then asks TapsellExtraPlatforms to clear bandwidth
 * usage constraints for the current activity. Unlike most sibling functions it has no try block,
 * and it returns null, so AIR receives no value.
 */
package ir.tapsell.sdk.build.air;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import ir.tapsell.sdk.NoProguardAdobeAir;
import ir.tapsell.sdk.TapsellAdobeAir;
import ir.tapsell.sdk.TapsellExtraPlatforms;

public class AirClearBandwidthUsageConstrains implements FREFunction, NoProguardAdobeAir {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        // Setting references
        TapsellAdobeAir.extensionContext = context;
        TapsellAdobeAir.appContext = context.getActivity().getApplicationContext();

        //Calling the tapsell method
        TapsellExtraPlatforms.clearBandwidthUsageConstrains(context.getActivity());

        return null;
    }
}
