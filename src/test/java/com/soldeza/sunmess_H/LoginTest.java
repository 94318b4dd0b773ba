/*
 * Checks the login screen's validation order, a refused password, a successful login through a
 * picked district, and the remember option that skips the form on the next start. Each outcome is
 * read from the latest toast, from the login screen finishing, from the intent it starts and from
 * the userInfo preferences that the other tests also read.
 */
package com.soldeza.sunmess_H;

import android.content.Intent;
import android.widget.TextView;

import com.soldeza.sunmess_H.activity.HomeActivity;
import com.soldeza.sunmess_H.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    /**
     * A login screen that is finishing means the login has succeeded and home has been started.
     */
    private static void waitFinishing(final LoginActivity login) {
        waitFor("home", new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    /** The picked district's name is shown and its server takes the login. */
    @Test
    public void logsInThroughThePickedDistrict() {
        final LoginActivity login = login("st01", "123456");
        // The name shown for the picked district.
        assertEquals("示例区", ((TextView) login.findViewById(R.id.tv_selDistrict)).getText().toString());
        waitFinishing(login);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // A successful login stores the user's canteen id in userInfo.
        assertEquals("R001", login.getSharedPreferences("userInfo", 0).getString("frefectoryId", null));
    }

    /** Each empty field the form checks, then a wrong password, is refused with its message. */
    @Test
    public void refusesEmptyFieldsAndAWrongPassword() {
        // Started bare, without the login helper, so that each click adds one field and shows the
        // order of the checks: account, then password, then district.
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.btn_login);
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_account, "st01");
        click(login, R.id.btn_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "654321");
        click(login, R.id.btn_login);
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        pickDistrict(login, 0);
        click(login, R.id.btn_login);
        // The wrong-password answer comes from the server after the click, so it is polled rather
        // than read at once.
        waitFor("the refusal", new Callable<Boolean>() {
            public Boolean call() {
                return "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(login.isFinishing());
        // isLogin defaults to false here, so a missing key also counts as not logged in.
        assertFalse(login.getSharedPreferences("userInfo", 0).getBoolean("isLogin", false));
    }

    /** After a login with "remember" ticked, the next start of the login screen goes straight home. */
    @Test
    public void rememberedLoginStartsAtHome() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        pickDistrict(login, 0);
        type(login, R.id.et_account, "admin");
        type(login, R.id.et_password, "123456");
        // Ticks the remember checkbox before logging in.
        click(login, R.id.cb_remeber);
        click(login, R.id.btn_login);
        waitFinishing(login);

        // A brand-new login screen finishes during startup and starts home straight away.
        LoginActivity again = start(LoginActivity.class, new Intent());
        assertTrue(again.isFinishing());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
