/*
 * Checks, through the recorded draws, whether the licence answer makes the engine draw the
 * nezekonnoe quad. Right after start it is drawn once per frame, and last. An allow or a RETRY
 * refusal removes it, and a NOT_LICENSED refusal brings it back at position 45.
 */
package com.garmelio.kolesov.plasticinefarm;

import static com.garmelio.kolesov.plasticinefarm.GlRecorder.frame;
import static com.garmelio.kolesov.plasticinefarm.GlRecorder.names;
import static com.garmelio.kolesov.plasticinefarm.GlRecorder.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The licence check's answer reaches the renderer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GlRecorder.Gl.class, GlRecorder.Upload.class})
public class LicenceTest {

    @Test
    public void refusedCheckDrawsTheConsoleOverEveryFrame() {
        PlasticineFarm.WallpaperEngine engine = start(1080, 1920);
        for (int i = 0; i < 3; i++) {
            List<String> drawn = names(frame(engine));
            // Being last in the list means it is drawn over every other quad.
            assertEquals("nezekonnoe", drawn.get(drawn.size() - 1));
            assertEquals(1, drawn.stream().filter("nezekonnoe"::equals).count());
        }
    }

    @Test
    public void onlyARefusalOtherThanRetryShowsTheConsole() {
        PlasticineFarm.WallpaperEngine engine = start(1080, 1920);
        // The callback is read from the service's private field, so that each answer can be handed
        // in directly.
        LicenseCheckerCallback callback = ReflectionHelpers.getField(GlRecorder.service, "mLicenseCheckerCallback");

        callback.allow(0);
        // After each answer the engine is made visible again before the frame is drawn. The
        // assertions check the frame that follows.
        engine.onVisibilityChanged(true);
        assertFalse(names(frame(engine)).contains("nezekonnoe"));

        callback.dontAllow(Policy.NOT_LICENSED);
        engine.onVisibilityChanged(true);
        // Index 45 is the last of the 46 quads in a full frame, the same place the first test
        // finds it.
        assertEquals("nezekonnoe", names(frame(engine)).get(45));

        callback.dontAllow(Policy.RETRY);
        engine.onVisibilityChanged(true);
        assertFalse(names(frame(engine)).contains("nezekonnoe"));
    }
}
