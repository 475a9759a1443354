/*
 * GLSurfaceView renderer used only to read the GL driver's description strings. When the surface
 * is created, it logs the renderer, vendor, version and extensions, stores the vendor string on
 * the activity, and posts a UI-thread task to display it. The draw and resize callbacks do
 * nothing.
 */
package com.galvodor.batterysaverhd;

import android.content.ActivityNotFoundException;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GlInfoRenderer implements GLSurfaceView.Renderer {
    final DetailsActivity activity;

    GlInfoRenderer(DetailsActivity activity) {
        this.activity = activity;
    }

    public void onDrawFrame(GL10 unused) {
    }

    public void onSurfaceChanged(GL10 unused, int width, int height) {
    }

    /**
     * Runs on the GL thread, which is why the text view is updated through runOnUiThread rather
     * than here.
     */
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        try {
            // Appending to a string makes a null result from glGetString log as the word null
            // instead of throwing.
            Log.i("gl renderer: ", gl.glGetString(GL10.GL_RENDERER) + "");
            Log.i("gl vendor: ", gl.glGetString(GL10.GL_VENDOR) + "");
            Log.i("gl version: ", gl.glGetString(GL10.GL_VERSION) + "");
            Log.i("gl extensions: ", gl.glGetString(GL10.GL_EXTENSIONS) + "");

            // The vendor string is queried again and written from the GL thread;
            // GlVendorTextUpdater reads it later on the UI thread.
            activity.glVendor = gl.glGetString(GL10.GL_VENDOR);

            activity.runOnUiThread(new GlVendorTextUpdater(this));
        }
        catch (ActivityNotFoundException | NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e+"");
        }
        catch (RuntimeException e)
        {
            Log.e("exception", e+"");
        }
        catch (Exception e) {
            Log.e("exception", e+"");
        }
        catch (Throwable e) {
            Log.e("exception", e+"");
            e.printStackTrace();
        }

    }
}
