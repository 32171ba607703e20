/*
 * Renders the tractor body as one textured quad that bobs up and down through its own Actor on y.
 * The caller passes the tractor's model matrix to draw, and the body translates it by its initial
 * offset plus the bobbing y before drawing.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

public class TractorBody {
    private float xInitCenter=0.0f;
    private float yInitCenter=0.0f;
    private float zInitCenter=0.0f;
    private float mScreenOffset;

	private Actor mBodyAct = new Actor(0.0f, 0f, 0.0f, 0);
	private Polygon Polygon1;
	
	public TractorBody(float speedMode, float xPos, float yPos, float zPos, float kx, float ky, int backGroundMode, int pos){

		// Moves only on y at 0.003 within a 0.07 limit, and returns from the limit, which gives
		// the body a small vertical bounce.
		mBodyAct.SetSpeedXYZ(0.0f, 0.003f, 0.0f, 0, 10, 0);
		mBodyAct.setLimitXYZ(0.0f, 0.07f, 0.0f);
		mBodyAct.SetRenturnFromLimitY(true);
    			
			Polygon1 = new Polygon(0f, 0f, 0f,
					kx, ky, 1f,
					0.0f, 0.0f, 1f,
					1.0f, 1.0f,	1.0f, 1.0f);
		SetInitTranslateOffsetXYZ(xPos, yPos, zPos);
	}
	

	
	/**
	 * Mutates the caller's modelMatrix in place, so each call needs a matrix prepared for this
	 * part alone.
	 */
	public void draw(GL10 gl, Camera mCamera, Light mLight, float[] modelViewProjectionMatrix, float[] projectionMatrix, float[] modelViewMatrix, float[] viewMatrix, float[] modelMatrix){
		mBodyAct.updatephisics(0);
		
		Matrix.translateM(modelMatrix, 0, 0f+xInitCenter-mScreenOffset, 
				mBodyAct.GetTranslateY()+yInitCenter, 0f+zInitCenter);
		Polygon1.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix, viewMatrix, modelMatrix);	
	}
	
	/**
	 * Must be called on the GL thread after the texture exists; only the first texture name
	 * reaches the polygon.
	 */
	public void setShader(int textureName1, int textureName2, String vertexShaderCode, String fragmentShaderCode){
		Polygon1.setTexture(textureName1);
		Polygon1.setShader(vertexShaderCode, fragmentShaderCode);
	}
	
	public void SetInitTranslateOffsetXYZ(float x, float y, float z){
		xInitCenter = x;
		yInitCenter = y;
		zInitCenter = z;
	}
	
	public void setScreenOffset(float camDevOffset){
		mScreenOffset = camDevOffset;
	}
}
