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
	public FREObject call(FREContext _context, FREObject[] arg1) {
		
		Adad.initialize(_context.getActivity().getApplicationContext());
		
		Banner banner = new Banner(_context.getActivity());
		FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		linearLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		banner.setLayoutParams(linearLayoutParams);
		_context.getActivity().addContentView(banner,linearLayoutParams);
		
		return null;
	}
	
}
