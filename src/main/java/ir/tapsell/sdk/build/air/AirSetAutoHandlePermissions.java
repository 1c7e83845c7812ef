/*
 * Passes a flag from AIR to TapsellExtraPlatforms.setAutoHandlePermissions for the current
 * activity, after storing the FREContext and application context in TapsellAdobeAir.
 */
package ir.tapsell.sdk.build.air;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import ir.tapsell.sdk.NoProguardAdobeAir;
import ir.tapsell.sdk.TapsellAdobeAir;
import ir.tapsell.sdk.TapsellExtraPlatforms;

public class AirSetAutoHandlePermissions implements FREFunction, NoProguardAdobeAir {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        // Setting references
        TapsellAdobeAir.extensionContext = context;
        TapsellAdobeAir.appContext = context.getActivity().getApplicationContext();

        //Getting arguments and calling the tapsell method
        boolean autoHandlePermission = false;
        try {
            autoHandlePermission = args[0].getAsBool();
        } catch (Throwable ignored) {
        }
        // A missing or unreadable argument leaves the flag at false, and the setter is still
        // called with that value.
        TapsellExtraPlatforms.setAutoHandlePermissions(context.getActivity(), autoHandlePermission);

        return null;
    }
}
