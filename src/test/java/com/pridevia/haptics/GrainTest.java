package com.pridevia.haptics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Support, grains and the global settings, with the platform stand-in present.
 */
@RunWith(RobolectricTestRunner.class)
public class GrainTest {

    @After
    public void restoreSettings() {
        HapticSettings.setGlobalVolume(1.0f);
        HapticSettings.setGlobalEnabled(true);
    }

    /**
     * What the stand-in device played, a line each.
     */
    static List<String> plays() {
        return ShadowLog.getLogsForTag("Grain").stream().map(item -> item.msg)
                .collect(Collectors.toList());
    }

    @Test
    public void supportExistsWithPlatform() {
        assertTrue(Support.exists());
    }

    @Test
    public void materialGrainPlaysAtVolumeScaledByGlobalVolume() {
        Grain grain = new Grain(Grain.GRAIN_EDGE_SOFT);
        grain.play();
        HapticSettings.setGlobalVolume(0.5f);
        grain.play(0.5f);
        assertEquals(List.of("play edge_soft at strength 1.0", "play edge_soft at strength 0.25"),
                plays());
    }

    @Test
    public void streamGrainReadsItsBytesAndPassesOnReadErrors() throws IOException {
        new Grain(new ByteArrayInputStream(new byte[] {1, 2, 3})).play();
        assertEquals(List.of("play 3 bytes at strength 1.0"), plays());

        InputStream broken = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("broken");
            }
        };
        assertThrows(IOException.class, () -> new Grain(broken));
    }

    @Test
    public void resourceGrainReadsTheRawResource() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        int size = context.getResources().openRawResource(android.R.raw.nodomain)
                .readAllBytes().length;
        new Grain(context, android.R.raw.nodomain).play();
        assertEquals(List.of("play " + size + " bytes at strength 1.0"), plays());

        assertThrows(Resources.NotFoundException.class, () -> new Grain(context, 0));
    }

    @Test
    public void settingsReadBackAndDisabledPlaysNothing() {
        HapticSettings.setGlobalVolume(0.25f);
        HapticSettings.setGlobalEnabled(false);
        assertEquals(0.25f, HapticSettings.getGlobalVolume(), 0.0f);
        assertEquals(false, HapticSettings.getGlobalEnabled());

        new Grain(Grain.GRAIN_AREA_BUMPY).play();
        assertEquals(List.of(), plays());
    }

}
