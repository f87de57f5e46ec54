/*
 * Stand-in for the device platform's HapticBundle: the handlers kept for a view, and the events
 * that reach them. Bundles that are merged share one handler list.
 */
package com.pridevia.haptics.system;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class HapticBundle {

    /**
     * One bundle a view, held no longer than the view.
     */
    private static final Map<View, HapticBundle> sBundles = new WeakHashMap<>();

    /**
     * Shared by every bundle in mMerged.
     */
    private List<HapticBundleHandler> mHandlers = new ArrayList<>();

    /**
     * The bundles that act as one with this one, this one included.
     */
    private List<HapticBundle> mMerged = new ArrayList<>(List.of(this));

    private HapticBundle() {
    }

    public static synchronized HapticBundle from(View view, boolean create) {
        HapticBundle bundle = sBundles.get(view);
        if (bundle == null && create) {
            bundle = new HapticBundle();
            sBundles.put(view, bundle);
        }
        return bundle;
    }

    public boolean merge(HapticBundle other) {
        if (isMergedWith(other)) {
            return false;
        }
        mHandlers.addAll(other.mHandlers);
        mMerged.addAll(other.mMerged);
        for (HapticBundle bundle : other.mMerged) {
            bundle.mHandlers = mHandlers;
            bundle.mMerged = mMerged;
        }
        return true;
    }

    public boolean isMergedWith(HapticBundle other) {
        return mMerged.contains(other);
    }

    public int getHandlerCount() {
        return mHandlers.size();
    }

    public HapticBundleHandler getHandlerAt(int index) {
        return mHandlers.get(index);
    }

    public void addHandler(HapticBundleHandler handler) {
        mHandlers.add(handler);
    }

    public void addHandler(HapticBundleHandler handler, int index) {
        mHandlers.add(index, handler);
    }

    public void clearHandlers() {
        mHandlers.clear();
    }

    public boolean prepareCategory(String category) {
        for (HapticBundleHandler handler : mHandlers) {
            if (handler.onPrepareCategory(category)) {
                return true;
            }
        }
        return false;
    }

    public boolean dispatchHapticEvent(String category, String signal, float value) {
        for (HapticBundleHandler handler : mHandlers) {
            if (handler.onHapticEvent(category, signal, value)) {
                return true;
            }
        }
        return false;
    }

    public void inspectCategories(Set<String> outCategories) {
        for (HapticBundleHandler handler : mHandlers) {
            handler.inspectCategories(outCategories);
        }
    }

    public void inspectSignals(String category, Set<String> outSignals) {
        for (HapticBundleHandler handler : mHandlers) {
            handler.inspectSignals(category, outSignals);
        }
    }

    public String describeSignal(String category, String signal) {
        for (HapticBundleHandler handler : mHandlers) {
            String description = handler.describeSignal(category, signal);
            if (description != null) {
                return description;
            }
        }
        return null;
    }

}
