package com.jalritec.lanbaoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalritec.demo.LanbaooCache;
import com.jalritec.stub.StubServer;

import it.sephiroth.android.library.widget.HListView;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the screens as the start does: a 1920x1080 television against the server stand-in, the main
 * looper and the AsyncTask pool settled after each step, started activities followed by hand.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public abstract class ScreenTestBase {

    /**
     * One frame at about 60 per second; settle advances the clock by this much each round.
     */
    private static final long FRAME_MS = 16;

    /** The cache the screens share (files under the app's cache directory). */
    protected LanbaooCache cache;

    @Before
    public void startServer() {
        // Every test starts the server before any screen loads.
        StubServer.start();
        // Keys drive the screens as on a television, so focus and selection follow the D-pad.
        ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(false);
        // The timelines set texts from onScroll, which runs after every layout, so they lay out
        // again every frame: frames run only as the clock moves, one each settle round.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(FRAME_MS));
        // Built on the application, so it uses the same cache directory as the screens.
        cache = new LanbaooCache(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper a frame at a time until it and the AsyncTask pool stay quiet (at most 20 s). */
    protected static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Gives up after 20 s of wall time, whether quiet or not.
        long end = System.currentTimeMillis() + 20_000;
        int quiet = 0;
        // Needs four quiet rounds in a row, since a finished task posts to the main looper, and
        // that may start another task.
        while (quiet < 4 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            // Moves the clock one frame so the paused choreographer draws once.
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(FRAME_MS));
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()
                    || !ShadowLooper.shadowMainLooper().isIdle();
            quiet = busy ? 0 : quiet + 1;
            try {
                // Gives pool threads time to post their results before the next check.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the given seconds pass (a message shown for a time closes), then settles. */
    protected static void pass(double seconds) {
        // Moves the clock by the whole span at once so timed closes fire; 1.5 becomes 1500 ms.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis((long) (seconds * 1000)));
        settle();
    }

    /** Runs r while the app's hosts cannot be reached: every connection goes to a closed port. */
    protected static void offline(Runnable r) {
        int port;
        // Port 0 gets a free port, and closing the socket leaves it shut, so connections to it are
        // refused.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        final Proxy nowhere = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port));
        ProxySelector before = ProxySelector.getDefault();
        // Every URI goes through the shut port; failed connections are left to the caller.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(nowhere);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        try {
            r.run();
        } finally {
            // Restored even if r throws, so later steps reach the server again.
            ProxySelector.setDefault(before);
        }
    }

    protected static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        // setup() runs create, start and resume, and makes the window visible.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        settle();
        return c;
    }

    protected static <T extends Activity> ActivityController<T> launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The activity that {@code from} started last, checked to be {@code type}, now running. */
    protected static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each start can be followed
        // only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return launch(type, next);
    }

    /** Closes a screen as leaving it does, so it writes what it keeps into the cache. */
    protected static void close(ActivityController<?> c) {
        // Destroys after pause and stop, the order leaving gives, then settles so the cache writes
        // finish.
        c.pause().stop().destroy();
        settle();
    }

    /** Signs in on the sign-in screen and returns the chooser it starts, loaded. */
    protected static ActivityController<LanbaooBabyChoose> signIn(String account, String password) {
        LanbaooLogin login = launch(LanbaooLogin.class).get();
        type(login, account, password);
        return follow(login, LanbaooBabyChoose.class);
    }

    /** Puts the texts into the account and password fields and presses 登录. */
    protected static void type(Activity login, String account, String password) {
        // In breadth-first order, the first EditText is the account and the second the password.
        List<EditText> fields = views(login.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText(account);
        fields.get(1).setText(password);
        viewWithText(login.getWindow().getDecorView(), "登录").performClick();
        settle();
    }

    /** In the chooser, moves the selection (D-pad) to the baby named; the book then shows it. */
    protected static void select(Activity chooser, String baby) {
        // Up to three steps right, then up to three left, stopping once the baby shows; a baby
        // further away is not reached.
        for (int key : new int[] {KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT}) {
            for (int i = 0; i < 3 && !texts(chooser).contains("宝贝：" + baby); i++) {
                press(chooser, key);
            }
        }
    }

    /** In the chooser, selects the baby named and presses OK: the diary it opens. */
    protected static ActivityController<LanbaooDiaryFragment> openDiary(Activity chooser, String baby) {
        select(chooser, baby);
        press(chooser, KeyEvent.KEYCODE_ENTER);
        return follow(chooser, LanbaooDiaryFragment.class);
    }

    /** Presses right while the app's hosts can't be reached, until a page fails; then lets its message close. */
    protected static void failAPage(Activity timeline) {
        offline(() -> {
            // At most 25 presses; the loop stops at the first failure message.
            for (int i = 0; i < 25 && !messages().contains("网络异常，请检查网络"); i++) {
                press(timeline, KeyEvent.KEYCODE_DPAD_RIGHT);
            }
        });
        assertEquals("网络异常，请检查网络", lastMessage());
        // Lets the message close so later keys reach the timeline.
        pass(5);
    }

    /** Presses right until the timeline holds n records. */
    protected static void scrollTo(Activity timeline, int n) {
        for (int i = 0; i < 40 && timeline(timeline).getChildCount() < n; i++) {
            press(timeline, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        // Exactly n: a press that loads past n fails here.
        assertEquals(n, timeline(timeline).getChildCount());
    }

    /** Presses MENU and the menu's button with the label. */
    protected static void menu(Activity a, String label) {
        // MENU must open a dialog for this activity; its button is found by its exact label.
        press(a, KeyEvent.KEYCODE_MENU);
        Dialog menu = frontDialog(a);
        assertNotNull("no menu", menu);
        viewWithText(menu.getWindow().getDecorView(), label).performClick();
        settle();
    }

    /** Presses a key on the activity's dialog in front, else on the activity, as the start does. */
    protected static void press(Activity a, int keyCode) {
        // Down and up share one time: a press with no hold.
        long t = SystemClock.uptimeMillis();
        Dialog d = frontDialog(a);
        // Focus is given only when no dialog is in front and nothing has focus.
        if (d == null && a.getCurrentFocus() == null) {
            // Out of touch mode a device's view root gives the first focusable view focus.
            a.getWindow().getDecorView().restoreDefaultFocus();
        }
        KeyEvent down = new KeyEvent(t, t, KeyEvent.ACTION_DOWN, keyCode, 0);
        KeyEvent up = new KeyEvent(t, t, KeyEvent.ACTION_UP, keyCode, 0);
        // A dialog in front takes the keys, as its window has focus on a device.
        if (d != null) {
            d.dispatchKeyEvent(down);
            d.dispatchKeyEvent(up);
        } else {
            a.dispatchKeyEvent(down);
            a.dispatchKeyEvent(up);
        }
        settle();
    }

    /**
     * The newest showing dialog owned by a, or null.
     */
    protected static Dialog frontDialog(Activity a) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest first, so a dialog over another is the one found.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            // A dialog's context may wrap the activity, so wrappers are peeled until the activity
            // is reached or the chain ends.
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (shown.get(i).isShowing() && c == a) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The texts of the messages shown so far (not the loading dialog), oldest first. */
    protected static List<String> messages() {
        List<String> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // getShownDialogs keeps closed dialogs too, so a message counts for the rest of the
            // test; only the exact ProgressDialog class is left out.
            if (d.getClass() != ProgressDialog.class && d.getWindow() != null) {
                // Unshown texts are included, since a closed dialog's views are no longer shown.
                out.add(String.join(" ", texts(d.getWindow().getDecorView(), false)));
            }
        }
        return out;
    }

    protected static String lastMessage() {
        List<String> all = messages();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The non-empty texts of the shown TextViews under root, in tree order. */
    protected static List<String> texts(View root) {
        return texts(root, true);
    }

    protected static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView(), true);
    }

    private static List<String> texts(View root, boolean shownOnly) {
        List<String> out = new ArrayList<>();
        for (TextView v : views(root, TextView.class)) {
            CharSequence t = v.getText();
            if ((v.isShown() || !shownOnly) && t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        return out;
    }

    /** The viewed percent a timeline's bottom bar shows. */
    protected static String percent(Activity a) {
        for (String t : texts(a)) {
            // The first text made only of digits and a percent sign.
            if (t.matches("\\d+%")) {
                return t;
            }
        }
        return null;
    }

    /** A timeline screen's list of records (the first horizontal list of its layout). */
    protected static HListView timeline(Activity a) {
        return views(a.getWindow().getDecorView(), HListView.class).get(0);
    }

    /** The views under root of the type, breadth first. */
    protected static <V extends View> List<V> views(View root, Class<V> type) {
        // all grows as it is read, giving breadth-first order with root first.
        List<View> all = new ArrayList<>();
        all.add(root);
        List<V> out = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            View v = all.get(i);
            if (type.isInstance(v)) {
                out.add(type.cast(v));
            }
            if (v instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) {
                    all.add(((ViewGroup) v).getChildAt(j));
                }
            }
        }
        return out;
    }

    protected static TextView viewWithText(View root, String text) {
        for (TextView v : views(root, TextView.class)) {
            // The whole text must match; the first match in breadth-first order wins.
            if (text.equals(v.getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no view shows \"" + text + "\" in " + texts(root));
    }

    /** A notice put in place of a screen's layout covers all of it. */
    protected static void assertNoticeCovers(Activity a, String text) {
        TextView notice = viewWithText(a.getWindow().getDecorView(), text);
        View layout = a.findViewById(android.R.id.content);
        // Requires a laid-out width, so the two equal sizes can't both be zero.
        assertTrue(layout.getWidth() > 0);
        assertEquals(layout.getWidth() + "x" + layout.getHeight(), notice.getWidth() + "x" + notice.getHeight());
    }
}
