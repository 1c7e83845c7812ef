package ir.tapsell.sdk.build;

/**
 * Which platform this SDK was built for: this is the Adobe AIR build.
 */
public class SdkBuildFlags {
    public static boolean isUnity() {
        return false;
    }

    public static boolean isB4A() {
        return false;
    }
}
