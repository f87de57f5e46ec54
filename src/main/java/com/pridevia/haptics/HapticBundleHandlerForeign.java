package com.pridevia.haptics;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.Set;

/**
 * Adapts a platform-side handler object, as returned by HapticBundle.getHandlerAt, to the public
 * HapticBundleHandler interface. The five platform methods are looked up once by reflection in the
 * static block and shared by all instances. Each interface method then invokes its lookup on the
 * wrapped object and turns a missing method, a missing object or a failed call into a default:
 * false for the boolean methods, null for describeSignal, nothing for the inspect methods.
 * HapticBundle.doAddHandler unwraps instances through getForeign, so the same platform object goes
 * back rather than a new proxy.
 */
class HapticBundleHandlerForeign implements HapticBundleHandler {

    private static final String TAG = HapticBundleHandlerForeign.class.getSimpleName();

    private static final Method sOnPrepareCategoryMethod;

    private static final Method sOnHapticEventMethod;

    private static final Method sInspectCategoriesMethod;

    private static final Method sInspectSignalsMethod;

    private static final Method sDescribeSignalMethod;

    static {
        // Locals start as null so the final fields can still be assigned once if a lookup throws.
        Method onPrepareCategoryMethod = null, onHapticEventMethod = null, inspectCategoriesMethod = null, inspectSignalsMethod = null, describeSignalMethod = null;
        try {
            Class<?> hapticBundleHandlerClass = Class
                    .forName("com.pridevia.haptics.system.HapticBundleHandler");
            // getDeclaredMethod finds only methods declared directly on the platform handler type,
            // not inherited ones.
            onPrepareCategoryMethod = hapticBundleHandlerClass.getDeclaredMethod(
                    "onPrepareCategory", String.class);
            onHapticEventMethod = hapticBundleHandlerClass.getDeclaredMethod(
                    "onHapticEvent", String.class, String.class, float.class);
            inspectCategoriesMethod = hapticBundleHandlerClass.getDeclaredMethod(
                    "inspectCategories", Set.class);
            inspectSignalsMethod = hapticBundleHandlerClass.getDeclaredMethod(
                    "inspectSignals", String.class, Set.class);
            describeSignalMethod = hapticBundleHandlerClass.getDeclaredMethod(
                    "describeSignal", String.class, String.class);
        } catch (Exception e) {
            // Lookups that succeeded before the failing one keep their values; for example, if
            // inspectSignals is missing, the first three methods still work and inspectSignals and
            // describeSignal stay null.
            Log.e(TAG, "Failed to initialize", e);
        }
        sOnPrepareCategoryMethod = onPrepareCategoryMethod;
        sOnHapticEventMethod = onHapticEventMethod;
        sInspectCategoriesMethod = inspectCategoriesMethod;
        sInspectSignalsMethod = inspectSignalsMethod;
        sDescribeSignalMethod = describeSignalMethod;
    }

    /**
     * The platform object this wrapper stands for; identity and all calls go through it.
     */
    final private Object mForeign;

    HapticBundleHandlerForeign(Object foreign) {
        mForeign = foreign;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof HapticBundleHandlerForeign) {
            HapticBundleHandlerForeign that = (HapticBundleHandlerForeign) obj;
            // Equality follows the platform object, so two wrappers made by separate getHandlerAt
            // calls for the same handler compare equal, and hashCode agrees with this.
            return mForeign.equals(that.mForeign);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return mForeign.hashCode();
    }

    public Object getForeign() {
        return mForeign;
    }

    /**
     * Returns null in three cases: the method was not found, there is no wrapped object, or the
     * call threw, which is logged.
     */
    private Object invokeMethod(Method method, Object... args) {
        if (method != null && mForeign != null) {
            try {
                // Method.invoke unboxes the Float made from the value argument into the float
                // parameter.
                return method.invoke(mForeign, args);
            } catch (Exception e) {
                Log.e(TAG,
                        "Error when invoking method " + method.toGenericString(),
                        e);
            }
        }

        return null;
    }

    @Override
    public boolean onPrepareCategory(String category) {
        Boolean ret = (Boolean) invokeMethod(sOnPrepareCategoryMethod, category);
        // A null result means the lookup or the call failed, which is reported as not accepted.
        if (ret == null) {
            return false;
        } else {
            return ret;
        }
    }

    @Override
    public boolean onHapticEvent(String category, String signal, float value) {
        Boolean ret = (Boolean) invokeMethod(sOnHapticEventMethod, category,
                signal, value);
        if (ret == null) {
            return false;
        } else {
            return ret;
        }
    }


    @Override
    public void inspectCategories(Set<String> outCategories) {
        // The platform side fills the caller's set directly; nothing comes back.
        invokeMethod(sInspectCategoriesMethod, outCategories);
    }

    @Override
    public void inspectSignals(String category, Set<String> outSignals) {
        invokeMethod(sInspectSignalsMethod, category, outSignals);
    }

    @Override
    public String describeSignal(String category, String signal) {
        // Can be null when the platform method is unavailable or fails.
        return (String) invokeMethod(sDescribeSignalMethod, category, signal);
    }

}
