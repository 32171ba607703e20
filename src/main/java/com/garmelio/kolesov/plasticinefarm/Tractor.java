/*
 * Draws an animated tractor as four textured quads, a body, two wheels and a puff of smoke, all
 * driven by one Actor that moves it along x. The constructor builds the parts and two shared
 * static fragment shaders. onSurfaceCreated loads the textures and passes the shader chosen by
 * mPrefSky to every part, and draw advances the physics and renders each part relative to the
 * tractor's translation. SetPref switches the shader choice, which takes effect at the next
 * onSurfaceCreated, and SetPrefBoolean hides or shows the whole tractor.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.content.res.Resources;
import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

public class Tractor {

    /**
     * Per-part model matrices, reallocated on every draw call, so they carry no state between
     * frames.
     */
    private float[] modelMatrix1;
    private float[] modelMatrix2;
    private float[] modelMatrix3;
    private float[] modelMatrix4;
    private float[] modelTractorMatrix;
   
    /**
     * The shader sources are static, so each new Tractor overwrites them for every instance;
     * fragmentShaderCodeCurrent selects which of the two fragment shaders is handed to the parts.
     */
    private static String fragmentShaderCode;
    private static String fragmentShaderCode2;
    private static String fragmentShaderCodeCurrent;
    private static String vertexShaderCode;
    
    /**
     * Set by SetPref when the sky choice changes and cleared by updateShader during the next draw.
     */
    private boolean renewTextures = false;
    private boolean prefShowTractor = true;
    private int mPrefSky = 0;
           
    /**
     * Drives the whole tractor's position; it starts at x 6.0, y 1.2, matching the start of the
     * step route set in the constructor.
     */
    private Actor mTractorAct = new Actor(6.0f, 1.2f, 0.0f, 2);
    private TractorBody mTractorBody1;
    private TractorWeel mTractorWeel1;
    private TractorWeel mTractorWeel2;
    private TractorFog mFog1;
    
    /**
     * Camera deviation stored by setScreenOffset; draw applies only 0.8 of it, so the tractor
     * shifts less than the camera moves.
     */
    private float mScreenOffsetX; 
    
	public Tractor(float zLayer, Resources Res, boolean xLargeMode){
	// Sets the tractor actor's speed, a step from (6, 0) to (-6, 0) with 1500 as its last
	// argument, repeat for step 2, and the limits.
	mTractorAct.SetSpeedXYZ(0.001f, 0.0f, 0.0f, 10, 0, 0);
	float x0 = 6.0f;
	float y0 = 0.0f;
	float x1 = -6.0f;
	float y1 = 0.00f;
	mTractorAct.SetStepXYZ(1, x0,y0,0.0f, x1,y1,0.0f, 1500);
	mTractorAct.SetStepRepeat(2, true);	
	mTractorAct.setLimitXYZ(1.0f, 1.0f, 0.0f);
		
    vertexShaderCode =
			"uniform mat4 u_modelViewProjectionMatrix;" + 
			"attribute vec3 a_vertex;" +
			"attribute vec3 a_normal;" +
			"attribute vec4 a_color;" +
			"attribute vec2 a_texcoord;" +
			
			"varying vec3 v_vertex;" +
			"varying vec3 v_normal;" +
			"varying vec4 v_color;" +
			"varying vec2 v_texcoord;" +
			
			"void main() {" +
				"v_vertex=a_vertex;" +
				"vec3 n_normal=normalize(a_normal);" +
				"v_normal=n_normal;" +
				"v_color=a_color;" +
				"v_texcoord=a_texcoord;" +
				"gl_Position = u_modelViewProjectionMatrix * vec4(a_vertex,1.0);" +
			"}";
    
    fragmentShaderCode =
            "precision mediump float;" +
            "uniform sampler2D u_texture; \n" +
            "uniform vec3 u_camera;" +
            "uniform vec3 u_lightPosition;" +

            "varying vec3 v_vertex;" +
            "varying vec3 v_normal;" +
            "varying vec4 v_color;" +
            "varying vec2 v_texcoord;" +
            
            "void main() {" +
                "vec3 n_normal=normalize(v_normal);" +
                "vec3 lightvector = normalize(u_lightPosition - v_vertex);" +
                "vec3 lookvector = normalize(u_camera - v_vertex);" +
                "vec4 one=vec4(1.0,1.0,1.0,1);" +
                "gl_FragColor =  texture2D(u_texture, v_texcoord);" +
            "}";
    
    // Same as fragmentShaderCode except that the texel colour is multiplied by 150/255 (about
    // 0.588) on RGB with alpha 1.0, darkening the tractor for sky mode 1.
    fragmentShaderCode2 =
            "precision mediump float;" +
            "uniform sampler2D u_texture; \n" +
            "uniform vec3 u_camera;" +
            "uniform vec3 u_lightPosition;" +

            "varying vec3 v_vertex;" +
            "varying vec3 v_normal;" +
            "varying vec4 v_color;" +
            "varying vec2 v_texcoord;" +
            
            "void main() {" +
                "vec3 n_normal=normalize(v_normal);" +
                "vec3 lightvector = normalize(u_lightPosition - v_vertex);" +
                "vec3 lookvector = normalize(u_camera - v_vertex);" +
                "vec4 one=vec4(0.58823529411765, 0.58823529411765, 0.58823529411765, 1.0);" +
                "gl_FragColor =  one * texture2D(u_texture, v_texcoord);" +
            "}";
    
    fragmentShaderCodeCurrent = fragmentShaderCode;
    // k scales every part, e.g. body 1.0 * 1.15 = 1.15 and wheels 0.5 * 1.15 = 0.575; offsets are
    // relative to the tractor origin, and parts sit 0.01 above zLayer.
    float k = 1.15f; 
    mTractorBody1 = new TractorBody(0f, 0.0f, 0.0f, zLayer, 1.0f * k, 1.0f * k, 0, 1);
    mTractorWeel1 = new TractorWeel(0f, -0.422f, -0.4f, zLayer + 0.01f, 0.5f * k, 0.5f * k, 0, 1);
    mTractorWeel2 = new TractorWeel(0f, 0.6f, -0.3f, zLayer + 0.01f, 0.5f * k, 0.5f * k, 0, 1);
    mFog1 = new TractorFog(0f, -0.6f, 0.8f, zLayer + 0.01f, 0.25f * k, 0.25f * k, 0, 1);
	}
	
	/**
	 * Must run with a live GL context, since it creates the textures; each call makes four new
	 * texture objects and re-reads mPrefSky, so a sky change made through SetPref is applied here.
	 */
	public void onSurfaceCreated(GL10 gl, Resources Res){
		
		if(mPrefSky==0) fragmentShaderCodeCurrent = fragmentShaderCode;
		if(mPrefSky==1) fragmentShaderCodeCurrent = fragmentShaderCode2;
		
		// woMipmaps is true for every part, so these textures use plain linear filtering without
		// mipmaps.
		Texture tex1 = new Texture(gl, Res, R.drawable.tractor_body, R.drawable.tractor_body, true);								
        mTractorBody1.setShader(tex1.getName(), 0, vertexShaderCode, fragmentShaderCodeCurrent);
        
        Texture tex11 = new Texture(gl, Res, R.drawable.tractor_wheel_small, R.drawable.tractor_wheel_small, true);								
        mTractorWeel1.setShader(tex11.getName(), 0, vertexShaderCode, fragmentShaderCodeCurrent);
        
        Texture tex12 = new Texture(gl, Res, R.drawable.tractor_wheel_big, R.drawable.tractor_wheel_big, true);								
        mTractorWeel2.setShader(tex12.getName(), 0, vertexShaderCode, fragmentShaderCodeCurrent);
        
        Texture tex13 = new Texture(gl, Res, R.drawable.dym_1, R.drawable.dym_1, true);								
        mFog1.setShader(tex13.getName(), 0, vertexShaderCode, fragmentShaderCodeCurrent);
        
	}
	
	/**
	 * Only clears the pending flag; the parts keep their current shader until onSurfaceCreated
	 * calls setShader again.
	 */
	private void updateShader(){		
		renewTextures = false;
	}
	
    /**
     * Returns the tractor's own translation matrix; when the tractor is hidden it returns a fresh
     * all-zero array, not an identity matrix.
     */
    public float[] draw(GL10 gl, Camera mCamera, Light mLight,
			float[] modelViewProjectionMatrix, float[] projectionMatrix,
			float[] modelViewMatrix, float[] viewMatrix, int bkMode) {
    	
		 modelTractorMatrix = new float[16];
		 
		if(!prefShowTractor)return modelTractorMatrix;
				
		modelMatrix1 = new float[16];
		 modelMatrix2 = new float[16];
		 modelMatrix3 = new float[16];
		 modelMatrix4 = new float[16];
		 
		// Physics advance once per frame before any matrix is built, so every part uses the same
		// tractor position.
		mTractorAct.updatephisics(0);
		mTractorAct.updatephisicsA();
		if(renewTextures) {updateShader();}
			
		Matrix.setIdentityM(modelTractorMatrix, 0);
		// Example: actor x 2.0 and screen offset 1.0 give a translation of 2.0 - 1.0 * 0.8 = 1.2.
		Matrix.translateM(modelTractorMatrix, 0,  mTractorAct.GetTranslateX()-mScreenOffsetX*0.8f, mTractorAct.GetTranslateY(), 0f);
		
		// корпус
    	Matrix.setIdentityM(modelMatrix1, 0);
    	// multiplyMM must not write into one of its inputs, hence the clone; with an identity
    	// right operand the result equals modelTractorMatrix, and each part then adds its own
    	// offset.
    	Matrix.multiplyMM(modelMatrix1, 0, modelTractorMatrix, 0, modelMatrix1.clone(), 0);
    	mTractorBody1.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix, viewMatrix, modelMatrix1);
    
    	// левое колесо
    	Matrix.setIdentityM(modelMatrix2, 0);
    	Matrix.multiplyMM(modelMatrix2, 0, modelTractorMatrix, 0, modelMatrix2.clone(), 0);
    	mTractorWeel1.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix, viewMatrix, modelMatrix2);
    	
    	// правое колесо
    	Matrix.setIdentityM(modelMatrix3, 0);
    	Matrix.multiplyMM(modelMatrix3, 0, modelTractorMatrix, 0, modelMatrix3.clone(), 0);
    	mTractorWeel2.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix, viewMatrix, modelMatrix3);
    	
    	// дым
    	Matrix.setIdentityM(modelMatrix4, 0);
    	// The smoke is not multiplied by modelTractorMatrix; it receives the tractor's current x
    	// through SetTranslateX, which is taken only when a new puff starts, and only the y
    	// translation goes into modelMatrix4.
    	mFog1.SetTranslateX(mTractorAct.GetTranslateX()-mScreenOffsetX*0.8f);
    	Matrix.translateM(modelMatrix4, 0,  0f, mTractorAct.GetTranslateY(), 0f);
    	mFog1.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix, viewMatrix, modelMatrix4);
	
		return modelTractorMatrix;
	}
    
    public void SurfaceChanged(GL10 gl, boolean xLargeMode, Resources res){
    	
    }
    
    /**
     * Only Tractor's own offset is set; its parts never receive it, so their own mScreenOffset
     * stays 0.0.
     */
    public void setScreenOffset(float camDevOffset){
    	mScreenOffsetX = camDevOffset;
    	
    }
    
    /**
     * Only prefCode 0 is handled; the comparison with mPrefSky runs before mPrefSky is updated, so
     * renewTextures reflects whether the value actually changed.
     */
    public void SetPref(int prefCode, int prefVal){

		if (prefCode == 0) {
			// Изменение всех текстур
			if (prefVal != mPrefSky)
				renewTextures = true;
			else
				renewTextures = false;

			// Values other than 0 and 1 leave mPrefSky and the current shader unchanged, although
			// renewTextures can still be set true.
			if (prefVal == 0) {
				mPrefSky = 0;
				fragmentShaderCodeCurrent = fragmentShaderCode;
			}

			if (prefVal == 1) {
				mPrefSky = 1;
				fragmentShaderCodeCurrent = fragmentShaderCode2;
			}
			
		}
    }
    
    /**
     * prefCode is ignored; any call shows or hides the tractor.
     */
    public void SetPrefBoolean(int prefCode, boolean prefVal){

		prefShowTractor = prefVal;
    }
}
