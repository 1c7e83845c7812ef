/*
 * Relaunches the host app through its own launcher intent and then restarts the current activity.
 * It is an AIR native-extension function that ignores its arguments and returns null.
 */
package net.ixnelin.anetapsel;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ShowInstagram implements FREFunction {

	@Override
	@SuppressLint("NewApi")
	public FREObject call(FREContext context, FREObject[] args)
	{
		// The package manager and the package name both come from the activity's base context, so
		// the intent points at this app's own launcher activity.
		Intent launchIntent = context.getActivity().
				getBaseContext().
				getPackageManager().
				getLaunchIntentForPackage(
							context.
								getActivity().
									getBaseContext().
										getPackageName()
								);
		
		// CLEAR_TOP removes activities above an existing launcher instance, and NEW_TASK lets it
		// start as a task root.
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getActivity().startActivity(launchIntent);
		// recreate exists from API level 11 (HONEYCOMB); on older levels the same restart is done
		// by hand.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            context.getActivity().recreate();
        } else {
            // Restart the current activity without animation on older platforms
            Intent intent = context.getActivity().getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.getActivity().finish();
            // A zero enter and exit animation is set around both the finish and the restart, so no
            // transition shows.
            context.getActivity().overridePendingTransition(0, 0);
            context.getActivity().startActivity(intent);
            context.getActivity().overridePendingTransition(0, 0);
        }
		return null;
	}

}
