/*
 * Exposes the extension's callable functions to the AIR side by mapping each exported name to a
 * handler object. The runtime looks handlers up by these string keys, so renaming a key breaks
 * every AIR call that uses the old name.
 */
package net.ixnelin.anetapsel;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import ir.tapsell.sdk.build.air.*;

import java.util.HashMap;
import java.util.Map;

public class ANETapsellContext extends FREContext {
	
	@Override
	public Map<String, FREFunction> getFunctions() {
		// A new map with new handler instances is built on each call, so no handler state carries
		// over between maps.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("ShowItemCafebazzar", new ShowItemCafebazzar());
		functionMap.put("ShowInstagram", new ShowInstagram());	
		// Two exported names map to the same handler class, so either name opens the same store
		// page.
		functionMap.put("ShowCafeBazarSurvey", new ShowCafeBazarSurveyActivity());
		functionMap.put("ShowCafeBazarSurveyActivity", new ShowCafeBazarSurveyActivity());
		functionMap.put("ShowAdad", new ShowAdad());
		functionMap.put("ShowOtherApp1", new ShowOtherApp1());
		functionMap.put("ShowOtherApp2", new ShowOtherApp2());
		functionMap.put("AirInitialize", new AirInitialize());
		functionMap.put("AirSetAppUserId", new AirSetAppUserId());
		functionMap.put("AirGetAppUserId", new AirGetAppUserId());
		functionMap.put("AirIsDebugMode", new AirIsDebugMode());
		functionMap.put("AirSetAutoHandlePermissions", new AirSetAutoHandlePermissions());
		functionMap.put("AirClearBandwidthUsageConstrains", new AirClearBandwidthUsageConstrains());
		functionMap.put("AirGetVersion", new AirGetVersion());
		functionMap.put("AirRequestAd", new AirRequestAd());
		functionMap.put("AirRequestNativeBannerAd", new AirRequestNativeBannerAd());
		functionMap.put("AirRequestNativeVideoAd", new AirRequestNativeVideoAd());
		functionMap.put("AirFillNativeBannerAd", new AirFillNativeBannerAd());
		return functionMap;
	}

	/**
	 * Empty because this context has no fields of its own to release.
	 */
	@Override
	public void dispose() {
		
	}
}
