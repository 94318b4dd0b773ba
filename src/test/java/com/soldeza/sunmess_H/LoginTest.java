package com.soldeza.sunmess_H;

import android.content.Intent;

import com.soldeza.sunmess_H.activity.HomeActivity;
import com.soldeza.sunmess_H.activity.LoginActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    @Test
    public void logsInThroughThePickedDistrict() {
        final LoginActivity login = login("st01", "123456");
        waitFor("home", new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("R001", login.getSharedPreferences("userInfo", 0).getString("frefectoryId", null));
    }
}
