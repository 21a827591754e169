/*
 * Tests the diary timeline of a chosen baby. It checks the first page of 10 records and further
 * pages loaded while scrolling, recovery after a failed page and after a refresh, and reopening
 * offline from the cache at the last position. It also checks the notice for a baby with no
 * records. The last test calls LanbaooBase.getBabyTopTime directly to check the age labels of the
 * strip for whole-month offsets, including offsets that land before the birth.
 */
package com.jalritec.lanbaoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.jalritec.demo.LanbaooBase;

import it.sephiroth.android.library.widget.HListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The diary timeline (LanbaooDiaryFragment), opened from the chooser. */
public class DiaryScreenTest extends ScreenTestBase {

    @Test
    public void diaryShowsTheFirstPageThenLoadsMoreWhileScrollingRightToTheEnd() {
        Activity diary = openDiary(signIn("lelemama", "123456").get(), "乐乐").get();
        HListView list = timeline(diary);
        // Shows the first page of 10 out of 23 records.
        assertEquals(10, list.getChildCount());
        List<String> shown = texts(diary);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("第 1 篇记录 , 共 23 篇",
                "今天早上自己拿勺子吃完了一碗粥。", "- 半公开 -", "妈妈说 -", "爸爸说 -", "0%")));
        // The menu hint is the latest message; pass then lets it close so the right presses reach
        // the list.
        assertEquals("按菜单键可以看相册和大事件哦～", lastMessage());
        pass(5);

        // Starts with 10 and records each new child count, so the list holds the count after every
        // page load.
        List<Integer> sizes = new ArrayList<>(Arrays.asList(10));
        List<Integer> percents = new ArrayList<>();
        // Stops at the no-more message, or after 30 presses.
        for (int i = 0; i < 30 && !"没有更多了哦～".equals(lastMessage()); i++) {
            press(diary, KeyEvent.KEYCODE_DPAD_RIGHT);
            if (list.getChildCount() != sizes.get(sizes.size() - 1)) {
                sizes.add(list.getChildCount());
            }
            percents.add(Integer.valueOf(percent(diary).replace("%", "")));
        }
        // Pages of 10, 10 and 3 make 23 records.
        assertEquals(Arrays.asList(10, 20, 23), sizes);
        assertEquals("没有更多了哦～", lastMessage());
        assertEquals(Integer.valueOf(100), percents.get(percents.size() - 1));
        // Moving right must never lower the viewed percent.
        for (int i = 1; i < percents.size(); i++) {
            assertTrue(percents.toString(), percents.get(i) >= percents.get(i - 1));
        }
        // The middle sample must lie strictly between 0 and 100, so the percent grows step by step
        // instead of jumping from 0 to 100.
        assertTrue(percents.toString(), percents.get(percents.size() / 2) > 0
                && percents.get(percents.size() / 2) < 100);
        // The child at index 22 is the 23rd and last record.
        assertTrue(texts(list.getChildAt(22)).contains("乐乐一周岁生日快乐！"));
    }

    @Test
    public void pagingGoesOnAfterAFailedPageAndAfterARefresh() {
        Activity diary = openDiary(signIn("lelemama", "123456").get(), "乐乐").get();
        pass(5);
        // A page fails while offline; the next right presses must ask for it again and reach 20,
        // then 23.
        failAPage(diary);
        scrollTo(diary, 20);
        scrollTo(diary, 23);

        menu(diary, "刷新");
        pass(5);
        // A refresh goes back to the first page only.
        assertEquals(10, timeline(diary).getChildCount());
        scrollTo(diary, 20);
    }

    @Test
    public void reopenedDiaryComesBackFromTheCacheAtTheLastPositionWithTheFamilyRoles() {
        Activity chooser = signIn("lelemama", "123456").get();
        ActivityController<LanbaooDiaryFragment> first = openDiary(chooser, "乐乐");
        pass(5);
        // Seven right presses move past the first records and pull in the second page.
        for (int i = 0; i < 7; i++) {
            press(first.get(), KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        // Made final so the offline lambda can compare against it.
        final int position = timeline(first.get()).getFirstVisiblePosition();
        assertTrue(String.valueOf(position), position > 2);
        assertEquals(20, timeline(first.get()).getChildCount());

        // Back opens a new chooser and closes the diary, which keeps its list and position.
        press(first.get(), KeyEvent.KEYCODE_BACK);
        assertTrue(first.get().isFinishing());
        // Offline, the chooser and the diary can only come from the cache.
        offline(() -> {
            // The chooser comes from its cache, family roles included.
            Activity again = follow(first.get(), LanbaooBabyChoose.class).get();
            // Closing the old diary after following it makes it write its list and position into
            // the cache before the new diary opens.
            close(first);
            LanbaooDiaryFragment diary = openDiary(again, "乐乐").get();
            HListView list = timeline(diary);
            assertEquals(20, list.getChildCount());
            assertEquals(position, list.getFirstVisiblePosition());
            // Waits long enough for the "last seen here" message to be shown.
            pass(1.5);
            assertEquals("上次看到这里哦~", lastMessage());
            // Records are numbered from 1, so the record at position p reads "第 p+1 篇".
            assertTrue(texts(list.getChildAt(position)).contains("第 " + (position + 1) + " 篇记录 , 共 23 篇"));
            assertTrue(texts(diary).toString(), texts(diary).stream().anyMatch(t -> t.endsWith("说 -")));
            // Nothing showed a network error, so nothing was fetched.
            assertFalse(messages().contains("网络异常，请检查网络"));
        });
    }

    @Test
    public void aBabyWithoutDiariesShowsTheNoDiaryNoticeAndAnyKeyCloses() {
        Activity diary = openDiary(signIn("lelemama", "123456").get(), "果果").get();
        assertNoticeCovers(diary, "爸爸妈妈还没有为宝贝记录哦～\n现在开始为宝贝写一部成长史吧！");
        // The notice replaces the layout, so no percent bar is shown.
        assertNull(percent(diary));
        press(diary, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(diary.isFinishing());
    }

    @Test
    public void ageStripLabelsAreTheAgeAtTheRecordMovedByWholeMonths() throws ParseException {
        LanbaooBase screen = new LanbaooBase();
        Date born = day("2025-06-18");
        List<String> strip = new ArrayList<>();
        for (int offset = -2; offset <= 2; offset++) {
            // The record falls a little short of 1 year 6 months after the birth, so offset 0
            // reads 1岁5个月 and each offset moves the label by one whole month.
            strip.add(screen.getBabyTopTime(day("2026-12-11"), born, offset));
        }
        assertEquals(Arrays.asList("1岁3个月", "1岁4个月", "1岁5个月", "1岁6个月", "1岁7个月"), strip);
        // Calendar months, not 30 days: March 31 less a month is February 28.
        assertEquals("1岁0个月", screen.getBabyTopTime(day("2026-03-31"), day("2025-01-31"), -1));
        // The whole span is 1 year 2 months. At offset -1 the day moves to the 28th, which falls
        // before the 31st of the birth month, so that label reads 1岁0个月, not 1岁1个月.
        assertEquals("1岁2个月", screen.getBabyTopTime(day("2026-03-31"), day("2025-01-31"), 0));
        // Slots before the birth.
        assertEquals("宝贝出生了~", screen.getBabyTopTime(day("2025-07-18"), born, -1));
        // The record is one month after the birth. Offset -1 lands on the birth day itself; offset
        // -2 lands a month earlier, which is 31 days before it.
        assertEquals("出生前31天", screen.getBabyTopTime(day("2025-07-18"), born, -2));
    }

    /**
     * Parses to midnight in the default time zone.
     */
    private static Date day(String s) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd").parse(s);
    }
}
