package com.garmelio.kolesov.plasticinefarm;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * A wallpaper service whose engines draw with OpenGL ES. Each engine holds a GLSurfaceView that
 * renders into the engine's own surface on its own GL thread: the surface holder's callbacks hand
 * it the surface, and the engine hands it visibility and destruction.
 */
public abstract class GLWallpaperService extends WallpaperService {

    public interface Renderer extends GLSurfaceView.Renderer {
    }

    public class GLEngine extends Engine {
        private final EngineSurfaceView mSurfaceView = new EngineSurfaceView();

        public void setEGLContextClientVersion(int version) {
            mSurfaceView.setEGLContextClientVersion(version);
        }

        public void setRenderer(Renderer renderer) {
            mSurfaceView.setRenderer(renderer);
        }

        public void setRenderMode(int renderMode) {
            mSurfaceView.setRenderMode(renderMode);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                mSurfaceView.onResume();
            } else {
                mSurfaceView.onPause();
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            mSurfaceView.release();
        }

        /** A GLSurfaceView that draws into the engine's surface instead of a window's. */
        private class EngineSurfaceView extends GLSurfaceView {
            EngineSurfaceView() {
                super(GLWallpaperService.this);
            }

            @Override
            public SurfaceHolder getHolder() {
                return getSurfaceHolder();
            }

            /** Stops the GL thread and releases its context. */
            void release() {
                onDetachedFromWindow();
            }
        }
    }
}
