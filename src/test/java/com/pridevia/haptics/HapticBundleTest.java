package com.pridevia.haptics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Bundles on real views and the handlers attached to them.
 */
@RunWith(RobolectricTestRunner.class)
public class HapticBundleTest {

    /**
     * Accepts its one category, knows one signal of it, and records each call. It serves both as
     * an app's handler and as a platform-side one.
     */
    static class TestHandler implements HapticBundleHandler,
            com.pridevia.haptics.system.HapticBundleHandler {

        private final String mCategory;

        final List<String> mCalls = new ArrayList<>();

        TestHandler(String category) {
            mCategory = category;
        }

        @Override
        public boolean onPrepareCategory(String category) {
            mCalls.add("prepare " + category);
            return mCategory.equals(category);
        }

        @Override
        public boolean onHapticEvent(String category, String signal, float value) {
            mCalls.add(category + "/" + signal + "=" + value);
            return mCategory.equals(category);
        }

        @Override
        public void inspectCategories(Set<String> outCategories) {
            outCategories.add(mCategory);
        }

        @Override
        public void inspectSignals(String category, Set<String> outSignals) {
            if (mCategory.equals(category)) {
                outSignals.add(mCategory + ".tap");
            }
        }

        @Override
        public String describeSignal(String category, String signal) {
            return mCategory.equals(category) ? "a " + signal + " on " + category : null;
        }
    }

    private static View newView() {
        return new View(RuntimeEnvironment.getApplication());
    }

    @Test
    public void fromGivesTheViewsOneBundle() {
        View view = newView();
        HapticBundle first = HapticBundle.from(view);
        TestHandler handler = new TestHandler("touch");
        first.addHandler(handler);
        HapticBundle second = HapticBundle.from(view, false);
        assertEquals(1, second.getHandlerCount());
        assertSame(handler, second.getHandlerAt(0));

        assertNull(HapticBundle.from(newView(), false));
    }

    @Test
    public void handlersAreAddedAtTheEndOrAtAnIndexAndCleared() {
        HapticBundle bundle = HapticBundle.from(newView());
        TestHandler a = new TestHandler("a");
        TestHandler b = new TestHandler("b");
        TestHandler c = new TestHandler("c");
        bundle.addHandler(a);
        bundle.addHandler(b);
        bundle.addHandler(c, 1);
        assertEquals(3, bundle.getHandlerCount());
        assertSame(a, bundle.getHandlerAt(0));
        assertSame(c, bundle.getHandlerAt(1));
        assertSame(b, bundle.getHandlerAt(2));
        assertNull(bundle.getHandlerAt(3));

        bundle.clearHandlers();
        assertEquals(0, bundle.getHandlerCount());
        assertNull(bundle.getHandlerAt(0));
    }

    @Test
    public void firstAcceptingHandlerInListOrderWins() {
        HapticBundle bundle = HapticBundle.from(newView());
        TestHandler later = new TestHandler("touch");
        TestHandler first = new TestHandler("touch");
        bundle.addHandler(later);
        bundle.addHandler(first, 0);

        assertTrue(bundle.prepareCategory("touch"));
        assertTrue(bundle.dispatchHapticEvent("touch", "tap", 0.5f));
        assertEquals(List.of("prepare touch", "touch/tap=0.5"), first.mCalls);
        assertEquals(List.of(), later.mCalls);

        assertFalse(bundle.prepareCategory("swipe"));
        assertFalse(bundle.dispatchHapticEvent("swipe", "tap", 1.0f));
        assertEquals(List.of("prepare swipe", "swipe/tap=1.0"), later.mCalls);
    }

    @Test
    public void inspectionGathersWhatHandlersAnswer() {
        HapticBundle bundle = HapticBundle.from(newView());
        bundle.addHandler(new TestHandler("touch"));
        bundle.addHandler(new TestHandler("edge"));

        Set<String> categories = new HashSet<>();
        bundle.inspectCategories(categories);
        assertEquals(Set.of("touch", "edge"), categories);
        Set<String> signals = new HashSet<>();
        bundle.inspectSignals("edge", signals);
        assertEquals(Set.of("edge.tap"), signals);
        assertEquals("a tap on edge", bundle.describeSignal("edge", "tap"));
        assertNull(bundle.describeSignal("swipe", "tap"));
    }

    @Test
    public void mergedBundlesActAsOne() {
        HapticBundle withHandler = HapticBundle.from(newView());
        TestHandler handler = new TestHandler("touch");
        withHandler.addHandler(handler);
        HapticBundle other = HapticBundle.from(newView());
        assertFalse(other.isMergedWith(withHandler));

        assertTrue(other.merge(withHandler));
        assertTrue(withHandler.isMergedWith(other));
        assertEquals(1, other.getHandlerCount());
        assertTrue(other.dispatchHapticEvent("touch", "tap", 1.0f));
        assertEquals(List.of("touch/tap=1.0"), handler.mCalls);

        assertFalse(withHandler.merge(other));
        assertFalse(other.merge(null));
    }

    @Test
    public void platformHandlerComesBackAsForwardingWrapper() {
        View view = newView();
        TestHandler platformHandler = new TestHandler("touch");
        com.pridevia.haptics.system.HapticBundle.from(view, true).addHandler(platformHandler);

        HapticBundleHandler wrapper = HapticBundle.from(view).getHandlerAt(0);
        assertNotSame(platformHandler, wrapper);
        assertEquals(wrapper, HapticBundle.from(view).getHandlerAt(0));
        assertTrue(wrapper.onPrepareCategory("touch"));
        assertFalse(wrapper.onHapticEvent("swipe", "tap", 0.5f));
        assertEquals(List.of("prepare touch", "swipe/tap=0.5"), platformHandler.mCalls);
        Set<String> categories = new HashSet<>();
        wrapper.inspectCategories(categories);
        assertEquals(Set.of("touch"), categories);
        Set<String> signals = new HashSet<>();
        wrapper.inspectSignals("touch", signals);
        assertEquals(Set.of("touch.tap"), signals);
        assertEquals("a tap on touch", wrapper.describeSignal("touch", "tap"));

        View other = newView();
        HapticBundle.from(other).addHandler(wrapper);
        assertSame(platformHandler,
                com.pridevia.haptics.system.HapticBundle.from(other, false).getHandlerAt(0));
    }

}
