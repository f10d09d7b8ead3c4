/*
 * Robolectric test that starts the app as the launcher would and checks its first screen. It
 * confirms that the Application is MyApplication and is the same object as its singleton. It then
 * resolves the launcher intent to LoginActivity, takes that activity through setup, runs posted
 * work, checks that the options layout is visible and writes a screenshot through TestSupport.
 */
package com.telsaren.wmyb;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.telsaren.wmyb.activity.LoginActivity;
import com.telsaren.wmyb.app.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The start: the Application from the manifest, then the activity of the MAIN/LAUNCHER intent, with the
 * backend stand-in running. Saves what the screen shows as target/screenshots/start.png.
 * The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Before
    public void setUp() {
        // Shared preparation from TestSupport runs before the test.
        TestSupport.setUp();
    }

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertSame(app, MyApplication.getInstance());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        // The class is loaded from the intent's component name, so the check follows the manifest
        // rather than a class named in the test.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(LoginActivity.class, launcher);

        // setup() takes the activity through create, start and resume, using the launcher intent
        // itself.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs messages posted during setup, so changes made after the first frame count in the
        // visibility check.
        ShadowLooper.idleMainLooper();
        View options = activity.findViewById(R.id.mLlLayoutOptions);
        assertEquals(View.VISIBLE, options.getVisibility());

        // The screenshot path is printed, so a run shows where the image was written.
        File png = TestSupport.screenshot(activity, "start.png");
        System.out.println("screenshot of the start: " + png.getAbsolutePath());
    }
}
