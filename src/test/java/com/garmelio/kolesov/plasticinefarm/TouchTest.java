/*
 * Taps the drawn quads through GlRecorder, turning each quad's recorded screen position into a
 * touch. Later frames then show how far the quad rises, how far it turns or how fast it crosses
 * the screen. It also checks that a tap away from every actor starts nothing. Another test checks
 * that Polygon's corners reach the screen edges and that turned sprites are mirrored as the
 * callers place them. Each test starts a fresh engine at 1080x1920 through start, which first
 * clears GlRecorder's static state.
 */
package com.garmelio.kolesov.plasticinefarm;

import static com.garmelio.kolesov.plasticinefarm.GlRecorder.find;
import static com.garmelio.kolesov.plasticinefarm.GlRecorder.frame;
import static com.garmelio.kolesov.plasticinefarm.GlRecorder.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Touching what the engine draws, and where Polygon puts the quads on the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GlRecorder.Gl.class, GlRecorder.Upload.class})
public class TouchTest {

    /** Draws frames until the drawable's index-th quad stands near the middle of the screen. */
    private static GlRecorder.Draw inView(PlasticineFarm.WallpaperEngine engine, String drawable, int index) {
        // Each try draws one 16 ms frame, so 5000 tries cover 80 s of scene time.
        for (int i = 0; i < 5000; i++) {
            GlRecorder.Draw draw = find(frame(engine), drawable, index);
            // An x of 0 in normalised device coordinates is the middle of the screen. Within 0.6
            // of it the quad is well inside the screen, so a tap at its centre lands on it.
            if (Math.abs(draw.centre()[0]) < 0.6f) {
                return draw;
            }
        }
        throw new AssertionError(drawable + " never came into view");
    }

    private static void tap(PlasticineFarm.WallpaperEngine engine, float[] ndc) {
        GlRecorder.touch(engine, MotionEvent.ACTION_DOWN, ndc);
        // Down and up at the same point and clock time, with no frame in between, make a tap
        // rather than a drag.
        GlRecorder.touch(engine, MotionEvent.ACTION_UP, ndc);
    }

    /** The highest the quad rises over the screen, and how far it turns, in the next frames. */
    private static float[] reaction(PlasticineFarm.WallpaperEngine engine, String drawable, int index, int frames) {
        float rise = 0f;
        float turn = 0f;
        // The baseline is the first frame after the tap, so any rise already shown in that frame
        // is not counted.
        float y = find(frame(engine), drawable, index).centre()[1];
        for (int i = 0; i < frames; i++) {
            GlRecorder.Draw draw = find(frame(engine), drawable, index);
            // rise starts at 0, so it keeps the largest upward move above the baseline and is
            // never negative.
            rise = Math.max(rise, draw.centre()[1] - y);
            // turn keeps the largest absolute tilt seen, so a full somersault shows up as more
            // than 90 even if the quad ends upright.
            turn = (float) Math.max(turn, Math.abs(draw.tilt()));
        }
        return new float[] {rise, turn};
    }

    /** How far the quad turns in one frame, the given number of frames on. */
    private static double spinDown(PlasticineFarm.WallpaperEngine engine, String drawable, int frames) {
        for (int i = 0; i < frames; i++) {
            frame(engine);
        }
        double before = find(frame(engine), drawable, 0).tilt();
        // IEEEremainder brings the difference into -180 to 180, so a tilt that wraps from 179 to
        // -179 counts as 2 degrees, not 358.
        return Math.abs(Math.IEEEremainder(find(frame(engine), drawable, 0).tilt() - before, 360));
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(PlasticineFarm.SHARED_PREFS_NAME, 0);
    }

    @Test
    public void sheepJumpsAndWithItsStuntAlsoSomersaults() {
        PlasticineFarm.WallpaperEngine engine = start(1080, 1920);
        // The name prefix matches whichever sheep_2 frame is drawn, so the same sheep is followed
        // through its animation.
        tap(engine, inView(engine, "sheep_2", 0).centre());
        float[] jump = reaction(engine, "sheep_2", 0, 60);
        assertTrue(jump[0] > 0.1f);
        // The plain jump must not tilt the quad at all, since the tolerance is 0.
        assertEquals(0f, jump[1], 0f);

        // The stunt is written while the engine runs, with no restart, so the engine must pick up
        // the change by itself before the next tap.
        prefs().edit().putString("Sheep1stunt", "1").commit();
        tap(engine, find(frame(engine), "sheep_2", 0).centre());
        float[] stunt = reaction(engine, "sheep_2", 0, 60);
        assertTrue(stunt[0] > 0.1f);
        assertTrue(stunt[1] > 90f);
    }

    @Test
    public void pigSpinsAndBuffaloAndBigChickenSpeedUp() {
        PlasticineFarm.WallpaperEngine engine = start(1080, 1920);
        tap(engine, inView(engine, "pig", 0).centre());
        assertTrue(reaction(engine, "pig", 0, 40)[1] > 90f);

        for (String walker : new String[] {"buffalo", "chiken"}) {
            GlRecorder.Draw draw = inView(engine, walker, 0);
            // walk is how far the quad moves across one 16 ms frame before the tap.
            float walk = find(frame(engine), walker, 0).centre()[0] - draw.centre()[0];
            tap(engine, draw.centre());
            float x = find(frame(engine), walker, 0).centre()[0];
            float hurry = find(frame(engine), walker, 0).centre()[0] - x;
            // The tap must make the walker go three times as far per frame, within 0.1 of that
            // ratio. For example, a walk of 0.01 must become 0.029 to 0.031.
            assertEquals(walker, 3f, hurry / walk, 0.1f);
        }
    }

    @Test
    public void chicksSomersaultOnlyWithChicksSalto() {
        PlasticineFarm.WallpaperEngine engine = start(1080, 1920);
        tap(engine, inView(engine, "cupa_1", 0).centre());
        // Without ChicksSalto the chick must not turn at all.
        assertEquals(0f, reaction(engine, "cupa_1", 0, 40)[1], 0f);

        prefs().edit().putBoolean("ChicksSalto", true).commit();
        tap(engine, find(frame(engine), "cupa_1", 0).centre());
        assertTrue(reaction(engine, "cupa_1", 0, 40)[1] > 90f);
    }

    @Test
    public void windmillBladesSpeedUpAndFlowerSways() {
        PlasticineFarm.WallpaperEngine engine = start(1080, 1920);
        // Offset 0.5 with a step of 0.25 puts the camera at the middle of the scene before the
        // blades are found.
        engine.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, 0, 0);
        GlRecorder.Draw blades = find(frame(engine), "windmill_wheel", 0);
        double turn = find(frame(engine), "windmill_wheel", 0).tilt() - blades.tilt();
        tap(engine, blades.centre());
        double before = find(frame(engine), "windmill_wheel", 0).tilt();
        double faster = find(frame(engine), "windmill_wheel", 0).tilt() - before;
        // Unpushed, the blades turn 0.4 degrees per 16 ms frame. Right after the tap, the turn per
        // frame must exceed 3.5 degrees.
        assertEquals(0.4, turn, 0.01);
        assertTrue(faster > 3.5);
        // The push dies away over 900 frames: 12 s on, the blades still turn faster than before.
        assertTrue(spinDown(engine, "windmill_wheel", 750) > 0.5);

        GlRecorder.Draw flower = find(frame(engine), "sun_flower", 0);
        double sway = find(frame(engine), "sun_flower", 0).tilt() - flower.tilt();
        // The tap lands two model units above the flower's origin, not on the origin itself.
        tap(engine, flower.ndc(0f, 2f, 0f));
        before = find(frame(engine), "sun_flower", 0).tilt();
        double swaying = find(frame(engine), "sun_flower", 0).tilt() - before;
        assertEquals(0.1, Math.abs(sway), 0.01);
        // The flower sways 0.1 degrees per frame unpushed and 0.6 right after the tap. Both checks
        // use abs because the sway may run either way.
        assertEquals(0.6, Math.abs(swaying), 0.01);
        // Its push dies away too, whichever way it is swaying: 100 frames on, a third is left.
        assertEquals(0.26, spinDown(engine, "sun_flower", 100), 0.02);
    }

    @Test
    public void touchAwayFromEverythingStartsNothing() {
        PlasticineFarm.WallpaperEngine engine = start(1080, 1920);
        GlRecorder.Draw sheep = inView(engine, "sheep_2", 0);
        // The tap has the sheep's x but a y of 0.95, near the top of the screen and well above the
        // sheep.
        tap(engine, new float[] {sheep.centre()[0], 0.95f});
        assertEquals(0f, reaction(engine, "sheep_2", 0, 60)[0], 0.01f);

        engine.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, 0, 0);
        GlRecorder.Draw blades = find(frame(engine), "windmill_wheel", 0);
        tap(engine, new float[] {blades.centre()[0], 0.95f});
        // The blades keep their unpushed 0.4 degrees per frame, which shows the high tap missed
        // them.
        assertEquals(0.4, find(frame(engine), "windmill_wheel", 0).tilt() - blades.tilt(), 0.01);
    }

    @Test
    public void quadsMeetTheScreenAsTheCallersPlaceThem() {
        PlasticineFarm.WallpaperEngine engine = start(1080, 1920);
        for (float offset : new float[] {0f, 1f}) {
            // Offsets 0 and 1 put the camera at each end of its travel, where a quad too narrow
            // for the screen would first show a gap.
            engine.onOffsetsChanged(offset, 0f, 0.25f, 0f, 0, 0);
            List<GlRecorder.Draw> frame = frame(engine);
            GlRecorder.Draw sky = find(frame, "sky_deep_blue", 0);
            GlRecorder.Draw grass = find(frame, "grass", 0);
            // Corners: 0 top left, 1 bottom left, 2 top right, 3 bottom right.
            assertTrue(sky.corner(0)[1] >= 1f && grass.corner(1)[1] <= -1f);
            // The sky's bottom edge is no higher than the grass's top edge, so the two meet or
            // overlap with no gap.
            assertTrue(sky.corner(1)[1] <= grass.corner(0)[1]);
            // The screen runs from -1 to 1 in normalised device coordinates, so each quad must
            // reach past both sides.
            assertTrue(sky.corner(0)[0] <= -1f && sky.corner(3)[0] >= 1f);
            assertTrue(grass.corner(0)[0] <= -1f && grass.corner(3)[0] >= 1f);
            // The image's top row stands at the top.
            assertEquals(0f, sky.texcoords[1], 0f);
            // texcoords holds a u,v pair per corner. Index 1 is corner 0's v and index 3 is corner
            // 1's v, so v is 0 at the top and 1 at the bottom.
            assertEquals(1f, sky.texcoords[3], 0f);
        }
        // Turned sprites are mirrored, not upside down: the little sheep walks right, the big one left.
        List<GlRecorder.Draw> frame = frame(engine);
        GlRecorder.Draw right = find(frame, "sheep_2", 0);
        GlRecorder.Draw left = find(frame, "sheep_1", 0);
        // sheep_2's top-left vertex lands right of its bottom-right one, so the sprite is mirrored
        // left to right. It is still above that vertex, so it is not upside down.
        assertTrue(right.corner(0)[0] > right.corner(3)[0] && right.corner(0)[1] > right.corner(3)[1]);
        assertTrue(left.corner(0)[0] < left.corner(3)[0] && left.corner(0)[1] > left.corner(3)[1]);
    }
}
