// Stand-in for GLSurfaceView's render thread under Robolectric: once resumed and attached, the
// renderer gets the surface with the view's size, then a frame every 16 ms of the main looper.
package com.garlanor.crazidiamond.stubs;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Each frame reposts itself on a main-looper Handler until onPause removes it; the renderer must
 * be set before onResume's posted setup runs.
 */
@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends ShadowSurfaceView {
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[]{GL10.class}, (proxy, method, args) ->
                    method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    @RealObject
    private GLSurfaceView realView;
    private GLSurfaceView.Renderer renderer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            renderer.onDrawFrame(GL);
            handler.postDelayed(this, 16);
        }
    };

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Ignored, unlike GLSurfaceView: frames come in every render mode.
     */
    @Implementation
    protected void setRenderMode(int renderMode) {
    }

    @Implementation
    protected void requestRender() {
    }

    @Implementation
    protected void onResume() {
        realView.post(() -> {
            renderer.onSurfaceCreated(GL, null);
            renderer.onSurfaceChanged(GL, realView.getWidth(), realView.getHeight());
            handler.postDelayed(frame, 16);
        });
    }

    @Implementation
    protected void onPause() {
        handler.removeCallbacks(frame);
    }
}
