/*
 * Stand-in for the device platform's HapticSettings: the global volume and enabled setting.
 */
package com.pridevia.haptics.system;

public class HapticSettings {

    private static volatile float sGlobalVolume = 1.0f;

    private static volatile boolean sGlobalEnabled = true;

    public static float getGlobalVolume() {
        return sGlobalVolume;
    }

    public static void setGlobalVolume(float volume) {
        sGlobalVolume = volume;
    }

    public static boolean getGlobalEnabled() {
        return sGlobalEnabled;
    }

    public static void setGlobalEnabled(boolean enabled) {
        sGlobalEnabled = enabled;
    }

}
