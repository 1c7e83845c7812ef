/*
 * Starts CafebazaarActivity for a result, passing a product ID and a random value from the first
 * two AIR arguments, a fixed value and a layout resource ID. It shows a toast and returns early if
 * an argument can't be read or if a required package isn't installed.
 */
package net.ixnelin.anetapsel;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ShowItemCafebazzar implements FREFunction{

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Intent inn = new Intent(context.getActivity(), CafebazaarActivity.class);
		Bundle b = new Bundle();
		// Fewer than two arguments, or a value that isn't a string, throws here and ends the call
		// before anything starts.
		try {
			final String _keyProductID = args[0].getAsString();
			b.putString("KEYProductID", _keyProductID);
			final String _keyRandom = args[1].getAsString();
			b.putString("KEYRandom", _keyRandom);
			b.putString("KEYSecur", "250240");
			inn.putExtras(b);
		}catch (Exception e) {
			Toast.makeText(context.getActivity(), "Error Show KEY ", Toast.LENGTH_LONG).show(); 
			return null;
		}
		PackageManager manager = context.getActivity().getPackageManager();
		try {
			// Only the lookup's exception matters; the returned package info is not used.
			manager.getPackageInfo("com.farsitel.bazaar", PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			Toast.makeText(context.getActivity(), "برنامه کافه بازار نصب نمی باشد", Toast.LENGTH_LONG).show();
			return null;
		}

		int i = context.getResourceId("layout.activity_cafebazaar");
		inn.putExtra("layoutID", i);
		// The context goes into the shared static field before the activity starts, with request
		// code 1.
		ANEStaticContext.FREc = context;
		context.getActivity().startActivityForResult(inn, 1);
		return null;
	}

}
