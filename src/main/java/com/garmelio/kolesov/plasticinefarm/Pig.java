/*
 * Animates one textured Polygon driven by an Actor that moves slowly left, bobs vertically within
 * a limit and can spin. Each draw steps the Actor and swaps between two textures depending on how
 * low the pig sits. It then builds the model matrix from the Actor's translation and rotation. A
 * touch reported with any code except 2 starts a spin unless one is already running. A preference
 * flag hides the pig and also pauses its motion.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

public class Pig {
      //---Polygon-------------
	private Polygon Polygon1;
	   //----Actor-------
		private Actor mPigAct;
        //---other----------------
		private float xInitCenter=0f;
		private float yInitCenter=0f;
		private float zInitCenter=0f;
		private float mScreenOffset;
		private int mText1Name;
		private int mText2Name;
		private int mCurrentTex;
		//------Preferences---------------
		private boolean prefShow=true;
		//--------------------------
	public  Pig(float speedMode, 
									  float xPos, float yPos, float zPos, float kx, float ky,
									  int backGroundMode, int pos) 
	{							  
		
		mPigAct=new Actor(xPos,yPos,zPos,0);
		// Sets speeds of -0.01 in x, 0.005 in y and none in z.
		mPigAct.SetSpeedXYZ(-0.01f, 0.005f, 0f, 10, 10, 0);
		mPigAct.setLimitXYZ(12f, 0.05f, 0f);
		mPigAct.SetRenturnFromLimitY(true);
		//----create enject objects----------------- 
		Polygon1=new Polygon(0f,0f,0f, kx,ky,1f, 0.0f,0.0f, 1.0f,1.0f,1.0f,1.0f,1.0f);	
		// xPos and yPos reach the drawn position only through the Actor; zPos becomes the stored z
		// offset.
		SetInitTranslateOffsetXYZ(0f,0f,zPos);

	}

	 public void draw(GL10 gl, 
	    			Camera mCamera, Light mLight,
			  					float[] modelViewProjectionMatrix,float[] projectionMatrix,
			  					float[] modelViewMatrix, float[] viewMatrix,float[] modelMatrix) 
	 {
		// Physics stepping sits inside this check, so a hidden pig also stops moving and resumes
		// from the same place.
		if(prefShow)
		{
			//---update actor---
			mPigAct.updatephisics(0l);
			mPigAct.updateRotatePhisicsA();
			//---saving actor parameters---
			float xTranslate=mPigAct.GetTranslateX();
			float yTranslate=mPigAct.GetTranslateY();
			float aRotate=mPigAct.GetRotateAngle();
			//---change texture---
			ChangeTex(yTranslate);
			//---draw---
			Matrix.setIdentityM(modelMatrix, 0);
	    	
			Matrix.translateM(modelMatrix, 0, xTranslate-mScreenOffset+xInitCenter, yInitCenter+yTranslate, zInitCenter);
			
			// The pig is flipped 180 degrees about X before the animated rotation, and both
			// rotations act on the same matrix in this order.
			Polygon1.rotateX(180f, modelMatrix);
			Polygon1.rotate(aRotate, modelMatrix);	 
	    	Polygon1.draw(gl, mCamera, mLight,							
	    				  modelViewProjectionMatrix,projectionMatrix,
	    				  modelViewMatrix,viewMatrix,modelMatrix); 
		}
	 }
    
    public void setShader (int mTextureDataHandle1, int mTextureDataHandle2,  String vertexShaderCode, String fragmentShaderCode)
    {
    	 mText1Name=mTextureDataHandle1;
    	 mText2Name=mTextureDataHandle2;
    	 // Texture 1 is active after this call, which matches mCurrentTex 0.
    	 mCurrentTex=0;
    	
    	 Polygon1.setTexture(mTextureDataHandle1);  
    	 Polygon1.setShader(vertexShaderCode, fragmentShaderCode);
    }
    
    
    private void  ChangeTex(float YTr)
    {
    	float yOffset=mPigAct.GetYTranslate();
    	float limitY=mPigAct.getLimitY();
    	
    	// The threshold is -((limitY/3)*1.5) = -limitY/2. If getLimitY returns the 0.05 set in the
    	// constructor, the swap happens at or below -0.025.
    	if (yOffset<=-((limitY/3f)*1.5f))
    	{
    		// mCurrentTex records which texture is in use, so setTexture is called only when the
    		// pig crosses the threshold.
    		if (mCurrentTex==0)
    			Polygon1.setTexture(mText2Name);
    		mCurrentTex=1;
    	}
    	else
    	{
    		if (mCurrentTex==1)
    			Polygon1.setTexture(mText1Name);
    		mCurrentTex=0;
    	}
    }
   
    public void SetInitTranslateOffsetXYZ(float xTr, float yTr, float zTR)
    {
    	xInitCenter=xTr;
    	yInitCenter=yTr;
    	zInitCenter=zTR;
    }
    
    public void setScreenOffset(float camDevOffset)
    {
    	mScreenOffset=camDevOffset;
    }
    
    public void OnMotion(int mAction, float rx,float ry)
    {
    	
       // The screen offset is added back so the touch is compared in the same x coordinates as the
       // Actor's translation.
       switch(mPigAct.OnTouch(mAction, rx+mScreenOffset, ry, 1f, 1f))
       {
     	   case 0:
     		   setTouch(true);
     		   break;
     		
       	   case 1:
       		setTouch(true);
       		break; 
       		
       	   case 2:
       		   setTouch(false);
       		   break;
       		
       	   default:
       		   setTouch(true); 
       		   break;
         }
    }
    
    private void setTouch(boolean mState)
    {
    	// No new spin starts while WaitForActionEnd reports true; otherwise SetRotate gets -13,
    	// 360 and 10.
    	if (mState)	
    		{if (!mPigAct.WaitForActionEnd()) mPigAct.SetRotate(-13f, 360f, 10);}
    }
    
    public void SetPrefBoolean(int prefID, boolean mpref)
    {
       // Decides whether draw both renders and steps the pig.
       prefShow=mpref;
    }
}
