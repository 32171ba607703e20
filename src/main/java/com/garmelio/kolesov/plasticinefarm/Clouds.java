/*
 * Builds and drives three textured cloud sprites that share one shader pair and sit on the same z
 * layer. The constructor sets each cloud's actor and size. onSurfaceCreated must run after that,
 * once a GL context exists, to load one texture per cloud and attach the shaders. draw then
 * renders the three clouds each frame, and setScreenOffset passes the camera offset unchanged to
 * all of them.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.content.res.Resources;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

public class Clouds {

    /**
     * A new 16-float array is allocated on every draw call and shared by the three clouds for that
     * frame; draw returns it.
     */
    private float[] modelCloudsMatrix;
    private float mScreenOffsetX;//screen offset during camera
    private Cloud mCloud1,mCloud2,mCloud3; //clouds
    private Actor mCloudActor1,mCloudActor2,mCloudActor3;//cloud actors with phisics
    /**
     * These are static, so every Clouds instance shares them and each construction overwrites them
     * with the same text; fragmentShaderCodeCurrent is the one passed to the clouds.
     */
    private static String vertexShaderCode,fragmentShaderCode,fragmentShaderCodeCurrent; //used shader code

    public Clouds(float zLayer, Resources Res, boolean xLargeMode) {//creating 3 clouds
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

        // The fragment colour is only the texture sample at v_texcoord, so the camera, light and
        // vertex colour inputs do not change the output.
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


        float kxCloud=1.15f; //scale cloud
        float degLimit=0.0f; //without limit

        // All three actors start at x -7 on zLayer with an x limit of 14. They differ in height,
        // in first speed argument (0.0028, 0.0015, 0.003) and in initial x translate (3, 7, 10),
        // which spreads the clouds apart.
        mCloudActor1=new Actor(-7.0f,2.5f,zLayer,0);
        mCloudActor1.SetSpeedXYZ(0.0028f,0f,0f,10,0,0);
        mCloudActor1.setLimitXYZ(14.0f,0f,degLimit);
        mCloudActor1.SetXTranslate(3.0f);

        mCloudActor2=new Actor(-7.0f,3.0f,zLayer,0);
        mCloudActor2.SetSpeedXYZ(0.0015f,0f,0f,10,0,0);
        mCloudActor2.setLimitXYZ(14.0f,0f,degLimit);
        mCloudActor2.SetXTranslate(7.0f);

        mCloudActor3=new Actor(-7.0f,2.6f,zLayer,0);
        mCloudActor3.SetSpeedXYZ(0.003f,0f,0f,10,0,0);
        mCloudActor3.setLimitXYZ(14.0f,0f,degLimit);
        mCloudActor3.SetXTranslate(10.0f);

        // Cloud1 and cloud3 get the 1.15 scale (1.15 by 0.575), while cloud2 keeps 1.0 by 0.5;
        // each cloud is bound to its own actor.
        mCloud1=new Cloud(0.0f,4.0f,3.0f,zLayer,1.0f*kxCloud,0.5f*kxCloud,
                0,mCloudActor1);
        mCloud2=new Cloud(0.0f,4.0f,3.5f,zLayer,1.0f,0.5f,
                0,mCloudActor2);
        mCloud3=new Cloud(0.0f,4.0f,2.5f,zLayer,1.0f*kxCloud,0.5f*kxCloud,
                0,mCloudActor3);


    }//Clouds


    public void onSurfaceCreated(GL10 glUnused,Resources Res){

        // Textures need a live GL context, so this must follow the constructor. dr is reused for
        // each cloud and only its texture name is kept.
        Texture dr=new Texture(glUnused, Res,R.drawable.cloud_1,R.drawable.cloud_1,true);
        mCloud1.setShader(dr.getName(), vertexShaderCode, fragmentShaderCodeCurrent);
        dr=new Texture(glUnused, Res,R.drawable.cloud_2,R.drawable.cloud_2,true);
        mCloud2.setShader(dr.getName(), vertexShaderCode, fragmentShaderCodeCurrent);
        dr=new Texture(glUnused, Res,R.drawable.cloud_3,R.drawable.cloud_3,true);
        mCloud3.setShader(dr.getName(), vertexShaderCode, fragmentShaderCodeCurrent);



    }//onSurfaceCreated

    public float[] draw(GL10 gl, Camera mCamera, Light mLight, float[] modelViewProjectionMatrix, float[] projectionMatrix,
                        float[] modelViewMatrix, float[] viewMatrix, int bkMode ) {//draw

        // The same array goes to all three clouds in turn, so whatever one cloud leaves in it is
        // what the next receives and what the caller gets back.
        modelCloudsMatrix= new float[16];

            mCloud1.draw(gl,  mCamera,  mLight, modelViewProjectionMatrix,  projectionMatrix,
                     modelViewMatrix,  viewMatrix, modelCloudsMatrix);
            mCloud2.draw(gl,  mCamera,  mLight, modelViewProjectionMatrix,  projectionMatrix,
                     modelViewMatrix,  viewMatrix, modelCloudsMatrix);
            mCloud3.draw(gl,  mCamera,  mLight, modelViewProjectionMatrix,  projectionMatrix,
                    modelViewMatrix,  viewMatrix, modelCloudsMatrix);


        return  modelCloudsMatrix;

    }//draw


    public void SurfaceChanged(GL10 glUnused, boolean isXLargeMode, Resources Res){

        //not using

    }//SurfaceChanged

    /**
     * Every cloud gets the same offset with no scaling; mScreenOffsetX only records the last
     * value.
     */
    public void  setScreenOffset(float CamDevOffset){//set camera offset

        mScreenOffsetX=CamDevOffset;
        mCloud1.setScreenOffset(CamDevOffset );
        mCloud2.setScreenOffset(CamDevOffset );
        mCloud3.setScreenOffset(CamDevOffset);


    }//setScreenOffset

    public void OnMotion(int mEventAction,MotionEvent mMotionEvent,float mEventX, float mEventY, int mCanvasWidth, int mCanvasHeight, float off, float mdensity) {

    }//OnMotion

    public void SetPref(int prefCode,int prefVal){//set preference

    }//SetPref

}//Clouds
