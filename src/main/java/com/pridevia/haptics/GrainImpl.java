/*
 * Play contract behind Grain, met by the real and no-op grains.
 */
package com.pridevia.haptics;

interface GrainImpl {

    void play(float volume);

}
