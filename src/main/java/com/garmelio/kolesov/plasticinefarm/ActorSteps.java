/*
 * Describes one step of an actor's scripted path: a linear x/y move to a target, an angle move, a
 * marker to restart from the first step, or a move to a randomly drawn target, with per-call
 * speeds worked out when the step is built or retargeted.
 */
package com.garmelio.kolesov.plasticinefarm;

public class ActorSteps {

    private int StepType;  // 0 - XYZ, 1 - Angle, 2 - Repeat from first step, 3 - Random XYZ

    private float xTarget, yTarget, xSrc, ySrc, xSpeed, ySpeed, aSpeed, mAccelSpeedX;
    private int aSrc, aTarget;

    ActorSteps (float x1, float y1, float z1, float x2, float y2, float z2, int increment) {
        StepType = 0;
        xSrc = x1;
        ySrc = y1;
        xTarget = x2;
        yTarget = y2;
        // Per-call speed that covers the distance in increment calls; e.g. moving from 0 to 2 in
        // 20 gives 0.1.
        xSpeed = (x2-x1)/increment;
        ySpeed = (y2-y1)/increment;
    }

    ActorSteps (int aStart, int aStop, int increment) {
        StepType = 1;
        aSrc = aStart;
        aTarget = aStop;
        // All operands are ints, so the division truncates: moving from 0 to 45 in 10 gives 4 per
        // call, not 4.5.
        aSpeed = (aTarget - aSrc) / increment;
    }

    ActorSteps (boolean ResetXYZA) {
        StepType = 2;
    }

    ActorSteps (float x1, float y1, float z1, int increment) {
        xSrc = x1;
        ySrc = y1;
        StepType = 3;
        SetVectorXYZ();
    }

    public float GetXSpeed() {
        if (xSpeed == 0f) {
            return 0f;
        }
        // Adds the step acceleration in the direction of travel, e.g. xSpeed -0.1 with 0.05 gives
        // -0.15; the zero check avoids dividing by zero.
        return  xSpeed+((xSpeed)/Math.abs(xSpeed)*mAccelSpeedX);
    }

    public float GetYSpeed() {
        return  ySpeed;
    }

    public float GetZSpeed() {
        return 0;
    }

    public float GetASpeed() {
        return aSpeed;
    }

    public float GetXlimit() {
        return xTarget;
    }

    public float GetYlimit() {
        return yTarget;
    }

    public float GetZlimit() {
        return 0;
    }

    public float GetAlimit() {
        return aTarget;
    }

    public float GetType() {
        return StepType;
    }

    float randomSign() {
        float sign = 0.5f - (float) Math.random();
        return sign/Math.abs(sign);
    }

    public void SetVectorXYZ() {
        xTarget = randomSign()*4.5f*(float) Math.random();

        yTarget = randomSign()*2.5f*(float) Math.random();

        float deltaX=xTarget-xSrc;

        float deltaY=yTarget-ySrc;

        // The number of calls allotted grows with distance: a 4.5 move gets 10 + 400 = 410 calls,
        // about 0.011 per call.
        float tx=10.0f+800*(Math.abs(deltaX)/9);

        float ty=10.0f+500*(Math.abs(deltaY)/5);


        xSpeed=(deltaX)/(tx);

        ySpeed=(deltaY)/(ty);

        xSrc = xTarget;
        ySrc = yTarget;

    }

    public void SetVectorXYZ(float x1, float y1, float z1, float xZeroPos, float yZeroPos, float zZeroPos) {

        xTarget = x1;
        yTarget = y1;

        float deltaX=xTarget-xZeroPos;

        float deltaY=yTarget-yZeroPos;

        float tx=10.0f+50*(Math.abs(deltaX)/9);

        float ty=10.0f+50*(Math.abs(deltaY)/5);


        xSpeed=(deltaX)/(tx);

        ySpeed=(deltaY)/(ty);

        xSrc = xTarget;
        ySrc = yTarget;

    }

    public void SetAccelStep(float AccelSpeed, float TimeInSec) {
        mAccelSpeedX = AccelSpeed;
    }
}
