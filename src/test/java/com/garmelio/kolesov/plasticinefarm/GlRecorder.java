package com.garmelio.kolesov.plasticinefarm;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystemClock;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test helper: GLES20 and GLUtils shadows that record what the renderer hands to GL (the drawable
 * each texture was loaded from, the matrix, vertices and camera of each draw), and the host's part
 * of starting the wallpaper: the service, its engine, and the GL thread's calls to the renderer.
 */
public final class GlRecorder {
    private static final List<String> LOCATIONS = Arrays.asList("a_vertex", "a_normal", "a_color", "a_texcoord",
            "u_modelViewProjectionMatrix", "u_camera", "u_lightPosition", "u_texture");

    /** One glDrawArrays call. */
    public static final class Draw {
        public final String drawable;
        final float[] mvp;
        final float[] vertices;
        final float[] texcoords;
        final float[] camera;

        Draw(String drawable, float[] mvp, float[] vertices, float[] texcoords, float[] camera) {
            this.drawable = drawable;
            this.mvp = mvp;
            this.vertices = vertices;
            this.texcoords = texcoords;
            this.camera = camera;
        }

        /** Normalised device coordinates of (x, y, z) in the quad's model space. */
        float[] ndc(float x, float y, float z) {
            float[] out = new float[4];
            Matrix.multiplyMV(out, 0, mvp, 0, new float[] {x, y, z, 1f}, 0);
            return new float[] {out[0] / out[3], out[1] / out[3]};
        }

        /** Where the quad's own origin lands, in normalised device coordinates. */
        float[] centre() {
            return ndc(0f, 0f, 0f);
        }

        /** Vertex i (0 top left, 1 bottom left, 2 top right, 3 bottom right) on the screen. */
        float[] corner(int i) {
            return ndc(vertices[3 * i], vertices[3 * i + 1], vertices[3 * i + 2]);
        }

        /** The angle in degrees by which the quad's up direction is turned on the screen. */
        double tilt() {
            float[] origin = centre();
            float[] up = ndc(0f, 1f, 0f);
            return Math.toDegrees(Math.atan2((origin[0] - up[0]) * width, (up[1] - origin[1]) * height));
        }
    }

    private static final List<Draw> draws = new ArrayList<>();
    private static final Map<Integer, String> drawables = new HashMap<>();
    private static final float[][] values = new float[LOCATIONS.size()][];
    private static int names;
    private static int bound;
    private static int width;
    private static int height;
    static PlasticineFarm service;

    static void reset() {
        draws.clear();
        drawables.clear();
        Arrays.fill(values, null);
        names = 0;
        bound = 0;
    }

    @Implements(GLES20.class)
    public static class Gl {
        @Implementation
        protected static void glGenTextures(int n, int[] textures, int offset) {
            for (int i = 0; i < n; i++) {
                textures[offset + i] = ++names;
            }
        }

        @Implementation
        protected static void glBindTexture(int target, int texture) {
            bound = texture;
        }

        @Implementation
        protected static int glGetAttribLocation(int program, String name) {
            return LOCATIONS.indexOf(name);
        }

        @Implementation
        protected static int glGetUniformLocation(int program, String name) {
            return LOCATIONS.indexOf(name);
        }

        @Implementation
        protected static void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride,
                                                    Buffer buffer) {
            FloatBuffer floats = ((FloatBuffer) buffer).duplicate();
            values[index] = new float[floats.remaining()];
            floats.get(values[index]);
        }

        @Implementation
        protected static void glUniform3f(int location, float x, float y, float z) {
            values[location] = new float[] {x, y, z};
        }

        @Implementation
        protected static void glUniformMatrix4fv(int location, int count, boolean transpose, float[] value, int offset) {
            values[location] = Arrays.copyOfRange(value, offset, offset + 16);
        }

        @Implementation
        protected static void glDrawArrays(int mode, int first, int count) {
            draws.add(new Draw(drawables.get(bound), values[4], values[0], values[3], values[5]));
        }
    }

    @Implements(GLUtils.class)
    public static class Upload {
        @Implementation
        protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
            int id = Shadows.shadowOf(bitmap).getCreatedFromResId();
            drawables.put(bound, RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
        }
    }

    /**
     * Starts the wallpaper as the host does, then does the GL thread's first calls at the given
     * size. The clock first runs past the 1.5 s that the actors' touch rules measure from 0.
     */
    static PlasticineFarm.WallpaperEngine start(int width, int height) {
        reset();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        service = Robolectric.setupService(PlasticineFarm.class);
        PlasticineFarm.WallpaperEngine engine = (PlasticineFarm.WallpaperEngine) service.onCreateEngine();
        engine.mRenderer.onSurfaceCreated(null, null);
        engine.mRenderer.onSurfaceChanged(null, width, height);
        GlRecorder.width = width;
        GlRecorder.height = height;
        return engine;
    }

    /** Moves the clock one frame on and draws that frame alone. */
    static List<Draw> frame(PlasticineFarm.WallpaperEngine engine) {
        return frame(engine, 16);
    }

    static List<Draw> frame(PlasticineFarm.WallpaperEngine engine, int millis) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        draws.clear();
        engine.mRenderer.onDrawFrame(null);
        return new ArrayList<>(draws);
    }

    /** The index-th draw of a drawable whose name starts with the given one, or null. */
    static Draw find(List<Draw> frame, String drawable, int index) {
        for (Draw draw : frame) {
            if (draw.drawable.startsWith(drawable) && index-- == 0) {
                return draw;
            }
        }
        return null;
    }

    static List<String> names(List<Draw> frame) {
        List<String> names = new ArrayList<>();
        for (Draw draw : frame) {
            names.add(draw.drawable);
        }
        return names;
    }

    /** Hands the engine a touch at the screen point where ndc lands. */
    static void touch(PlasticineFarm.WallpaperEngine engine, int action, float[] ndc) {
        float x = (ndc[0] + 1f) / 2f * width;
        float y = (1f - ndc[1]) / 2f * height;
        long now = SystemClock.uptimeMillis();
        engine.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
