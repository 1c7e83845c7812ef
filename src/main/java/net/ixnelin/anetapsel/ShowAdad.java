/*
 * Initializes the Adad SDK with the application context, then adds a full-width, content-height
 * banner centred horizontally over the calling activity's content. Each call adds another banner
 * view, and nothing here removes them.
 */
package net.ixnelin.anetapsel;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import ir.adad.client.Adad;
import ir.adad.client.Banner;

public class ShowAdad implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		Adad.initialize(context.getActivity().getApplicationContext());
		
		Banner banner = new Banner(context.getActivity());
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		banner.setLayoutParams(layoutParams);
		context.getActivity().addContentView(banner,layoutParams);
		
		// Returns null, so the AIR caller gets no value back.
		return null;
	}
	
}
