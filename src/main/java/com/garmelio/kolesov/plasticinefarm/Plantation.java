/*
 * Draws two textured pieces: a base-size Polygon and one at twice its scale. Each sits at a fixed
 * offset from a stored center and is shifted left by the shared screen offset. Textures and
 * shaders come from setShader, and the center from the constructor or SetInitTranslateOffsetXYZ.
 * The offset can change between frames.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

public class Plantation {
      //---Polygon-------------
	private Polygon Polygon1;
	private Polygon Polygon2;
	   //--------------------
		private float xInitCenter=0f;
		private float yInitCenter=0f;
		private float zInitCenter=0f;
		private float mScreenOffset;
		//--------------------------
	public Plantation(float speedMode, 
									  float xPos, float yPos, float zPos, float kx, float ky,
									  int backGroundMode, int pos) 
	{							  
		
		Polygon1=new Polygon(0f,0f,0f, kx,ky,1f, 0.0f,0.0f, 1.0f,1.0f,1.0f,1.0f,1.0f);	
		// This piece uses twice the first piece's scale factors on both axes.
		Polygon2=new Polygon(0f,0f,0f, kx*2f,ky*2f,1f, 0.0f,0.0f, 1.0f,1.0f,1.0f,1.0f,1.0f);	
	    SetInitTranslateOffsetXYZ(xPos,yPos,zPos);

	}

	 public void draw(GL10 gl, 
			  Camera mCamera, Light mLight,
							float[] modelViewProjectionMatrix,float[] projectionMatrix,
							float[] modelViewMatrix, float[] viewMatrix,float[] modelMatrix) 
	 {
		// The shared matrix buffer is cleared before each piece so the translations do not add up.
		Matrix.setIdentityM(modelMatrix, 0);
		//---calculate matrix---
		Matrix.translateM(modelMatrix, 0, xInitCenter-mScreenOffset-4.9f, yInitCenter+0.41f, zInitCenter);
		Polygon1.draw(gl, mCamera, mLight,							
				              modelViewProjectionMatrix,projectionMatrix,
							  modelViewMatrix,viewMatrix,modelMatrix); 
		
		Matrix.setIdentityM(modelMatrix, 0);
		//---simple---
		Matrix.translateM(modelMatrix, 0, xInitCenter-mScreenOffset+2.45f, yInitCenter+0.33f, zInitCenter);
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
    	// This value is subtracted from both pieces' x in draw, so raising it moves the pair left
    	// together.
    	mScreenOffset=camDevOffset;
    }

}
