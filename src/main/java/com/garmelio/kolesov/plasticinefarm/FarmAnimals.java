/*
 * Owns the farm's cow, pig, buffalo, two sheep and three chickens, plus the actors that move the
 * sheep and chickens, and passes every lifecycle call on to them. The constructor fixes positions,
 * sizes and actor speeds and limits. onSurfaceCreated needs the GL context; it loads textures and
 * attaches one shared shader pair. draw renders all the animals in a fixed order and ties the
 * small chickens' actors to the big one's. setScreenOffset applies parallax factors, while
 * OnMotion and SetPrefBoolean route touches and boolean settings to the animals concerned.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.content.res.Resources;

import javax.microedition.khronos.opengles.GL10;

/**
 * Class for all farm animals
 */

public class FarmAnimals {

    /**
     * A new 16-float array is allocated per draw call, passed to every animal in that frame and
     * returned; Cow.draw resets it to identity.
     */
    private float[] modelFarmMatrix; //matrix for farm
    private float mScreenOffsetX;//screen offset during camera
    private Chicken mChickenKid1,mChickenKid2,mBigChicken; //chickens with actors and physics
    private Pig mPig1; //pig
    private Buffalo mBuffalo1;
    private Sheep mSheep1,mSheep2;
    private Cow mCow1;

    private Actor mBigChickenAct,mChickenKid1Act,mChickenKid2Act; //chicken actors
    /**
     * These are static and rebuilt identically by each construction; only vertexShaderCode and
     * fragmentShaderCodeCurrent reach the animals.
     */
    private static String vertexShaderCode,fragmentShaderCode,fragmentShaderCodeCurrent; //used shader code
    private Actor mBigSheepAct,mLittleSheepAct; //sheep actors

    public FarmAnimals(float zLayer, Resources Res, boolean xLargeMode) {//creating farm animals
        vertexShaderCode="uniform mat4 u_modelViewProjectionMatrix;" +
                "attribute vec3 a_vertex;" +
                "attribute vec3 a_normal;" +
                "attribute vec4 a_color;" +
                "attribute vec2 a_texcoord;" +
                "varying vec3 v_vertex;" +
                "varying vec3 v_normal;" +
                "varying vec4 v_color;" +
                "varying vec2 v_texcoord;" +
                "void main() {" +
                "v_vertex=a_vertex;"+
                "vec3 n_normal=normalize(a_normal);"+
                "v_normal=n_normal;"+
                "v_color=a_color;"+
                "v_texcoord=a_texcoord;"+
                "gl_Position = u_modelViewProjectionMatrix * vec4(a_vertex,1.0);" +
                "}";

        // The output is the texture sample only; the camera and light uniforms do not affect the
        // colour.
        fragmentShaderCode= "precision mediump float;"+
                "uniform sampler2D u_texture; \n"+
                "uniform vec3 u_camera;" +
                "uniform vec3 u_lightPosition;" +
                "varying vec3 v_vertex;" +
                "varying vec3 v_normal;" +
                "varying vec4 v_color;" +
                "varying vec2 v_texcoord;"+
                "void main() {" +
                "vec3 n_normal=normalize(v_normal);"+
                "vec3 lightvector = normalize(u_lightPosition - v_vertex);"+
                "vec3 lookvector = normalize(u_camera - v_vertex);"+
                "vec4 one=vec4(1.0,1.0,1.0,1);"+
                "gl_FragColor =  texture2D(u_texture, v_texcoord);" +
                "}";
        fragmentShaderCodeCurrent=fragmentShaderCode;


        float kxChickenKidActor=1.15f; //scale farm animals
        float degLimit=0.0f; //без  ограничения ротации движущий модели

        // This local value goes to the pig, buffalo and cow constructors; draw's own bkMode
        // parameter is separate.
        int bkMode=1;

        mPig1=new Pig(0.0f,6.0f,-1.2f,zLayer,1.0f,1.0f,
                 0, bkMode);
        // The 1.15 scale gives the buffalo 2.3 by 1.15; the pig and cow stay 1 by 1.
        mBuffalo1=new Buffalo(0.0f,7.0f,-2.2f,zLayer,2.0f*kxChickenKidActor,1.0f*kxChickenKidActor,
                 0, bkMode);
        // For Cow this means speedMode 0, x -1.05, y 0 and z zLayer; its turning actor is built
        // inside Cow.
        mCow1=new Cow(0.0f,-1.05f,0.0f,zLayer,1.0f,1.0f,
                0,bkMode);

        // The two sheep actors start at mirrored x positions, 6 and -6, with first speed arguments
        // of opposite sign (-0.004 and 0.0025), and share the limits 12 and 0.05.
        mBigSheepAct=new Actor(6.0f,-1.8f,zLayer,0);
        mBigSheepAct.SetSpeedXYZ(-0.004f,0f,0f,10,0,0);
        mBigSheepAct.setLimitXYZ(12.0f,0.05f,degLimit);//xinit,0.0 scale y then 0.5*=1.0

        mLittleSheepAct=new Actor(-6.0f,-0.5f,zLayer,0);
        mLittleSheepAct.SetSpeedXYZ(0.0025f,0f,0f,10,0,0);
        mLittleSheepAct.setLimitXYZ(12.0f,0.05f,degLimit);

        // Sheep1 gets the actor that starts at -6, and sheep2 gets the one that starts at 6.
        mSheep1=new Sheep(0.0f,3.0f,-0.5f,zLayer,1.0f,1.0f,
                0, mLittleSheepAct);
        mSheep2=new Sheep(0.0f,3.0f,-2.2f,zLayer,1.0f,1.0f,
                0, mBigSheepAct);

        // The chicken actors start between x 6 and 7 with the same first speed argument, -0.005.
        // Only the two small ones get a second speed of 0.005, and kid2's y limit is 10 rather
        // than 0.1.
        mBigChickenAct=new Actor(6.0f,-0.3f,zLayer,0);
        mBigChickenAct.SetSpeedXYZ(-0.005f,0f,0f,10,0,0);
        mBigChickenAct.setLimitXYZ(12.5f,0.05f,degLimit);
        mBigChickenAct.SetRenturnFromLimitY(true);

        mChickenKid1Act=new Actor(6.5f,-0.55f,zLayer,0);
        mChickenKid1Act.SetSpeedXYZ(-0.005f,0.005f,0f,10,10,0);
        mChickenKid1Act.setLimitXYZ(12.5f,0.1f,degLimit);
        mChickenKid1Act.SetRenturnFromLimitY(true);

        mChickenKid2Act=new Actor(7.0f,-0.55f,zLayer,0);
        mChickenKid2Act.SetSpeedXYZ(-0.005f,0.005f,0f,10,10,0);
        mChickenKid2Act.setLimitXYZ(12.5f,10f,degLimit);


        mBigChicken=new Chicken(0.0f,4.0f,-0.3f,zLayer,1.0f,1.0f,
                0, mBigChickenAct);
        // Both small chickens share size 0.25 by 0.5 and the same constructor position; draw
        // overwrites their actors' x translates each frame.
        mChickenKid1=new Chicken(0.0f,4.0f,-0.55f,zLayer,0.25f,0.5f,
                0, mChickenKid1Act);
        mChickenKid2=new Chicken(0.0f,4.0f,-0.55f,zLayer,0.25f,0.5f,
                0, mChickenKid2Act);



    }//FarmAnimals

    public void onSurfaceCreated(GL10 glUnused,Resources Res){

        // Each Texture needs the live GL context. dr and dr2 are reused, and only their names are
        // handed on.
        Texture dr=new Texture(glUnused, Res,R.drawable.chiken_1,R.drawable.chiken_1,true);
        Texture dr2=new Texture(glUnused, Res,R.drawable.chiken_2,R.drawable.chiken_2,true);
        mBigChicken.setShader(dr.getName(),dr2.getName(), vertexShaderCode, fragmentShaderCodeCurrent);

        dr=new Texture(glUnused, Res,R.drawable.cupa_1,R.drawable.cupa_1,true);
        dr2=new Texture(glUnused, Res,R.drawable.cupa_2,R.drawable.cupa_2,true);
        // Each small chicken gets one texture, cupa_1 for kid1 and cupa_2 for kid2, with 0 as the
        // second texture argument.
        mChickenKid1.setShader(dr.getName(),0, vertexShaderCode, fragmentShaderCodeCurrent);
        mChickenKid2.setShader(dr2.getName(),0, vertexShaderCode, fragmentShaderCodeCurrent);

        dr=new Texture(glUnused, Res,R.drawable.pig_2,R.drawable.pig_2,true);
        dr2=new Texture(glUnused, Res,R.drawable.pig_1,R.drawable.pig_1,true);
        mPig1.setShader(dr.getName(),dr2.getName(), vertexShaderCode, fragmentShaderCodeCurrent);

        dr=new Texture(glUnused, Res,R.drawable.buffalo_1,R.drawable.buffalo_1,true);
        dr2=new Texture(glUnused, Res,R.drawable.buffalo_2,R.drawable.buffalo_2,true);
        mBuffalo1.setShader(dr.getName(),dr2.getName(), vertexShaderCode, fragmentShaderCodeCurrent);

        dr=new Texture(glUnused, Res,R.drawable.sheep_2a,R.drawable.sheep_2a,true);
        dr2=new Texture(glUnused, Res,R.drawable.sheep_2b,R.drawable.sheep_2b,true);
        mSheep1.setShader(dr.getName(),dr2.getName(), vertexShaderCode, fragmentShaderCodeCurrent);

        dr=new Texture(glUnused, Res,R.drawable.sheep_1a,R.drawable.sheep_1a,true);
        dr2=new Texture(glUnused, Res,R.drawable.sheep_1b,R.drawable.sheep_1b,true);
        mSheep2.setShader(dr.getName(),dr2.getName(), vertexShaderCode, fragmentShaderCodeCurrent);

        // For the cow, dr goes to the body, dr2 to the blink overlay and dr3 to the rotated part,
        // matching the crossed order that Cow.setShader uses.
        dr=new Texture(glUnused, Res,R.drawable.cow,R.drawable.cow,true);
        Texture dr3=new Texture(glUnused, Res,R.drawable.cow_grass_in_mouth_1,R.drawable.cow_grass_in_mouth_1,true);
        dr2=new Texture(glUnused, Res,R.drawable.cow_margalki,R.drawable.cow_margalki,true);
        mCow1.setShader(dr.getName(),dr2.getName(),dr3.getName(), vertexShaderCode, fragmentShaderCodeCurrent);



    }//onSurfaceCreated

    public float[] draw(GL10 gl, Camera mCamera, Light mLight, float[] modelViewProjectionMatrix, float[] projectionMatrix,
                        float[] modelViewMatrix, float[] viewMatrix, int bkMode ) {//draw

        modelFarmMatrix = new float[16];

        // Animals are drawn in this fixed order, so later ones are issued after earlier ones
        // within the frame.
        mCow1.draw(gl,  mCamera,  mLight, modelViewProjectionMatrix,  projectionMatrix,
                    modelViewMatrix,  viewMatrix, modelFarmMatrix);
        mBigChicken.draw(gl,  mCamera,  mLight, modelViewProjectionMatrix,  projectionMatrix,
                    modelViewMatrix,  viewMatrix, modelFarmMatrix);

        // This runs after mBigChicken.draw, so kid1 takes the big chicken's x translate as it
        // stands after that call.
        mChickenKid1Act.SetXTranslate(mBigChickenAct.GetXTranslate());
        mChickenKid1.draw(gl,  mCamera,  mLight, modelViewProjectionMatrix,  projectionMatrix,
                    modelViewMatrix,  viewMatrix, modelFarmMatrix);

        // Kid2 copies kid1's x and the negated y, read after kid1 is drawn; for example, kid1 at y
        // translate 0.04 puts kid2 at -0.04.
        mChickenKid2Act.SetXTranslate(mChickenKid1Act.GetXTranslate());
        mChickenKid2Act.SetYTranslate(-mChickenKid1Act.GetYTranslate());
        mChickenKid2.draw(gl,  mCamera,  mLight, modelViewProjectionMatrix,  projectionMatrix,
                    modelViewMatrix,  viewMatrix, modelFarmMatrix);

        mSheep1.draw(gl,  mCamera,  mLight, modelViewProjectionMatrix,  projectionMatrix,
                    modelViewMatrix,  viewMatrix, modelFarmMatrix);
        mPig1.draw(gl,  mCamera,  mLight, modelViewProjectionMatrix,  projectionMatrix,
                    modelViewMatrix,  viewMatrix, modelFarmMatrix);
        mSheep2.draw(gl,  mCamera,  mLight, modelViewProjectionMatrix,  projectionMatrix,
                    modelViewMatrix,  viewMatrix, modelFarmMatrix);
        mBuffalo1.draw(gl,  mCamera,  mLight, modelViewProjectionMatrix,  projectionMatrix,
                    modelViewMatrix,  viewMatrix, modelFarmMatrix);



        return  modelFarmMatrix;

    }//draw


    public void SurfaceChanged(GL10 glUnused, boolean isXLargeMode, Resources Res){

        //not using

    }//SurfaceChanged

    /**
     * The cow moves at 0.8 times the camera offset and every other animal at 1.3. An offset of 1.0
     * therefore shifts the cow by 0.8 and the chickens by 1.3, so the two groups slide at
     * different rates.
     */
    public void  setScreenOffset(float CamDevOffset){//set camera offset

        mScreenOffsetX=CamDevOffset;
        mCow1.setScreenOffset(CamDevOffset*0.8f);

        mBigChicken.setScreenOffset(CamDevOffset*1.3f);
        mChickenKid1.setScreenOffset(CamDevOffset*1.3f);
        mChickenKid2.setScreenOffset(CamDevOffset*1.3f);

        mSheep1.setScreenOffset(CamDevOffset*1.3f);
        mPig1.setScreenOffset(CamDevOffset*1.3f);
        mSheep2.setScreenOffset(CamDevOffset*1.3f);
        mBuffalo1.setScreenOffset(CamDevOffset*1.3f);

    }//setScreenOffset

    /**
     * Touch goes to the sheep, pig, buffalo and chickens but not to the cow. The chickens take an
     * extra int: 0 for the big one and 1 for both small ones.
     */
    public void OnMotion(int mEventAction,float glX, float glY ){//touch event

        mSheep1.OnMotion(mEventAction, glX, glY); //pass motion event
        mSheep2.OnMotion(mEventAction, glX, glY); //pass motion event
        mPig1.OnMotion(mEventAction, glX, glY); //pass motion event

        mBuffalo1.OnMotion(mEventAction, glX, glY);

        mBigChicken.OnMotion(mEventAction, glX, glY,0); //pass touch event

        mChickenKid1.OnMotion(mEventAction, glX, glY,1);
        mChickenKid2.OnMotion(mEventAction, glX, glY,1);
    }//OnMotion


    /**
     * Codes route as follows: 1 sheep1, 2 sheep2, 3 both sheep, 4 buffalo, 6 all three chickens, 7
     * the two small chickens, 8 the pig. Any other code, 5 included, changes nothing. Each code
     * matches at most one branch, so only one group is reached per call.
     */
    public void SetPrefBoolean(int prefCode,boolean prefVal){//set preference
        if (prefCode==1)
            mSheep1.SetPrefBoolean(1,prefVal);
        if (prefCode==2)
            mSheep2.SetPrefBoolean(2,prefVal);
        if (prefCode==3){
            mSheep1.SetPrefBoolean(prefCode,prefVal);
            mSheep2.SetPrefBoolean(prefCode,prefVal);
        }
        if  (prefCode==4) {
            mBuffalo1.SetPrefBoolean(prefCode,prefVal);
        }

        if  (prefCode==6){
            mBigChicken.SetPrefBoolean(prefCode,prefVal);
            mChickenKid1.SetPrefBoolean(prefCode,prefVal);
            mChickenKid2.SetPrefBoolean(prefCode,prefVal);
        }
        if  (prefCode==7){
            mChickenKid1.SetPrefBoolean(prefCode,prefVal);
            mChickenKid2.SetPrefBoolean(prefCode,prefVal);
        }
        if  (prefCode==8)
            mPig1.SetPrefBoolean(prefCode,prefVal);

    }//SetPrefBoolean


}//FarmAnimals
