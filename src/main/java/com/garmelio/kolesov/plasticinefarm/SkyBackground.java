/*
 * Draws a sky quad and a grass quad below it, with the sky image chosen by a preference. The
 * constructor builds the shader source and both quads in static fields, so a new instance replaces
 * what earlier ones set up. onSurfaceCreated must run with a live GL context before draw, because
 * it creates the textures and attaches textures and shaders. SetPref only records the chosen sky
 * and raises a flag, and draw does the reload because it has the gl handle. draw returns its model
 * matrix, which by then includes the grass offset and any large-screen scale.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.content.res.Resources;
import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

/**
 * SkyBackground display
 *
 */
public class SkyBackground {
    private Texture mTex; //sky
    private Texture mTex1; //grass
    /**
     * Sky variant 0, 1 or 2; texture creation matches only these three values.
     */
    private int mPrefSky;

    private static Polygon poligon;
    private static Polygon poligon2;
    private float[] modelMatrix1;
    private static String fragmentShaderCode1;
    private static String fragmentShaderCodeCurrent;
    private static String vertexShaderCode;
    /**
     * Set by SetPref when the sky variant changes, and cleared after the texture is rebuilt.
     */
    private boolean renewTexture = false;
    private boolean mXLargeMode;

    public SkyBackground(float zLayer, Resources Res, boolean xLargeMode) {
        mXLargeMode = xLargeMode;
        // initialize vertex shader
        vertexShaderCode =
                "uniform mat4 u_modelViewProjectionMatrix;"
                        + "attribute vec3 a_vertex;"
                        + "attribute vec3 a_normal;"
                        + "attribute vec4 a_color;"
                        + "attribute vec2 a_texcoord;"
                        + "varying vec3 v_vertex;"
                        + "varying vec3 v_normal;"
                        + "varying vec4 v_color;"
                        + "varying vec2 v_texcoord;"
                        + "void main() {"
                        + "v_vertex=a_vertex;"
                        + "vec3 n_normal=normalize(a_normal);"
                        + "v_normal=n_normal;"
                        + "v_color=a_color;"
                        + "v_texcoord=a_texcoord;"
                        + "gl_Position = u_modelViewProjectionMatrix * vec4(a_vertex,1.0);"
                        + "}";
        
        // initialize fragment shader
        fragmentShaderCode1 =
                "precision mediump float;"
                + "uniform sampler2D u_texture; \n"
                + "uniform vec3 u_camera;"
                + "uniform vec3 u_lightPosition;"
                + "varying vec3 v_vertex;"
                + "varying vec3 v_normal;"
                + "varying vec4 v_color;"
                + "varying vec2 v_texcoord;"
                + "void main() {"
                + "vec3 n_normal=normalize(v_normal);"
                + "vec3 lightvector = normalize(u_lightPosition - v_vertex);"
                + "vec3 lookvector = normalize(u_camera - v_vertex);"
                + "vec4 one=vec4(0.41484716157205, 0.89082969432314, 0.86899563318777,"
                + "\t1.0);"
                + "gl_FragColor = v_color * texture2D(u_texture, v_texcoord);"
                + "}";
   
        // The fragment shader outputs the vertex colour multiplied by the texture sample; both
        // quads use this program.
        fragmentShaderCodeCurrent = fragmentShaderCode1;
        poligon = new Polygon(0f, 2f, zLayer, 8.56f, 2.14f, 1.0f, 0.0f, 0.0f, 1.0f);
        poligon2 = new Polygon(0f, 0.5f, zLayer, 8.8f, 2.2f, 1.0f, 0.0f, 0.0f, 1.0f);
    }
    
    public void onSurfaceCreated(GL10 gl, Resources Res){  
        // mTex is assigned only for variants 0 to 2; the small image is passed as the second
        // resource here, unlike the reload path in draw.
        if (mPrefSky == 0) mTex = new Texture(gl, Res, R.drawable.sky_deep_blue, R.drawable.sky_deep_blue_small, true);
        if (mPrefSky == 1) mTex = new Texture(gl, Res, R.drawable.sky_blue, R.drawable.sky_blue_small, true);
        if (mPrefSky == 2) mTex = new Texture(gl, Res, R.drawable.sky_green, R.drawable.sky_green_small, true);
        // Any pending renewal is dropped because the texture has just been loaded for the current
        // variant.
        renewTexture = false;
        poligon.setTexture(mTex.getName());
        poligon.setShader(vertexShaderCode, fragmentShaderCodeCurrent);
        
        mTex1 = new Texture(gl, Res, R.drawable.grass, R.drawable.grass, true);
        poligon2.setTexture(mTex1.getName());
        poligon2.setShader(vertexShaderCode, fragmentShaderCodeCurrent);
    }
    
    public float[] draw(GL10 gl, Camera mCamera, Light mLight, float[] modelViewProjectionMatrix, float[] projectionMatrix, float[] modelViewMatrix, float[] viewMatrix, Resources res, int bk) {
        modelMatrix1 = new float[16];
        Matrix.setIdentityM(modelMatrix1, 0);
        if (mXLargeMode) {
            float k = 1.2f;
            // X and Y are scaled by 1.2 and Z by 0, which flattens depth in model space.
            Matrix.scaleM(modelMatrix1, 0, k, k, 0);
        }
        
        if (renewTexture) {
            // A reload passes the full image for both resources and replaces only the sky texture;
            // the grass is untouched.
            if (mPrefSky == 0) mTex = new Texture(gl, res, R.drawable.sky_deep_blue, R.drawable.sky_deep_blue, true);
            if (mPrefSky == 1) mTex = new Texture(gl, res, R.drawable.sky_blue, R.drawable.sky_blue, true);
            if (mPrefSky == 2) mTex = new Texture(gl, res, R.drawable.sky_green, R.drawable.sky_green, true);
            poligon.setTexture(mTex.getName());  
            renewTexture = false;
        }
        poligon.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix, viewMatrix, modelMatrix1);
        // translateM post-multiplies, so the offset is scaled too: the grass sits 2.5 units below
        // the sky normally, and 3.0 units below in large mode.
        Matrix.translateM(modelMatrix1, 0, 0f, -2.5f, 0f);
        poligon2.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix, viewMatrix, modelMatrix1);
        return modelMatrix1;
    }

    public void SurfaceChanged(GL10 gl, boolean xLargeMode, Resources res) {
        // Only the large-screen flag is updated; it takes effect on the next draw.
        mXLargeMode = xLargeMode;
    }
    
    public void SetPref(int prefCode, int prefSky) {
        if (prefCode == 0) {
            // The comparison runs before the assignment. For example, with mPrefSky 0, SetPref(0,
            // 2) flags a renewal and stores 2. An out-of-range value such as 5 still flags a
            // renewal but leaves mPrefSky as it was, so draw rebuilds the current sky.
            if (prefSky != mPrefSky) 
                renewTexture = true;
            else 
                renewTexture = false;
            if (prefSky == 0) {
                mPrefSky = 0;
            }
            if (prefSky == 1) {
                mPrefSky = 1;
            }
            if (prefSky == 2) {
                mPrefSky = 2;
            }
        }
    }
}
