/*
 * Declares an initialization entry point taking a context; its body is empty, so a call does
 * nothing.
 */
package app.init;

import android.content.Context;

public class AppInitializer {

    public static void initialize(Context context) {
    }

}
