/*
 * Renders the farm wallpaper with OpenGL ES 2.0 using one camera and one light. Each frame draws
 * stacked layers: sky, clouds, three farm-object passes, tractor, birds and animals; a message
 * console is added only when the license status is 2. Surface size decides landscape mode. Outside
 * preview and landscape, the horizontal wallpaper offset becomes a camera shift, mCamDevOffset,
 * which moves the view matrix and is passed to every layer except the sky and the console. Touches
 * are unprojected and sent to the console, farm objects and animals, and setters translate the
 * engine's codes into per-layer settings.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.content.Context;
import android.content.res.Resources;
import android.opengl.GLES20;
import android.opengl.GLU;
import android.opengl.Matrix;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GL setup runs in onSurfaceCreated and onSurfaceChanged, while the setters and the touch and
 * offset handlers are called by the wallpaper engine.
 */
public class PlasticineFarmRenderer implements GLWallpaperService.Renderer {
    private float[] modelMatrix; // Store the model matrix.
    private float[] viewMatrix; // Store the view matrix. This can be thought of as our camera. This matrix transforms world space to eye space;
    /**
     * A copy of the initial view matrix that is never panned, so touch unprojection leaves out the
     * camera shift and GLTouch adds mCamDevOffset back afterwards.
     */
    private float[] viewTouchMatrix; // Store the view matrix for Touch. This matrix transforms world space to eye space;
    private float[] modelViewMatrix; // Store the modelview matrix.
    private float[] projectionMatrix; // Store the projection matrix. This is used to project the scene onto a 2D viewport.
    private float[] modelViewProjectionMatrix; // Allocate storage for the final combined matrix.
    private Light MainLight1;
    private Camera MainCamera1;

	public int mWidth;
	private SkyBackground mSkyBackground;
	private Clouds mClouds;
	private Tractor mTractor;	
	private FarmAnimals mFarmAnimals;
	private FarmObjects mFarmObjects;
	private FarmBirds mFarmBirds;
	private MessageConsole mMessageConsole;
	
	// 0 - allowed, 1 - retry, 2 - not licensed
	private int mLicensingResult;
	
	/**
	 * Horizontal world-space camera shift: 0 in preview or landscape, otherwise (xOffset - 0.5) *
	 * 2.6, which lies in [-1.3, 1.3] for offsets in [0, 1].
	 */
	private float mCamDevOffset;
	
    public boolean isPreview; 
	
    /**
     * True when the surface is wider than tall. It is only set in setSurfaceSize, so the layers
     * built in the constructor always receive false.
     */
    private boolean xLargeMode = false;
   
    /**
     * Launcher page offset; the engine also writes it directly during manual drags.
     */
    public float xOffset;
    /**
     * A value of 0 means the launcher sends no page steps, which lets the engine handle drag
     * scrolling.
     */
    public float xStep;
    public int mEventAction;
    public float mEventX;
    public float mEventY;
	public MotionEvent mMotionEvent;
	
	public  float mdensity; 
    private int mCanvasHeight;
	private int mCanvasWidth;

	private float mGLtouchX;
	private float mGLtouchY;

	public Resources Res;

	
    /**
     * Builds the matrices, camera, light and every layer without touching GL; GL state is set up
     * later in onSurfaceCreated.
     */
    public PlasticineFarmRenderer(Resources res,Context context) {
    	Res = res;
        modelMatrix = new float[16];
        viewMatrix = new float[16];
        viewTouchMatrix = new float[16];
        modelViewMatrix = new float[16];
        projectionMatrix = new float[16];
        modelViewProjectionMatrix = new float[16];
        // Set the view matrix. This matrix can be said to represent the camera position.
        // We want to keep the model and view matrices separated.
        Matrix.setIdentityM(modelMatrix, 0);

        MainLight1 = new Light(0.0f, 0.0f, 1.0f);
        MainCamera1 = new Camera(0.0f, 0.0f, 6.0f);
        MainCamera1.SetLookXYZ(0, 0, 0);
        MainCamera1.SetUpXYZ(0, 1, 0);
        
        Matrix.setLookAtM(viewMatrix, 0, 
        		MainCamera1.GetX(), MainCamera1.GetY(), MainCamera1.GetZ(), 
        		MainCamera1.GetLookX(), MainCamera1.GetLookY(), MainCamera1.GetLookZ(), 
        		MainCamera1.GetUpX(), MainCamera1.GetUpY(), MainCamera1.GetUpZ());
        
        viewTouchMatrix = viewMatrix.clone();
        // Multiply the model matrix by the view matrix. This creates a modelview matrix.
        // It isn't commutative!
        Matrix.multiplyMM(modelViewMatrix, 0, viewMatrix, 0, modelMatrix, 0);

        // Each layer sits slightly in front of the one before it, around z = -0.0001. Depth
        // testing is off, so the draw order in onDrawFrame decides what covers what.
        float LayerZ = -0.0001001f; 
        mSkyBackground = new SkyBackground(LayerZ, res, xLargeMode);
        mClouds = new Clouds(LayerZ + 0.00005f, res, xLargeMode);
        mTractor = new Tractor(LayerZ + 0.0001f, res, xLargeMode);
        mFarmAnimals = new FarmAnimals(LayerZ + 0.0002f, res, xLargeMode);
        mFarmObjects = new FarmObjects(LayerZ + 0.0003f, res, xLargeMode);
        mFarmBirds = new FarmBirds(LayerZ + 0.0004f, res, xLargeMode);
        mMessageConsole = new MessageConsole(LayerZ + 0.0003f, res, xLargeMode);
        
        mCamDevOffset = 0;
        UpdateOffset();
    }
    
    /**
     * Recomputes landscape mode and sets the camera z to 6.5 in portrait or 6.0 in landscape, then
     * rebuilds the projection. updateLookAtM at the end rebuilds the view matrix so the new z
     * takes effect.
     */
    @Override
    public void onSurfaceChanged(GL10 gl_unused, int width, int height) {
        setSurfaceSize(width, height);
        
        if (xLargeMode) {
            MainCamera1.SetZcamera(6.0f);
        } else {
        	MainCamera1.SetZcamera(6.5f);
        }
        mSkyBackground.SurfaceChanged(gl_unused, xLargeMode, Res);
        
        // Set the OpenGL viewport to the same size as the surface.
        GLES20.glViewport(0, 0, width, height);

        // Create a new perspective projection matrix. The height will stay the same
        // while the width will vary as per aspect ratio.
        final float ratio = (float) width / height;
        // The vertical half-height stays 0.055 at near plane 0.1 and the width follows the aspect
        // ratio. For example, 1080x1920 gives ratio 0.5625 and a half-width of about 0.031.
        final float left = -0.055f * ratio;
        final float right = 0.055f * ratio;
        final float bottom = -0.055f;
        final float top = 0.055f;
        final float near = 0.1f;
        final float far = 10.0f;

        Matrix.frustumM(projectionMatrix, 0, left, right, bottom, top, near, far);

        Matrix.multiplyMM(modelViewProjectionMatrix, 0, projectionMatrix, 0, modelViewMatrix, 0);
        // CalcGLOffset runs before UpdateOffset so the layers receive the shift for the new
        // orientation.
        CalcGLOffset();
        // Set the camera position (View matrix = view + model)
        UpdateOffset();
        updateLookAtM();
    }
    /**
     * Layers load their GL resources here, which needs a live context; blending lets transparent
     * parts show the layers drawn before them.
     */
    @Override
    public void onSurfaceCreated(GL10 gl_unused, EGLConfig config) {
        GLES20.glHint(GLES20.GL_GENERATE_MIPMAP_HINT, GLES20.GL_NICEST);
        // Disable face culling.
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        // Disable depth testing
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        // Enable blending for combining colors when there is transparency
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        mClouds.onSurfaceCreated(gl_unused, Res);
        mTractor.onSurfaceCreated(gl_unused, Res);
        mFarmBirds.onSurfaceCreated(gl_unused, Res);
        mFarmAnimals.onSurfaceCreated(gl_unused, Res);
        mFarmObjects.onSurfaceCreated(gl_unused, Res);
        mSkyBackground.onSurfaceCreated(gl_unused, Res);
        mMessageConsole.onSurfaceCreated(gl_unused, Res);
    }
    /**
     * Draws back to front. FarmObjects is drawn in passes 0, 1 and 2 between the tractor, birds
     * and animals, which the code's own comments mark as back and foreground objects.
     */
    @Override
    public void onDrawFrame(GL10 gl_unused) {
    	
        // Clear the color and depth buffers
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Reset the model matrix
        Matrix.setIdentityM(modelMatrix, 0);
        
        // objects
        // sky 
        mSkyBackground.draw(gl_unused, MainCamera1, MainLight1,
                modelViewProjectionMatrix, projectionMatrix, modelViewMatrix, viewMatrix, Res, 0);
        // clouds
        mClouds.draw(gl_unused, MainCamera1, MainLight1,
                modelViewProjectionMatrix, projectionMatrix, modelViewMatrix, viewMatrix, 0);
        // backfarm objects
        mFarmObjects.draw(gl_unused, MainCamera1, MainLight1,
                modelViewProjectionMatrix, projectionMatrix, modelViewMatrix, viewMatrix, 0);       
        //tractor
        mTractor.draw(gl_unused, MainCamera1, MainLight1,
                modelViewProjectionMatrix, projectionMatrix, modelViewMatrix, viewMatrix, 0);    
        //foreground farmobjects
        mFarmObjects.draw(gl_unused, MainCamera1, MainLight1,
                modelViewProjectionMatrix, projectionMatrix, modelViewMatrix, viewMatrix, 1);
        // birds
        mFarmBirds.draw(gl_unused, MainCamera1, MainLight1,
                modelViewProjectionMatrix, projectionMatrix, modelViewMatrix, viewMatrix, 0); 
        // animals
        mFarmAnimals.draw(gl_unused, MainCamera1, MainLight1,
                modelViewProjectionMatrix, projectionMatrix, modelViewMatrix, viewMatrix, 0);
        // foreground farmbjects
        mFarmObjects.draw(gl_unused, MainCamera1, MainLight1,
                modelViewProjectionMatrix, projectionMatrix, modelViewMatrix, viewMatrix, 2);
        
        // messageconsole, shown when not licensed
        if (mLicensingResult == 2) {
            Matrix.setIdentityM(modelMatrix, 0);
        mMessageConsole.draw(gl_unused, MainCamera1, MainLight1,
                modelViewProjectionMatrix, projectionMatrix, modelViewMatrix, viewMatrix,Res, mLicensingResult);
        }
    }

	/**
	 * Landscape mode applies only when width exceeds height; a square surface counts as portrait.
	 */
	private void setSurfaceSize(int width, int height) {
		mCanvasWidth = width;
		mCanvasHeight = height;
		mWidth = width;
    	if (mCanvasWidth > mCanvasHeight)
    	{
    		xLargeMode = true;
    	}
    	else
    	{
    		xLargeMode = false;
    	}
	}

	/**
	 * Matches strings by substring, testing "0" before "1" before "2", so a value like "10"
	 * resolves to 0. Code 0 chooses one of three sky settings and codes 1 and 2 toggle FarmAnimals
	 * options. Other codes and unmatched strings change nothing.
	 */
	public void SetParam(int ParamCode, String SetVal) {
		if (ParamCode == 0)
		{
			if (SetVal.contains("0"))
			{
				mSkyBackground.SetPref(0, 0);
				return;
			}
			if (SetVal.contains("1"))
			{
				mSkyBackground.SetPref(0, 1);
				return;
			}
			if (SetVal.contains("2"))
			{
				mSkyBackground.SetPref(0, 2);
				return;
			}
		}
		if ((ParamCode == 1) || (ParamCode == 2))
		{
			if (SetVal.contains("0"))
			{
				mFarmAnimals.SetPrefBoolean(ParamCode, false);
				return;
			}
			if (SetVal.contains("1"))
			{
				mFarmAnimals.SetPrefBoolean(ParamCode, true);
				return;
			}
		}
		
	}	
	/**
	 * Codes 3, 4, 6, 7 and 8 go to FarmAnimals under the same code, and code 5 goes to Tractor as
	 * its option 3; other codes change nothing.
	 */
	public void SetBooleanParam(int ParamCode, boolean SetVal) {
		if (ParamCode == 3)
		{
			mFarmAnimals.SetPrefBoolean(3, SetVal);
		}
		if (ParamCode == 4)
		{
			mFarmAnimals.SetPrefBoolean(4, SetVal);
		}
		if (ParamCode == 5)
		{
			mTractor.SetPrefBoolean(3, SetVal);
		}
		if (ParamCode == 6)
		{
			mFarmAnimals.SetPrefBoolean(6, SetVal);
		}
		if (ParamCode == 7)
		{
			mFarmAnimals.SetPrefBoolean(7, SetVal);
		}
		if (ParamCode == 8)
		{
			mFarmAnimals.SetPrefBoolean(8, SetVal);
		}		
	}

	/**
	 * The tests run in order and a later match wins. A string that matches none leaves the
	 * previous value, whose default is 0.
	 */
	public void setLicenseResult(String mLicenseCheckResult) {
        if (mLicenseCheckResult.contains("allow")) {
        	mLicensingResult = 0;
        }
        if (mLicenseCheckResult.contains("retry")) {
        	mLicensingResult = 1;
        }          
        if (mLicenseCheckResult.contains("illegal"))
        {
        	mLicensingResult = 2;
        }
	}
	
	/** touch event to GLcoord*/
    private void GLTouch(int Action, float x, float y, int Width, int Height) {
        int[] viewport = new int[4];
        viewport[2] = Width;
        viewport[3] = Height;
        float winX = x;
        float winY = Height - y;
 	
        float[] touchcoord = new float[4]; 
        
        float winz = 0.0f;
        
        if ((viewTouchMatrix != null) && (projectionMatrix != null)) {
            GLU.gluUnProject(winX, winY, winz, viewTouchMatrix, 0,
                    projectionMatrix, 0, viewport, 0, touchcoord, 0);
            float Zlevel = MainCamera1.GetZ();
            mGLtouchX = touchcoord[0] * Zlevel + mCamDevOffset;
            mGLtouchY = touchcoord[1] * Zlevel;           
        }
        mMessageConsole.OnMotion(Action, mGLtouchX, mGLtouchY);
        mFarmObjects.OnMotion(Action, mGLtouchX, mGLtouchY);
        mFarmAnimals.OnMotion(Action, mGLtouchX, mGLtouchY);
    }
	
    /** touch event .*/
	public void onTouchEvent(MotionEvent event)
	{
		// Keeps the raw event in public fields, sends it to the layers and then re-pans the
		// camera; panning applies only outside preview and in portrait.
		mEventAction = event.getAction();
		mEventX = event.getX();
		mEventY = event.getY();
		mMotionEvent = event;
		GLTouch(mEventAction, mEventX, mEventY, mCanvasWidth, mCanvasHeight);
		CalcGLOffset();
		if (!isPreview) {
			if (!xLargeMode) {
				updateLookAtM();
				UpdateOffset();
			}
		}	
	}
	
    /** Offset event .*/
	public void onOffsetsChanged(float offset, float step) {
		// Stores the launcher offset and step, then recomputes the shift and re-pans the camera
		// under the same preview and portrait rule as touches.
		xOffset = offset;
		xStep = step;
		CalcGLOffset();
		if (!isPreview) {
			if (!xLargeMode)
			{
				updateLookAtM();
				UpdateOffset();
			}
		}
	}

	/**
	 * For example, xOffset 0 gives -1.3, 0.5 gives 0 and 1 gives 1.3.
	 */
	private void CalcGLOffset() {
		if (!isPreview) {
			if (!xLargeMode)
			{
				mCamDevOffset = (xOffset - 0.5f) * 2.6f;
				return;
			}	
		}
		mCamDevOffset = 0;
	}
	
	/**
	 * Shifts the eye and the look-at point by the same amount, so the camera slides sideways
	 * without turning.
	 */
	private void updateLookAtM() {
        Matrix.setLookAtM(viewMatrix, 0, 
        		MainCamera1.GetX() + mCamDevOffset, MainCamera1.GetY(), MainCamera1.GetZ(), 
        		MainCamera1.GetLookX() + mCamDevOffset, MainCamera1.GetLookY(), MainCamera1.GetLookZ(), 
        		MainCamera1.GetUpX(), MainCamera1.GetUpY(), MainCamera1.GetUpZ());		
	}

	/**
	 * Forces the shift to 0 in preview or landscape before handing it to every layer except the
	 * sky and the console.
	 */
	private void UpdateOffset() {
		if ((isPreview) || (xLargeMode)) {
			mCamDevOffset = 0;
		}
        mClouds.setScreenOffset(mCamDevOffset);
        mTractor.setScreenOffset(mCamDevOffset);
        mFarmBirds.setScreenOffset(mCamDevOffset);
        mFarmAnimals.setScreenOffset(mCamDevOffset);
        mFarmObjects.setScreenOffset(mCamDevOffset);
	}
}
