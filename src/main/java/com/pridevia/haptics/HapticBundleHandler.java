package com.pridevia.haptics;

import java.util.Set;

/**
 * HapticBundleHandler receives the haptic events of the HapticBundle it is
 * attached to.
 */
public interface HapticBundleHandler {

    /**
     * This is called when the HapticBundleHandler can prepare a category to be request by a haptic service.
     * @param category the category to prepare.
     * @return true if the category is accepted false otherwise.
     */
    public boolean onPrepareCategory(String category);

    /**
     * This is called when the HapticBundleHandler can process an event 
     *  that is requested by a haptic service.
     * @param category the category the new event has.
     * @param signal which signal the event has.
     * @param value the value the event has.
     * @return true if the event is successfully received if not false.
     */
    public boolean onHapticEvent(String category, String signal, float value);

    /**
     * This is called when the HapticBundleHandler
     * listener returns supported categories.
     * 
     * @param outCategories the categories of signals supported
     */
    public void inspectCategories(Set<String> outCategories);
    
    /**
     * This is called when the HapticBundleHandler
     * listener returns supported signals of given category.
     * @param category the signals of that particular category to be returned.
     * @param outSignals the signals that listener supports.
     */
    public void inspectSignals(String category, Set<String> outSignals);
    
    /**
     * The HapticBundleHandler
     * listener must provide a description of a signal.
     * 
     * @param category the category of the signal to be described.
     * @param signal the signal to be described.
     * @return the description of given signal.
     */
    public String describeSignal(final String category, final String signal); 
    

}
