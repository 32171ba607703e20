/*
 * Places three textured pieces in a row: one wide Polygon, and a narrower second Polygon drawn
 * twice at two offsets. Every piece is positioned relative to a stored initial center and shifted
 * left by a shared screen offset. The constructor fixes the center, and setShader must give both
 * Polygons a texture and shader before draw has anything to show. setScreenOffset can change
 * between frames, and each later draw uses the new value.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

public class Fence {
      //---Polygon-------------
	private Polygon Polygon1;
	private Polygon Polygon2;
	   //---other----------------
		private float xInitCenter=0f;
		private float yInitCenter=0f;
		private float zInitCenter=0f;
		private float mScreenOffset;
		//--------------------------
	public Fence(float speedMode, 
									  float xPos, float yPos, float zPos, float kx, float ky,
									  int backGroundMode, int pos) 
	{							  
		
		// The first piece gets twice the horizontal factor of the second (kx*4 against kx*2) and
		// the same vertical factor, ky*2.
		Polygon1=new Polygon(0f,0f,0f, kx*4f,ky*2f,1f, 0.0f,0.0f, 1.0f,1.0f,1.0f,1.0f,1.0f);	
		Polygon2=new Polygon(0f,0f,0f, kx*2f,ky*2f,1f, 0.0f,0.0f, 1.0f,1.0f,1.0f,1.0f,1.0f);	
	    SetInitTranslateOffsetXYZ(xPos,yPos,zPos);

	}

	 public void draw(GL10 gl, 
			  Camera mCamera, Light mLight,
							float[] modelViewProjectionMatrix,float[] projectionMatrix,
							float[] modelViewMatrix, float[] viewMatrix,float[] modelMatrix) 
	 {
		// modelMatrix is a buffer owned by the caller and reused for every piece, so it is reset
		// to identity before each translate. Without the reset, the placements would accumulate.
		Matrix.setIdentityM(modelMatrix, 0);
		//---calculate matrix---
		Matrix.translateM(modelMatrix, 0, xInitCenter-mScreenOffset-2.9f, yInitCenter-3.5f, zInitCenter);
		Polygon1.draw(gl, mCamera, mLight,							
				              modelViewProjectionMatrix,projectionMatrix,
							  modelViewMatrix,viewMatrix,modelMatrix); 
		
		Matrix.setIdentityM(modelMatrix, 0);
		//---simple fence---
		Matrix.translateM(modelMatrix, 0, xInitCenter-mScreenOffset+3.0f, yInitCenter-3.2f, zInitCenter);
		 Polygon2.draw(gl, mCamera, mLight,							
	              modelViewProjectionMatrix,projectionMatrix,
				  modelViewMatrix,viewMatrix,modelMatrix); 
		 
		 Matrix.setIdentityM(modelMatrix, 0);
		//---simple fence---
		Matrix.translateM(modelMatrix, 0, xInitCenter-mScreenOffset+6.3f, yInitCenter-3.2f, zInitCenter);
		 // Polygon2 is drawn again 3.3 units further right, giving two copies that share one
		 // texture.
		 Polygon2.draw(gl, mCamera, mLight,							
	              modelViewProjectionMatrix,projectionMatrix,
				  modelViewMatrix,viewMatrix,modelMatrix); 
		 
	 }
    
    public void setShader (int mTextureDataHandle1, int mTextureDataHandle2,  String vertexShaderCode, String fragmentShaderCode)
    {
    	 Polygon1.setTexture(mTextureDataHandle1);
    	 Polygon1.setShader(vertexShaderCode, fragmentShaderCode);
    	 Polygon2.setTexture(mTextureDataHandle2);
    	 Polygon2.setShader(vertexShaderCode, fragmentShaderCode);
    }
    
    public void SetInitTranslateOffsetXYZ(float xTr, float yTr, float zTR)
    {
    	xInitCenter=xTr;
    	yInitCenter=yTr;
    	zInitCenter=zTR;
    }
    
    public void setScreenOffset(float camDevOffset)
    {
    	// This value is subtracted from the x of every piece in draw, so raising it moves the
    	// whole fence left.
    	mScreenOffset=camDevOffset;
    }
}
