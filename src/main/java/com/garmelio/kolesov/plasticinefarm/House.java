/*
 * Draws a single textured Polygon at a position read from an Actor, shifted by an initial offset
 * and by the shared screen offset. draw only reads the Actor's translation and never steps it.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

public class House {
      //---Polygon-------------
	private Polygon Polygon1;
	   //----Actor-------
		private Actor mHouseAct;
	   //--------------------
		private float xInitCenter=0f;
		private float yInitCenter=0f;
		private float zInitCenter=0f;
		private float mScreenOffset;
		
	public House(float speedMode, 
									  float xPos, float yPos, float zPos, float kx, float ky,
									  int backGroundMode, int pos) 
	{							  
		
		// xPos and yPos reach the drawn position only through the Actor. zPos is passed to the
		// Polygon and also kept as the stored z offset.
		mHouseAct=new Actor(xPos,yPos,zPos,0);
		Polygon1=new Polygon(0f,0f,zPos, kx,ky ,1f, 0.0f,0.0f, 1.0f,1.0f,1.0f,1.0f,1.0f);	
		SetInitTranslateOffsetXYZ(0f,0f,zPos);

	}

	 public void draw(GL10 gl, 
			  Camera mCamera, Light mLight,
							float[] modelViewProjectionMatrix,float[] projectionMatrix,
							float[] modelViewMatrix, float[] viewMatrix,float[] modelMatrix) 
	 {
		// The shared buffer is reset so this translation is not added to whatever the previous
		// object left in it.
		Matrix.setIdentityM(modelMatrix, 0);
		//---calculate matrix---
		Matrix.translateM(modelMatrix, 0, mHouseAct.GetTranslateX()-mScreenOffset+xInitCenter, mHouseAct.GetTranslateY()+yInitCenter, zInitCenter);
		Polygon1.draw(gl, mCamera, mLight,							
				              modelViewProjectionMatrix,projectionMatrix,
							  modelViewMatrix,viewMatrix,modelMatrix); 
		 
	 }
    
    public void setShader (int mTextureDataHandle1, int mTextureDataHandle2,  String vertexShaderCode, String fragmentShaderCode)
    {
    	 Polygon1.setTexture(mTextureDataHandle1);
    	 Polygon1.setShader(vertexShaderCode, fragmentShaderCode);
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

}
