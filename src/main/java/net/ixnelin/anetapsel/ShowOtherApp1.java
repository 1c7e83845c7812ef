/*
 * Opens the details page of a fixed app ID in one store app through an ACTION_VIEW intent, then
 * returns null.
 */
package net.ixnelin.anetapsel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ShowOtherApp1 implements FREFunction {

	@Override
	@SuppressLint("NewApi")
	public FREObject call(FREContext context, FREObject[] args)
	{
		Intent intent_i = new Intent(Intent.ACTION_VIEW) ;
		intent_i.setData(Uri.parse("bazaar://details?id=net.ixnelin.poker3d")) ;
		// Setting the package limits resolution to that one app instead of showing a chooser.
		intent_i.setPackage("com.farsitel.bazaar") ;
		context.getActivity().startActivity(intent_i) ;

		return null;
	}

}
