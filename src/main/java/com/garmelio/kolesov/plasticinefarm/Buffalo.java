/*
 * Draws a buffalo as one textured quad that its own actor moves along x at a constant negative
 * speed, within limits of 12 on x and 0.05 on y. Each draw advances the actor and alternates
 * between two textures every 0.105 of x travel to imitate walking. A touch mapped into world x by
 * the screen offset can start an x acceleration, but only while no earlier action is running. When
 * the preference hides the buffalo, draw skips the physics too, so its motion pauses rather than
 * continuing off screen.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

public class Buffalo {
    private Polygon Polygon1;
    private Actor mBuffaloAct;
    /**
     * The two walking textures; mCurrentTex records which one is bound (0 for the first, 1 for the
     * second).
     */
    private int mText1Name;
    private int mText2Name;
    private int mCurrentTex;
    /**
     * Absolute x translation at the last texture swap.
     */
    private float mLastTexChangeX;

    private float xInitCenter, yInitCenter, zInitCenter;
    private float mScreenOffset;

    /**
     * Visibility; while false, draw neither moves nor draws the buffalo.
     */
    private boolean prefShow = true;


    public Buffalo(float speedMode, float xPos, float yPos, float zPos, float kx, float ky,
              int backGroundMode, int pos) {

        // The actor owns the start position, so the initial offset stored below is zero in x and
        // y. Of the limits, only Y gets the return flag.
        mBuffaloAct = new Actor(xPos, yPos, zPos, 0 );
        mBuffaloAct.SetSpeedXYZ(-0.005f, 0f, 0f, 10, 0,0);//скорость по х = -0.005, у нас ось Х напр навстречу движению персонажа
        mBuffaloAct.setLimitXYZ(12f, 0.05f, 0 );
        mBuffaloAct.SetRenturnFromLimitY(true);
        Polygon1 = new Polygon(0.0f, 0.0f, 0.0f ,
                kx, ky, 1, 0, 0,
                1, 1, 1, 1,1);//плоский квадрат

        // Only z is kept here, because x and y already start inside the actor.
        SetInitTranslateOffsetXYZ(0f, 0f,zPos);
    }


    public void draw(GL10 gl, Camera mCamera, Light mLight, float[] modelViewProjectionMatrix,
                     float[] projectionMatrix, float[] modelViewMatrix,
                     float[] viewMatrix, float[] modelMatrix) {

        if(prefShow) {
            //обновляем текущее состояние физики
            mBuffaloAct.updatephisics(0);
            mBuffaloAct.updateAccelXPhisics();
            float xTranslate = mBuffaloAct.GetTranslateX();
            float yTranslate = mBuffaloAct.GetTranslateY();

            ChangeTex(yTranslate);

            Matrix.setIdentityM(modelMatrix, 0);
            Matrix.translateM(modelMatrix, 0, xTranslate - mScreenOffset + xInitCenter , yInitCenter + yTranslate, zInitCenter);
            // The quad is always drawn rotated 180 degrees about X.
            Polygon1.rotateX(180f, modelMatrix);
            Polygon1.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix,
                    modelViewMatrix,viewMatrix, modelMatrix);
        }
    }

    public void setShader(int textureName1, int textureName2, String vertexShaderCode,String fragmentShaderCode) {
        mText1Name = textureName1;
        mText2Name = textureName2;
        mCurrentTex = 0;
        Polygon1.setTexture(mText1Name);
        Polygon1.setShader(vertexShaderCode, fragmentShaderCode);
    }

    //имитация движения с помощью смены текстур
    private void ChangeTex(float Ytranslate) {
        float Xtr = mBuffaloAct.GetXTranslate();
        float deltaTransl = 0.105f;
        if(( Math.abs(Xtr) - mLastTexChangeX) >deltaTransl || (mLastTexChangeX - Math.abs(Xtr)) >deltaTransl ) {
            if (mCurrentTex == 0) {
                Polygon1.setTexture(mText2Name);
                mCurrentTex = 1;
            } else {
                Polygon1.setTexture(mText1Name);
                mCurrentTex = 0;
            }
            mLastTexChangeX = Math.abs(Xtr);
        }
    }

    public void SetInitTranslateOffsetXYZ(float x, float y, float z) {
        xInitCenter = x;
        yInitCenter = y;
        zInitCenter = z;
    }

    public void setScreenOffset(float CamDevOffset) {
        this.mScreenOffset = CamDevOffset;
    }

    public void OnMotion(int Event, float mMGlTouchX, float mMGlTouchY) {
        // Touch x is shifted by the screen offset into scene coordinates; 1f by 1f is the hit area
        // passed to the actor.
        int result = mBuffaloAct.OnTouch(Event, (mMGlTouchX + mScreenOffset), mMGlTouchY , 1f, 1f);
        // Only result 2 does nothing; 0, 1 and any other value call setTouch(true).
        switch (result) {
            case 0:
                setTouch(true);
                break;
            case 1:
                setTouch(true);
                break;
            case 2:
                setTouch(false);
                break;
            default:
                setTouch(true);
                break;
        }

    }

    private void setTouch(boolean onOff) {
        if (!onOff) return;
        if(!mBuffaloAct.WaitForActionEnd()) { //ждать, пока закончится предыдущее воздействие
            mBuffaloAct.SetAccelX(0.01f, 2f, 10);//ускорение
        }
    }

    /**
     * prefCode is not checked, so any code sets visibility.
     */
    public void SetPrefBoolean(int prefCode, boolean prefVal) {
        prefShow = prefVal;
    }
}
