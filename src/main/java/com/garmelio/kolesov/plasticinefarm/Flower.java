/*
 * Draws one textured Polygon that sways around a point held by an Actor, whose angle is limited to
 * 10 and stepped on each draw. Touches are passed to the Actor, and the code it returns decides
 * whether a new swaying acceleration starts. A flag stops repeated code-1 touches from restarting
 * it until a code-2 touch clears the flag.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

public class Flower {
      //---Polygon-------------
	private Polygon Polygon1;
	   //-------boolean-----------
		private boolean mSettingsSwayingMade;
	   //----Actor-------
		private Actor mFlowerAct;
		//---other----------------
		private float mScreenOffset;
		//--------------------------
	public Flower(float speedMode, 
									  float xPos, float yPos, float zPos, float kx, float ky,
									  int backGroundMode, int pos) 
	{							  
		
		mFlowerAct=new Actor(xPos,yPos,zPos,0);
		mFlowerAct.setLimitA(10f);
		mFlowerAct.SetRenturnFromLimitA(true);
		mFlowerAct.SetSpeedAround(0.1f, 10);
		
		Polygon1=new Polygon(0f,0f,0f, kx, ky,1f, 0.0f,0.0f, 1.0f,1.0f,1.0f,1.0f,1.0f);	
	}

	 public void draw(GL10 gl, 
			  Camera mCamera, Light mLight,
							float[] modelViewProjectionMatrix,float[] projectionMatrix,
							float[] modelViewMatrix, float[] viewMatrix,float[] modelMatrix) 
	 {
		// The Actor is stepped here, on each draw call, before its position and angle are read.
		mFlowerAct.updatephisics(0l);
		Matrix.setIdentityM(modelMatrix, 0);
		//---calculate matrix---
		Matrix.translateM(modelMatrix, 0, mFlowerAct.GetTranslateX()-mScreenOffset, mFlowerAct.GetTranslateY(), 0f);
		// The angle is offset by -10, so an Actor angle of 10 draws the flower unrotated.
		Polygon1.rotate(mFlowerAct.GetAngle()-10f, modelMatrix);
		Polygon1.draw(gl, mCamera, mLight,							
				              modelViewProjectionMatrix,projectionMatrix,
							  modelViewMatrix,viewMatrix,modelMatrix); 
		 
	 }
    
    public void setShader (int mTextureDataHandle1, int mTextureDataHandle2,  String vertexShaderCode, String fragmentShaderCode)
    {
    	 Polygon1.setTexture(mTextureDataHandle1);
    	 Polygon1.setShader(vertexShaderCode, fragmentShaderCode);
    }
    
    
    public void setScreenOffset(float camDevOffset)
    {
    	mScreenOffset=camDevOffset;
    }
    
    public void OnMotion(int mAction, float rx,float ry)
    {
    	// Adding the screen offset undoes the shift that draw subtracts, so the touch is tested in
    	// the Actor's own x coordinates.
    	switch(mFlowerAct.OnTouch(mAction, rx+mScreenOffset, ry, 0.7f, 2.5f))
 	   	{		
 	   		case 0:
 	   			setTouch(true);
 	   			break;
 		
 	    	case 1:
 	    		// Code 1 starts swaying only while the flag is false; the flag then stays true
 	    		// until a code-2 event resets it.
 	    		if (!mSettingsSwayingMade)
 	    			setTouch(true);
 	    		break;
 	    		
 	    	case 2:
 	    		
 	    		mSettingsSwayingMade=false;  
 	    		// With false, setTouch changes nothing, so the flag reset above is the only effect
 	    		// of this case.
 	    		setTouch(false);
 	    		break;
 	    		
 	    	default:
 	    		setTouch(true); 
 	    		break;
 	   	}
    }
    
    private void setTouch(boolean mState)
    {
    	if (mState)
    	{
    		// Starts the sway and records it, so case 1 will not start it again.
    		mFlowerAct.SetAccelAround(0.5f, 150f);
    		mSettingsSwayingMade=true;
    	}
    }

}
