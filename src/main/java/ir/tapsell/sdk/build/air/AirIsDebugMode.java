/*
 * Reports whether debug mode is on, as read by TapsellExtraPlatforms.isDebugMode for the current
 * activity, back to AIR as a boolean FREObject.
 */
package ir.tapsell.sdk.build.air;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import ir.tapsell.sdk.NoProguardAdobeAir;
import ir.tapsell.sdk.TapsellAdobeAir;
import ir.tapsell.sdk.TapsellExtraPlatforms;

public class AirIsDebugMode implements FREFunction, NoProguardAdobeAir {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        // Setting references
        TapsellAdobeAir.extensionContext = context;
        TapsellAdobeAir.appContext = context.getActivity().getApplicationContext();

        //Returning the results
        FREObject returnValue = null;
        try {
            // Any throw while reading the mode or wrapping it leaves returnValue null, so AIR gets
            // null instead of false.
            returnValue = FREObject.newObject(TapsellExtraPlatforms.isDebugMode(context.getActivity()));
        } catch (Throwable ignored) {
        }

        return returnValue;
    }
}
