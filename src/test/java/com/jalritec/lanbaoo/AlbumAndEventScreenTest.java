/*
 * Tests the album and big-event screens, which are reached through the diary's menu. Each test
 * uses diaryMenu to sign in, open a baby's diary and pick a menu item, then follows the activity
 * that item starts. The ScreenTestBase helpers settle the looper and the AsyncTask pool after each
 * key press, so a record count or percent can be asserted straight away. The stub server's data
 * gives this account 9 album photos across three months and 35 events.
 */
package com.jalritec.lanbaoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import it.sephiroth.android.library.widget.HListView;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The album and the big events, opened from the diary's menu. */
public class AlbumAndEventScreenTest extends ScreenTestBase {

    /**
     * Returns the diary, which has started the chosen screen without running it yet, so the caller
     * can follow it.
     */
    private Activity diaryMenu(String item) {
        Activity diary = openDiary(signIn("lelemama", "123456").get(), "乐乐").get();
        // Lets the diary's own hint message close first; press sends keys to the dialog in front,
        // so an open message would swallow the MENU press.
        pass(5);
        menu(diary, item);
        return diary;
    }

    @Test
    public void albumLoadsEveryMonthHintsTheFirstAndCountsViewedPhotosOfAll() {
        Activity album = follow(diaryMenu("相册"), LanbaooAlbumFragment.class).get();
        HListView list = timeline(album);
        // Each photo is one child view: 2 + 4 + 3 = 9.
        assertEquals(9, list.getChildCount()); // December 2, November 4, October 3
        assertTrue(messages().toString(), messages().contains("2026年12月 共2张"));
        assertEquals("0%", percent(album));
        assertTrue(texts(album).contains("1岁5个月")); // the age at the newest photo
        // Waits out the month hint so the right presses reach the list instead of the message.
        pass(5);

        Set<String> percents = new LinkedHashSet<>();
        // Stops at 100% or after 12 presses, so a list that never reaches the end fails the
        // assertions below rather than hanging.
        for (int i = 0; i < 12 && !"100%".equals(percent(album)); i++) {
            press(album, KeyEvent.KEYCODE_DPAD_RIGHT);
            percents.add(percent(album));
        }
        assertTrue(percents.toString(), percents.size() >= 3);
        assertTrue(percents.toString(), percents.contains("100%"));
        for (String p : percents) { // viewed photos of all 9
            int value = Integer.parseInt(p.replace("%", ""));
            // A percent must come from whole photos out of 9. For example, 33% gives 2.97, which
            // rounds to 3 photos, and 3 of 9 is 33.3%, which rounds back to 33. A value such as
            // 50% fails: 4.5 rounds to 5 photos, which is 56%.
            assertEquals(percents.toString(), value, Math.round(Math.round(value * 9 / 100f) * 100 / 9f));
        }
        // The first month is hinted once a load, and a refresh lists the months anew.
        assertEquals(1, Collections.frequency(messages(), "2026年12月 共2张"));
        menu(album, "刷新");
        pass(5);
        assertEquals(9, list.getChildCount());
        assertEquals(2, Collections.frequency(messages(), "2026年12月 共2张"));
    }

    @Test
    public void albumAndEventsWithoutACachedBabyGoToSignIn() {
        // Neither screen has a baby in the cache here, so each should finish at once and start
        // sign-in.
        for (Class<? extends Activity> screen : Arrays.asList(LanbaooAlbumFragment.class, LanbaooEventFragment.class)) {
            ActivityController<? extends Activity> c = launch(screen);
            assertTrue(c.get().isFinishing());
            follow(c.get(), LanbaooLogin.class);
            // Destroys the screen before the next one is launched.
            close(c);
        }
    }

    @Test
    public void eventsComeInPagesOfThirty() {
        Activity events = follow(diaryMenu("大事件"), LanbaooEventFragment.class).get();
        HListView list = timeline(events);
        // Only the first page of 30 is shown; the remaining 5 come from scrolling.
        assertEquals(30, list.getChildCount());
        assertTrue(texts(list.getChildAt(0)).contains("第一次看到下雪"));
        pass(5);
        // A failed page is asked for again on the next scroll.
        failAPage(events);

        // Stops once the no-more message appears, or after 40 presses.
        for (int i = 0; i < 40 && !"没有更多了哦～".equals(lastMessage()); i++) {
            press(events, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        // The 30 from the first page plus the 5 on the second make 35; the failed request added
        // nothing.
        assertEquals(35, list.getChildCount());
        assertTrue(texts(list.getChildAt(34)).contains("乐乐出生啦"));
        assertEquals("没有更多了哦～", lastMessage());
        assertEquals("100%", percent(events));

        // After a refresh the pages come again.
        pass(3);
        menu(events, "刷新");
        pass(5);
        assertEquals(30, list.getChildCount());
        // After a refresh only the first 30 are shown, so reaching 35 proves paging starts over.
        scrollTo(events, 35);
    }
}
