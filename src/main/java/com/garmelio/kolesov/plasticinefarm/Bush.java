/*
 * Draws a bush as one textured quad at a fixed position, with no actor and no animation. Each draw
 * rebuilds the caller's model matrix from the stored center minus the screen offset. The
 * onTheGrass flag flips the quad 180 degrees about X. setShader binds the first texture and the
 * shader pair.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

public class Bush {
    private Polygon Polygon1;

    private float xInitCenter, yInitCenter, zInitCenter;
    private float mScreenOffset;


    public Bush(float speedMode, float xPos, float yPos, float zPos, float kx, float ky,
              int backGroundMode, int pos) {


        Polygon1 = new Polygon(0.0f, 0.0f, zPos ,
                kx, ky, 1, 0, 0,
                1, 1, 1, 1,1);//плоский квадрат

        SetInitTranslateOffsetXYZ(xPos, yPos,zPos);
    }


    public void draw(GL10 gl, Camera mCamera, Light mLight, float[] modelViewProjectionMatrix,
                     float[] projectionMatrix, float[] modelViewMatrix,
                     float[] viewMatrix, float[] modelMatrix, boolean onTheGrass) {

            Matrix.setIdentityM(modelMatrix, 0);
            // The bush moves on screen only through the camera offset subtracted from x.
            Matrix.translateM(modelMatrix, 0, xInitCenter - mScreenOffset , yInitCenter , zInitCenter);

            // The flip is decided per call, so the same bush can be drawn upright or flipped
            // depending on what the caller passes.
            if(onTheGrass) {
                Polygon1.rotateX(180f, modelMatrix);
            }
            Polygon1.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix,
                    modelViewMatrix,viewMatrix, modelMatrix);

    }

    public void setShader(int textureName1, int textureName2, String vertexShaderCode,String fragmentShaderCode) {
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
