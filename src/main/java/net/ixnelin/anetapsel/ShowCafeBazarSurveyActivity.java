/*
 * Opens one fixed app's store details page through a market URI. If no installed app handles that
 * scheme, it falls back to the web store page for the same app id.
 */
package net.ixnelin.anetapsel;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ShowCafeBazarSurveyActivity implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		Uri uri = Uri.parse("market://details?id=net.ixnelin.uno");
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// NO_HISTORY means the store page is not kept in the back stack once the user leaves it.
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			context.getActivity().startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			context.getActivity().startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=net.ixnelin.uno")));
		}
		return null;
	}

}
