package com.jaldero.gastravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: follows the app from one screen to the next, as the screens launch each other. */
public final class Screens {
    private Screens() {
    }

    /** Starts the launcher activity named by the manifest, as the user starts the app. */
    public static MainActivity launch() {
        // Asks the package manager instead of naming MainActivity, so a manifest that names no
        // launcher activity, or the wrong one, fails here.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // Zero or two launcher entries would make the started screen ambiguous.
        assertEquals("one launcher activity", 1, found.size());
        // An explicit component is needed, because show reads the class name from it.
        launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        return show(launcher);
    }

    /** The text a screen's TextView (or EditText) shows. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Builds and shows the screen that {@code from} started last. */
    public static <T extends Activity> T next(Activity from) {
        // getNextStartedActivity removes the intent it returns. A second call after the same tap
        // finds nothing and fails the assertNotNull.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return show(intent);
    }

    /** Builds and shows the screen that the intent names. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T show(Intent intent) {
        try {
            // The intent must name its component. An implicit intent, such as the share or rate
            // intents, gives a null component here and cannot be shown.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs the lifecycle through create, start and resume and makes the window
            // visible, so the views can be found and clicked.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper run what a tap or a choice has posted, such as a spinner's selection. */
    public static void idle() {
        // Moves the looper's clock on by 100 ms and runs every task that is due, including tasks
        // posted with short delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Runs the main looper, its clock moving on 100 ms a turn so that posted delays pass, until
     * the condition holds; at most 20 seconds.
     */
    public static void await(BooleanSupplier condition) {
        // The deadline uses real time and not the looper's clock, because each idle call moves
        // that clock without any real time passing.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the server's answer");
            }
            idle();
            try {
                // The short real sleep gives the client's own threads time to answer between turns
                // of the looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Reads a screen's private field: what a callback from the server has stored so far. */
    public static Object field(Object screen, String name) {
        try {
            // getDeclaredField searches only the screen's own class, so a field inherited from a
            // superclass is not found.
            java.lang.reflect.Field f = screen.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Stores a value (null removes it) on the stand-in server through the app's own client. */
    public static void put(com.firebase.client.Firebase node, Object value) {
        // A one-element array, because a lambda can only capture a variable that is effectively
        // final. The completion listener flips it, and await runs the looper until it does.
        boolean[] done = {false};
        node.setValue(value, (error, ref) -> done[0] = true);
        await(() -> done[0]);
    }

    /** A figure the stand-in server holds, read from its data file: stored("gas", "1reg"). */
    public static String stored(String... path) {
        try {
            org.json.JSONObject node = new org.json.JSONObject(new String(
                    java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/data.json")), "UTF-8"));
            // Every key but the last walks down nested objects. For example, stored("gas", "1reg")
            // enters "gas" and then reads "1reg" as a string.
            for (int i = 0; i < path.length - 1; i++) {
                node = node.getJSONObject(path[i]);
            }
            return node.getString(path[path.length - 1]);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
