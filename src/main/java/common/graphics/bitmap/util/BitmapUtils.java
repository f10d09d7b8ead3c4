/*
 * Encodes a bitmap to bytes, first as lossless PNG and then as JPEG at quality 85 when the PNG is
 * over the thumbnail limit.
 */
package common.graphics.bitmap.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap conversions for sharing.
 */
public class BitmapUtils {

    /**
     * Largest thumbnail WeChat accepts, in bytes.
     */
    public static final int MAX_THUMB_BYTES = 64 * 1024;

    /**
     * The bitmap as PNG bytes, or as JPEG when the PNG would be larger than MAX_THUMB_BYTES. The
     * bitmap is left as it is.
     */
    public static byte[] toByteArray(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (output.size() > MAX_THUMB_BYTES) {
            // Drops the PNG bytes so the JPEG output starts from an empty buffer instead of being
            // appended after them.
            output.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output);
        }
        return output.toByteArray();
    }
}
