/*
 * Holds one process-wide native-extension context, null until some caller assigns it, which the
 * purchase activity uses to send status events back to AIR.
 */
package net.ixnelin.anetapsel;

import com.adobe.fre.FREContext;

public class ANEStaticContext {

	public static FREContext FREc = null;

}
