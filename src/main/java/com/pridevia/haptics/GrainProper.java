/*
 * Forwards grain construction and playback to the platform's system Grain class. Grain calls these
 * create methods only when Support.exists() has found the platform classes, so the system type can
 * be loaded. Each create builds one wrapper, and play passes the volume through unchanged.
 */
package com.pridevia.haptics;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

class GrainProper implements GrainImpl {

    private final com.pridevia.haptics.system.Grain mProper;

    static GrainImpl create(String material) {
        return new GrainProper(material);
    }

    static GrainImpl create(Context context, int resource) {
        return new GrainProper(context, resource);
    }

    /**
     * Any IOException from reading the stream in the system constructor reaches the caller of
     * Grain.
     */
    static GrainImpl create(InputStream stream) throws IOException {
        return new GrainProper(stream);
    }

    public GrainProper(String material) {
        mProper = new com.pridevia.haptics.system.Grain(material);
    }

    public GrainProper(Context context, int resource) {
        mProper = new com.pridevia.haptics.system.Grain(context, resource);
    }

    public GrainProper(InputStream stream) throws IOException {
        mProper = new com.pridevia.haptics.system.Grain(stream);
    }

    public void play(float volume) {
        mProper.play(volume);
    }

}
