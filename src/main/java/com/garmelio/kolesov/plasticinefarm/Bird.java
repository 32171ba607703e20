/*
 * Draws a flat bird built from three textured quads: body, wing and closed eyes. Each draw call
 * advances the wing actor, updates the blink timer and, if a flight actor was given, advances that
 * actor and takes the bird's position from it. Without a flight actor the bird stays at the stored
 * initial center. The body and the eyes share one model matrix, while the wing gets its own matrix
 * rotated by the wing actor's angle. setShader supplies the textures and shader sources for all
 * three quads, and setScreenOffset shifts everything along x with the camera.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.opengl.Matrix;
import android.os.SystemClock;

import javax.microedition.khronos.opengles.GL10;

public class Bird {
    private Polygon Polygon1;
    private Polygon Polygon2;
    private Polygon Polygon3;
    private Actor mFlyAct;
    private Actor mWingsAct;

    /**
     * Initial position; a standing bird uses all three values, but a flying bird uses only
     * zInitCenter because its x and y come from the flight actor.
     */
    private float xInitCenter, yInitCenter, zInitCenter;
    private float mScreenOffset;
    private boolean mEyesShuted;
    /**
     * Elapsed-realtime milliseconds at the last eye closing; it starts at 0.
     */
    private long mLastTimeShuted;
    /**
     * Set only when the constructor gets a null actor; it then selects the standing branch in
     * draw.
     */
    private boolean isNotFlying;


    public Bird(float speedMode, float xPos, float yPos, float zPos, float kx, float ky,
              int backGroundMode, Actor mBirdActor) {

        // Wing actor at the origin whose angle swings up to the limit of 15 and back; a flying
        // bird replaces the speed of 1 with 5, so its wings flap faster.
        mWingsAct = new Actor(0.0f, 0.0f, 0.0f, 0 );
        mWingsAct.SetSpeedAround(1f, 10);
        mWingsAct.setLimitA( 15f );
        mWingsAct.SetRenturnFromLimitA(true);
        if(mBirdActor == null) {
            isNotFlying = true;
        } else {
            mFlyAct = mBirdActor;
            mWingsAct.SetSpeedAround(5f, 10);
        }

         //  полигон головы и тела птицы
        Polygon1 = new Polygon(0.0f, 0.0f, 0.0f ,
                kx, ky, 1, 0, 0,
                1, 1, 1, 1, 1);//плоский квадрат - тело птицы

        // The wing is half the body width, with the same height.
        float wingsWidth = kx / 2.0f;
        Polygon2 = new Polygon(0.02f, -0.05f, 0.0f ,
                wingsWidth,ky, 1, 0, 0,
                1, 1, 1, 1, 1);//плоский квадрат - крыло птицы

        // The eye patch is an eighth of the body width and a quarter of its height, offset up and
        // to the left of the body origin.
        float eyesWidth = kx / 8.0f;
        float eyesHeight = ky / 4.0f;
        //плоский квадрат - закрытые глаза
            Polygon3 = new Polygon(-0.08f, 0.12f, 0.0f,
                    eyesWidth, eyesHeight, 1, 0, 0,
                    1, 1, 1, 1, 1);

        // Stores the position; for a flying bird draw reads only z from it.
        SetInitTranslateOffsetXYZ(xPos, yPos, zPos);
    }

    //нужно ли рисовать закрытые глаза
    private boolean ShutEyes() {
        return mEyesShuted;
    }

    private void SetEyesShuted(boolean b) {
        this.mEyesShuted = b;
    }

    /**
     * Blink cycle: eyes close once 8000 ms have passed since the last closing and open again after
     * 200 ms. For example, closed at t=10000, still closed at 10150, open at 10200, closed again
     * at 18000. Because mLastTimeShuted starts at 0, the first call closes the eyes whenever 8000
     * ms have already passed since boot.
     */
    private void UpdateShutedEyes() {

        long time =  SystemClock.elapsedRealtime();
        if(mEyesShuted) {
            if ( time - mLastTimeShuted >= 200) {
                SetEyesShuted(false);
            }
        } else {
            if ( time - mLastTimeShuted >= 8000) {
                SetEyesShuted(true);
                mLastTimeShuted = time;
            } else {
                SetEyesShuted(false);
            }
        }
    }


    public void draw(GL10 gl, Camera mCamera, Light mLight, float[] modelViewProjectionMatrix,
                     float[] projectionMatrix, float[] modelViewMatrix,
                     float[] viewMatrix, float[] modelMatrix) {
        //обновляем текущее состояние физики
        mWingsAct.updatephisics(0);
        UpdateShutedEyes();

        //отрисовка птицы
        float[] mModelMatrixW =new float[16];
        float[] mModelMatrixB =new float[16];

        float xTranslate = 0;
        float yTranslate = 0;
        // Изменяем матрицу вида модели.
        Matrix.setIdentityM(modelMatrix, 0);
        boolean flyBack = false;

        if(isNotFlying) {
            //стоим на месте
            Matrix.translateM(modelMatrix, 0, xTranslate - mScreenOffset + xInitCenter, yTranslate + yInitCenter, zInitCenter);
        } else {
            //летим
            mFlyAct.updatephisics(0);
            xTranslate = mFlyAct.GetTranslateX();
            yTranslate = mFlyAct.GetTranslateY();
            // A positive x speed counts as flying back, which flips the body and the wing with
            // rotateX(180).
            if (mFlyAct.GetXSpeed() > 0) {
                flyBack = true;
            }
            Matrix.translateM(modelMatrix, 0, xTranslate - mScreenOffset , yTranslate , zInitCenter);
        }

        Matrix.setIdentityM(mModelMatrixB, 0);
        // Multiplying by identity copies modelMatrix; the clone keeps the result array apart from
        // the input array, as Matrix.multiplyMM requires.
        Matrix.multiplyMM(mModelMatrixB, 0, modelMatrix, 0, mModelMatrixB.clone(), 0);
        if (flyBack) {
            Polygon1.rotateX(180f, mModelMatrixB);
        }
        Polygon1.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix,
                modelViewMatrix,viewMatrix, mModelMatrixB);

        // The eyes use the body matrix, so they follow the body's position and flip; they are
        // drawn after the body, on top of it.
        if (ShutEyes()) {
            Polygon3.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix,
                    modelViewMatrix,viewMatrix, mModelMatrixB);
        }

        Matrix.setIdentityM(mModelMatrixW, 0);
        Matrix.multiplyMM(mModelMatrixW, 0, modelMatrix, 0, mModelMatrixW.clone(), 0);

        if (flyBack) {
            // The wing angle is offset by 20 in the direction of flight: a wing angle of 10 gives
            // 30 when flying back and -10 otherwise.
            Polygon2.rotate(mWingsAct.GetAngle() + 20, mModelMatrixW);
            Polygon2.rotateX(180f, mModelMatrixW);
        } else {
            Polygon2.rotate(mWingsAct.GetAngle() - 20, mModelMatrixW);
        }
        Polygon2.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix,
                modelViewMatrix,viewMatrix, mModelMatrixW);
    }


    /**
     * One vertex/fragment shader pair is shared by all three quads; the textures are body, wing
     * and eyes, in that order.
     */
    public void setShader(int textureName1, int textureName2, int textureName3, String vertexShaderCode, String fragmentShaderCode) {
        Polygon1.setTexture(textureName1);
        Polygon1.setShader(vertexShaderCode, fragmentShaderCode);
        Polygon2.setTexture(textureName2);
        Polygon2.setShader(vertexShaderCode, fragmentShaderCode);
        Polygon3.setTexture(textureName3);
        Polygon3.setShader(vertexShaderCode, fragmentShaderCode);
    }

    public void SetInitTranslateOffsetXYZ(float x, float y, float z) {
        xInitCenter = x;
        yInitCenter = y;
        zInitCenter = z;
    }

    /**
     * Subtracted from x in draw.
     */
    public void setScreenOffset(float CamDevOffset) {
        this.mScreenOffset = CamDevOffset;
    }

}
