/*
 * Stand-in for the device platform's HapticBundleHandler: the methods that the library forwards.
 */
package com.pridevia.haptics.system;

import java.util.Set;

public interface HapticBundleHandler {

    boolean onPrepareCategory(String category);

    boolean onHapticEvent(String category, String signal, float value);

    void inspectCategories(Set<String> outCategories);

    void inspectSignals(String category, Set<String> outSignals);

    String describeSignal(String category, String signal);

}
