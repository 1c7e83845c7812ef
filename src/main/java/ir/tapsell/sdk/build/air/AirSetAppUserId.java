/*
 * Sets the app user ID from the first AIR argument through TapsellExtraPlatforms.setAppUserId,
 * after storing the context references in TapsellAdobeAir.
 */
package ir.tapsell.sdk.build.air;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import ir.tapsell.sdk.NoProguardAdobeAir;
import ir.tapsell.sdk.TapsellAdobeAir;
import ir.tapsell.sdk.TapsellExtraPlatforms;

public class AirSetAppUserId implements FREFunction, NoProguardAdobeAir {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        // Setting references
        TapsellAdobeAir.extensionContext = context;
        TapsellAdobeAir.appContext = context.getActivity().getApplicationContext();

        //Getting arguments and calling the tapsell method
        String id = null;
        try {
            id = args[0].getAsString();
        } catch (Throwable ignored) {
        }
        // Unlike initialization, this call runs even when the argument could not be read, so id
        // may be null here.
        TapsellExtraPlatforms.setAppUserId(context.getActivity(), id);

        return null;
    }
}
