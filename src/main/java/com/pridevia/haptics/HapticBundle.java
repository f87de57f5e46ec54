package com.pridevia.haptics;

import android.util.Log;
import android.view.View;

import java.lang.reflect.Method;
import java.util.Set;

/**
 * The HapticBundle lets developers associate haptic handlers with a View.
 * 
 */
public class HapticBundle {

    private static final String TAG = HapticBundle.class.getSimpleName();


    /**
     * Platform methods are looked up once by reflection; any that could not be found stay null and
     * calls through them return null.
     */
    private static final Method sFromMethod;

    private static final Method sMergeMethod;

    private static final Method sIsMergedWithMethod;

    private static final Method sGetHandlerCountMethod;

    private static final Method sGetHandlerAtMethod;

    private static final Method sAddHandlerMethod;

    private static final Method sAddHandlerIndexMethod;

    private static final Method sClearHandlersMethod;

    private static final Method sPrepareCategoryMethod;

    private static final Method sDispatchHapticEventMethod;

    private static final Method sInspectCategoriesMethod;

    private static final Method sInspectSignalsMethod;

    private static final Method sDescribeSignalMethod;

   

    /*
     * Find platform implementation
     */
    static {
        // Locals are used because a static final field must be assigned exactly once, and the try
        // block may fail part way.
        Method fromMethod = null, mergeMethod = null, isMergedWithMethod = null, getHandlerCountMethod = null, getHandlerAtMethod = null, addHandlerMethod = null, addHandlerIndexMethod = null, clearHandlersMethod = null, prepareCategoryMethod = null, dispatchHapticEventMethod = null, inspectCategoriesMethod = null, inspectSignalsMethod = null, describeSignalMethod = null;
        // Lookups run in order, so a failure leaves that method and every later one null while
        // earlier ones stay set.
        try {
            Class<?> bundleClass = Class
                    .forName("com.pridevia.haptics.system.HapticBundle");
            Class<?> hapticBundleHandlerClass = Class
                    .forName("com.pridevia.haptics.system.HapticBundleHandler");
            fromMethod = bundleClass.getMethod("from", View.class,
                    boolean.class);
            mergeMethod = bundleClass.getMethod("merge", bundleClass);
            isMergedWithMethod = bundleClass.getMethod("isMergedWith",
                    bundleClass);
            getHandlerCountMethod = bundleClass.getMethod("getHandlerCount");
            getHandlerAtMethod = bundleClass.getMethod("getHandlerAt",
                    int.class);
            addHandlerMethod = bundleClass.getMethod("addHandler",
                    hapticBundleHandlerClass);
            // The two addHandler overloads are told apart only by the extra int parameter.
            addHandlerIndexMethod = bundleClass.getMethod("addHandler",
                    hapticBundleHandlerClass, int.class);
            clearHandlersMethod = bundleClass.getMethod("clearHandlers");

            prepareCategoryMethod = bundleClass.getMethod("prepareCategory",
                    String.class);
            dispatchHapticEventMethod = bundleClass.getMethod(
                    "dispatchHapticEvent", String.class, String.class,
                    float.class);
            inspectCategoriesMethod = bundleClass.getMethod(
                    "inspectCategories", Set.class);
            inspectSignalsMethod = bundleClass.getMethod("inspectSignals",
                    String.class, Set.class);
            describeSignalMethod = bundleClass.getMethod("describeSignal",
                    String.class, String.class);
        } catch (Exception e) {
            // Errors are logged rather than thrown, so class loading succeeds and every public
            // method degrades to its default.
            Log.e(TAG, "Failed to initialize", e);
        }
        sFromMethod = fromMethod;
        sMergeMethod = mergeMethod;
        sIsMergedWithMethod = isMergedWithMethod;
        sGetHandlerCountMethod = getHandlerCountMethod;
        sGetHandlerAtMethod = getHandlerAtMethod;
        sAddHandlerMethod = addHandlerMethod;
        sAddHandlerIndexMethod = addHandlerIndexMethod;
        sClearHandlersMethod = clearHandlersMethod;
        sPrepareCategoryMethod = prepareCategoryMethod;
        sDispatchHapticEventMethod = dispatchHapticEventMethod;
        sInspectCategoriesMethod = inspectCategoriesMethod;
        sInspectSignalsMethod = inspectSignalsMethod;
        sDescribeSignalMethod = describeSignalMethod;
    }

   
    /**
     * Return HapticBundle that is assigned to the view, and there is none it
     * will create one.
     * 
     * @param view view to get the haptic bundle from
     * @return HapticBundle assigned to view
     */
    public static HapticBundle from(View view) {
        return from(view, true);
    }

    /**
     * Return HapticBundle that is assigned to the view, if says so create one.
     * 
     * @param view view to get the haptic bundle from
     * @param create boolean if true then create a HapticBundle if there is
     *            none, if false then do not.
     * @return HapticBundle assigned to view
     */
    public static HapticBundle from(View view, boolean create) {
        // A null result comes from a missing platform method, an invocation error or create being
        // false with no bundle, and all map to null.
        Object impl = invokeStaticMethod(sFromMethod, view, create);
        if (impl != null) {
            return new HapticBundle(impl);
        } else {
            return null;
        }
    }

    /**
     * Platform HapticBundle instance; every instance method is invoked reflectively on it.
     */
    private final Object mImpl;

    private HapticBundle(Object impl) {
        mImpl = impl;
    }

    /**
     * Errors are logged at debug level here but at error level in invokeMethod.
     */
    private static Object invokeStaticMethod(Method method, Object... args) {
        if (method != null) {
            try {
                return method.invoke(null, args);
            } catch (Exception e) {
                Log.d(TAG,
                        "Error when invoking method " + method.toGenericString(),
                        e);
            }
        }

        return null;
    }

    /**
     * Returns null when the method is missing, the call throws or the method is void; callers turn
     * null into false, 0 or null.
     */
    private Object invokeMethod(Method method, Object... args) {
        if (method != null && mImpl != null) {
            try {
                return method.invoke(mImpl, args);
            } catch (Exception e) {
                Log.e(TAG,
                        "Error when invoking method " + method.toGenericString(),
                        e);
            }
        }

        return null;
    }

    /**
     * Merges two HapticBundles together.
     * 
     * @param bundle HapticBundle to merge with this HapticBundle
     * @return true if the merge succeeded, false if not
     */
    public boolean merge(HapticBundle bundle) {
        if (bundle == null) {
            return false;
        } else {
            // Passes the other bundle's platform object, since the platform method expects its own
            // bundle type.
            Boolean ret = (Boolean) invokeMethod(sMergeMethod, bundle.mImpl);
            if (ret == null) {
                return false;
            } else {
                return ret;
            }
        }
    }

    /**
     * Checks if this bundle is merged with another bundle
     * 
     * @param bundle bundle
     * @return true if this bundle is merged with the other bundle, false if not
     */
    public boolean isMergedWith(HapticBundle bundle) {
        if (bundle == null) {
            return false;
        } else {
            Boolean ret = (Boolean) invokeMethod(sIsMergedWithMethod,
                    bundle.mImpl);
            if (ret == null) {
                return false;
            } else {
                return ret;
            }
        }
    }

    /**
     * Gets the total amount of {@link HapticBundleHandler} instances.
     * 
     * @return handler count
     */
    public int getHandlerCount() {
        Integer ret = (Integer) invokeMethod(sGetHandlerCountMethod);
        if (ret == null) {
            return 0;
        }
        return ret;
    }

    /**
     * Gets the {@link HapticBundleHandler} instance at <code>index</code>
     * 
     * @param index index of the handler
     * @return handler at index or null if not found
     */
    public HapticBundleHandler getHandlerAt(int index) {
        // A handler added from this library comes back as its proxy, so the original local object
        // is unwrapped; anything else is wrapped.
        Object foreign = invokeMethod(sGetHandlerAtMethod, index);
        if (foreign == null) {
            return null;
        } else if (foreign instanceof HapticBundleHandlerLocal.HandlerProxy) {
            return ((HapticBundleHandlerLocal.HandlerProxy) foreign).getLocalHapticBundleHandler();
        } else {
            return new HapticBundleHandlerForeign(foreign);
        }
    }

    /**
     * Clears all handlers from HapticBundle.
     */
    public void clearHandlers() {
        invokeMethod(sClearHandlersMethod);
    }

    /**
     * Adds a new {@link HapticBundleHandler} to the end of the list.
     * 
     * @param handler handler to add
     */
    public void addHandler(HapticBundleHandler handler) {
        // Converts the handler to the platform-side object before adding.
        Object foreign = doAddHandler(handler);
        invokeMethod(sAddHandlerMethod, foreign);
    }

    /**
     * Adds a new {@link HapticBundleHandler} at the given position of the list.
     * 
     * @param handler handler to add
     * @param index position to insert the handler at
     */
    public void addHandler(HapticBundleHandler handler, int index) {
        Object foreign = doAddHandler(handler);
        invokeMethod(sAddHandlerIndexMethod, foreign, index);
    }

    /**
     * Returns the platform-side object for the handler, wrapping local
     * handlers in a proxy.
     */
    private Object doAddHandler(HapticBundleHandler handler) {
        Object foreign;
        // A wrapped platform handler is unwrapped rather than wrapped again in a proxy.
        if (handler instanceof HapticBundleHandlerForeign) {
            foreign = ((HapticBundleHandlerForeign) handler).getForeign();
        } else {
            // A new proxy is created on every add, so adding the same local handler twice gives
            // two distinct proxies.
            foreign = new HapticBundleHandlerLocal(handler).getForeign();
        }
        return foreign;
    }


    public boolean prepareCategory(String category) {
        // Returns false when the platform call is unavailable or fails.
        Boolean ret = (Boolean) invokeMethod(sPrepareCategoryMethod, category);
        if (ret == null) {
            return false;
        }
        return ret;
    }

    public boolean dispatchHapticEvent(String category, String signal,
            float value) {
        Boolean ret = (Boolean) invokeMethod(sDispatchHapticEventMethod,
                category, signal, value);
        if (ret == null) {
            return false;
        }
        return ret;
    }

    /**
     * The platform implementation fills the caller's set; on failure it is left unchanged.
     */
    public void inspectCategories(Set<String> outCategories) {
        invokeMethod(sInspectCategoriesMethod, outCategories);
    }

    public void inspectSignals(String category, Set<String> outSignals) {
        invokeMethod(sInspectSignalsMethod, category, outSignals);
    }

    public String describeSignal(String category, String signal) {
        return (String) invokeMethod(sDescribeSignalMethod, category, signal);
    }

}
