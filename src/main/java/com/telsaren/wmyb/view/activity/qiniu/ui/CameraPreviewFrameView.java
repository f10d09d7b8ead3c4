/*
 * A GLSurfaceView that adds no behaviour of its own: both constructors hand straight to the
 * platform view, so whatever renderer is set on it does all the drawing.
 */
package com.telsaren.wmyb.view.activity.qiniu.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * Camera preview of the live room. The streaming manager is handed this view and sets its GL
 * renderer, which draws the camera frames; the room only listens to its touches.
 */
public class CameraPreviewFrameView extends GLSurfaceView {

    public CameraPreviewFrameView(Context context) {
        super(context);
    }

    /**
     * The context-and-attributes constructor is the one layout inflation calls, which lets the
     * view be declared in XML.
     */
    public CameraPreviewFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
