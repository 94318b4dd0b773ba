/*
 * Checks PersonalActivity for two accounts. The admin test reads the shown user fields and follows
 * the contact and update rows; the canteen-user test sets flags in SharedPreferences, taps the
 * exit button and checks that the jpush and userInfo stores are cleared and the login screen is
 * started.
 */
package com.soldeza.sunmess_H;

import android.content.Intent;
import android.content.SharedPreferences;

import com.soldeza.sunmess_H.activity.ContactUsActivity;
import com.soldeza.sunmess_H.activity.LoginActivity;
import com.soldeza.sunmess_H.activity.PersonalActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalTest extends AppTest {

    /** The profile shows the logged-in user; its rows open the contact page and check for updates. */
    @Test
    public void showsTheUserAndOpensContactAndUpdateCheck() {
        PersonalActivity personal = home("admin", PersonalActivity.class);
        assertEquals("admin", text(personal, R.id.user_account));
        assertEquals("张三", text(personal, R.id.user_name));
        assertEquals("管理员", text(personal, R.id.user_type));

        click(personal, R.id.ll_contact);
        Intent contact = shadowOf(personal).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals("联系我们", text(start(ContactUsActivity.class, contact), R.id.tv_title));

        // Only that the profile stays open is asserted for the update check.
        click(personal, R.id.ll_version_update);
        assertFalse(personal.isFinishing());
    }

    /**
     * For a canteen user, logging out clears the login flags and the push alias set at login, and opens
     * the login screen.
     */
    @Test
    public void logOutClearsTheLoginAndThePushAlias() {
        PersonalActivity personal = home("st01", PersonalActivity.class);
        assertEquals("st01", text(personal, R.id.user_account));
        assertEquals("李四", text(personal, R.id.user_name));
        // Mode 0 is Context.MODE_PRIVATE, the same store the app writes.
        SharedPreferences push = personal.getSharedPreferences("jpush", 0);
        // The alias is the account followed by 1002, set during login.
        assertEquals("st011002", push.getString("alias", null));
        SharedPreferences user = personal.getSharedPreferences("userInfo", 0);
        // Both flags are set to true first, so reading false after logout shows they were cleared,
        // not merely never set.
        user.edit().putBoolean("AUTO_ISCHECK", true).putBoolean("hasUnreadMsg", true).commit();

        click(personal, R.id.btn_exit);
        assertNull(push.getString("alias", null));
        // A default of true means a removed key fails just as a key left true would; only an
        // explicit false passes.
        assertFalse(user.getBoolean("isLogin", true));
        assertFalse(user.getBoolean("AUTO_ISCHECK", true));
        assertFalse(user.getBoolean("hasUnreadMsg", true));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(personal).getNextStartedActivity().getComponent().getClassName());
        assertTrue(personal.isFinishing());
    }
}
