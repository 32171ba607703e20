/*
 * Draws a chicken as one textured quad driven by an actor passed in by the caller. Each draw runs
 * four actor updates (base motion, x acceleration, jump, rotation), places the quad at translate
 * plus jump height and rotates it by the actor's angle. Two textures alternate every 0.09 of x
 * travel unless the second texture name is 0. On a touch, chicken number 0 gets a larger hit area
 * and an x acceleration, while the others start a rotation only when the stunt preference is on.
 * Preference codes 6 and 7 control visibility and stunts.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

public class Chicken {
    private Polygon Polygon1;
    private Actor mAct;
    private int mText1Name;
    private int mText2Name;
    /**
     * Set by setShader when there is no second texture; it then stops ChangeTex from running.
     */
    private boolean mDontChangeTex;
    private int mCurrentTex;
    private float mLastTexChangeX;

    private float xInitCenter, yInitCenter, zInitCenter;
    private float mScreenOffset;
    private boolean prefShow = true;
    /**
     * Defaults to false, so touches on chickens other than number 0 do nothing until preference 7
     * is enabled.
     */
    private boolean prefStuntOn;


    public Chicken(float speedMode, float xPos, float yPos, float zPos, float kx, float ky,
              int backGroundMode, Actor mChickenAct) {

        // The actor comes from the caller and may be held elsewhere too; every draw advances its
        // physics.
        mAct = mChickenAct;

        Polygon1 = new Polygon(0.0f, 0.0f, 0.0f ,
                kx, ky, 1, 0, 0,
                1, 1, 1, 1,1);//плоский квадрат

        // x and y come from the actor, so only z is stored as the initial offset.
        SetInitTranslateOffsetXYZ(0f, 0f,zPos);
    }


    public void draw(GL10 gl, Camera mCamera, Light mLight, float[] modelViewProjectionMatrix,
                     float[] projectionMatrix, float[] modelViewMatrix,
                     float[] viewMatrix, float[] modelMatrix) {

        if(prefShow) {
            //обновляем текущее состояние физики
            mAct.updatephisics(0);
            mAct.updateAccelXPhisics();
            mAct.updateJumpPhisics();
            mAct.updateRotatePhisicsA();

            float xTranslate = mAct.GetTranslateX();
            float yTranslate = mAct.GetTranslateY();
            float yJump = mAct.GetJumpY();
            float aRotate = mAct.GetRotateAngle();
            if (!mDontChangeTex) {
                ChangeTex(yTranslate);
            }

            Matrix.setIdentityM(modelMatrix, 0);
            // The height is the actor's translation plus the jump offset, so a jump rises from
            // wherever the chicken currently is.
            Matrix.translateM(modelMatrix, 0, xTranslate - mScreenOffset + xInitCenter, yTranslate + yJump + yInitCenter, zInitCenter);
            Polygon1.rotate(aRotate, modelMatrix);
            Polygon1.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix,
                    modelViewMatrix, viewMatrix, modelMatrix);
        }
    }

    public void setShader(int textureName1, int textureName2, String vertexShaderCode,String fragmentShaderCode) {
        mText1Name = textureName1;
        mText2Name = textureName2;
        // A second texture name of 0 counts as having no walking texture.
        if(mText2Name == 0) { //меняем или нет текстуры
            mDontChangeTex = true;
        }
        mCurrentTex = 0;
        Polygon1.setTexture(mText1Name);
        Polygon1.setShader(vertexShaderCode, fragmentShaderCode);
    }

    //имитация движения с помощью смены текстур
    private void ChangeTex(float Ytranslate) {
        float Xtr = mAct.GetXTranslate();
        float deltaTransl = 0.09f;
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

    public void OnMotion(int Event, float mMGlTouchX, float mMGLTouchY, int ChickenNo) {
        // Hit area passed to the actor: 0.3 by 0.3 by default and 0.5 by 0.5 for chicken number 0.
        float Xsize = 0.3f;
        float Ysize = 0.3f;
        if (ChickenNo == 0) {
            Xsize = 0.5f; //реакция на нажатие квадрата 0,5 на 0,5
            Ysize = 0.5f;
        }
        int result = mAct.OnTouch(Event, (mMGlTouchX + mScreenOffset), (mMGLTouchY) , Xsize, Ysize);
        switch (result) {
            case 0:
                setTouch(true, ChickenNo); //подтверждаем действие
                break;
            case 1:
                setTouch(true, ChickenNo);//подтверждаем действие
                break;
            case 2:
                setTouch(false, ChickenNo);
                break;
            default:
                setTouch(true, ChickenNo);
                break;
        }

    }

    private void setTouch(boolean onOffTouch, int ChickenNo) {
        if (!onOffTouch) return;
        // While an earlier action is still running, the touch is ignored.
        if(!mAct.WaitForActionEnd()) { //ждать, пока закончится предыдущее воздействие
            if (ChickenNo == 0) {
                mAct.SetAccelX(0.01f, 1f, 10);
            } else {
                if(prefStuntOn)
                    mAct.SetRotate(13f,360f, 10);
            }
        }
    }

    /**
     * Codes other than 6 and 7 leave both flags unchanged.
     */
    public void SetPrefBoolean(int prefCode, boolean prefVal) {
        if(prefCode == 6) {
            prefShow = prefVal;
        }
        if(prefCode == 7) {
            prefStuntOn = prefVal;
        }

    }
}
