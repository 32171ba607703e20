/*
 * Runs the wallpaper as a test that asserts nothing. It starts the engine at a portrait size
 * through GlRecorder and draws 300 frames of 16 ms on the shadowed clock. It prints the drawables
 * of the last frame in draw order. Then it opens the settings screen and prints each top-level key
 * with its stored value.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.content.SharedPreferences;
import android.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The start (the README's start command; the test command skips it): does the Android host's part
 * for the wallpaper, then opens its settings screen, and prints what it did.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GlRecorder.Gl.class, GlRecorder.Upload.class})
public class StartWallpaper {

    @Test
    public void start() {
        PlasticineFarm.WallpaperEngine engine = GlRecorder.start(1080, 1920);
        System.out.println("Started PlasticineFarm, took its engine; surface created, then changed to 1080x1920");
        List<GlRecorder.Draw> frame = null;
        // Each call clears the recorded draws first, so after the loop frame holds only the 300th
        // frame.
        for (int i = 0; i < 300; i++) {
            frame = GlRecorder.frame(engine);
        }
        System.out.println("Drew 300 frames 16 ms apart; the last drew " + frame.size() + " quads, back to front:");
        System.out.println("  " + GlRecorder.names(frame));

        PlasticineFarmSettings settings = Robolectric.setupActivity(PlasticineFarmSettings.class);
        SharedPreferences stored = settings.getSharedPreferences(PlasticineFarm.SHARED_PREFS_NAME, 0);
        PreferenceScreen screen = settings.getPreferenceScreen();
        System.out.println("Opened the settings screen; its keys, with what " + PlasticineFarm.SHARED_PREFS_NAME
                + " stores:");
        // Only the screen's direct children are listed, so a category prints its own key, not the
        // keys inside it.
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            String key = screen.getPreference(i).getKey();
            // A key with nothing stored prints null.
            System.out.println("  " + key + " = " + stored.getAll().get(key));
        }
    }
}
