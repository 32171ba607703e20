/*
 * Draws a windmill as two quads, a tower half as wide as the blades and a blade quad rotated by an
 * Actor, and lets touches speed up the blades. draw ignores the incoming matrix contents,
 * resetting it to identity for each quad, and draws the tower before the blades. OnMotion maps
 * touches into world x and, through setTouch, applies a spin acceleration at most once per
 * gesture, with mSettingsSwayingMade recording whether it has already been applied.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

public class Windmill {
	//actor-----------
	private Actor mBladesAct;
	private Actor mWindmillAct;

	private Polygon Polygon1;
	private Polygon Polygon2;
	
	private float mScreenOffset;
	private float zInitCenter;
	/**
	 * True once an acceleration was applied in the current gesture; cleared when OnTouch reports
	 * action 2.
	 */
	private boolean mSettingsSwayingMade;
		
	public Windmill(float speedMode, float xPos, float yPos, float zPos, float kx, float ky, int backGroundMode, int pos){
		mBladesAct = new Actor(xPos, yPos, zPos, 0);
		mBladesAct.setLimitA(360.0f);
		mBladesAct.SetSpeedAround(0.4f, 10);
		
		// The tower's actor sits 0.1 left of and 0.49 below the blade hub and is never updated, so
		// the tower stays where it is built.
		mWindmillAct = new Actor(xPos - 0.1f, yPos - 0.49f, zPos, 0);
		
		Polygon1 = new Polygon(0f, 0f, 0f,
				kx, ky, 1f,
				0.0f, 0.0f, 1f,
				1.0f, 1.0f,	1.0f, 1.0f);
		
		Polygon2 = new Polygon(0f, 0f, 0f,
				kx/2.0f, ky, 1f,
				0.0f, 0.0f, 1f,
				1.0f, 1.0f,	1.0f, 1.0f);

		SetInitTranslateOffsetXYZ(0.0f, 0.0f, zPos);
				
	}
	
	public void draw(GL10 gl, Camera mCamera, Light mLight, float[] modelViewProjectionMatrix, float[] projectionMatrix, float[] modelViewMatrix, float[] viewMatrix, float[] modelMatrix){
		// Only the rotation is advanced each frame; the blades' position stays at xPos, yPos.
		mBladesAct.updatephisicsA();
		
		Matrix.setIdentityM(modelMatrix, 0);
		Matrix.translateM(modelMatrix, 0, mWindmillAct.GetTranslateX() - mScreenOffset, mWindmillAct.GetTranslateY(), zInitCenter);
		Polygon2.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix, viewMatrix, modelMatrix);
		
		Matrix.setIdentityM(modelMatrix, 0);
		Matrix.translateM(modelMatrix, 0, mBladesAct.GetTranslateX() - mScreenOffset, mBladesAct.GetTranslateY(), zInitCenter);
		Polygon1.rotate(mBladesAct.GetAngle(), modelMatrix);
		Polygon1.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix, viewMatrix, modelMatrix);
	}
	
	public void setShader(int textureName1, int textureName2, String vertexShaderCode, String fragmentShaderCode){
		Polygon1.setTexture(textureName1);
		Polygon1.setShader(vertexShaderCode, fragmentShaderCode);
		Polygon2.setTexture(textureName2);
		Polygon2.setShader(vertexShaderCode, fragmentShaderCode);
	}
	
	/**
	 * Only z is stored; x and y positions come from the two actors instead.
	 */
	public void SetInitTranslateOffsetXYZ(float x, float y, float z){
		
		zInitCenter = z;
	}
	
	public void setScreenOffset(float camDevOffset){
		mScreenOffset = camDevOffset;
	}
	
	public void OnMotion(int event, float glX, float glY) {
		float kY = 0.5f;
		float kX = 0.5f;

		// Adding mScreenOffset undoes the shift that draw subtracts, so the touch is tested in
		// world coordinates with 0.5 by 0.5 extents.
		int action = mBladesAct.OnTouch(event, glX + mScreenOffset, glY, kX, kY);
		switch (action) {
		case 0:
			setTouch(true);
			break;
		case 1:
			// Example: a gesture giving 0 then 1 accelerates once at 0, skips at 1 because the
			// flag is set, and 2 clears the flag so the next gesture can accelerate again.
			if (!mSettingsSwayingMade)
				setTouch(true);
			break;
		case 2:
			mSettingsSwayingMade = false;
			setTouch(false);
			break;
		default:
			setTouch(true);
			break;
		}
	}
	
	/**
	 * Passing false does nothing; only true applies the 3.5 and 900.0 spin acceleration and marks
	 * the gesture as handled.
	 */
	private void setTouch(boolean touch) {
		if (touch) {
			mBladesAct.SetAccelAround(3.5f, 900.0f);
			mSettingsSwayingMade = true;
		}
	}
}
