package com.pridevia.haptics;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Grain class represents the action field in the grain synthesis model. This
 * technique is applied to simulating real life base materials.
 */
public class Grain {

    /**
     * Smooth area.
     */
    public static final String GRAIN_AREA_SMOOTH = "area_smooth";

    /**
     * Grainy area.
     */
    public static final String GRAIN_AREA_GRAINY = "area_grainy";

    /**
     * (Super) even area.
     */
    public static final String GRAIN_AREA_EVEN = "area_even";

    /**
     * Bumpy area.
     */
    public static final String GRAIN_AREA_BUMPY = "area_bumpy";

    /**
     * Rough edge.
     */
    public static final String GRAIN_EDGE_ROUGH = "edge_rough";

    /**
     * Firm edge.
     */
    public static final String GRAIN_EDGE_FIRM = "edge_firm";

    /**
     * Sharp edge.
     */
    public static final String GRAIN_EDGE_SHARP = "edge_sharp";

    /**
     * Soft edge.
     */
    public static final String GRAIN_EDGE_SOFT = "edge_soft";

    /**
     * Tick edge.
     */
    public static final String GRAIN_EDGE_TICK = "edge_tick";

    /**
     * Chosen once at construction from Support.exists(); every play call goes through it, so no
     * later check is needed.
     */
    private GrainImpl mImpl;

    /**
     * Constructs a new {@link Grain} with a material within
     * {@link #GRAIN_AREA_SMOOTH}-{@link #GRAIN_EDGE_TICK}.
     * 
     * @param material material
     */
    public Grain(String material) {
        // Without the platform classes a GrainDummy is used, so construction never fails for lack
        // of support and play silently does nothing.
        if (Support.exists()) {
            mImpl = GrainProper.create(material);
        } else {
            mImpl = new GrainDummy();
        }
    }

    /**
     * Constructs a new {@link Grain} from resource. The resource must be
     * accessible via Context.
     * 
     * @param context context from which grain is accessible
     * @param resource resource id
     */
    public Grain(Context context, int resource) {
        if (Support.exists()) {
            mImpl = GrainProper.create(context, resource);
        } else {
            mImpl = new GrainDummy();
        }
    }

    /**
     * Constructs a new {@link Grain} from InputStream.
     * 
     * @param stream grain stream
     * @throws IOException if the stream cannot be read
     */
    public Grain(InputStream stream) throws IOException {
        // When support is missing the stream is never read, so IOException can come only from the
        // platform path.
        if (Support.exists()) {
            mImpl = GrainProper.create(stream);
        } else {
            mImpl = new GrainDummy();
        }
    }

    /**
     * Plays this grain class.
     */
    public void play() {
        // Full volume of 1.0f is passed as the default.
        mImpl.play(1.0f);
    }

    /**
     * Plays this grain class.
     * 
     * @param volume volume
     */
    public void play(float volume) {
        mImpl.play(volume);
    }

}
