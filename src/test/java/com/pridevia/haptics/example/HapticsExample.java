package com.pridevia.haptics.example;

import android.view.View;

import com.pridevia.haptics.Grain;
import com.pridevia.haptics.HapticBundle;
import com.pridevia.haptics.HapticBundleHandler;
import com.pridevia.haptics.HapticSettings;
import com.pridevia.haptics.Support;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Set;
import java.util.TreeSet;

/**
 * What an app does with the library, step by step, on Robolectric's stand-in phone. Run it with
 * mvn -q test -Dtest=HapticsExample; it prints each result and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HapticsExample {

    @Test
    public void run() throws IOException {
        ShadowLog.stream = System.out;
        System.out.println("Support.exists(): " + Support.exists());

        HapticSettings.setGlobalVolume(0.5f);
        System.out.println("global volume: " + HapticSettings.getGlobalVolume());
        new Grain(Grain.GRAIN_EDGE_SOFT).play();
        new Grain(new ByteArrayInputStream(new byte[] {10, 20, 30, 40})).play(0.8f);

        HapticBundle bundle = HapticBundle.from(new View(RuntimeEnvironment.getApplication()));
        bundle.addHandler(new HapticBundleHandler() {
            @Override
            public boolean onPrepareCategory(String category) {
                return "button".equals(category);
            }

            @Override
            public boolean onHapticEvent(String category, String signal, float value) {
                System.out.println("  handler got " + category + "/" + signal + " = " + value);
                return "button".equals(category);
            }

            @Override
            public void inspectCategories(Set<String> outCategories) {
                outCategories.add("button");
            }

            @Override
            public void inspectSignals(String category, Set<String> outSignals) {
                if ("button".equals(category)) {
                    outSignals.add("press");
                    outSignals.add("release");
                }
            }

            @Override
            public String describeSignal(String category, String signal) {
                return "button".equals(category) ? "the button's " + signal : null;
            }
        });
        System.out.println("prepareCategory(button): " + bundle.prepareCategory("button"));
        System.out.println("dispatch button/press: "
                + bundle.dispatchHapticEvent("button", "press", 1.0f));
        System.out.println("dispatch button/release: "
                + bundle.dispatchHapticEvent("button", "release", 0.0f));
        System.out.println("dispatch slider/move: "
                + bundle.dispatchHapticEvent("slider", "move", 0.3f));

        Set<String> categories = new TreeSet<>();
        bundle.inspectCategories(categories);
        Set<String> signals = new TreeSet<>();
        bundle.inspectSignals("button", signals);
        System.out.println("categories: " + categories + ", button signals: " + signals);
        System.out.println("describe button/press: " + bundle.describeSignal("button", "press"));
    }

}
