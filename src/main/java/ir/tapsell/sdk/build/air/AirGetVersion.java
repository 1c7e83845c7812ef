/*
 * Reports the SDK version string to AIR as an FREObject, after storing the context references in
 * TapsellAdobeAir.
 */
package ir.tapsell.sdk.build.air;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import ir.tapsell.sdk.NoProguardAdobeAir;
import ir.tapsell.sdk.TapsellAdobeAir;

public class AirGetVersion implements FREFunction, NoProguardAdobeAir {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        // Setting references
        TapsellAdobeAir.extensionContext = context;
        TapsellAdobeAir.appContext = context.getActivity().getApplicationContext();

        //Returning the results
        FREObject returnValue = null;
        try {
            // The string is a fixed literal with no link to any build setting, so changing the
            // reported version means editing this line; a failure here leaves AIR with null.
            returnValue = FREObject.newObject("3.0.27");
        } catch (Throwable ignored) {
        }

        return returnValue;
    }
}
