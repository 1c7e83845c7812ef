/*
 * Acts as the native extension's entry point. Each context request builds a fresh
 * function-registry context and keeps it in a static field, which dispose clears to null.
 */
package net.ixnelin.anetapsel;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class ANETapsell implements FREExtension {
	public static ANETapsellContext context;

	@Override
	public FREContext createContext(String contextType) {
		context = new ANETapsellContext();
		return context;
	}

	@Override
	public void dispose() {
		context = null;
	}

	@Override
	public void initialize() {

	}
}
