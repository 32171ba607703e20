/*
 * Animates one on-screen actor by accumulating x, y and z offsets and an angle relative to a fixed
 * initial center, advancing them on each call of the update methods with most moves scaled by
 * elapsed wall-clock time. With no steps given to the constructor, each axis moves at a set speed
 * and, on leaving its symmetric limit range, is clamped back and then either reset to zero or
 * reversed. With steps, updatephisics instead walks an ActorSteps script, reaching each step's x,
 * y or angle target before moving on. A one-shot jump, rotation, x acceleration and single rising
 * y route run through their own update methods, share speed fields with the axis motion, and are
 * reported by WaitForActionEnd; OnTouch sorts touches near the actor into taps and long presses.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.os.SystemClock;
import android.view.MotionEvent;

public class Actor {

    /**
     * Time of the last ACTION_DOWN inside the actor's bounds, or of the last recognised tap;
     * OnTouch measures tap and long-press durations from it.
     */
    private long mLastTimeActionDown;

    /**
     * Offsets from the initial center that the updates accumulate; aTranslate is the angle.
     */
    private float xTranslate;        //trnsform values
    private float yTranslate;
    private float zTranslate;
    private float aTranslate;

    /**
     * Per-call speeds: X and A hold magnitudes with their direction in mSignX and mSignA, while Y
     * and Z hold signed values that limit handling negates.
     */
    private float mSpeedX;
    private float mSpeedY;
    private float mSpeedZ;
    private float mSpeedA;
    private float mAccelSpeedX;
    private float mAccelSpeedA;
    private float mJumpSpeedX;
    private float mJumpSpeedY;
    private float mJumpHigh;

    private float mSingleSpeedY;
    private float mSingleYHigh;
    private boolean mSetSingleRouteY;

    /**
     * Progress of the x acceleration, jump and rotation actions, each compared with its own end
     * value and reset to zero when the action ends.
     */
    private float aAccelXTranslate;
    private float aJumpTranslate;
    private float aRotateTranslate;

    /**
     * Direction multipliers of +1 or -1, flipped when a limit is hit with return enabled.
     */
    private float mSignX;
    private float mSignA;

    private float xInitCenter;
    private float yInitCenter;
    private float zInitCenter;

    /**
     * Time of each axis's previous update, the base for normalizeToTime; they start at 0, so the
     * first update moves a full step, and mLastTimeA is shared by updateA, updateRotateA and the
     * step logic.
     */
    private long mLastTimeX;
    private long mLastTimeY;
    private long mLastTimeZ;
    private long mLastTimeA;
    private long mLastTimeAccelX;
    private long mLastTimeJump;

    /**
     * Nominal milliseconds per full step on each axis; SetAccelX and SetJump overwrite mTimeX,
     * SetRotate overwrites mTimeA and SetSingleRouteY overwrites mTimeY.
     */
    private int mTimeX;
    private int mTimeY;
    private int mTimeZ;
    private int mTimeA;

    /**
     * Stored negated, so an axis may range from the limit up to its absolute value, e.g.
     * setLimitXYZ(3, ...) gives x from -3 to 3; while still 0, any nonzero offset counts as
     * outside.
     */
    private float xlimit;
    private float ylimit;
    private float zlimit;
    private float alimit;
    private float mAccelDistanse; // distance for accelerator on axis X (Speed/Accel*Speed/2)

    /**
     * When false, an axis that leaves its range snaps to 0; when true, it reverses direction.
     */
    private boolean mReturnLimitIsXOn = false;
    private boolean mReturnLimitIsYOn = false;
    private boolean mReturnLimitIsZOn = false;
    private boolean mReturnLimitIsAOn = false;

    /**
     * Accel window length in ms; mSetAccelATime holds its start, and both are set by
     * SetAccelAround.
     */
    private float mTimeToEndAccelA;
    private boolean ylimitTrigger;
    private long mSetAccelATime;

    private boolean mAccelX;

    /**
     * All axes start disabled, so nothing moves until SetSpeedXYZ or SetSpeedAround supplies a
     * nonzero speed and time.
     */
    private boolean xUpdateDisbled = true;
    private boolean yUpdateDisbled = true;
    private boolean zUpdateDisbled = true;
    private boolean aUpdateDisbled = true;

    private boolean mJump;
    private boolean mRotate;
    private float mRotationAngle;

    private float mSpeedAccelDecreaseA;

    /**
     * True when the constructor got a positive step count; updatephisics then runs only the step
     * script.
     */
    private boolean mLimitsBySteps;

    private ActorSteps[] mLimitSteps;

    /**
     * 0-based index of the step being played in mLimitSteps.
     */
    private int CurrentActorStep;

    /**
     * A positive nSteps allocates empty step slots, each of which must be filled with SetStepXYZ,
     * SetStepA, SetRandomStepXYZ or SetStepRepeat before updatephisics reaches it.
     */
    Actor (float x, float y, float z, int nSteps)  {
        xInitCenter = x;
        yInitCenter  = y;
        zInitCenter  = z;
        if (nSteps > 0) {
            CurrentActorStep = 0;
            mLimitsBySteps = true;
            mLimitSteps = new ActorSteps[nSteps];
        }
    }

    /**
     * Free mode moves all four axes first and then applies the limits once, so each axis is
     * checked at its position after the move.
     */
    public void updatephisics(long elapsedtime) {
        if (!mLimitsBySteps) {
            updateX();
            updateY();
            updateZ();
            updateA();
            ifLimitZoneReached();
        } else {
            UpdateByStepsLogic();
        }
    }

    /**
     * Angle-only variant, with the same angle limit handling as updatephisics.
     */
    public void updatephisicsA() {
            updateA();
            ifLimitZoneReachedA();
    }

    /**
     * Each one-shot action advances only when its wrapper here is called, and WaitForActionEnd
     * stays true until the action ends.
     */
    public void updateRotatePhisicsA() {
       updateRotateA();
    }

    public void updateJumpPhisics() {
        updateJump();
    }

    public void updateAccelXPhisics() {
        updateAccelX();
    }

    // scales the per-tick value by the elapsed time; full value once the ratio exceeds 1.1
    private float normalizeToTime(float a, int timea, long now, long mLastTime) {
        // Calls closer together than timea ms move by their share (timea 10, 8 ms gives 0.8).
        float normCoef = (float) (now - mLastTime) / timea;

        return (normCoef > 1.1f) ? a : a * normCoef;
    }

    private void updateX() {
        if (!xUpdateDisbled) {
            long now = SystemClock.elapsedRealtime();

            // The jump and acceleration extras add to the base magnitude and share mSignX, so they
            // reverse too when the X limit bounces.
            xTranslate += normalizeToTime((mSpeedX+mJumpSpeedX+mAccelSpeedX)*mSignX,mTimeX, now, mLastTimeX);

            mLastTimeX = now;
        }
    }

    private void updateY() {
        if (!yUpdateDisbled) {
           long now = SystemClock.elapsedRealtime();

          yTranslate += normalizeToTime(mSpeedY, mTimeY, now, mLastTimeY);

            mLastTimeY = now;
        }
    }

    private void updateZ() {
        if (!zUpdateDisbled) {
            long now = SystemClock.elapsedRealtime();

            zTranslate += normalizeToTime(mSpeedZ, mTimeZ, now, mLastTimeZ);

            mLastTimeZ = now;
        }
    }

    private void updateA() {
        if (!aUpdateDisbled) {
            long now = SystemClock.elapsedRealtime();

            // The accel magnitude takes the same sign as the base speed, so a bounce at the angle
            // limit reverses both.
            aTranslate += normalizeToTime(mSpeedA * mSignA + mAccelSpeedA * mSignA, mTimeA, now, mLastTimeA);

            // The accel is a magnitude like mSpeedA and decays by mSpeedAccelDecreaseA per call,
            // inside mTimeToEndAccelA ms from SetAccelAround. Once spent, or once the window has
            // expired, it is cleared.
            if (mAccelSpeedA > 0 && now - mSetAccelATime < mTimeToEndAccelA) {
                mAccelSpeedA -= mSpeedAccelDecreaseA;
            } else {
                mAccelSpeedA = 0f;
            }

            mLastTimeA = now;
        }
    }

    private void updateRotateA() {
        if (mRotate) {
            long now = SystemClock.elapsedRealtime();

            // Uses a fixed 10 ms period and shares mLastTimeA with updateA, so a call made right
            // after updateA moves by a near-zero share.
            aRotateTranslate += normalizeToTime(mAccelSpeedA, 10, now, mLastTimeA);

            // The rotation ends once the accumulated angle reaches mRotationAngle in the direction
            // of the speed, e.g. speed -2 with angle 90 stops at -90 or below, and the progress
            // resets to 0.
            if (mAccelSpeedA > 0 && aRotateTranslate >= mRotationAngle) {
                mAccelSpeedA = 0f;
                mRotate = false;
                aRotateTranslate = 0f;
            }
            if (mAccelSpeedA < 0 && aRotateTranslate <= -mRotationAngle) {
               mAccelSpeedA = 0f;
               mRotate = false;
               aRotateTranslate = 0f;
            }

            mLastTimeA = now;
        }
    }

    private void updateJump() {
        if (mJump) {
            long now = SystemClock.elapsedRealtime();

            aJumpTranslate += normalizeToTime(mJumpSpeedY, 10, now, mLastTimeJump);

            // At the peak the last increment is undone and the speed negated, so the same steps
            // run downward; with full steps, speed 1 and height 3, the values go 1, 2, 3, then 2,
            // 1, 0, -1, which ends the jump.
            if (aJumpTranslate >= mJumpHigh) {
                aJumpTranslate = aJumpTranslate - mJumpSpeedY;
                mJumpSpeedY = - mJumpSpeedY;
            }

            // Falling below zero ends the jump and also clears its x push, so updateX returns to
            // the base speed.
            if (aJumpTranslate < 0) {
                mJumpSpeedX = 0f;
                mJumpSpeedY = 0f;
                mJump = false;
                aJumpTranslate = 0;
            }

            mLastTimeJump = now;
        }
    }

    private void updateAccelX() {
        if (mAccelX) {
            long now = SystemClock.elapsedRealtime();

            aAccelXTranslate += normalizeToTime(mAccelSpeedX, 10, now, mLastTimeAccelX);

            // Ends after SummDistance of accumulated accel speed, not of actual x movement, and
            // drops the extra x speed.
            if (aAccelXTranslate >= mAccelDistanse) {
                mAccelSpeedX = 0f;
                mAccelX = false;
                aAccelXTranslate = 0f;
            }

            mLastTimeAccelX = now;
        }
    }

    public void updateSingleRouteY() {
        if (mSetSingleRouteY) {
            long now = SystemClock.elapsedRealtime();

            // Moves y up by mSingleSpeedY per 10 ms and stops at the first position at or above
            // mSingleYHigh, keeping any overshoot.
            yTranslate += normalizeToTime(mSingleSpeedY, 10, now, mLastSingleY);

            if (yTranslate >= mSingleYHigh) {
                mSingleSpeedY = 0f;
                mSetSingleRouteY = false;
            }

            mLastSingleY = now;
        }
    }

    /**
     * Last update time used only by updateSingleRouteY.
     */
    private long mLastSingleY;

    public void SetSpeedXYZ(float speedX, float speedY, float speedZ, int timeX, int timeY, int timeZ) {
        // if speed != 0 we will enable X update
        // otherwice update will be disbled

        if (speedX!=0f && timeX!=0) {

                xUpdateDisbled = false;
                // X keeps magnitude and sign apart so a bounce flips only mSignX; e.g. speedX -0.2
                // gives mSpeedX 0.2 and mSignX -1.
                mSpeedX = Math.abs(speedX);
                mSignX = Math.abs(speedX)/speedX;
                mTimeX = timeX;  // longer - smooth walk
            } else {
                xUpdateDisbled = true;
            }

        if (speedY!=0f && timeY!=0) {
            yUpdateDisbled = false;
            // Y and Z keep the signed speed, which OnLimitReachedY and OnLimitReachedZ negate to
            // bounce.
            mSpeedY = speedY;
            mTimeY = timeY;  // longer - smooth walk
        } else {
                yUpdateDisbled = true;
            }
        if (speedZ!=0f && timeZ!=0) {
                zUpdateDisbled = false;
                mSpeedZ = speedZ;
                mTimeZ = timeZ;
            } else {
                zUpdateDisbled = true;
            }
        }

        /**
         * Works like X, with the magnitude in mSpeedA and a direction of +1 or -1 in mSignA; a
         * zero speed or time disables angle updates but keeps the previous values.
         */
        public void SetSpeedAround(float aSpeed, int timeA) {
        if (aSpeed != 0f && timeA!=0) {
                aUpdateDisbled = false;
                mSpeedA = Math.abs(aSpeed);
                mSignA = Math.abs(aSpeed)/aSpeed;
                mTimeA = timeA;  // longer - smooth walk
            } else {
                aUpdateDisbled = true;
            }
    }

    public void SetRenturnFromLimitA(boolean On) {
        mReturnLimitIsAOn = On;
    }

    public void SetRenturnFromLimitX(boolean On) {
        mReturnLimitIsXOn = On;
    }

    public void SetRenturnFromLimitY(boolean On) {
        mReturnLimitIsYOn = On;
    }

    public void SetRenturnFromLimitZ(boolean On) {
        mReturnLimitIsZOn = On;
    }

    /**
     * Only magnitudes matter: the stored negative value is the lower bound and its negation the
     * upper.
     */
    public void setLimitXYZ(float x, float y, float z) {
        xlimit = - Math.abs(x);
        ylimit = - Math.abs(y);
        zlimit = - Math.abs(z);
    }

    public void setLimitA(float a) {
        alimit = - Math.abs(a);
    }

    /**
     * Returns the positive half-range.
     */
    public float getLimitY() {
        return Math.abs(ylimit);
    }

    private void ifLimitZoneReached() {
        // around
        ifLimitZoneReachedA();
       // around end

        if (xTranslate < xlimit || xTranslate > -xlimit) {
            // if we reached right side of monitor
            if (xTranslate > -xlimit) {
                // Pulls the position back inside by one step of base plus accel speed; e.g. limit
                // 3, speed 0.1 and x 3.05 give 2.9.
                xTranslate = -xlimit-Math.abs(mSpeedX + mAccelSpeedX);
            }

            //if we reached left side of monitor
            if (xTranslate < xlimit) {
                xTranslate = xlimit+Math.abs(mSpeedX + mAccelSpeedX);
            }

            // With return off this overrides the clamp and puts x back at 0; with it on, the next
            // update moves away from the edge.
            OnLimitReachedX();
        }

        if (yTranslate < ylimit || yTranslate > -ylimit) {
            // if we reached top side of monitor
            if (yTranslate > -ylimit) {
                yTranslate = -ylimit-Math.abs(mSpeedY);
            }

            //if we reached bottom side of monitor
            if (yTranslate < ylimit) {
                yTranslate = ylimit+Math.abs(mSpeedY);

            }

            OnLimitReachedY();
        }

        // Z gets no clamp, only the reset or the speed reversal.
        if (zTranslate < zlimit || zTranslate > -zlimit) {
            OnLimitReachedZ();
        }

    }

    private void ifLimitZoneReachedA() {
         boolean limitA = false;

         //if the angle left the allowed range
        if (aTranslate < alimit || aTranslate > -alimit) {
            limitA = true;
            if (aTranslate > -alimit) {
                // Same one-step pullback as X, using mSpeedA plus the current accel.
                aTranslate = -alimit-Math.abs(mSpeedA + mAccelSpeedA);
            }

            if (aTranslate < alimit) {
                aTranslate = alimit+Math.abs(mSpeedA + mAccelSpeedA);
            }
        }

        if (limitA) {
            OnLimitReachedA();
        }
    }

    private void OnLimitReachedZ() {
        if (!mReturnLimitIsZOn) {
            zTranslate = 0;
        } else {
            mSpeedZ = -mSpeedZ;
        }
    }

    private void OnLimitReachedY() {
        if (!mReturnLimitIsYOn) {
            yTranslate = 0;
        } else {
            mSpeedY = -mSpeedY;
        }
    }

    private void OnLimitReachedA() {
        if (!mReturnLimitIsAOn) {
            aTranslate = 0;
        } else {
            mSignA = -mSignA;
        }
    }

    private void OnLimitReachedX() {
            if (!mReturnLimitIsXOn) {
                xTranslate = 0;
            } else {
                mSignX = -mSignX;
            }
        }


    public boolean getLimitTrigger() {
        return ylimitTrigger;
    }

    /**
     * Absolute position, the initial center plus the offset; the Get*Translate methods below
     * return the offset alone.
     */
    public float GetTranslateX() {
        return xInitCenter + xTranslate;
    }

    public float GetTranslateY() {
        return yInitCenter + yTranslate;
    }

    public float GetTranslateZ() {
        return zInitCenter + zTranslate;
    }

    public float GetXTranslate() {
        return xTranslate;
    }

    public float GetYTranslate() {
            return yTranslate;
        }

    public float GetZTranslate() {
        return zTranslate;
    }

    public float GetSignX() {
        return mSignX;
    }

    public float GetAngle() {
        return aTranslate;
    }

    public float GetRotateAngle() {
        return aRotateTranslate;
    }

    public float GetJumpY() {
        return aJumpTranslate;
    }

    public void SetXTranslate(float TranslateX) {
        xTranslate = TranslateX;
    }

    public void SetYTranslate(float TranslateY) {
        yTranslate = TranslateY;
    }

    public void SetZTranslate(float TranslateZ) {
        zTranslate = TranslateZ;
    }

    public void SetAngle(float Angle) {
        aTranslate = Angle;
    }

    private void UpdateByStepsLogic() {
       ActorSteps Step = mLimitSteps[CurrentActorStep];
       // Type 2 is the repeat marker: it rewinds to the first step and zeroes the x, y and z
       // offsets but not the angle, and motion resumes on the next call.
       if (Step.GetType() != 2f) {
           updateStepXYZA(Step);
       } else {
           CurrentActorStep = 0;
           xTranslate = 0;
           yTranslate = 0;
           zTranslate = 0;
       }
    }

    private void updateStepXYZA(ActorSteps Step) {
        boolean xStepFinished = false;
        boolean yStepFinished = false;
        boolean aStepFinished = false;
        long now = SystemClock.elapsedRealtime();

        // Types 0 and 3 move x and y independently toward the step's targets, which are absolute
        // positions compared with center plus offset.
        if (Step.GetType() == 0f || Step.GetType() == 3f) {
            // apply params for limits x,y,z
            if (!ifLimitZoneReached(xTranslate+xInitCenter, Step.GetXlimit(), Step.GetXSpeed()) && mTimeX>0) {
                xTranslate += normalizeToTime(Step.GetXSpeed(),mTimeX, now, mLastTimeX);
                mLastTimeX = now;
            } else {
                xStepFinished = true;
            }

            if (!ifLimitZoneReached(yTranslate + yInitCenter, Step.GetYlimit(), Step.GetYSpeed()) && mTimeY>0) {
                yTranslate += normalizeToTime(Step.GetYSpeed(), mTimeY, now, mLastTimeY);
                mLastTimeY = now;
            } else {
                yStepFinished = true;
            }
        }
        if (Step.GetType() == 1f) {
            // apply angle param
            if (!ifLimitZoneReached(aTranslate, Step.GetAlimit(),Step.GetASpeed()) && mTimeA>0) {
                now = SystemClock.elapsedRealtime();
                aTranslate += Step.GetASpeed();
                mLastTimeA = now;
            } else {
                aStepFinished = true;
            }
        }
        if (Step.GetType() == 0f || Step.GetType() == 3f) {
            // The step advances only when x and y are both done in the same call, so the faster
            // axis waits at its target.
            if (xStepFinished && yStepFinished) {
                GoToNextStep(Step);
            }
        }
        if (Step.GetType() == 1f) {
            if (aStepFinished) {
                GoToNextStep(Step);
            }
        }
    }

    /**
     * Only meaningful in step mode, since mLimitSteps is allocated only when the constructor got a
     * positive count.
     */
    public float GetXSpeed() {
        return mLimitSteps[CurrentActorStep].GetXSpeed();
    }

    public float GetYSpeed() {
        return mLimitSteps[CurrentActorStep].GetYSpeed();
    }

    private void GoToNextStep(ActorSteps Step){
       // At the last index the step is kept, so a script with no repeat step keeps calling its
       // last step, which then reports done and moves no further.
       if (CurrentActorStep < mLimitSteps.length-1) {
           CurrentActorStep++;
           // Leaving a random step draws a fresh target for it, so after a repeat it heads
           // somewhere new, starting from the target just used.
           if (Step.GetType() == 3f) {
               Step.SetVectorXYZ();
           }
       }
    }

    private boolean ifLimitZoneReached(float Translate, float Target, float Speed) {
      // True when nothing moves or the position is past the target in the direction of travel;
      // e.g. with speed 0.1 and target 2, position 2.05 is done but 1.95 and exactly 2 are not.
      return (Speed == 0f) || (Speed > 0f && Translate > Target) || (Speed < 0f && Translate < Target);
    }


    // parameters: x1, y1, z1 = Start point  /  x2, y2, z2 = Limit point / StepLength
    public void SetStepXYZ(int nStep, float x1, float y1, float z1, float x2, float y2, float z2, int increment) {
        // nStep is 1-based; z1 and z2 are accepted, but ActorSteps keeps only x and y.
        mLimitSteps[nStep-1] = new ActorSteps(x1, y1, z1, x2, y2, z2, increment);
    }

    public void SetStepA(int nStep, int a1, int a2, int increment) {
        mLimitSteps[nStep-1] = new ActorSteps(a1, a2, increment);
    }

    public void SetStepRepeat(int nStep, boolean Result) {
        mLimitSteps[nStep-1] = new ActorSteps(Result);
    }

    public void SetRandomStepXYZ(int nStep, int increment) {
        // Starts the random walk from the initial center, and the first target is drawn at once.
        mLimitSteps[nStep-1] = new ActorSteps(xInitCenter, yInitCenter, zInitCenter, increment);
    }

    public void SetChangeCurrentStepXYZ(int nStep, float x, float y, int z) {
        // Retargets the given step to (x, y), with speeds measured from the current offsets.
        mLimitSteps[nStep-1].SetVectorXYZ(x, y, z, xTranslate, yTranslate, zTranslate);
    }


    // return 0 - short tap, 1 - nothing happened, 2 - long press
    public int OnTouch(int action, float x0, float y0, float x1, float y1) {
        int result = 1;

        // position we insert in MV matrix * all model matrix in model view matrix
        float x = GetTranslateX();
        float y = GetTranslateY();

        if (action == MotionEvent.ACTION_DOWN) {
            // Hit test on a box of half-width x1 and half-height y1 around the actor's absolute
            // position; a down outside it records nothing.
            if (x0 > x - x1 && x0 < x + x1 && y0 > y - y1 && y0 < y + y1) {
                mLastTimeActionDown = SystemClock.elapsedRealtime();
            }
        }


        // An up within 500 ms of the recorded down is a tap, and the time is refreshed so that
        // later calls are measured from the tap.
        if (SystemClock.elapsedRealtime() - mLastTimeActionDown <= 500 && action == MotionEvent.ACTION_UP) {
            mLastTimeActionDown = SystemClock.elapsedRealtime();
            result = 0;
         } else {
            // Any call more than 1500 ms after the last recorded down or tap returns 2, whatever
            // the action and wherever the touch lands.
            if (SystemClock.elapsedRealtime() - mLastTimeActionDown > 1500) {
                result = 2;
            }
        }
        return result;
    }


    public void SetAccelAround(float aSpeed, float TimeToEndSec) {
        // Compared with elapsed ms in updateA: TimeToEndSec 2 gives a 2000 ms window and a
        // decrease of aSpeed/2 per call.
        mTimeToEndAccelA = 1000*TimeToEndSec;
        mAccelSpeedA = aSpeed;
        mSetAccelATime = SystemClock.elapsedRealtime();
        mSpeedAccelDecreaseA = aSpeed / TimeToEndSec;
    }

    // decrease time in this class, do not code a/10 ... sTime/10
    public void SetAccelX(float aSpeed, float SummDistance, int TimeSummInSec) {
        // The extra speed enters updateX through mAccelSpeedX until updateAccelXPhisics has
        // accumulated SummDistance; TimeSummInSec replaces the x period used by updateX.
        mAccelSpeedX = aSpeed;
        mTimeX = TimeSummInSec;
        mAccelDistanse = SummDistance;
        mAccelX = true;
    }

    //RotateSpeed rotate(angle/time) = 10 20 50 degree per second
    public void SetRotate(float RotationSpeed, float RotationAngle, int TimeSummInSec) {
        // Shares mAccelSpeedA with SetAccelAround, so when updateA also runs it adds this speed to
        // the angle and zeroes it outside an active SetAccelAround window.
        mRotate = true;
        mTimeA = TimeSummInSec;
        mAccelSpeedA = RotationSpeed;
        mRotationAngle = RotationAngle;
    }

    public void SetJump(float JumpSpeedX, float JumpSpeed, float JumpHigh, int TimeSummInSec) {
        mJump = true;
        // JumpSpeedX adds to x motion in updateX until the jump lands; TimeSummInSec replaces the
        // x period.
        mJumpSpeedX = JumpSpeedX;
        mJumpSpeedY = JumpSpeed;
        mJumpHigh = JumpHigh;
        mTimeX = TimeSummInSec;
    }

    public void SetSingleRouteY(float xpos, float ySpeed, float yHigh, int TimeSummInSec) {
        // Puts the actor at xpos with y offset 0 before climbing; TimeSummInSec is stored as the y
        // period, but updateSingleRouteY uses a fixed 10 ms.
        xTranslate = xpos;
        yTranslate = 0f;
        mSetSingleRouteY = true;
        mSingleSpeedY = ySpeed;
        mSingleYHigh = yHigh;
        mTimeY = TimeSummInSec;
    }

    public boolean WaitForActionEnd() {
        // True while any of the four one-shot actions is still running, since each clears its own
        // flag when it ends.
        return mJump || mRotate || mAccelX || mSetSingleRouteY;
    }

}
