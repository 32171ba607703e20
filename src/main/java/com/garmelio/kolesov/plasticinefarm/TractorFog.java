/*
 * Renders a smoke puff quad that appears only while its Actor reports an action in progress,
 * rising on y from the x where it started. SetTranslateX starts a new single y route and fixes its
 * x only when no action is running. draw advances and renders only while one is, so each puff
 * keeps its own x while the tractor drives on.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

public class TractorFog {
    private float xInitCenter=0.0f;
    private float yInitCenter=0.0f;
    private float zInitCenter=0.0f;
    /**
     * x at which the current puff started; it stays fixed until the next puff begins.
     */
    private float xTranslate;
    private float mScreenOffset;

	private Actor mFogAct = new Actor(0.0f, 0f, 0.0f, 0);
	private Polygon Polygon1;
	
	public TractorFog(float speedMode, float xPos, float yPos, float zPos, float kx, float ky, int backGroundMode, int pos){
					
			Polygon1 = new Polygon(0f, 0f, 0f,
					kx, ky, 1f,
					0.0f, 0.0f, 1f,
					1.0f, 1.0f,	1.0f, 1.0f);
		SetInitTranslateOffsetXYZ(xPos, yPos, zPos);
	}
	

	
	public void draw(GL10 gl, Camera mCamera, Light mLight, float[] modelViewProjectionMatrix, float[] projectionMatrix, float[] modelViewMatrix, float[] viewMatrix, float[] modelMatrix){
		// Nothing is drawn between puffs; the route advances only inside this branch, so it
		// progresses once per drawn frame.
		if(mFogAct.WaitForActionEnd()){
			mFogAct.updateSingleRouteY();
			float y = mFogAct.GetTranslateY();
			Matrix.translateM(modelMatrix, 0, xTranslate+xInitCenter-mScreenOffset, yInitCenter+y, 0f+zInitCenter);
			Polygon1.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix, viewMatrix, modelMatrix);	
		}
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
	
	/**
	 * Called every frame by Tractor, but the x is latched and a new route started only when
	 * WaitForActionEnd() is false.
	 */
	public void SetTranslateX(float X){
		if(!mFogAct.WaitForActionEnd()){
			xTranslate = X;
			mFogAct.SetSingleRouteY(X, 0.01f, 1.0f, 10);
		}
	}
	
	public void setScreenOffset(float camDevOffset){
		mScreenOffset = camDevOffset;
	}
}
