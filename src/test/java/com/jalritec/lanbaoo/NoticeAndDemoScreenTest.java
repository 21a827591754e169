/*
 * Tests the notice screens, demoView, the popup menu of HScrollListViewChangeItem, and Finish,
 * each launched directly rather than through sign-in. The no-diary notice is launched twice, first
 * with an empty cache and then with a baby put under "AllBabyView", to check that it shows that
 * baby's age. Each notice is expected to finish on any key.
 */
package com.jalritec.lanbaoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.PopupWindow;

import com.jalritec.data.AllBabyView;
import com.jalritec.tasks.Finish;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The notice screens, demoView, HScrollListViewChangeItem and Finish. */
public class NoticeAndDemoScreenTest extends ScreenTestBase {

    @Test
    public void noticeScreensShowTheCachedBabysAgeAndCloseOnAnyKey() {
        // Launched before any baby is cached, so only the title and the notice text are checked.
        Activity noDiary = launch(NoDiaryFragment.class).get();
        assertTrue(texts(noDiary).toString(), texts(noDiary).containsAll(Arrays.asList(
                "印象宝贝", "爸爸妈妈还没有为宝贝记录哦～\n现在开始为宝贝写一部成长史吧！")));

        // The chooser caches the baby it opens; one born 2 years and 3 months ago today:
        Calendar born = Calendar.getInstance();
        // The birth is set relative to today, so the expected 2岁3个月 holds whenever the test runs.
        born.add(Calendar.YEAR, -2);
        born.add(Calendar.MONTH, -3);
        AllBabyView baby = new AllBabyView();
        baby.setId(11L);
        baby.setName("乐乐");
        baby.setBirthdate(born.getTime());
        // The cache must hold the baby before the notice is launched again.
        cache.put("AllBabyView", baby);
        noDiary = launch(NoDiaryFragment.class).get();
        assertTrue(texts(noDiary).toString(), texts(noDiary).contains("2岁3个月"));
        press(noDiary, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(noDiary.isFinishing());

        Activity noBaby = launch(NoBabyFragment.class).get();
        assertTrue(texts(noBaby).toString(), texts(noBaby).containsAll(Arrays.asList(
                "系统无法读取您的宝贝信息。\n请下载手机客户端或登陆网页版创建宝贝，\n成功创建后来这里发现精彩吧！",
                "www.babybook.example")));
        // A left press closes the notice too, not just the center key.
        press(noBaby, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(noBaby.isFinishing());
    }

    @Test
    public void demoViewShowsItsRowsMenuKeyShowsThePopupListAndFinishCloses() {
        Activity demo = launch(demoView.class).get();
        assertTrue(texts(demo).toString(), texts(demo).containsAll(Arrays.asList("生日", "who")));

        Activity items = launch(HScrollListViewChangeItem.class).get();
        press(items, KeyEvent.KEYCODE_MENU);
        // The popup is taken from the application, where the latest popup window is recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(Arrays.asList("日志", "大事件", "选择宝贝", "刷新"), texts(popup.getContentView()));

        // Finish is already finishing once create has run.
        assertTrue(Robolectric.buildActivity(Finish.class).create().get().isFinishing());
    }
}
