/*
 * Draws a textured panel at a fixed layer, using GLSL shaders built as strings. The constructor
 * fills the shader source and creates the panel Polygon. onSurfaceCreated then loads the texture
 * and attaches the shader, and it must run before draw. draw renders the panel with an identity
 * model matrix and returns that matrix. Touch handling only records coordinates. Because the
 * Polygons and shader strings are static, all instances share them, and each new instance
 * overwrites them.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.content.res.Resources;
import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

public class MessageConsole {
      //---Polygon-------------
	private static Polygon poligon;
	private static Polygon poligon_touch;
	private static Polygon poligon_gorizontal_gridline;
	private static Polygon poligon_gorizontal_gridline_c;
	private static Polygon poligon_vertical_gridline;
	private static Polygon poligon_vertical_gridline_c;

	
	//----Shader code-----
		private static String vertexShaderCode;
		private static String fragmentShaderCode1;
		private static  String fragmentShaderCodeGrid;	
		private static  String fragmentShaderCodeGrid_c;
	      //----Model matrix-------------------------
	    private float [] modelConsoleMatrix;    //Model matrix for OpenGLconsole
	    
	//---other----------------
		private float mXtouch;
		private float mYtouch;
		//----------------------
	 public MessageConsole (float zLayer, Resources Res, boolean xLargeMode)
	 {

		// The vertex stage passes color and texture coordinates through unchanged and normalizes
		// the normal. It projects each vertex with the single combined matrix. The first fragment
		// shader below outputs the vertex color times the texture sample.
		vertexShaderCode =
		
		"uniform mat4 u_modelViewProjectionMatrix;"+
		"attribute vec3 a_vertex;"+
		"attribute vec3 a_normal;"+
		"attribute vec4 a_color;"+
		"attribute vec2 a_texcoord;"+
		"varying vec3 v_vertex;"+
		"varying vec3 v_normal;"+
		"varying vec4 v_color;"+
		"varying vec2 v_texcoord;"+
 
		"void main() {"+

		  "v_vertex=a_vertex;"+
		  "vec3 n_normal=normalize(a_normal);"+
		  "v_normal=n_normal;"+
		  "v_color=a_color;"+
		  "v_texcoord=a_texcoord;"+
		   
		  "gl_Position = u_modelViewProjectionMatrix * vec4(a_vertex,1.0);"+	   
		"}";
				
		//-------fragment shader----------------------------				
		fragmentShaderCode1=		
		  
		"precision mediump float;"+
		"uniform sampler2D u_texture; \n"+
 
		"uniform vec3 u_camera;"+
		"uniform vec3 u_lightPosition;"+
		"varying vec3 v_vertex;"+
		"varying vec3 v_normal;"+
		"varying vec4 v_color;"+
		"varying vec2 v_texcoord;"+
 
		"void main() {"+
		  "vec3 n_normal=normalize(v_normal);"+
		  "vec3 lightvector = normalize(u_lightPosition - v_vertex);"+
		  "vec3 lookvector = normalize(u_camera - v_vertex);"+

		  "gl_FragColor = v_color * texture2D(u_texture, v_texcoord);"+
		 
		"}";	
		//-----------------------------
		fragmentShaderCodeGrid=
		
		"precision mediump float;"+
		"uniform sampler2D u_texture; \n"+
 
		"uniform vec3 u_camera;"+
		"uniform vec3 u_lightPosition;"+
		"varying vec3 v_vertex;"+
		"varying vec3 v_normal;"+
		"varying vec4 v_color;"+
		"varying vec2 v_texcoord;"+
 
		"void main() {"+
		  "vec3 n_normal=normalize(v_normal);"+
		  "vec3 lightvector = normalize(u_lightPosition - v_vertex);"+
		  "vec3 lookvector = normalize(u_camera - v_vertex);"+
		  "vec4 one=vec4(1.0, 1.0, 1.0,\t0.3);"+
		  
		  "gl_FragColor = one * v_color * texture2D(u_texture, v_texcoord);"+
 
		"}";
		
		// This shader multiplies the textured color by (1, 0.1, 0.1, 0.5): red is kept, green and
		// blue drop to a tenth, and alpha is halved. The grid shader above uses (1, 1, 1, 0.3),
		// which keeps the color and scales alpha to 0.3.
		fragmentShaderCodeGrid_c=
		
		"precision mediump float;"+
		"uniform sampler2D u_texture; \n"+
 
		"uniform vec3 u_camera;"+
		"uniform vec3 u_lightPosition;"+
		"varying vec3 v_vertex;"+
		"varying vec3 v_normal;"+
		"varying vec4 v_color;"+
		"varying vec2 v_texcoord;"+
 
		"void main() {"+
		  "vec3 n_normal=normalize(v_normal);"+
		  "vec3 lightvector = normalize(u_lightPosition - v_vertex);"+
		  "vec3 lookvector = normalize(u_camera - v_vertex);"+
		  "vec4 one=vec4(1.0, 0.1, 0.1,\t0.5);"+
		  
		  "gl_FragColor = one * v_color * texture2D(u_texture, v_texcoord);"+
 
		"}";
		 
		 //------------------------------------------
		poligon=new Polygon(0f,0f,zLayer, 3f,1.5f,1f, 0.0f,0.0f, 1.0f);   
	}
	 
	 //------On surface created-------------
	public void onSurfaceCreated(GL10 gl, Resources Res)
	{
		
			
		// The texture is built here because GL objects need a current context, and this runs once
		// that context exists.
		Texture  tex1=new Texture (gl, Res, R.drawable.nezekonnoe, true);
		 poligon.setTexture(tex1.getName());
		 // The panel uses the plain texture shader, not either grid variant.
		 poligon.setShader(vertexShaderCode, fragmentShaderCode1);
	
	}
    
    public float[] draw(GL10 gl, 
    								   Camera mCamera, Light mLight,
									  float[] modelViewProjectionMatrix,float[] projectionMatrix,
									  float[] modelViewMatrix, float[] viewMatrix,
									  Resources res, int LicensingResult)
    {
    	// A new 16-float matrix is made on each call, so an array returned earlier is not changed
    	// by later frames.
    	modelConsoleMatrix=new float [16];
    	// With an identity matrix the panel gets no model transform of its own.
    	Matrix.setIdentityM(modelConsoleMatrix, 0);
    	
    	poligon.draw(gl, mCamera, mLight, modelViewProjectionMatrix, projectionMatrix, 
				  modelViewMatrix,viewMatrix,modelConsoleMatrix);
    	
    	return modelConsoleMatrix;
	
    }
    
    public void OnMotion(int mAction, float rx,float ry)
    {
    	// Only the latest coordinates are kept; each touch overwrites the previous one.
    	mXtouch=rx;
    	mYtouch=ry;
        
    }


 
}
