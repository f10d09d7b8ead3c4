// Stand-in for the beauty-filter renderer (FURenderer) the live rooms put between the camera and
// the encoder. The filter is not rebuilt: process() passes frames through unchanged and reports
// the rate it is called at.
package beauty.render;

import android.content.Context;
import android.os.SystemClock;

public class FURenderer {

    /** Told the processing rate about once a second. */
    public interface OnSurfaceListener {
        void onFpsChange(double fps, double renderTimeMs);
    }

    /** Told when face tracking changes; the stand-in tracks no faces, so it is never called. */
    public interface OnStatusListener {
        void onTrackingStatusChanged(int status);
    }

    public static class Builder {
        /**
         * The context, input type, input orientation and process mode are stored here but never
         * read, so in this stub they change nothing about how frames are handled.
         */
        private final Context context;
        private int inputType;
        private int inputOrientation;
        private int processMode;
        private OnSurfaceListener onSurfaceListener;
        private OnStatusListener onStatusListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Builder setInputOrientation(int inputOrientation) {
            this.inputOrientation = inputOrientation;
            return this;
        }

        public Builder setProcessMode(int processMode) {
            this.processMode = processMode;
            return this;
        }

        public Builder setOnSurfaceListener(OnSurfaceListener listener) {
            this.onSurfaceListener = listener;
            return this;
        }

        public Builder setOnStatusListener(OnStatusListener listener) {
            this.onStatusListener = listener;
            return this;
        }

        public FURenderer build() {
            return new FURenderer(this);
        }
    }

    private static final long FPS_PERIOD_MS = 1000;

    private final OnSurfaceListener onSurfaceListener;
    private final OnStatusListener onStatusListener;
    private boolean prepared;
    private long periodStart;
    private int framesInPeriod;
    private long processingMsInPeriod;

    private FURenderer(Builder builder) {
        this.onSurfaceListener = builder.onSurfaceListener;
        this.onStatusListener = builder.onStatusListener;
    }

    /** Called on the GL thread when the preview surface is created. */
    public void prepare() {
        prepared = true;
        periodStart = SystemClock.elapsedRealtime();
        framesInPeriod = 0;
        processingMsInPeriod = 0;
    }

    /** Called on the GL thread when the preview surface goes away. */
    public void release() {
        prepared = false;
    }

    /**
     * Processes one camera frame: the NV21 image is copied unchanged into readback (the image sent
     * on) and the texture is returned unchanged.
     */
    public int process(byte[] image, int texture, int width, int height, byte[] readback, int readbackWidth, int readbackHeight) {
        long start = SystemClock.elapsedRealtime();
        if (image != null && readback != null) {
            System.arraycopy(image, 0, readback, 0, Math.min(image.length, readback.length));
        }
        if (prepared) {
            countFrame(start);
        }
        return texture;
    }

    private void countFrame(long start) {
        long now = SystemClock.elapsedRealtime();
        framesInPeriod++;
        processingMsInPeriod += now - start;
        long elapsed = now - periodStart;
        if (elapsed >= FPS_PERIOD_MS) {
            if (onSurfaceListener != null) {
                onSurfaceListener.onFpsChange(framesInPeriod * 1000.0 / elapsed, (double) processingMsInPeriod / framesInPeriod);
            }
            periodStart = now;
            framesInPeriod = 0;
            processingMsInPeriod = 0;
        }
    }
}
