/*
 * Checks the engine end to end through the recorded draws. It covers the GLSurfaceView set-up and
 * the full back-to-front list of the first frame. It follows the moving actors over 1700 frames
 * and checks how the home-screen offset and a drag pan each layer. It also checks which sizes and
 * modes pan at all, and how settings change what is drawn. Positions are compared in normalised
 * device coordinates from each draw's matrix, and turning as the tilt of a quad's up direction.
 */
package com.garmelio.kolesov.plasticinefarm;

import static com.garmelio.kolesov.plasticinefarm.GlRecorder.find;
import static com.garmelio.kolesov.plasticinefarm.GlRecorder.frame;
import static com.garmelio.kolesov.plasticinefarm.GlRecorder.names;
import static com.garmelio.kolesov.plasticinefarm.GlRecorder.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.android.internal.view.BaseSurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import sun.misc.Unsafe;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 1, 3, 4, 6 and 7, through the engine that PlasticineFarm hands the host. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GlRecorder.Gl.class, GlRecorder.Upload.class})
public class WallpaperTest {
    // Half the screen width in world units at the quad plane in portrait: 0.55 times the 6.5
    // camera distance, times the 1080/1920 aspect, about 2.011. Dividing a world shift by it gives
    // the shift in normalised device coordinates.
    private static final float PORTRAIT_HALF_WIDTH = 0.55f * 6.5f * 1080f / 1920f;

    @Test
    public void drawsTheFarmInPaintersOrderAndMovesItsActors() {
        PlasticineFarm.WallpaperEngine engine = start(1080, 1920);
        // The engine's surface goes to a GLSurfaceView that renders with this renderer on ES 2, continuously.
        GLSurfaceView view = (GLSurfaceView) ((BaseSurfaceHolder) engine.getSurfaceHolder()).getCallbacks()[0];
        assertSame(engine.mRenderer, ReflectionHelpers.getField(view, "mRenderer"));
        assertEquals(2, (int) ReflectionHelpers.getField(view, "mEGLContextClientVersion"));
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, view.getRenderMode());

        List<GlRecorder.Draw> first = frame(engine);
        // Painter's order, back to front: 46 names, with nezekonnoe last, over everything else.
        assertEquals(Arrays.asList("sky_deep_blue", "grass", "cloud_1", "cloud_2", "cloud_3",
                "tree_1", "bush_big", "tree_1", "field_2", "field_1",
                "tractor_body", "tractor_wheel_small", "tractor_wheel_big", "dym_1",
                "tree_1", "bush_small", "bush_small", "windmill_krepezhka", "windmill_wheel", "farm",
                "tree_with_bird", "bush_small", "bush_small", "bush_small", "bush_big",
                "flying_bird_1", "bird_on_tree_krilo_normal_polozhenie",
                "flying_bird_1", "bird_on_tree_krilo_normal_polozhenie",
                "cow", "cow_grass_in_mouth_1", "chiken_1", "cupa_1", "cupa_2", "sheep_2a", "pig_2", "sheep_1a",
                "buffalo_1", "zabor_sleva", "zabor_sprava", "zabor_sprava", "sun_flower",
                "bush_small", "bush_big", "bush_big", "nezekonnoe"), names(first));

        List<Float> tractor = new ArrayList<>();
        List<Float> bird = new ArrayList<>();
        List<Double> blades = new ArrayList<>();
        boolean birdBlinked = false;
        boolean cowBlinked = false;
        // 1700 frames of 16 ms are 27.2 s of clock time, in which the tractor must restart and the
        // bird must finish its loop.
        for (int i = 0; i < 1700; i++) {
            List<GlRecorder.Draw> frame = frame(engine);
            tractor.add(find(frame, "tractor_body", 0).centre()[0]);
            // Index 1 follows the second flying bird drawn.
            bird.add(find(frame, "flying_bird_1", 1).centre()[0]);
            blades.add(find(frame, "windmill_wheel", 0).tilt());
            birdBlinked |= names(frame).contains("bird_on_tree_margalka");
            cowBlinked |= names(frame).contains("cow_margalki");
        }
        // After those 27 s the first cloud must sit more than 1 further right in normalised device
        // coordinates.
        assertTrue(find(frame(engine), "cloud_1", 0).centre()[0] > find(first, "cloud_1", 0).centre()[0] + 1f);
        // Frames closer together than an actor's 10 ms step (here 120 Hz) still move it.
        float cloud = find(frame(engine, 8), "cloud_1", 0).centre()[0];
        // Each of two 8 ms frames must move the cloud, though each is shorter than the 10 ms step.
        assertTrue(find(frame(engine, 8), "cloud_1", 0).centre()[0] > cloud);
        assertTrue(birdBlinked && cowBlinked);
        // Frames 0 and 10 must differ in blade tilt, so the blades turn without being touched.
        assertFalse(blades.get(0).equals(blades.get(10)));
        // The tractor drives left across the field, then starts again from the right.
        int restart = 1;
        // restart ends at the first frame whose x is not below the previous one, the jump back to
        // the right.
        while (tractor.get(restart) <= tractor.get(restart - 1)) {
            restart++;
        }
        assertTrue(tractor.get(restart - 1) < tractor.get(0) - 5f);
        // After the jump, the tractor must be back at its first x within 0.05.
        assertEquals(tractor.get(0), tractor.get(restart), 0.05f);
        // The bird flies its loop out to the left and back to where it started.
        int leftmost = bird.indexOf(bird.stream().min(Float::compare).get());
        assertTrue(bird.get(leftmost) < bird.get(0) - 5f);
        // Only frames from the leftmost point on are searched, so a match means the bird came back
        // after its loop, not before leaving.
        assertTrue(bird.subList(leftmost, bird.size()).stream().anyMatch(x -> Math.abs(x - bird.get(0)) < 0.05f));
    }

    @Test
    public void homeScreenOffsetPansEachLayerInPortraitOutsidePreviewOnly() throws Exception {
        PlasticineFarm.WallpaperEngine engine = start(1080, 1920);
        // A step of 0.25 gives five home-screen pages, so moving from 0.5 to 1.0 is two pages to
        // the right.
        engine.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, 0, 0);
        List<GlRecorder.Draw> before = frame(engine);
        engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0);
        List<GlRecorder.Draw> after = frame(engine);
        // The camera moves 1.3, and each layer moves by its own factor on top of it.
        float sky = shift(before, after, "sky_deep_blue", 0);
        // A 1.3 world-unit camera move divided by 2.011 is about -0.646 in normalised device
        // coordinates. It is negative because the scene slides left as the camera moves right.
        assertEquals(-1.3f / PORTRAIT_HALF_WIDTH, sky, 1e-3f);
        // Each factor is a ratio to the sky's shift: for example, the clouds move twice as far and
        // the fence 2.5 times as far.
        assertEquals(2.0f, shift(before, after, "cloud_1", 0) / sky, 0.01f);
        assertEquals(1.5f, shift(before, after, "tree_1", 0) / sky, 0.01f);
        assertEquals(1.8f, shift(before, after, "farm", 0) / sky, 0.01f);
        assertEquals(1.8f, shift(before, after, "tractor_body", 0) / sky, 0.01f);
        assertEquals(1.8f, shift(before, after, "flying_bird_1", 0) / sky, 0.01f);
        assertEquals(1.8f, shift(before, after, "cow", 0) / sky, 0.01f);
        assertEquals(2.3f, shift(before, after, "cupa_1", 0) / sky, 0.01f);
        assertEquals(2.5f, shift(before, after, "zabor_sleva", 0) / sky, 0.01f);

        // In landscape, with width over height, the offset must not pan at all: the sky stays
        // exactly where it was.
        PlasticineFarm.WallpaperEngine landscape = start(1920, 1080);
        before = frame(landscape);
        landscape.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0);
        assertEquals(0f, shift(before, frame(landscape), "sky_deep_blue", 0), 0f);

        PlasticineFarm.WallpaperEngine preview = start(1080, 1920);
        WallpaperService.Engine host = preview;
        // WallpaperService's isPreview reads the host connection's mIsPreview, so a connection
        // with that flag set marks this engine as a preview.
        ReflectionHelpers.setField(host, "mIWallpaperEngine", previewConnection());
        // onCreate runs again with the flag set, so anything the engine reads at creation sees a
        // preview engine.
        preview.onCreate(preview.getSurfaceHolder());
        preview.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, 0, 0);
        before = frame(preview);
        preview.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0);
        // In the preview, an offset change must leave the sky where it was.
        assertEquals(0f, shift(before, frame(preview), "sky_deep_blue", 0), 0f);
    }

    /**
     * The host's side of an engine shown in the wallpaper picker's preview, holding only that
     * flag: building the whole connection needs services that Robolectric lacks.
     */
    private static Object previewConnection() throws Exception {
        // Unsafe.allocateInstance creates the wrapper without running any constructor, so all its
        // other fields stay null or zero.
        Field unsafe = Unsafe.class.getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        Object connection = ((Unsafe) unsafe.get(null)).allocateInstance(Class.forName(
                "android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
        ReflectionHelpers.setField(connection, "mIsPreview", true);
        return connection;
    }

    @Test
    public void dragPansTheSceneWhenTheLauncherGivesNoOffsetSteps() {
        PlasticineFarm.WallpaperEngine engine = start(1080, 1920);
        // An xStep of 0 is the case in which the launcher gives no page steps.
        engine.onOffsetsChanged(0.5f, 0f, 0f, 0f, 0, 0);
        List<GlRecorder.Draw> before = frame(engine);
        // A drag of half the width to the left moves the offset by 0.076.
        drag(engine, 540f, 0f);
        // Dragging from 540 to 0 moves half of 1080 to the left and raises xOffset from 0.5 by
        // 0.076, to 0.576.
        assertEquals(0.576f, engine.mRenderer.xOffset, 1e-4f);
        // The camera moves 2.6 per whole offset, so 0.076 gives 0.1976 world units, about -0.098
        // on screen after dividing by 2.011.
        assertEquals(-0.076f * 2.6f / PORTRAIT_HALF_WIDTH, shift(before, frame(engine), "sky_deep_blue", 0), 1e-3f);
        // A 10000-pixel drag to the right would push the offset far below 0, so it must stop at 0.
        // The opposite drag must stop it at 1.
        drag(engine, 0f, 10000f);
        assertEquals(0f, engine.mRenderer.xOffset, 0f);
        drag(engine, 10000f, 0f);
        assertEquals(1f, engine.mRenderer.xOffset, 0f);

        engine.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, 0, 0);
        drag(engine, 540f, 0f);
        // With page steps of 0.25 back in place, the same drag must leave the offset at 0.5.
        assertEquals(0.5f, engine.mRenderer.xOffset, 0f);
    }

    private static void drag(PlasticineFarm.WallpaperEngine engine, float from, float to) {
        long now = SystemClock.uptimeMillis();
        // All three events share y 900 and one timestamp, and only x changes.
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 900f, 0));
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, to, 900f, 0));
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to, 900f, 0));
    }

    private static float shift(List<GlRecorder.Draw> before, List<GlRecorder.Draw> after, String drawable, int index) {
        // A positive result means the quad moved right on the screen.
        return find(after, drawable, index).centre()[0] - find(before, drawable, index).centre()[0];
    }

    @Test
    public void settingsReadAtStartAndOnEachChangeChangeTheScene() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(PlasticineFarm.SHARED_PREFS_NAME, 0);
        // These values are written before start, so this checks what the engine reads when it is
        // created.
        prefs.edit().putString("Sky", "2").putBoolean("SheepsOnOf", false).commit();
        PlasticineFarm.WallpaperEngine engine = start(1080, 1920);
        List<String> drawn = names(frame(engine));
        // A Sky value of 2 must put sky_green first, where sky_deep_blue is drawn by default.
        assertEquals("sky_green", drawn.get(0));
        assertFalse(drawn.stream().anyMatch(name -> name.startsWith("sheep")));

        prefs.edit().putString("Sky", "1").commit();
        // This change comes after start, so it checks that the engine picks up a change while it
        // runs.
        assertEquals("sky_blue", names(frame(engine)).get(0));
        prefs.edit().putBoolean("SheepsOnOf", true).putBoolean("BuffaloOnOf", false)
                .putBoolean("TractorOnOf", false).putBoolean("ChickenOnOf", false).putBoolean("PigOnOf", false)
                .putBoolean("Debug", true).commit();
        drawn = names(frame(engine));
        assertTrue(drawn.contains("sheep_2a") && drawn.contains("sheep_1a"));
        // 46 quads minus buffalo_1, the four tractor quads (tractor_body, two wheels and dym_1),
        // chiken_1 with cupa_1 and cupa_2, and pig_2 leaves 37.
        assertEquals(46 - 1 - 4 - 3 - 1, drawn.size());
        for (String hidden : new String[] {"buffalo", "tractor", "dym", "chiken", "cupa", "pig"}) {
            assertFalse(hidden, drawn.stream().anyMatch(name -> name.startsWith(hidden)));
        }

        prefs.edit().putBoolean("BuffaloOnOf", true).putBoolean("TractorOnOf", true)
                .putBoolean("ChickenOnOf", true).putBoolean("PigOnOf", true).commit();
        // Turning all four back on must restore the full 46-quad frame.
        assertEquals(46, frame(engine).size());
    }

    @Test
    public void landscapeTakesTheNearCameraAndTheBiggerSky() {
        GlRecorder.Draw sky = find(frame(start(1920, 1080)), "sky_deep_blue", 0);
        // camera[2] is the z that was passed to u_camera: 6.0 in landscape and 6.5 in portrait.
        assertEquals(6.0f, sky.camera[2], 0f);
        // The sky's top edge at 4.14 times 1.2, which is 4.968, divided by the half-height 0.55
        // times 6.0, which is 3.3, lands at about 1.505.
        assertEquals(4.14f * 1.2f / (0.55f * 6.0f), sky.corner(0)[1], 1e-3f);

        sky = find(frame(start(1080, 1920)), "sky_deep_blue", 0);
        assertEquals(6.5f, sky.camera[2], 0f);
        // In portrait the top edge at 4.14, divided by 0.55 times 6.5, which is 3.575, lands at
        // about 1.158.
        assertEquals(4.14f / (0.55f * 6.5f), sky.corner(0)[1], 1e-3f);
    }
}
