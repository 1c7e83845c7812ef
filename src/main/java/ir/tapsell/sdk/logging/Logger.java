/*
 * Writes SDK log messages only when debug mode is on, sending them to a Unity object named
 * TapsellManager when the build is for Unity and to Android's log otherwise. The debug setting is
 * read once from SdkSettings on first use and cached, and setDebugEnabled can overwrite that
 * cached value at any time. Errors are split into chunks before reaching the Android log; warnings
 * are written whole.
 */
package ir.tapsell.sdk.logging;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import ir.tapsell.sdk.SdkSettings;
import ir.tapsell.sdk.build.SdkBuildFlags;

public class Logger {

    /**
     * Fixed once when the class loads, from the build flag.
     */
    private static final String tag = SdkBuildFlags.isB4A() ? "B4A" : "Tapsell";

    /**
     * Null means not yet resolved; the first check fills it from SdkSettings, and it keeps that
     * value until setDebugEnabled overwrites it.
     */
    private static Boolean debugEnabled = null;

    private static boolean isDebugEnabled() {
        if (debugEnabled == null) {
            debugEnabled = SdkSettings.getInstance().isDebugMode(null);
        }
        return debugEnabled;
    }

    public static void logError(String message) {
        if (isDebugEnabled()) {
            logErrorTagged(tag, message);
        }
    }

    public static void logWarning(String message) {
        if (isDebugEnabled()) {
            logWarningTagged(tag, message);
        }
    }

    public static void logWarningTagged(String tag, String message) {
        if (isDebugEnabled()) {
            if (SdkBuildFlags.isUnity()) {
                UnityPlayer.UnitySendMessage("TapsellManager", "debugLog", message);
            } else {
                // Warnings go to Log.w in a single piece, unlike errors.
                Log.w(tag, message);
            }
        }
    }

    public static void logErrorTagged(String tag, String message) {
        if (isDebugEnabled()) {
            if (SdkBuildFlags.isUnity()) {
                UnityPlayer.UnitySendMessage("TapsellManager", "debugLog", message);
            } else {
                // Error text is split into 1000-character pieces, so a 2500-character message is
                // logged as characters 0-1000, 1000-2000 and 2000-2500.
                final int chunkSize = 1000;//the length of log chunks
                for (int i = 0; i <= message.length() / chunkSize; i++) {
                    int start = i * chunkSize;
                    int end = (i + 1) * chunkSize;
                    end = end > message.length() ? message.length() : end;
                    Log.e(tag, message.substring(start, end));
                }
            }
        }
    }

    public final static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }
}
