/*
 * Static steps every test here shares: setUp resets process-wide state and starts the backend.
 * loginDemo and waitFor turn the app's asynchronous request callbacks into blocking steps by
 * pumping the main looper. The rest read the backend's store, toasts and view trees, or save
 * screenshots. Network callbacks are delivered on the main looper, so a test that sends a request
 * sees the result only after waitFor has idled it.
 */
package com.telsaren.wmyb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.entity.LoginRes;
import com.telsaren.wmyb.http.okgo.BaseCallback;
import com.telsaren.wmyb.http.okgo.OkgoHelper;
import com.telsaren.wmyb.util.ClickUtils;

import butterknife.internal.DebouncingOnClickListener;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.Store;

/** Shared test steps: the backend stand-in, the demo login as the app makes it, waiting for callbacks. */
public final class TestSupport {

    /**
     * Only static members; no instances are made.
     */
    private TestSupport() {
    }

    /**
     * Starts the backend stand-in and points the app's static helpers at this test's Application: Robolectric
     * runs every test in one class loader, so blankj's cached app and SPUtils would otherwise carry the last
     * test's preferences over. The click guards are static too, and the clock restarts with each test.
     */
    public static void setUp() {
        BackendServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        // Cleared after Utils.init, so the default SPUtils file that gets emptied belongs to this
        // test's Application.
        SPUtils.getInstance().clear();
        // Butter Knife's debouncer keeps a static flag that turns off on a click and turns on
        // again through a posted task, so a test that ended in between would leave the next test's
        // first click ignored.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(ClickUtils.class, "lastClickTime", 0L);
    }

    /**
     * Static fields take a null receiver. A missing field or denied access becomes an
     * AssertionError, so it fails the test rather than surfacing as a checked exception.
     */
    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The backend stand-in's store, for a test to read what the app sent or to make the data it needs. */
    public static Store store() throws Exception {
        // Reads BackendServer's private static store field, so tests can reach the data the server
        // holds.
        Field field = BackendServer.class.getDeclaredField("store");
        field.setAccessible(true);
        return (Store) field.get(null);
    }

    /** Logs the demo account in through the app's own request and stores it as LoginActivity does. */
    public static LoginRes loginDemo() {
        // The callback writes into this array because the anonymous class can capture only
        // effectively final locals.
        final LoginRes[] result = new LoginRes[1];
        // The body is the JSON the login screen sends. result is set only on success, so a
        // rejected login ends in waitFor's timeout.
        OkgoHelper.getInstance().post("https://api.mediaapp.example/user-service/platform/loginToBackstage",
                "{\"phone\":\"13800000000\",\"password\":123456}", new BaseCallback<LoginRes>() {
                    @Override
                    public void onSucessCall(LoginRes loginRes) {
                        // User info is saved before result is set, so once waitFor returns the app
                        // already holds the demo user's token.
                        AppHelper.getInstance().saveUserInfo(loginRes);
                        result[0] = loginRes;
                    }
                });
        waitFor(() -> result[0] != null);
        return result[0];
    }

    /** Runs the main looper until the condition holds (network callbacks arrive on it), failing after 10 s. */
    public static void waitFor(Callable<Boolean> condition) {
        // The deadline is wall-clock time, 10000 ms from now, because the network replies come
        // from real threads and not from the looper's fake clock.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // The looper is idled before the first check, so a condition that is already true
                // costs exactly one pass; tests use waitFor(() -> true) for that.
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met within 10 s");
                }
                // A short sleep gives the request threads time to post their callbacks before the
                // next pass.
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            // Assertion errors, including the timeout and those thrown inside the condition, pass
            // through unwrapped; any other exception from the condition is wrapped in an
            // AssertionError.
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The latest toast's text; blankj's ToastUtils shows its text in a view of its own. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast with a custom view carries its text in android.R.id.message; ShadowToast's own
        // text is used only when no such TextView is found.
        if (toast != null && toast.getView() != null) {
            View message = toast.getView().findViewById(android.R.id.message);
            if (message instanceof TextView) {
                return ((TextView) message).getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first view of that type in the tree under the view, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        // Depth-first and pre-order: the view itself is checked before its children, and the first
        // match in child order wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof check sits in the loop condition, so a leaf view skips the loop and falls
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Draws the activity's window into target/screenshots/NAME and returns the file. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, since createBitmap rejects a width or height of
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory of the test run; mkdirs leaves an existing directory
        // as it is.
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
