/*
 * Requests a full ad for an AIR caller. After storing the context references it logs the
 * activity's content view tree through Logger.logError, then reads a zone ID and a cache flag from
 * the arguments and passes them to TapsellExtraPlatforms.requestAd. Each stage has its own catch,
 * so a failure while logging does not stop the request.
 */
package ir.tapsell.sdk.build.air;

import android.view.View;
import android.view.ViewGroup;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import ir.tapsell.sdk.NoProguardAdobeAir;
import ir.tapsell.sdk.TapsellAdobeAir;
import ir.tapsell.sdk.TapsellExtraPlatforms;
import ir.tapsell.sdk.logging.Logger;

public class AirRequestAd implements FREFunction, NoProguardAdobeAir {

    /**
     * Walks a view and its children depth first, one log line per view with four spaces of indent
     * per level; a view two levels below the root gets 8 spaces.
     */
    private void logViewHierarchy(View view, int indentation) {
        String padding = "";
        for (int i = 0; i < indentation * 4; i++) {
            padding += " ";
        }
        // Logger.logError writes only in debug mode, so the walk still visits every view even when
        // nothing is printed.
        Logger.logError(padding + view.getClass().getSimpleName() + ", id: " + view.getId() + ", tag: " + view.getTag());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                logViewHierarchy(((ViewGroup) view).getChildAt(i), indentation + 1);
            }
        }
    }

    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        // Setting references
        TapsellAdobeAir.extensionContext = context;
        TapsellAdobeAir.appContext = context.getActivity().getApplicationContext();

        try {
            // Looks up the content view through the activity first, then through the window's
            // decor view if that returns null.
            View rootView = context.getActivity().findViewById(android.R.id.content);
            if (rootView == null) {
                rootView = context.getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            }
            if (rootView != null) {
                logViewHierarchy(rootView, 0);
            } else {
                Logger.logError("null root view");
            }
        } catch (Throwable ignored) {
        }

        //Getting arguments and calling the tapsell method
        try {
            // Both arguments are read before the request; if either read throws, requestAd is
            // never called and AIR still gets null.
            String zoneId = args[0].getAsString();
            boolean cache = args[1].getAsBool();
            TapsellExtraPlatforms.requestAd(context.getActivity(), zoneId, cache);
        } catch (Throwable ignored) {
        }

        return null;
    }
}
