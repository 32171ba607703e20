/*
 * Draws a cloud as one textured quad whose position comes from an actor the caller supplies. Each
 * draw advances only that actor's base physics, then places the quad at the actor's translation,
 * adds the stored initial center and subtracts the screen offset from x. The cloud has no touch
 * handling and no visibility switch, so it is drawn on every call.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

public class Cloud {
    private Polygon Polygon1;
    private Actor mAct;

    private float xInitCenter, yInitCenter, zInitCenter;
    private float mScreenOffset;


    public Cloud(float speedMode, float xPos, float yPos, float zPos, float kx, float ky,
              int backGroundMode, Actor Act) {

        // The actor is shared with the caller; each draw advances it.
        mAct = Act;
        Polygon1 = new Polygon(0.0f, 0.0f, 0.0f ,
                kx, ky, 1, 0, 0,
                1, 1, 1, 1,1);//плоский квадрат

        // x and y come from the actor, so only z is stored as the initial offset.
        SetInitTranslateOffsetXYZ(0f, 0f,zPos);
    }


    public void draw(GL10 gl, Camera mCamera, Light mLight, float[] modelViewProjectionMatrix,
                     float[] projectionMatrix, float[] modelViewMatrix,
                     float[] viewMatrix, float[] modelMatrix) {

            //обновляем текущее состояние физики
            mAct.updatephisics(0);
            float xTranslate = mAct.GetTranslateX();
            float yTranslate = mAct.GetTranslateY();

            // The caller's modelMatrix is overwritten; it is not rotated, so the quad keeps its
            // original facing.
            Matrix.setIdentityM(modelMatrix, 0);
            Matrix.translateM(modelMatrix, 0, xTranslate - mScreenOffset + xInitCenter , yInitCenter + yTranslate, zInitCenter);
            Polygon1.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix,
                    modelViewMatrix,viewMatrix, modelMatrix);
    }

    /**
     * Only one texture is used, so the cloud never swaps images.
     */
    public void setShader(int textureName1,String vertexShaderCode,String fragmentShaderCode) {
        Polygon1.setTexture(textureName1);
        Polygon1.setShader(vertexShaderCode, fragmentShaderCode);
    }

    public void SetInitTranslateOffsetXYZ(float x, float y, float z) {
        xInitCenter = x;
        yInitCenter = y;
        zInitCenter = z;
    }

    public void setScreenOffset(float CamDevOffset) {
        this.mScreenOffset = CamDevOffset;
    }
}
