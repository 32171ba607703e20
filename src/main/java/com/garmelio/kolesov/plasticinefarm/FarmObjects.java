/*
 * Places nineteen textured scenery items at fixed positions and sizes and draws them in three
 * separate passes chosen by backgroundNomber. The constructor fixes geometry. onSurfaceCreated
 * builds textures from the gl handle and attaches them with shared shader sources. draw renders
 * one pass into a freshly allocated matrix array that it returns. Each item belongs to exactly one
 * pass. setScreenOffset scales the horizontal offset by a factor that mostly follows the pass: 0.5
 * for pass 0 except the Plantation at 0.8, 0.8 for pass 1 and 1.5 for pass 2. Touch input is
 * forwarded only to the Windmill and the Flower.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.content.res.Resources;

import javax.microedition.khronos.opengles.GL10;

public class FarmObjects { 

	private float[] modelFarmObjectsMatrix;
	private float mScreenOffsetX;
	
	private Plantation mPlantation;
	private House mHouse;
	private Windmill mWindmill;
	private Fence mFence;
	private Flower mHelianthus;	
	
	private Bush mBush1;
	private Bush mBush1_2;
	private Bush mBush1_3;
	private Bush mBush1_4;
	private Bush mBush1_5;
	private Bush mBush1_6;
	
	private Bush mBush2_1;
	private Bush mBush2_2;
	private Bush mBush2_3;
	private Bush mBush2_4;
	
	private Bush mTree1;
	private Bush mTree2;
	private Bush mTree3;
	private Bush mTreeWhite;
	
	
	
	/**
	 * Same program text as the FarmBirds vertex shader: it forwards the attributes as varyings and
	 * transforms the vertex by the single combined matrix.
	 */
	private static String vertexShaderCode=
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
	         
	         "v_vertex=a_vertex;"+
	         "vec3 n_normal=normalize(a_normal);"+
	         "v_normal=n_normal;"+
	    		 "v_color=a_color;" + 
	    		 "v_texcoord=a_texcoord;" +
	    		 
	        "gl_Position = u_modelViewProjectionMatrix * vec4(a_vertex,1.0);" +
	          "}";

	
	/**
	 * As in FarmBirds, gl_FragColor is just the texture sample, so the camera, light and normal
	 * values computed here do not change the result.
	 */
	private static String fragmentShaderCode=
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
	
	/**
	 * Static and shared by all instances; the constructor sets it, and every setShader call in
	 * onSurfaceCreated receives its value, so the constructor must run before onSurfaceCreated.
	 */
	private static String fragmentShaderCodeCurrent;
	
	public FarmObjects(float layerZ,  Resources Res, boolean xLargeScreen){

		fragmentShaderCodeCurrent=fragmentShaderCode;
		
		// sizeKoeff is the base factor; the other four are used in its place, not multiplied by
		// it, so mBush1_2 gets 1.0*0.55 = 0.55 for both sizes while mBush1 gets 1.15.
		float sizeKoeff=1.15f;
		float sizeKoeff_7_8=0.68f; 
		float sizeKoeff_3_4=0.55f;
		float sizeKoeff_1_2=0.5f;
		float sizeKoeff_1_3=0.45f; 
		
		// Depths climb from layerZ in steps of 0.00001: Plantation at layerZ, Windmill +0.00001,
		// House +0.00002, Fence +0.00003, and the Flower plus every bush and tree +0.00004.
		mPlantation=new Plantation(0, 0.0f, 0.0f, layerZ, 2.0f*sizeKoeff, 1.0f*sizeKoeff , 0, 1); 
		mWindmill=new Windmill(0, -0.30f, 2.50f, 0.00001f+ layerZ, 0.5f*sizeKoeff, 0.5f*sizeKoeff , 0, 1);  
		mHouse=new House(0, -0.27f, 0.78f, 0.00002f+ layerZ, 4.0f*sizeKoeff, 2.0f*sizeKoeff , 0, 1);
		mFence=new Fence(0, 0.00f, 0.0f, 0.00003f+ layerZ, 1.0f*sizeKoeff, 1.0f*sizeKoeff , 0, 1);
		mHelianthus=new Flower(0, 0.7f, -4.1f, 0.00004f+ layerZ, 1.f*sizeKoeff, 4.f*sizeKoeff, 0, 1); 
		
		// One shared depth for all ten bushes and trees, so nothing in their z values tells them
		// apart.
		float layerZ_0=0.00004f+layerZ;
		
		mBush1=new Bush(0, -2.0f, -3.4f, layerZ_0, 1.0f*sizeKoeff, 1.0f*sizeKoeff , 0, 1);
		mBush1_2=new Bush(0, -2.550f, -0.25f, layerZ_0, 1.0f*sizeKoeff_3_4, 1.0f*sizeKoeff_3_4 , 0, 1);
		mBush1_3=new Bush(0, 2.00f, -0.25f, layerZ_0, 1.0f*sizeKoeff_1_2, 1.0f*sizeKoeff_1_2 , 0, 1);
		mBush1_4=new Bush(0, 5.35f, -0.40f, layerZ_0, 1.0f*sizeKoeff_3_4, 1.0f*sizeKoeff_3_4 , 0, 1);
		mBush1_5=new Bush(0, -3.80f, 0.15f, layerZ_0, 1.0f*sizeKoeff_7_8, 1.0f*sizeKoeff_7_8 , 0, 1);
		mBush1_6=new Bush(0, -5.50f, 0.05f, layerZ_0, 1.0f*sizeKoeff_3_4, 1.0f*sizeKoeff_3_4 , 0, 1);
		
		// The first size argument here is twice the second, e.g. mBush2_4 gets 2.0*0.45 = 0.9 and
		// 1.0*0.45 = 0.45.
		mBush2_1=new Bush(0, 3.50f, -3.40f, layerZ_0, 2.0f*sizeKoeff, 1.0f*sizeKoeff , 0, 1);
		mBush2_2=new Bush(0, -4.5f, -3.30f, layerZ_0, 2.0f*sizeKoeff, 1.0f*sizeKoeff , 0, 1);
		mBush2_3=new Bush(0, 3.40f, -0.25f, layerZ_0, 2.0f*sizeKoeff_7_8, 1.0f*sizeKoeff_7_8 , 0, 1);
		mBush2_4=new Bush(0, 5.00f, 0.85f, layerZ_0, 2.0f*sizeKoeff_1_3, 1.0f*sizeKoeff_1_3 , 0, 1);
		
		
		// Trees double the second size instead, e.g. mTree2 is 0.55 by 1.1, while mTreeWhite is
		// 2.3 by 2.3 and later gets its own texture.
		mTree1=new Bush(0, -4.18f, 1.15f, layerZ_0, 1.0f*sizeKoeff, 2.0f*sizeKoeff , 0, 1);
		mTree2=new Bush(0, -5.10f, 1.45f, layerZ_0, 1.0f*sizeKoeff_3_4, 2.0f*sizeKoeff_3_4 , 0, 1);
		mTree3=new Bush(0, 4.90f, 1.50f, layerZ_0, 1.0f*sizeKoeff_7_8, 2.0f*sizeKoeff_7_8 , 0, 1);
		mTreeWhite=new Bush(0, 2.95f, 1.2f, layerZ_0, 2.0f*sizeKoeff, 2.0f*sizeKoeff , 0, 1);		
	}

	/**
	 * Runs once per GL surface. Each texture is built once and its name reused: bush_small serves
	 * six bushes, bush_big four and tree_1 three trees. Items needing only one texture pass 0 as
	 * the second name, while Windmill, Plantation and Fence each take two.
	 */
	public void onSurfaceCreated(GL10 gl, Resources Res)
	{				
	
		Texture txmHelianthus=new Texture(gl,Res,R.drawable.sun_flower,R.drawable.sun_flower,true); 
		mHelianthus.setShader(txmHelianthus.getName(),0,vertexShaderCode,fragmentShaderCodeCurrent);
		
		Texture txmHouse=new Texture(gl,Res,R.drawable.farm,R.drawable.farm,true); 
		mHouse.setShader(txmHouse.getName(),0,vertexShaderCode,fragmentShaderCodeCurrent);
		
		Texture txmWindmillWheel=new Texture(gl,Res,R.drawable.windmill_wheel,R.drawable.windmill_wheel,true);
		Texture txmWindmillmKrepezhka=new Texture(gl,Res,R.drawable.windmill_krepezhka,R.drawable.windmill_krepezhka,true);
		mWindmill.setShader(txmWindmillWheel.getName(),txmWindmillmKrepezhka.getName(),vertexShaderCode,fragmentShaderCodeCurrent);
		
		Texture txmPlantation2=new Texture(gl,Res,R.drawable.field_2,R.drawable.field_2,true);
		Texture txmPlantation1=new Texture(gl,Res, R.drawable.field_1,R.drawable.field_1,true);		
		mPlantation.setShader(txmPlantation2.getName(),txmPlantation1.getName(),vertexShaderCode,fragmentShaderCodeCurrent);
		
		Texture txmFenceLeft=new Texture(gl,Res,R.drawable.zabor_sleva,R.drawable.zabor_sleva,true);
		Texture txmFenceRight=new Texture(gl,Res,R.drawable.zabor_sprava,R.drawable.zabor_sprava,true);
		mFence.setShader(txmFenceLeft.getName(),txmFenceRight.getName(),vertexShaderCode,fragmentShaderCodeCurrent);
		
		Texture txmBush1=new Texture(gl,Res, R.drawable.bush_small,R.drawable.bush_small,true);
		mBush1.setShader(txmBush1.getName(),0,vertexShaderCode,fragmentShaderCodeCurrent);
		mBush1_2.setShader(txmBush1.getName(),0,vertexShaderCode,fragmentShaderCodeCurrent);
		mBush1_3.setShader(txmBush1.getName(),0,vertexShaderCode,fragmentShaderCodeCurrent);
		mBush1_4.setShader(txmBush1.getName(),0,vertexShaderCode,fragmentShaderCodeCurrent);
		mBush1_5.setShader(txmBush1.getName(),0,vertexShaderCode,fragmentShaderCodeCurrent);
		mBush1_6.setShader(txmBush1.getName(),0,vertexShaderCode,fragmentShaderCodeCurrent);
		
		Texture txmBush2=new Texture(gl,Res, R.drawable.bush_big,R.drawable.bush_big,true);
		mBush2_1.setShader(txmBush2.getName(),0,vertexShaderCode,fragmentShaderCodeCurrent);
		mBush2_2.setShader(txmBush2.getName(),0,vertexShaderCode,fragmentShaderCodeCurrent);
		mBush2_3.setShader(txmBush2.getName(),0,vertexShaderCode,fragmentShaderCodeCurrent);
		mBush2_4.setShader(txmBush2.getName(),0,vertexShaderCode,fragmentShaderCodeCurrent);
		
		Texture txmTree1=new Texture(gl,Res, R.drawable.tree_1,R.drawable.tree_1,true);
		mTree1.setShader(txmTree1.getName(),0,vertexShaderCode,fragmentShaderCodeCurrent);
		mTree2.setShader(txmTree1.getName(),0,vertexShaderCode,fragmentShaderCodeCurrent);
		mTree3.setShader(txmTree1.getName(),0,vertexShaderCode,fragmentShaderCodeCurrent);
		
		Texture txmTreeWhite=new Texture(gl,Res, R.drawable.tree_with_bird,R.drawable.tree_with_bird,true);
		mTreeWhite.setShader(txmTreeWhite.getName(),0,vertexShaderCode,fragmentShaderCodeCurrent);
	}
	
	public float[] draw(GL10 gl, Camera mCamera,Light mLight,float[] modelViewProjectionMatrix,float[] projectionMatrix, 
			float[] modelViewMatrix,float[] viewMatrix,int backgroundNomber){

		// Allocated fresh on every call and passed to each item drawn in the chosen pass; callers
		// never receive the array from a previous frame.
		modelFarmObjectsMatrix=new float[16];
		
		// The three checks are independent equality tests, so one block runs for 0, 1 or 2, and
		// for any other value nothing is drawn and the array comes back all zeros.
		if(backgroundNomber==0)
		{			
			// Bush.draw takes a trailing flag; across all passes it is true only for mBush1_3,
			// mBush1_4 and mBush2_2.
			mTree3.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix,viewMatrix,modelFarmObjectsMatrix,false);
			mBush2_4.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix,viewMatrix,modelFarmObjectsMatrix,false);
			mTree2.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix,viewMatrix,modelFarmObjectsMatrix,false);
			mPlantation.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix,viewMatrix,modelFarmObjectsMatrix);			
		}
		if(backgroundNomber==1)
		{
			mTree1.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix,viewMatrix,modelFarmObjectsMatrix,false);
			mBush1_5.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix,viewMatrix,modelFarmObjectsMatrix,false);
			mBush1_6.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix,viewMatrix,modelFarmObjectsMatrix,false);
			mWindmill.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix,viewMatrix,modelFarmObjectsMatrix);
			mHouse.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix,viewMatrix,modelFarmObjectsMatrix);
		
			mTreeWhite.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix,viewMatrix,modelFarmObjectsMatrix,false);
			mBush1_2.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix,viewMatrix,modelFarmObjectsMatrix,false);
			mBush1_3.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix,viewMatrix,modelFarmObjectsMatrix,true);
			mBush1_4.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix,viewMatrix,modelFarmObjectsMatrix,true);
			mBush2_3.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix,viewMatrix,modelFarmObjectsMatrix,false);
		}
		if(backgroundNomber==2)
		{

			mFence.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix,viewMatrix,modelFarmObjectsMatrix);
			mHelianthus.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix,viewMatrix,modelFarmObjectsMatrix);
			mBush1.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix,viewMatrix,modelFarmObjectsMatrix,false);			
			mBush2_1.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix,viewMatrix,modelFarmObjectsMatrix,false);
			mBush2_2.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix,viewMatrix,modelFarmObjectsMatrix,true);
		}
				
		return modelFarmObjectsMatrix;
	};
	
	public void SetPref(int pr_id, int id_pref)
	{
			
	}
	public void SurfaceChanged(GL10 gl,boolean xLargeScreen,Resources res)
	{
		
	}
	
	/**
	 * Every one of the nineteen items gets an offset here. With offset 2.0, mTree3, mBush2_4 and
	 * mTree2 get 1.0, the 0.8 group gets 1.6 and the pass-2 items get 3.0. mPlantation is drawn in
	 * pass 0 but takes the 0.8 factor used for pass 1.
	 */
	public void setScreenOffset(float offset)
	{		
		mScreenOffsetX=offset;
	
		mTree3.setScreenOffset(mScreenOffsetX*0.5f);
		mBush2_4.setScreenOffset(mScreenOffsetX*0.5f);
		mTree2.setScreenOffset(mScreenOffsetX*0.5f);
		
		mPlantation.setScreenOffset(mScreenOffsetX*0.8f);
		mTree1.setScreenOffset(mScreenOffsetX*0.8f);
		mBush1_5.setScreenOffset(mScreenOffsetX*0.8f);
		mBush1_6.setScreenOffset(mScreenOffsetX*0.8f);
		mWindmill.setScreenOffset(mScreenOffsetX*0.8f);
		mHouse.setScreenOffset(mScreenOffsetX*0.8f);
		
		mTreeWhite.setScreenOffset(mScreenOffsetX*0.8f);
		mBush1_2.setScreenOffset(mScreenOffsetX*0.8f);
		mBush1_3.setScreenOffset(mScreenOffsetX*0.8f);
		mBush1_4.setScreenOffset(mScreenOffsetX*0.8f);
		mBush2_3.setScreenOffset(mScreenOffsetX*0.8f);
		
		// Fence, Flower and the three pass-2 bushes shift by 1.5 times the offset, three times the
		// 0.5 group and nearly twice the 0.8 group.
		mFence.setScreenOffset(mScreenOffsetX*1.5f);
		mHelianthus.setScreenOffset(mScreenOffsetX*1.5f);
		
		mBush1.setScreenOffset(mScreenOffsetX*1.5f);
		mBush2_1.setScreenOffset(mScreenOffsetX*1.5f);
		mBush2_2.setScreenOffset(mScreenOffsetX*1.5f);
		
	};
	
	/**
	 * Forwards the level id and touch coordinates unchanged to the Windmill and the Flower; no
	 * other item receives input here, and unlike FarmBirds.OnMotion no MotionEvent or screen size
	 * is involved.
	 */
	public void OnMotion(int idLevelScreen,float x,float y)
	{	
		mWindmill.OnMotion(idLevelScreen,x, y);
		mHelianthus.OnMotion(idLevelScreen,x, y);
	}
}
