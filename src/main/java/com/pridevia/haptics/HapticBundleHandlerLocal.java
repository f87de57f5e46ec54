package com.pridevia.haptics;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Set;

/**
 * Exposes an app's HapticBundleHandler to the platform as a java.lang.reflect.Proxy. The proxy
 * implements both the system handler type and HandlerProxy, and every call on it lands in invoke,
 * which dispatches by method name to the wrapped handler. HapticBundle passes getForeign to the
 * platform when adding a handler. The HandlerProxy side lets HapticBundle.getHandlerAt recover the
 * original local handler instead of wrapping the proxy in a HapticBundleHandlerForeign.
 */
class HapticBundleHandlerLocal implements InvocationHandler {

    private static final String TAG = HapticBundleHandlerLocal.class.getSimpleName();

    /**
     * Shared by every proxy: the system handler type followed by HandlerProxy.
     */
    private static final Class<?>[] sImplementsClasses;
    static {
        Class<?> hapticBundleHandlerClass = null;
        try {
            hapticBundleHandlerClass = Class.forName("com.pridevia.haptics.system.HapticBundleHandler");
        } catch (ClassNotFoundException e) {
            Log.d(TAG, "Error while loading class", e);
            e.printStackTrace();
        }
        sImplementsClasses = new Class[] {hapticBundleHandlerClass, HandlerProxy.class};
    }

    /**
     * Marker that tells a proxy made here apart from a handler supplied by the platform.
     */
    interface HandlerProxy {

        /**
         * Get the local implementation of the HapticBundleHandler represented
         * by this proxy.
         * 
         * @return The local implementation of the foreigner's
         *         HapticBundleHandler.
         */
        public HapticBundleHandler getLocalHapticBundleHandler();
    }

    private final HapticBundleHandler mHandler;

    private final Object mProxy;

    HapticBundleHandlerLocal(HapticBundleHandler handler) {
        mHandler = handler;
        
        // Each wrapper makes its own proxy, so adding one handler twice yields two proxies; the
        // equals branch below still treats them as equal.
        mProxy = Proxy.newProxyInstance(
                HapticBundleHandlerLocal.class.getClassLoader(),
                sImplementsClasses,
                this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Dispatch goes by name alone, not by parameter types, so each name maps to exactly one
        // handler method.
        String name = method.getName();
        if ("onPrepareCategory".equals(name)) {
            return mHandler.onPrepareCategory((String) args[0]);
        } else if ("onHapticEvent".equals(name)) {
            // The float argument arrives boxed as Float and is unboxed for the handler.
            return mHandler.onHapticEvent((String) args[0], (String) args[1], (Float) args[2]);
        } else if ("inspectCategories".equals(name)) {
            mHandler.inspectCategories((Set<String>) args[0]);
            // Void interface methods answer the proxy with null.
            return null;
        } else if ("inspectSignals".equals(name)) {
            mHandler.inspectSignals((String) args[0], (Set<String>) args[1]);
            return null;
        } else if ("describeSignal".equals(name)) {
            return mHandler.describeSignal((String) args[0], (String) args[1]);
        } else if ("getLocalHapticBundleHandler".equals(name)) {
            return mHandler;
        } else if ("equals".equals(name)) {
            // When both sides are proxies, the other is unwrapped first; two proxies for the same
            // handler compare their handlers and return true.
            Object other = args[0];
            if (other instanceof HandlerProxy) {
                return mHandler.equals(
                        ((HandlerProxy) other).getLocalHapticBundleHandler());
            } else {
                return mHandler.equals(other);
            }
        } else if ("toString".equals(name)) {
            return mHandler.toString();
        } else if ("hashCode".equals(name)) {
            return mHandler.hashCode();
        }
        // Reached only by a proxied method not named above, since Proxy routes only equals,
        // hashCode and toString from Object; the checked exception reaches callers wrapped in
        // UndeclaredThrowableException.
        throw new Exception("Method not supported: " + name);
    }

    /**
     * Get the proxy instance represented by this local implementation.
     * 
     * @return The instance of the proxy represented by this implementation.
     */
    Object getForeign() {
        return mProxy;
    }
    
    @Override
    public boolean equals(Object obj) {
        // Two wrappers are equal when they wrap equal handlers; any other object falls back to
        // identity.
        if (obj != null && obj instanceof HapticBundleHandlerLocal) {
            HapticBundleHandlerLocal that = (HapticBundleHandlerLocal) obj;
            return mHandler.equals(that.mHandler);
        }
        return super.equals(obj);
    }

}
