/*
 * Converts a Throwable to its stack trace text with Log.getStackTraceString and writes it as a
 * warning through Logger, under the default tag or one given by the caller.
 */
package ir.tapsell.sdk.logging;

import android.util.Log;

public class ThrowableLogger {


    public static void logError(Throwable t) {
        Logger.logWarning(Log.getStackTraceString(t));
    }

    public static void logError(String tag, Throwable t) {
        Logger.logWarningTagged(tag, Log.getStackTraceString(t));
    }
}
