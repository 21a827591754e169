/*
 * Drives the sign-in activity through one successful sign-in and through several rejected ones,
 * using ScreenTestBase helpers to launch, type, follow to the next screen and read the last
 * message. The success test checks that the Login and UserView objects land in the cache and that
 * a second launch moves on to the baby chooser with no typing. The failure test checks that each
 * rejection leaves the screen open and both cache entries empty.
 */
package com.jalritec.lanbaoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jalritec.data.UserView;
import com.jalritec.rest.Login;

import org.junit.Test;

/** Sign in (LanbaooLogin). */
public class SignInScreenTest extends ScreenTestBase {

    @Test
    public void signInOpensTheChooserAndTheCachedLoginSignsInAtOnceNextTime() {
        final LanbaooLogin login = launch(LanbaooLogin.class).get();
        type(login, "lelemama", "123456");

        follow(login, LanbaooBabyChoose.class);
        assertTrue(login.isFinishing());
        // The cached Login must hold the username and password exactly as typed, because the
        // second launch below reaches the chooser with nothing typed.
        Login cached = (Login) cache.getAsObject("Login");
        assertEquals("lelemama", cached.getUsername());
        assertEquals("123456", cached.getPassword());
        // The UserView entry is expected to carry two different ids, 1 and 101, so the test checks
        // both fields apart.
        UserView user = (UserView) cache.getAsObject("UserView");
        assertEquals(Long.valueOf(1), user.getId());
        assertEquals(Long.valueOf(101), user.getUserId());

        // The next start finds the Login with its password and signs in without a key press.
        LanbaooLogin again = launch(LanbaooLogin.class).get();
        follow(again, LanbaooBabyChoose.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void emptyFieldWrongPasswordAndNoNetworkKeepTheSignInScreen() {
        final LanbaooLogin login = launch(LanbaooLogin.class).get();

        type(login, "lelemama", "");
        assertEquals("请输入账号和密码", lastMessage());
        pass(3);
        type(login, "", "123456");
        assertEquals("请输入账号和密码", lastMessage());
        pass(3);

        type(login, "lelemama", "654321"); // the server answers 401
        assertEquals("账号或密码错误", lastMessage());
        pass(3);

        offline(new Runnable() {
            @Override
            public void run() {
                type(login, "lelemama", "123456");
            }
        });
        assertEquals("网络异常，请检查网络", lastMessage());

        // Checked only after all four attempts: none of them may have started another activity,
        // finished the screen or written either cache entry.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(cache.getAsObject("Login"));
        assertNull(cache.getAsObject("UserView"));
    }
}
