package com.garmelio.kolesov.plasticinefarm;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One flat textured quad centred on (x, y, z), reaching kx and ky from its centre on each side,
 * with the image's top row at +y. The constructors make no GL call; setShader must run on the GL
 * thread before draw.
 */
public class Polygon {
    private final FloatBuffer mVertices;
    private final FloatBuffer mNormals;
    private final FloatBuffer mColors;
    private final FloatBuffer mTexcoords;
    private final float[] mModelView = new float[16];
    private final float[] mModelViewProjection = new float[16];

    private int mTexture;
    private int mProgram;
    private int aVertex, aNormal, aColor, aTexcoord;
    private int uModelViewProjectionMatrix, uCamera, uLightPosition, uTexture;

    public Polygon(float x, float y, float z, float kx, float ky, float kz, float nx, float ny, float nz) {
        this(x, y, z, kx, ky, kz, nx, ny, nz, 1f, 1f, 1f, 1f);
    }

    public Polygon(float x, float y, float z, float kx, float ky, float kz, float nx, float ny, float nz,
                   float r, float g, float b, float a) {
        // Triangle strip: top left, bottom left, top right, bottom right.
        mVertices = buffer(x - kx, y + ky, z, x - kx, y - ky, z, x + kx, y + ky, z, x + kx, y - ky, z);
        mNormals = buffer(nx, ny, nz, nx, ny, nz, nx, ny, nz, nx, ny, nz);
        mColors = buffer(r, g, b, a, r, g, b, a, r, g, b, a, r, g, b, a);
        mTexcoords = buffer(0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f);
    }

    private static FloatBuffer buffer(float... values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public void setTexture(int textureName) {
        mTexture = textureName;
    }

    public void setShader(String vertexSource, String fragmentSource) {
        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, compile(GLES20.GL_VERTEX_SHADER, vertexSource));
        GLES20.glAttachShader(mProgram, compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
        GLES20.glLinkProgram(mProgram);
        aVertex = GLES20.glGetAttribLocation(mProgram, "a_vertex");
        aNormal = GLES20.glGetAttribLocation(mProgram, "a_normal");
        aColor = GLES20.glGetAttribLocation(mProgram, "a_color");
        aTexcoord = GLES20.glGetAttribLocation(mProgram, "a_texcoord");
        uModelViewProjectionMatrix = GLES20.glGetUniformLocation(mProgram, "u_modelViewProjectionMatrix");
        uCamera = GLES20.glGetUniformLocation(mProgram, "u_camera");
        uLightPosition = GLES20.glGetUniformLocation(mProgram, "u_lightPosition");
        uTexture = GLES20.glGetUniformLocation(mProgram, "u_texture");
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /** Draws with projection x view x model; the other matrices are not used. */
    public void draw(GL10 gl, Camera camera, Light light, float[] modelViewProjectionMatrix,
                     float[] projectionMatrix, float[] modelViewMatrix, float[] viewMatrix, float[] modelMatrix) {
        Matrix.multiplyMM(mModelView, 0, viewMatrix, 0, modelMatrix, 0);
        Matrix.multiplyMM(mModelViewProjection, 0, projectionMatrix, 0, mModelView, 0);

        GLES20.glUseProgram(mProgram);
        GLES20.glUniformMatrix4fv(uModelViewProjectionMatrix, 1, false, mModelViewProjection, 0);
        GLES20.glUniform3f(uCamera, camera.GetX(), camera.GetY(), camera.GetZ());
        GLES20.glUniform3f(uLightPosition, light.GetX(), light.GetY(), light.GetZ());
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture);
        GLES20.glUniform1i(uTexture, 0);
        attribute(aVertex, 3, mVertices);
        attribute(aNormal, 3, mNormals);
        attribute(aColor, 4, mColors);
        attribute(aTexcoord, 2, mTexcoords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    private static void attribute(int location, int size, FloatBuffer values) {
        GLES20.glEnableVertexAttribArray(location);
        GLES20.glVertexAttribPointer(location, size, GLES20.GL_FLOAT, false, 0, values);
    }

    /** Turns m by angle degrees in the screen plane, about the point m has been translated to. */
    public void rotate(float angle, float[] m) {
        Matrix.rotateM(m, 0, angle, 0f, 0f, 1f);
    }

    /** Turns m about the vertical axis; 180 degrees mirrors the sprite left to right. */
    public void rotateX(float angle, float[] m) {
        Matrix.rotateM(m, 0, angle, 0f, 1f, 0f);
    }
}
