package com.adobe.fre;

/**
 * Stand-in for the AIR runtime's FREFunction: ActionScript calls it by its key with its arguments.
 */
public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
