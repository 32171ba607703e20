/*
 * Draws a cow from three textured polygons: a body, an overlay drawn only while the blink flag is
 * set, and a part placed beside the body and rotated with the actor's angle. Each draw first
 * advances the actor and the blink timer. It then rebuilds the body and side-part matrices from
 * the stored initial centre minus the screen offset. setShader must be called before drawing so
 * that each polygon has a texture and shaders.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.opengl.Matrix;
import android.os.SystemClock;

import javax.microedition.khronos.opengles.GL10;

public class Cow {

    /**
     * Holds the elapsedRealtime of the last closing and starts at 0.
     */
    private  long mLastTimeShuted; //last time shuted
    private  boolean mEyesShuted;
    private Polygon Polygon1,Polygon2,Polygon3; //2,3 - lips and eyes
    private float xInitCenter;//camera offset
    private float yInitCenter;//camera offset
    private float zInitCenter;//distance from camera

    private Actor mCowAct; //cow actor - provide turn around
    private float mScreenOffset;//middle of drawing screen relative camera


    public Cow(float speedMode, float xPos, float yPos, float zPos,float kx, float ky, int spriteType, int bkMode){

        // In draw only the actor's angle is read; the cow's position comes from the stored init
        // centre, not from the actor.
        mCowAct=new Actor(xPos,yPos,zPos,0);//use actor for turn around
        mCowAct.setLimitA(13);
        mCowAct.SetSpeedAround(0.4f,10);
        mCowAct.SetRenturnFromLimitA(true);//cow moving around

        Polygon1 =new Polygon(0.0f,0.0f,0.0f,kx,ky,
                1.0f,0f,0f,1.0f,1.0f,1.0f,1.0f,1.0f);
        Polygon2 =new Polygon(0.0f,0.0f,0.0f,kx/2,ky/4,
                1.0f,0.0f,0.0f,1.0f,1.0f,1.0f,1.0f,1.0f);
        Polygon3 =new Polygon(0.295f,0.265f,0.0f,kx/4,ky/8,
                1.0f,0.0f,0.0f,1.0f,1.0f,1.0f,1.0f,1.0f);

        SetInitTranslateOffsetXYZ(xPos,yPos,zPos);

    } //Cow

    private boolean ShutEyes(){
        return mEyesShuted;
    } //ShutEyes
    private void SetEyesShuted(boolean shutFlag){
        mEyesShuted=shutFlag;
    } //SetEyesShuted

    /**
     * The flag closes once 8000 ms have passed since the last closing and reopens 200 ms after
     * that. Starting from 0, the first call closes it once elapsedRealtime is at least 8000. For
     * example, closed at 20000, it reopens on the first call at or after 20200 and closes again at
     * or after 28000. It is checked only on each draw, so real durations round up to frame times.
     */
    private void UpdateShutedEyes(){//raising flag for closing eyes
        long timeBetweenShuts=8000l;
        long timeToOpenEyes=200l;

        long time=SystemClock.elapsedRealtime();

        if  (mEyesShuted){
            if  ( (time-mLastTimeShuted) >=timeToOpenEyes)
                SetEyesShuted(false);
        }
        else {
            if  ( (time-mLastTimeShuted) >=timeBetweenShuts){
                SetEyesShuted(true);
                mLastTimeShuted=time;
            }
            else
                SetEyesShuted(false);
        }

    } //UpdateShutedEyes

    public void draw(GL10 gl,Camera mCamera,Light mLight,float[] modelViewProjectionMatrix,
                     float[] projectionMatrix, float[] modelViewMatrix, float[] viewMatrix, float[] modelMatrix)
    {
        mCowAct.updatephisics(0);//move around
        UpdateShutedEyes();

        float[] bodyModelMatrix = new float[16];
        float[] mouthModelMatrix = new float[16];

        float xlocaltranslate=0.0f;
        float ylocaltranslate=0.0f;

        // The caller's modelMatrix is reset to identity, so any transform it held is dropped and
        // the body matrix becomes a pure translation.
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.setIdentityM(bodyModelMatrix, 0);
        // A clone is used as the right operand because multiplyMM's result must not overlap its
        // inputs.
        Matrix.multiplyMM(bodyModelMatrix, 0, modelMatrix, 0, bodyModelMatrix.clone(), 0);
        // The screen offset is subtracted from the initial x. For the farm's cow at x -1.05 with a
        // camera offset of 2 (passed as 0.8*2 = 1.6), x becomes -2.65.
        Matrix.translateM(bodyModelMatrix, 0,xlocaltranslate-mScreenOffset+xInitCenter,ylocaltranslate+yInitCenter,zInitCenter);
        Polygon1.draw(gl,mCamera,mLight,modelViewProjectionMatrix,projectionMatrix,modelViewMatrix,viewMatrix,bodyModelMatrix);

        if (ShutEyes())
            Polygon3.draw(gl,mCamera,mLight,modelViewProjectionMatrix,projectionMatrix,modelViewMatrix,viewMatrix,bodyModelMatrix);

        Matrix.setIdentityM(mouthModelMatrix, 0);
        Matrix.multiplyMM(mouthModelMatrix, 0, modelMatrix, 0, mouthModelMatrix.clone(), 0);
        // This uses the same origin as the body, shifted 0.29 in x and -0.05 in y.
        Matrix.translateM(mouthModelMatrix, 0,xlocaltranslate-mScreenOffset+xInitCenter+0.29f,ylocaltranslate-0.05f+yInitCenter,zInitCenter);
        Polygon2.rotate(mCowAct.GetAngle() + 15,mouthModelMatrix); //for view from different angle
        Polygon2.draw(gl,mCamera,mLight,modelViewProjectionMatrix,projectionMatrix,modelViewMatrix,viewMatrix,mouthModelMatrix);

    }//draw

    /**
     * Argument order is crossed: imageTexture goes to Polygon1, imageTexture2 to the blink overlay
     * Polygon3, and imageTexture3 to the rotated Polygon2.
     */
    public void setShader(int imageTexture, int imageTexture2, int imageTexture3, String vc, String fc){
        Polygon1.setTexture(imageTexture);
        Polygon1.setShader(vc,fc);
        Polygon3.setTexture(imageTexture2);
        Polygon3.setShader(vc,fc);
        Polygon2.setTexture(imageTexture3);
        Polygon2.setShader(vc,fc);

    }//setShader


    public void  SetInitTranslateOffsetXYZ(float xCenter, float yCenter, float zCenter){
        xInitCenter=xCenter;
        yInitCenter=yCenter;
        zInitCenter=zCenter;
    }//SetInitTranslateOffsetXYZ

    public void  setScreenOffset(float CamDevOffset){//set new camera offset

        mScreenOffset=CamDevOffset;

    }//setScreenOffset

}//Cow
