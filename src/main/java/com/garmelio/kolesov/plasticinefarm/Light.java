/*
 * Holds a fixed 3D point given at construction and exposes its coordinates through getters;
 * nothing in it changes them afterwards.
 */
package com.garmelio.kolesov.plasticinefarm;

public class Light {
	private float mXcamera;
    private float mYcamera;
    private float mZcamera;
    
    Light (float Xcamera, float Ycamera, float Zcamera)
    {
    	mXcamera=Xcamera;
    	mYcamera=Ycamera;
    	mZcamera=Zcamera;
    	
    }
    
    public float GetX()
    {
    	return mXcamera;
    }
    
    public float GetY()
    {
    	return mYcamera;
    }
    
    public float GetZ()
    {
    	return mZcamera;
    }
    
}
