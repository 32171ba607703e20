/*
 * Wraps OpenGL ES 2.0 texture creation: each constructor uploads a drawable resource or a Bitmap
 * through one of the two static loaders and keeps the resulting texture name for getName(). Both
 * loaders follow the same steps. They generate a handle, bind it to GL_TEXTURE_2D, set filtering
 * and repeat wrapping, upload level 0 and, unless woMipmaps is true, build mipmaps. A loader
 * returns 0 when no handle was generated, and every constructor turns a final 0 into a
 * RuntimeException. All calls need a current GL context on the calling thread.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

public class Texture {
	
    /**
     * GL texture name from the last loader call; it is never 0 after construction, because each
     * constructor throws in that case.
     */
    private int name; 
    
    /**
     * Uploads one drawable with mipmaps (woMipmaps passed as false) and fails with a
     * RuntimeException if the loader returns 0.
     */
    public Texture (GL10 gl, Resources res, int idpicture){

        int[] textures = new int[1]; 
        GLES20.glGenTextures(1, textures, 0);
        name = loadTexture(res, idpicture, false);  
        if (name==0){
            throw new RuntimeException("Error loading texture.");    
        }
    }
    
    public Texture (GL10 gl, Resources res, int idpicture, boolean woMipmaps){

        int[] textures = new int[1]; 
        GLES20.glGenTextures(1, textures, 0);
        name = loadTexture(res, idpicture, woMipmaps);  
        if (name==0){
            throw new RuntimeException("Error loading texture.");    
        }
    }
    
    public Texture (GL10 gl, Bitmap bitmap, boolean woMipmaps){

        int[] textures = new int[1]; 
        GLES20.glGenTextures(1, textures, 0);
        name = loadTextureBMP(bitmap, woMipmaps);  
        if (name==0){
            throw new RuntimeException("Error loading texture.");    
        }
    }
    
    /**
     * Tries idpicture first and retries with idpicture_l only if the first load returned 0;
     * Tractor passes the same drawable for both, so its retry repeats the first attempt.
     */
    public Texture (GL10 gl, Resources res, int idpicture, int idpicture_l, boolean woMipmaps){

        int[] textures = new int[1]; 
        GLES20.glGenTextures(1, textures, 0);
        name = loadTexture(res, idpicture, woMipmaps); 
        if (name==0)
        	name = loadTexture(res, idpicture_l, woMipmaps);
        if (name==0){
            throw new RuntimeException("Error loading texture.");    
        }
    }
    
    /**
     * Uploads the given bitmap first, falling back to decoding idpicture_l from res only when that
     * upload returned 0.
     */
    public Texture (GL10 gl, Resources res, Bitmap bitmap, int idpicture_l, boolean woMipmaps){

        int[] textures = new int[1]; 
        GLES20.glGenTextures(1, textures, 0);
        name = loadTextureBMP(bitmap, woMipmaps); 
        if (name==0)
        	name = loadTexture(res, idpicture_l, woMipmaps);
        if (name==0){
            throw new RuntimeException("Error loading texture.");    
        }
    }
    
    public int getName(){         
        return name;   
    }
    
    /**
     * The caller's bitmap is uploaded but not recycled here, so the caller still owns it; the new
     * texture is left bound to GL_TEXTURE_2D on the active unit.
     */
    public static int loadTextureBMP(Bitmap bitmap, boolean woMipmaps){
        // Create a texture object --------------------
    	final int[] textureHandle = new int[1];    
		GLES20.glGenTextures(1, textureHandle, 0);
		// A handle of 0 means glGenTextures produced no texture; every GL step is skipped and 0 is
		// returned so the constructor can report the failure.
		if (textureHandle[0] != 0)    {           
			//Bind it to texture unit 
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,textureHandle[0]);
			// Filtering and wrapping mode:    
			if(woMipmaps) GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR);
			else
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR_MIPMAP_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR);
			// GL_REPEAT on both axes (and mipmapping) requires power-of-two bitmap dimensions
			// under OpenGL ES 2.0, or the texture samples as incomplete.
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_REPEAT);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_REPEAT);
			// Load the bitmap into the bound texture.    
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
			// Mipmaps are built from level 0, so this must follow the texImage2D upload; with
			// woMipmaps true the min filter is plain GL_LINEAR and needs no extra levels.
			if(!woMipmaps) GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
		}
		return textureHandle[0];
    }
    
    public static int loadTexture(Resources res, int resourceId, boolean woMipmaps){
        
        // Create a texture object --------------------
        final int[] textureHandle = new int[1];    
        
        GLES20.glGenTextures(1, textureHandle, 0);            
        
        if (textureHandle[0] != 0)    {            
        	// Read in the resource 
			final BitmapFactory.Options options = new BitmapFactory.Options();    
			// Keeps the bitmap at its stored pixel size instead of scaling it by screen density,
			// so the texture dimensions match the image file.
			options.inScaled = false;   // No pre-scaling    
			final Bitmap bitmap = BitmapFactory.decodeResource(res, resourceId, options);        
			
			//Bind it to texture unit 
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,textureHandle[0]);
					
			// Filtering and wrapping mode:    
			if(woMipmaps) GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR);
			else
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR_MIPMAP_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_REPEAT);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_REPEAT);
			
			// Load the bitmap into the bound texture.    
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
			// Recycle the bitmap, since its data has been loaded into OpenGL.    
			bitmap.recycle();
			// Runs after recycle because GL already holds its own copy of level 0 from texImage2D.
			if(!woMipmaps) GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
        }
    
        return textureHandle[0];
    }
}
