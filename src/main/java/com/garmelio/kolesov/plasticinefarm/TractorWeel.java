/*
 * Renders a tractor wheel as one textured quad turned by an Actor that spins continuously. draw
 * translates the caller's tractor matrix to the wheel's offset and then hands it to
 * Polygon1.rotate with the current angle before drawing.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

public class TractorWeel {
    private float xInitCenter=0.0f;
    private float yInitCenter=0.0f;
    private float zInitCenter=0.0f;
    private float mScreenOffset;

	private Actor mWeelAct = new Actor(0.0f, 0f, 0.0f, 0);
	private Polygon Polygon1;
	
	public TractorWeel(float speedMode, float xPos, float yPos, float zPos, float kx, float ky, int backGroundMode, int pos){

		// Spin speed 1.0 with a 360 degree limit and no return from the limit, so the angle keeps
		// increasing instead of swinging back.
		mWeelAct.SetSpeedAround(1.0f, 10);
		mWeelAct.setLimitA(360.0f);
		mWeelAct.SetRenturnFromLimitA(false);
    			
			Polygon1 = new Polygon(0f, 0f, 0f,
					kx, ky, 1f,
					0.0f, 0.0f, 1f,
					1.0f, 1.0f,	1.0f, 1.0f);
		SetInitTranslateOffsetXYZ(xPos, yPos, zPos);
	}
	

	
	public void draw(GL10 gl, Camera mCamera, Light mLight, float[] modelViewProjectionMatrix, float[] projectionMatrix, float[] modelViewMatrix, float[] viewMatrix, float[] modelMatrix){
		mWeelAct.updatephisics(0);
		
		// The translation is applied before the matrix is given to Polygon1.rotate, so the
		// rotation is added after the wheel's position.
		Matrix.translateM(modelMatrix, 0, mWeelAct.GetTranslateX()+xInitCenter-mScreenOffset, 
				0f+yInitCenter, 0f+zInitCenter);
		Polygon1.rotate(mWeelAct.GetAngle(), modelMatrix);
		Polygon1.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix, viewMatrix, modelMatrix);	
	}
	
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
