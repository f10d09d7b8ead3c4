// Stand-in for the Qiniu PLDroid streaming SDK's SurfaceTextureCallback: the preview's GL surface
// events; onDrawFrame returns the texture to show and encode.
package com.qiniu.pili.droid.streaming;

public interface SurfaceTextureCallback {

    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onSurfaceDestroyed();

    int onDrawFrame(int texId, int texWidth, int texHeight, float[] transformMatrix);
}
