// Stand-in for the GPU under Robolectric: with this shadow GLES20's natives do nothing, and the
// calls below let shaders compile and link, with no extensions, and give textures their names.
package com.garlanor.crazidiamond.stubs;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.IntBuffer;

@Implements(GLES20.class)
public class ShadowGLES20 {
    private static int nextId = 1;

    @Implementation
    protected static int glCreateShader(int type) {
        return nextId++;
    }

    @Implementation
    protected static int glCreateProgram() {
        return nextId++;
    }

    @Implementation
    protected static void glGenTextures(int n, int[] textures, int offset) {
        for (int i = 0; i < n; i++) {
            textures[offset + i] = nextId++;
        }
    }

    @Implementation
    protected static String glGetString(int name) {
        return "";
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
    }
}
