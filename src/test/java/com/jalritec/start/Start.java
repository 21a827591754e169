/*
 * Runs one app activity under Robolectric in a landscape 1920×1080 configuration, then replays a
 * semicolon-separated list of text, key and wait actions read from system properties, printing the
 * screen and saving screenshots after each step. It keeps its own stack of ActivityControllers:
 * after each step settleAndFollow idles the main looper and the AsyncTask pool, sets up any
 * activity the front one started, pauses and stops the one beneath it, and destroys finished ones,
 * restarting the one they uncover. Key presses go to the showing front dialog if there is one,
 * otherwise to the front activity, and D-pad focus moves are done by hand when no view consumes
 * the key. A watchdog thread halts the JVM when a step runs too long, and a background crash
 * caught by the default handler is rethrown at the next settle.
 */
package com.jalritec.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalritec.stub.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: runs one screen of the app on a 1920×1080 television against the server stand-in.
 * {@code mvn -q test -Pstart [-Dscreen=NAME] [-Dactions="a;b;..."]}, where an action is
 * {@code text:STRING} (types into the focused field), {@code key:NAME} (presses KeyEvent.KEYCODE_NAME
 * on the front window) or {@code wait:N} (lets N seconds pass). After the launch and after each
 * action it prints the front activity with the texts it shows and saves target/screens/NN-Activity.png
 * (a showing dialog also as NN-Activity-dialog.png, the latest showing popup window as NN-Activity-popup.png).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Wall-clock limit for one settle: after 20 s settle stops waiting for quiet and carries on.
     */
    private static final long SETTLE_LIMIT_MS = 20_000;
    /**
     * Consecutive 50 ms polls with an idle looper and an empty pool that settle needs before it
     * counts the app as quiet, so about a quarter second of calm.
     */
    private static final int QUIET_ROUNDS = 5;

    /** Activities from the bottom (index 0) to the front; the ones in {@code stopped} are not resumed. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Keyed by identity, so each activity instance has its own entry. An entry means the
     * controller has been paused and stopped and needs restart and resume before it can be front
     * again.
     */
    private final Map<Activity, Boolean> stopped = new IdentityHashMap<>();
    private final File screens = new File("target/screens");
    /**
     * Numbers the reports; formatted with two digits, it gives file names starting 00, 01 and so
     * on.
     */
    private int step;
    /**
     * Static and volatile because the uncaught exception handler writes it from whichever thread
     * crashed, while settle reads it on the test thread.
     */
    private static volatile Throwable crash;
    private static final long STEP_LIMIT_MS = 120_000;
    /**
     * Written by the test thread and read by the watchdog. Setting currentSince to Long.MAX_VALUE
     * at the end makes the elapsed time negative, so the watchdog can no longer fire.
     */
    private volatile String current = "launch";
    private volatile long currentSince = System.currentTimeMillis();

    @Test
    public void start() throws Exception {
        StubServer.start();
        // The app's own handler kills the process; report a background crash instead.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.out.println("crash in thread " + thread.getName() + ":");
            e.printStackTrace(System.out);
            crash = e;
        });
        // Started before the launch, so a hang inside the first activity's setup is caught too,
        // reported under the step name "launch".
        watch(Thread.currentThread());
        // A television has no touch screen: D-pad focus reaches buttons as well as text fields.
        ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(false);
        // Only .png files are removed, so no screenshot from an earlier, longer run remains beside
        // the new ones.
        screens.mkdirs();
        File[] old = screens.listFiles();
        for (File f : old == null ? new File[0] : old) {
            if (f.getName().endsWith(".png")) {
                f.delete();
            }
        }
        String screen = System.getProperty("screen", "");
        if (screen.trim().isEmpty()) {
            screen = "LanbaooLogin";
        }
        // A name containing a dot is taken as a full class name; otherwise it is resolved in
        // com.jalritec.lanbaoo, so LanbaooLogin becomes com.jalritec.lanbaoo.LanbaooLogin.
        String name = screen.contains(".") ? screen.trim() : "com.jalritec.lanbaoo." + screen.trim();
        launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), name));
        settleAndFollow();
        report("start " + screen);
        // Splitting an empty property gives one empty string, which the isEmpty check skips, so a
        // run without actions prints only the start report.
        for (String action : System.getProperty("actions", "").split(";")) {
            action = action.trim();
            if (action.isEmpty()) {
                continue;
            }
            // Once the last activity has finished there is no front window for text or key, so the
            // remaining actions are dropped.
            if (stack.isEmpty()) {
                System.out.println("no activity left; skipping " + action);
                break;
            }
            current = action;
            currentSince = System.currentTimeMillis();
            perform(action);
            settleAndFollow();
            report(action);
        }
        currentSince = Long.MAX_VALUE;
    }

    /** Ends the run, showing where the main thread is, when one step never returns (e.g. a layout loop). */
    private void watch(Thread main) {
        // Polls once a second, comparing wall time with currentSince, which the test thread resets
        // at each action.
        Thread dog = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
                if (System.currentTimeMillis() - currentSince > STEP_LIMIT_MS) {
                    System.out.println("step " + current + " did not return in " + STEP_LIMIT_MS / 1000 + " s; main thread:");
                    // The top frames, then those of the project's own code further down.
                    StackTraceElement[] trace = main.getStackTrace();
                    for (int i = 0; i < trace.length; i++) {
                        String c = trace[i].getClassName();
                        // Keeps the first 12 frames, then only frames whose class name starts with
                        // com. or it., which cuts the deep framework frames in between.
                        if (i < 12 || c.startsWith("com.") || c.startsWith("it.")) {
                            System.out.println("    at " + trace[i]);
                        }
                    }
                    System.out.flush();
                    try {
                        Thread.sleep(2000); // lets the test runner pass the lines on
                    } catch (InterruptedException e) {
                        // halting anyway
                    }
                    // halt ends the JVM at once without running shutdown hooks, so the stuck main
                    // thread cannot keep the process alive.
                    Runtime.getRuntime().halt(1);
                }
            }
        }, "start-watchdog");
        // A daemon thread, so a run that finishes normally does not wait on this endless loop.
        dog.setDaemon(true);
        dog.start();
    }

    // ---- actions ----

    private void perform(String action) throws Exception {
        // Only the first colon splits, so text:a:b types "a:b"; an action without a colon gets an
        // empty argument.
        int colon = action.indexOf(':');
        String kind = colon < 0 ? action : action.substring(0, colon);
        String arg = colon < 0 ? "" : action.substring(colon + 1);
        switch (kind) {
            case "text":
                View focused = frontWindow().getCurrentFocus();
                // append adds the text after any existing text. A focused view that is not an
                // EditText is only reported, and the run goes on.
                if (focused instanceof EditText) {
                    ((EditText) focused).append(arg);
                } else {
                    System.out.println("text: no EditText has focus (" + describe(focused) + ")");
                }
                break;
            case "key":
                press(arg.trim());
                break;
            case "wait":
                // Fractional seconds are allowed: wait:1.5 moves the main looper's clock forward
                // by 1500 ms, running the delayed messages that fall due in that span.
                long ms = (long) (Double.parseDouble(arg.trim()) * 1000);
                ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(ms));
                break;
            default:
                throw new IllegalArgumentException("unknown action " + action + " (text:, key:, wait:)");
        }
    }

    private void press(String name) throws Exception {
        // key:DPAD_DOWN and key:KEYCODE_DPAD_DOWN both resolve to KeyEvent.KEYCODE_DPAD_DOWN by
        // reflection; an unknown name throws NoSuchFieldException and ends the run.
        if (name.startsWith("KEYCODE_")) {
            name = name.substring("KEYCODE_".length());
        }
        int code = KeyEvent.class.getField("KEYCODE_" + name).getInt(null);
        // Dialog and window are taken before dispatch, so the fallback focus search below works in
        // the window that received the key, even if the key dismissed the dialog.
        Dialog dialog = frontDialog();
        Window window = frontWindow();
        if (window.getCurrentFocus() == null) {
            // Out of touch mode a device's view root gives the first focusable view focus.
            window.getDecorView().restoreDefaultFocus();
        }
        long t = SystemClock.uptimeMillis();
        KeyEvent down = new KeyEvent(t, t, KeyEvent.ACTION_DOWN, code, 0);
        KeyEvent up = new KeyEvent(t, t, KeyEvent.ACTION_UP, code, 0);
        boolean taken = dialog != null ? dialog.dispatchKeyEvent(down) : front().dispatchKeyEvent(down);
        // Idling between down and up lets work posted by the down event run before the up event
        // arrives.
        ShadowLooper.idleMainLooper();
        // The key counts as taken if either event was consumed; the up event is dispatched even
        // when down was already taken.
        taken |= dialog != null ? dialog.dispatchKeyEvent(up) : front().dispatchKeyEvent(up);
        int direction = direction(code);
        // Only the four D-pad keys map to a non-zero direction, so any other unconsumed key causes
        // nothing more.
        if (!taken && direction != 0) {
            // As a device's view root does when no view took a D-pad key.
            View focused = window.getCurrentFocus();
            View next = focused == null ? null : focused.focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
    }

    /**
     * Maps the four D-pad key codes to View focus directions; 0 marks any other key.
     */
    private static int direction(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return View.FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return View.FOCUS_RIGHT;
            default:
                return 0;
        }
    }

    // ---- activities ----

    private Activity front() {
        // Null when every activity has finished and been removed from the stack.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * setup() takes the new activity through create, start and resume. A component class that is
     * not an Activity makes asSubclass throw ClassCastException.
     */
    private void launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    /** Settles; follows started activities and drops finished ones until nothing changes. */
    private void settleAndFollow() throws Exception {
        settle();
        // At most 20 rounds, so a screen that keeps starting or finishing activities cannot hold
        // the loop forever.
        for (int round = 0; round < 20; round++) {
            boolean changed = false;
            // With an empty stack a start can only have gone through the application context, so
            // it is read from there.
            Intent next = stack.isEmpty()
                    ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                    : shadowOf(front()).getNextStartedActivity();
            if (next != null) {
                changed = true;
                // An intent without a component names no class to build, so it is only printed.
                if (next.getComponent() == null) {
                    System.out.println("started, not followed: " + next);
                } else {
                    // The activity beneath is paused before the new one is set up and stopped
                    // after it, the order a device uses; one already stopped is left alone.
                    ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
                    if (below != null && !stopped.containsKey(below.get())) {
                        below.pause();
                    }
                    launch(next);
                    if (below != null && !stopped.containsKey(below.get())) {
                        below.stop();
                        stopped.put(below.get(), true);
                    }
                }
            }
            Activity oldFront = front();
            // Walks down from the front, so removing index i leaves the lower indices valid. An
            // activity not yet stopped is paused and stopped before destroy, keeping the lifecycle
            // order.
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    if (stopped.remove(c.get()) == null) {
                        c.pause().stop();
                    }
                    c.destroy();
                    stack.remove(i);
                    changed = true;
                }
            }
            // When finishing has uncovered a stopped activity, it gets restart and resume; for
            // example, the chooser finishing over a stopped sign-in screen makes the sign-in
            // screen front and resumed again.
            if (front() != null && front() != oldFront && stopped.remove(front()) != null) {
                stack.get(stack.size() - 1).restart().resume();
            }
            // A round with no start and no finish ends the loop; otherwise the app gets another
            // settle to react before the next round.
            if (!changed) {
                return;
            }
            settle();
        }
    }

    /** Idles the main looper until it and the AsyncTask pool stay quiet (bounded). */
    private static void settle() throws InterruptedException {
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        // THREAD_POOL_EXECUTOR is declared only as an Executor; if it is not a ThreadPoolExecutor,
        // only the looper is checked.
        ThreadPoolExecutor pool = executor instanceof ThreadPoolExecutor ? (ThreadPoolExecutor) executor : null;
        long end = System.currentTimeMillis() + SETTLE_LIMIT_MS;
        int quiet = 0;
        while (quiet < QUIET_ROUNDS && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            boolean busy = pool != null && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty());
            // Any busy poll resets the count to zero, so quiet means five polls in a row.
            quiet = busy || !ShadowLooper.shadowMainLooper().isIdle() ? 0 : quiet + 1;
            Thread.sleep(50);
            // A crash recorded by the default handler from any thread is rethrown here as the
            // cause, failing the run.
            if (crash != null) {
                throw new AssertionError("the app crashed", crash);
            }
        }
        // One more idle, so messages posted while the last poll slept run before the caller reads
        // the screen.
        ShadowLooper.idleMainLooper();
    }

    /** The showing dialog of the front activity (or of no activity), the latest first. */
    private Dialog frontDialog() {
        // Scans from the newest shown dialog, skipping dismissed ones and those owned by an
        // activity other than the front one; a dialog whose context leads to no activity counts as
        // front.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            Activity owner = activityOf(d.getContext());
            if (d.isShowing() && (owner == null || owner == front())) {
                return d;
            }
        }
        return null;
    }

    private static Activity activityOf(Context c) {
        // Unwraps ContextWrapper layers, such as a dialog's themed context, until it reaches an
        // Activity or a context that wraps nothing further.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    private Window frontWindow() {
        Dialog d = frontDialog();
        // A showing dialog's window comes first because it holds the focus above the activity.
        return d != null ? d.getWindow() : front().getWindow();
    }

    // ---- report ----

    private void report(String label) throws IOException {
        // step advances even when no activity is left, so no report number is skipped or repeated.
        String nn = String.format("%02d", step++);
        Activity a = front();
        if (a == null) {
            System.out.println("== " + nn + " " + label + " -> (no activity)");
            return;
        }
        String name = a.getClass().getSimpleName();
        System.out.println("== " + nn + " " + label + " -> " + name);
        View decor = a.getWindow().getDecorView();
        for (String t : texts(decor)) {
            System.out.println("   " + t);
        }
        save(decor, nn + "-" + name + ".png");
        Dialog d = frontDialog();
        if (d != null) {
            showWindow("dialog " + d.getClass().getSimpleName(), d.getWindow().getDecorView(), nn + "-" + name + "-dialog.png");
        }
        // Only the application's latest popup is checked, so an older popup that is still showing
        // is not saved.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            showWindow("popup", popup.getContentView().getRootView(), nn + "-" + name + "-popup.png");
        }
        // Read from the dialog's window when one shows, the same window that key presses go to.
        System.out.println("   focus: " + describe(frontWindow().getCurrentFocus()));
    }

    /** Prints the texts of a window above the front activity and saves its picture. */
    private void showWindow(String heading, View root, String file) throws IOException {
        System.out.println("   [" + heading + "]");
        for (String t : texts(root)) {
            System.out.println("     " + t);
        }
        save(root, file);
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // isShown also requires every ancestor to be visible, so a hidden view and all its
        // children are skipped.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            CharSequence t = tv.getText();
            // Line breaks are flattened so each text prints on one line; an empty EditText shows
            // its hint in parentheses instead.
            if (t != null && t.length() > 0) {
                out.add(t.toString().replace('\n', ' '));
            } else if (tv instanceof EditText && tv.getHint() != null) {
                out.add("(" + tv.getHint() + ")");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    private static String describe(View v) {
        if (v == null) {
            return "none";
        }
        String s = v.getClass().getSimpleName();
        if (v instanceof TextView) {
            s += " \"" + ((TextView) v).getText() + "\"";
        }
        return s;
    }

    private void save(View root, String file) throws IOException {
        int w = root.getWidth();
        int h = root.getHeight();
        // A view that has not been laid out has zero size, which Bitmap.createBitmap rejects, so
        // it is reported and skipped.
        if (w <= 0 || h <= 0) {
            System.out.println("   (" + file + " not saved: view is " + w + "x" + h + ")");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // draw renders the whole view tree, including its children, onto the ARGB bitmap, which is
        // then written as a PNG under target/screens.
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(screens, file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
