package com.adobe.fre;

/**
 * Stand-in for the AIR runtime's FREExtension: the runtime creates the extension, calls
 * initialize(), createContext(type), and dispose() when it unloads it.
 */
public interface FREExtension {
	FREContext createContext(String contextType);

	void dispose();

	void initialize();
}
