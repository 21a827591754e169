/*
 * Tests the baby chooser that opens after sign-in. It covers the details shown for the selected
 * baby, how own and followed babies are listed, accounts that own no baby, and exit. The tests
 * read the cache at the keys "AllBabyView", "AllBabyViews1", "Login" and "UserView" to check what
 * the screens store there. babiesShown collects the names the chooser's book shows while D-pad
 * right walks through the list.
 */
package com.jalritec.lanbaoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;

import com.jalritec.data.AllBabyView;
import com.jalritec.rest.Login;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Choose a baby (LanbaooBabyChoose). */
public class BabyChooseScreenTest extends ScreenTestBase {

    @Test
    public void chooserShowsTheSelectedBabyAndItsFamilyAndOkOpensItsDiary() {
        Activity chooser = signIn("lelemama", "123456").get();
        // select presses right, then left, until the book shows this name.
        select(chooser, "乐乐");

        List<String> shown = texts(chooser);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("宝贝：乐乐", "生日：2025-06-18",
                "已有记录：22天", "今日记录：1条", "家长：", "妈妈", "爸爸", "奶奶")));

        press(chooser, KeyEvent.KEYCODE_ENTER);
        // ENTER starts the diary and passes the chosen baby in the intent under "AllBabyView".
        LanbaooDiaryFragment diary = follow(chooser, LanbaooDiaryFragment.class).get();
        AllBabyView baby = (AllBabyView) diary.getIntent().getSerializableExtra("AllBabyView");
        assertEquals("乐乐", baby.getName());
        // The chooser also caches the baby it opens; the 23 records match the diary's "共 23 篇".
        AllBabyView cached = (AllBabyView) cache.getAsObject("AllBabyView");
        assertEquals(Long.valueOf(11), cached.getId());
        assertEquals(Long.valueOf(23), cached.getTotalRecords());
    }

    @Test
    public void ownAndFollowedBabiesAreListedAndOnlyOwnOnesShowTheFamily() {
        Activity chooser = signIn("lelemama", "123456").get();
        // The own and the followed list load side by side, so either may come first.
        List<String> shown = babiesShown(chooser);
        // Both lists are sorted, so the order in which the own and followed lists arrive does not
        // matter.
        Collections.sort(shown);
        List<String> expected = new ArrayList<>(Arrays.asList("乐乐", "果果", "豆豆"));
        Collections.sort(expected);
        assertEquals(expected, shown);
        // Only the followed baby carries the "attention" status; own babies have null. The baby's
        // name is the assertion message.
        for (Object o : (List<?>) cache.getAsObject("AllBabyViews1")) {
            AllBabyView baby = (AllBabyView) o;
            assertEquals(baby.getName(), baby.getName().equals("豆豆") ? "attention" : null,
                    baby.getAttentionStatus());
        }

        select(chooser, "豆豆");
        // A followed baby's book shows neither the parents label nor a parent.
        assertFalse(texts(chooser).contains("家长："));
        assertFalse(texts(chooser).contains("妈妈"));
        select(chooser, "果果");
        assertTrue(texts(chooser).containsAll(Arrays.asList("家长：", "妈妈")));
    }

    @Test
    public void anAccountFollowingNoBabyListsItsOwnAndClosesTheLoadingDialog() {
        Activity chooser = signIn("lelebaba", "123456").get();
        // No dialog is in front, so the loading dialog closed even though the followed list is
        // empty.
        assertNull(frontDialog(chooser));
        List<String> shown = babiesShown(chooser);
        Collections.sort(shown);
        List<String> expected = new ArrayList<>(Arrays.asList("乐乐", "果果"));
        Collections.sort(expected);
        assertEquals(expected, shown);
    }

    @Test
    public void anAccountWithoutOwnBabiesShowsTheNoticeAndAnyKeyCloses() {
        // doudoufan follows a baby and owns none.
        for (String account : new String[] {"nobaby", "doudoufan"}) {
            // Both accounts should get the full-screen no-baby notice; following a baby alone does
            // not count.
            Activity chooser = signIn(account, "123456").get();
            assertNoticeCovers(chooser,
                    "系统无法读取您的宝贝信息。\n请下载手机客户端或登陆网页版创建宝贝，\n成功创建后来这里发现精彩吧！");
            // Any key on the notice finishes the chooser.
            press(chooser, KeyEvent.KEYCODE_DPAD_CENTER);
            assertTrue(chooser.isFinishing());
        }
    }

    @Test
    public void exitLogsOutKeepingOnlyTheAccount() {
        Activity chooser = signIn("lelemama", "123456").get();
        menu(chooser, "退出");

        assertTrue(chooser.isFinishing());
        Login login = (Login) cache.getAsObject("Login");
        assertEquals("lelemama", login.getUsername());
        // Exit keeps the account name but clears the password to an empty string, and removes the
        // user entry.
        assertEquals("", login.getPassword());
        assertNull(cache.getAsObject("UserView"));

        // The sign-in screen shows the account and waits for the password.
        Activity signIn = follow(chooser, LanbaooLogin.class).get();
        List<EditText> fields = views(signIn.getWindow().getDecorView(), EditText.class);
        assertEquals("lelemama", fields.get(0).getText().toString());
        assertEquals("", fields.get(1).getText().toString());
        // With no password kept, sign-in must stay open and not start the chooser by itself.
        assertFalse(signIn.isFinishing());
        assertNull(org.robolectric.Shadows.shadowOf(signIn).getNextStartedActivity());
    }

    /** The names the book shows while D-pad right walks the list from its start. */
    private static List<String> babiesShown(Activity chooser) {
        // After each of 5 right presses, adds the name of each shown "宝贝：" text, minus its
        // 3-character prefix. A name equal to the last one added is skipped, so a press that does
        // not change the page adds nothing. A name that comes back after a different one is added
        // again, which would fail the callers' equality check.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            for (String t : texts(chooser)) {
                if (t.startsWith("宝贝：") && (names.isEmpty() || !names.get(names.size() - 1).equals(t.substring(3)))) {
                    names.add(t.substring(3));
                }
            }
            press(chooser, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        return names;
    }
}
