package net.ixnelin.anetapsel;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class ANETapsellContext extends FREContext {
	
	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("ShowItemCafebazzar", new ShowItemCafebazzar());
		functionMap.put("ShowInstagram", new ShowInstagram());	
		functionMap.put("ShowCafeBazarSurvey", new ShowCafeBazarSurvey());
		functionMap.put("ShowCafeBazarSurveyActivity", new ShowCafeBazarSurveyActivity());
		functionMap.put("ShowAdad", new ShowAdad());
		functionMap.put("ShowOtherApp1", new ShowOtherApp1());
		functionMap.put("ShowOtherApp2", new ShowOtherApp2());
		return functionMap;
	}

	@Override
	public void dispose() {
		
	}
}
