/*
 * Draws one textured quad for a sheep whose position, rotation and jump come from an Actor, and
 * passes touches on to that actor. Each draw advances the actor's physics, reads its state and
 * builds the model matrix for the quad. The quad swaps between two textures each time its
 * horizontal travel changes by more than 0.08. setShader supplies the two texture names that
 * ChangeTex alternates between. mScreenOffset is subtracted when drawing and added to touch X, so
 * touches and the drawn position share the actor's coordinates.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

public class Sheep {    
    private Actor mAct;
    private Polygon Polygon1;
    private int mText1Name;     
    private int mText2Name;
    /**
     * 0 while the first texture is bound, 1 while the second is.
     */
    private int mCurrentTex;
    /**
     * Absolute actor X recorded at the last texture swap.
     */
    private float mLastTexChangeX;
    private float mScreenOffset;
    private float zInitCenter;
    private float[] modelSheepMatrix;
    private boolean prefJump = false;
    private boolean prefShowSheeps;
    
    public Sheep(float speedMode, float TranslateX, float TranslateY, float Layer, float kx, float ky, int backGroundMode, Actor mSheepAct) {
        mAct = mSheepAct;
        prefShowSheeps = true;
        // The quad takes kx and ky as size arguments; its depth comes from Layer through
        // SetInitTranslateOffsetXYZ.
        Polygon1 = new Polygon(0.0f, 0.0f, 0.0f, kx, ky, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
        SetInitTranslateOffsetXYZ(0.0f, 0.0f, Layer);
    }
 
    public void draw(GL10 gl, Camera mCamera, Light mLight, float[] modelViewProjectionMatrix, float[] projectionMatrix, float[] modelViewMatrix, float[] viewMatrix, float[] modelMatrix) {
        modelSheepMatrix = new float[16];
        // While sheep are hidden the actor's physics are not advanced, so its motion pauses
        // instead of running on unseen.
        if (prefShowSheeps) {               
            // GET TRANSLATE from mAct.............
            mAct.updatephisics(0L);
            mAct.updateRotatePhisicsA();
            mAct.updateJumpPhisics();   
            float xTranslate = mAct.GetTranslateX();
            float yTranslate = mAct.GetTranslateY();
            float aRotate = mAct.GetRotateAngle();
            float yJump = mAct.GetJumpY();  
            ChangeTex(yTranslate);
            
            Matrix.setIdentityM(modelMatrix, 0);            
            // X is shifted left by the camera offset, and the jump height is added to the walking
            // Y.
            Matrix.translateM(modelMatrix, 0, xTranslate - mScreenOffset, yTranslate + yJump, zInitCenter);
            Matrix.setIdentityM(modelSheepMatrix, 0);  
            // When the actor's X sign is positive, the quad is first turned 180 degrees about X
            // and then rotated by the actor's angle.
            if (mAct.GetSignX() > 0) Polygon1.rotateX(180.0f, modelSheepMatrix);
            Polygon1.rotate(aRotate, modelSheepMatrix);
            // The clone keeps the right-hand operand apart from the result array, because
            // Android's multiplyMM gives undefined results when they overlap. modelMatrix on the
            // left applies the rotation in local space before the translation.
            Matrix.multiplyMM(modelSheepMatrix, 0, modelMatrix, 0, modelSheepMatrix.clone(), 0);  
            Polygon1.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, modelViewMatrix, viewMatrix, modelSheepMatrix);
        }
    }

    public void setShader(int textureName1, int textureName2, String vertexShaderCode, String fragmentShaderCode){
        mText1Name = textureName1;
        mText2Name = textureName2;
        mCurrentTex = 0;
        Polygon1.setTexture(textureName1); 
        Polygon1.setShader(vertexShaderCode, fragmentShaderCode);
    }
    
    private void ChangeTex(float yTranslate) {
        float Xtr = mAct.GetXTranslate();
        // The two tests amount to |abs(X) - last| > 0.08. Example: if last is 0.10, X = -0.19
        // gives 0.09 and the texture swaps, while X = 0.17 gives 0.07 and nothing changes.
        if ((Math.abs(Xtr) - mLastTexChangeX) > 0.08f || (mLastTexChangeX - Math.abs(Xtr)) > 0.08f) {
            if (mCurrentTex == 0) {
                Polygon1.setTexture(mText2Name); 
                mCurrentTex = 1;
            }
            else {
                Polygon1.setTexture(mText1Name); 
                mCurrentTex = 0;
            }
            // Recording the new absolute X means the next swap needs another 0.08 of travel.
            mLastTexChangeX = Math.abs(Xtr); 
        }
    }

    public void SetInitTranslateOffsetXYZ( float x, float y, float z) {
        zInitCenter = z;
    }

    public void setScreenOffset(float camDevOffset) {
        mScreenOffset = camDevOffset;
    }

    public void OnMotion(int event, float glX, float glY) {
        // Result 2 releases the touch; 0, 1 and any other code trigger an action.
        int result = mAct.OnTouch(event, glX + mScreenOffset, glY, 1.0f, 1.0f); 
        switch (result) {
            case 0 : setTouch(true); break;
            case 1 : setTouch(true); break;
            case 2 : setTouch(false); break;
            default : setTouch(true); break;                
        }       
    }
    
    private void setTouch(boolean b) {
        if (b) {
            // A new trigger is ignored unless WaitForActionEnd returns false.
            if (!mAct.WaitForActionEnd()) {
                // In jump mode the sheep spins and jumps; otherwise it only does a plain jump.
                if (prefJump) {
                    mAct.SetRotate(13.0f, 360.0f, 10);  
                    mAct.SetJump(0.04f, 0.04f, 1.0f, 10); 
                }
                else 
                    mAct.SetJump(0.0f, 0.05f, 0.5f, 10);
            }
        }
    }
    
    public void SetPrefBoolean(int prefCode, boolean prefVal) {
        // Codes 1 and 2 both set the jump mode, code 3 sets visibility, and other codes are
        // ignored.
        if (prefCode == 1 || prefCode == 2) {
            prefJump = prefVal; 
        }
        if (prefCode == 3) {
                prefShowSheeps = prefVal;
        }
    }
}
