package com.pridevia.haptics;

/**
 * Static pass-through to the platform's global haptic volume and enabled flag, checked against
 * Support.exists() on every call. Without platform support the getters return 0.0f and false, and
 * the setters store nothing, so a value set then is not read back.
 */
public class HapticSettings {

    public static float getGlobalVolume() {
        if (Support.exists()) {
            return com.pridevia.haptics.system.HapticSettings.getGlobalVolume();
        }
        return 0.0f;
    }

    public static void setGlobalVolume(float volume) {
        if (Support.exists()) {
            com.pridevia.haptics.system.HapticSettings.setGlobalVolume(volume);
        }
    }

    public static boolean getGlobalEnabled() {
        if (Support.exists()) {
            return com.pridevia.haptics.system.HapticSettings.getGlobalEnabled();
        }
        return false;
    }

    public static void setGlobalEnabled(boolean enabled) {
        if (Support.exists()) {
            com.pridevia.haptics.system.HapticSettings.setGlobalEnabled(enabled);
        }
    }

}
