/*
 * Builds two textured birds for one scene layer, one perched and one moved along a looping path by
 * an Actor, and draws them only when the background pass number is 0. The constructor fixes their
 * geometry and flight steps. onSurfaceCreated then attaches textures and shader sources through
 * the gl handle. draw hands both birds one freshly allocated matrix array and returns it.
 * setScreenOffset scales the horizontal offset by 0.8 before passing it on.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.content.res.Resources;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

public class FarmBirds { 

	private float[] modelFarmBirdsMatrix;
	private float mScreenOffsetX;
	
	private Bird mBirdOnTree;

	private Bird mFlyingBird1;
	private Actor mFlyingBirdActor1;
	
	/**
	 * Passes position, normal, color and texture coordinate through to the fragment stage and
	 * places the vertex with one combined u_modelViewProjectionMatrix.
	 */
	private static String vertexShaderCode = "uniform mat4 u_modelViewProjectionMatrix;" +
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
	 * Only the texture sample at v_texcoord reaches gl_FragColor, so u_camera and u_lightPosition
	 * do not change the drawn color.
	 */
	private static String fragmentShaderCode = "precision mediump float;" +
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
	 * Static, so every FarmBirds instance shares it; each constructor call assigns it, and
	 * onSurfaceCreated hands its current value to both birds.
	 */
	private static String fragmentShaderCodeCurrent;
	
	public FarmBirds(float layerZ,  Resources Res, boolean xLargeScreen){

		fragmentShaderCodeCurrent=fragmentShaderCode;
		
		float sizeKoeff=1.15f;
		
		// Depth is layerZ plus 0.00004, and with sizeKoeff 1.15 the two size arguments come to
		// 0.575 and 0.2875; the null last argument attaches no Actor.
		mBirdOnTree=new Bird(0, 3.825f, 0.815f,0.00004f+ layerZ, (1.0f*sizeKoeff)/2.0f, (0.50f*sizeKoeff)/2.0f, 0,null); 
		// Starting at (6,2) the waypoints rise left to (3,3), fall through (0,2) to (-3,1), reach
		// (-6,2), climb to (-3,3), cross (0,2) again, dip to (3,1) and return to (6,2), a
		// figure-eight.
		float x1,y1,x2,y2,x3,y3,x4,y4,x5,y5,x6,y6,x7,y7,x8,y8,x9,y9;
		x1=6.0f;y1=2.0f;
		x2=3.0f;y2=3.0f;
		x3=0.0f;y3=2.0f;
		x4=-3.0f;y4=1.0f;
		x5=-6.0f;y5=2.0f;
		x6=-3.0f;y6=3.0f;
		x7=0.0f;y7=2.0f;
		x8=3.0f;y8=1.0f;
		x9=6.0f;y9=2.0f;
		mFlyingBirdActor1=new Actor(x1,y1,layerZ,9);
		mFlyingBirdActor1.SetSpeedXYZ(0.01f,0.01f, 0,10,10,0);
		
		// Step 8 ends at (6,2), where step 1 begins, so the looped path closes without a jump.
		mFlyingBirdActor1.SetStepXYZ(1,x1,y1,layerZ,x2,y2,layerZ,200);		
		mFlyingBirdActor1.SetStepXYZ(2,x2,y2,layerZ,x3,y3,layerZ,200);
		mFlyingBirdActor1.SetStepXYZ(3,x3,y3,layerZ,x4,y4,layerZ,200);
		mFlyingBirdActor1.SetStepXYZ(4,x4,y4,layerZ,x5,y5,layerZ,200);
		mFlyingBirdActor1.SetStepXYZ(5,x5,y5,layerZ,x6,y6,layerZ,200);
		mFlyingBirdActor1.SetStepXYZ(6,x6,y6,layerZ,x7,y7,layerZ,200);
		mFlyingBirdActor1.SetStepXYZ(7,x7,y7,layerZ,x8,y8,layerZ,200);
		mFlyingBirdActor1.SetStepXYZ(8,x8,y8,layerZ,x9,y9,layerZ,200);
		mFlyingBirdActor1.SetStepRepeat(9,true);
		
		// Same sizes and depth as the perched bird, but it receives mFlyingBirdActor1 instead of
		// null.
		mFlyingBird1=new Bird(0, 0.00f, 0.0f, 0.00004f+ layerZ, (1.0f*sizeKoeff)/2.0f, (0.50f*sizeKoeff)/2.0f, 0,mFlyingBirdActor1); 
	}

	
	public void SetPref(int pr_id, int id_pref)
	{		
	
	}
		
	public void SurfaceChanged(GL10 gl,boolean xLargeScreen,Resources Res)
	{
		
	}
	
	public void onSurfaceCreated(GL10 gl,Resources Res)
	{		

		
		// Textures need the gl handle, which the constructor lacks, so they are made here; both
		// birds get the same three texture names.
		Texture txmFlyingBird=new Texture(gl,Res,R.drawable.flying_bird_1,R.drawable.flying_bird_1,true);
		Texture txmBirdOnTree_krilo_normal_polozhenie=new Texture(gl,Res,R.drawable.bird_on_tree_krilo_normal_polozhenie,R.drawable.bird_on_tree_krilo_normal_polozhenie,true);
		Texture txmBirdOnTree_margalka=new Texture(gl,Res,R.drawable.bird_on_tree_margalka,R.drawable.bird_on_tree_margalka,true);
		
		mBirdOnTree.setShader(txmFlyingBird.getName(),txmBirdOnTree_krilo_normal_polozhenie.getName(),
				txmBirdOnTree_margalka.getName(),vertexShaderCode,fragmentShaderCodeCurrent);

		mFlyingBird1.setShader(txmFlyingBird.getName(),txmBirdOnTree_krilo_normal_polozhenie.getName(),
				txmBirdOnTree_margalka.getName(),vertexShaderCode,fragmentShaderCodeCurrent);
		
	}
	
	
	
	public float[] draw(GL10 gl, Camera mCamera, Light mLight, float[] modelViewProjectionMatrix, float[] projectionMatrix, 
			float[] modelViewMatrix,float[] viewMatrix, int backgroundNomber){
		
		// A new zero-filled array is made on every call; for any backgroundNomber other than 0 it
		// is returned untouched.
		modelFarmBirdsMatrix=new float[16];
		
		if(backgroundNomber==0)
		{			
			mBirdOnTree.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix,viewMatrix,modelFarmBirdsMatrix);
			mFlyingBird1.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix,viewMatrix,modelFarmBirdsMatrix);
		}
		
		return modelFarmBirdsMatrix;
	};	
	public void setScreenOffset(float offset)
	{		
		mScreenOffsetX=offset;	
		float devy=0.8f;		
		// With offset 1.0 each bird receives 0.8, the factor FarmObjects uses for most of its
		// items.
		mBirdOnTree.setScreenOffset(mScreenOffsetX*devy);
		mFlyingBird1.setScreenOffset(mScreenOffsetX*devy);
		
	};
	
	public void OnMotion(int mEventAction,MotionEvent mMotionEvent,float x,float y,int width,int height,float offset, float density){};

}
