package com.pridevia.haptics;

/**
 * Check if the current platform supports this library.
 */
public class Support {

    /**
     * Computed once at class load; no later platform change is seen.
     */
    private static final boolean sExists;

    static {
        boolean exists;
        try {
            // Only the presence of HapticArea is checked; the other system classes are assumed to
            // be present with it.
            Class.forName("com.pridevia.haptics.system.HapticArea");
            exists = true;
        } catch (ClassNotFoundException e) {
            exists = false;
        }
        sExists = exists;
    }

    /**
     * Does the current Android platform support haptic javaapi.
     * 
     * @return True if supported
     */
    public static boolean exists() {
        return sExists;
    }

}
