/*
 * Holds three plain triples for a view: the camera position, the point it looks at and the up
 * vector. Each value is set and read back directly through setters and getters, with no
 * computation or checking.
 */
package com.garmelio.kolesov.plasticinefarm;

public class Camera {
    private float mXcamera;
    private float mYcamera;
    private float mZcamera;

    private float mLookX;
    private float mLookY;
    private float mLookZ;
    private float mUpX;
    private float mUpY;
    private float mUpZ;

    /**
     * Only the position is set here; the look point and the up vector stay at zero until
     * SetLookXYZ and SetUpXYZ are called.
     */
    Camera(float XCamera, float YCamera, float ZCamera) {
        mXcamera = XCamera;
        mYcamera = YCamera;
        mZcamera = ZCamera;
    }

    public float GetX() {
        return mXcamera;
    }
    public float GetY() {
        return mYcamera;
    }
    public float GetZ() {
        return mZcamera;
    }

    public void SetLookXYZ(float LookX, float LookY, float LookZ) {
        mLookX = LookX;
        mLookY = LookY;
        mLookZ = LookZ;
    }

    public float GetLookX() {
        return mLookX;
    }
    public float GetLookY() {
        return mLookY;
    }
    public float GetLookZ() {
        return mLookZ;
    }

    public void SetUpXYZ(float UpX, float UpY, float UpZ) {
        mUpX = UpX;
        mUpY = UpY;
        mUpZ = UpZ;
    }

    public float GetUpX() {
        return mUpX;
    }
    public float GetUpY() {
        return mUpY;
    }
    public float GetUpZ() {
        return mUpZ;
    }

    /**
     * Single-axis setters change one position component and leave the look point and the up vector
     * as they are.
     */
    public void SetXcamera(float XCamera) {
        mXcamera = XCamera;
    }

    public void SetYcamera(float YCamera) {
        mYcamera = YCamera;
    }

    public void SetZcamera(float ZCamera) {
        mZcamera = ZCamera;
    }


}
