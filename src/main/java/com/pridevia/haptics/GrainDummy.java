/*
 * No-op grain that Grain uses when the platform lacks support.
 */
package com.pridevia.haptics;

class GrainDummy implements GrainImpl {

    public void play(float volume) {
    }

}
