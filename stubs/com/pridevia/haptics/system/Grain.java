/*
 * Stand-in for the device platform's Grain. The haptic actuator is a device and is not rebuilt:
 * a play that the global setting lets through is logged, tag "Grain", with its strength.
 */
package com.pridevia.haptics.system;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class Grain {

    private static final String TAG = "Grain";

    /**
     * The material, or null for a grain read from data.
     */
    private final String mMaterial;

    private final byte[] mData;

    public Grain(String material) {
        mMaterial = material;
        mData = null;
    }

    public Grain(InputStream stream) throws IOException {
        mMaterial = null;
        mData = stream.readAllBytes();
    }

    public Grain(Context context, int resource) {
        mMaterial = null;
        try (InputStream stream = context.getResources().openRawResource(resource)) {
            mData = stream.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void play(float volume) {
        if (!HapticSettings.getGlobalEnabled()) {
            return;
        }
        String name = mMaterial != null ? mMaterial : mData.length + " bytes";
        Log.i(TAG, "play " + name + " at strength " + volume * HapticSettings.getGlobalVolume());
    }

}
