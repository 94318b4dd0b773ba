/*
 * Logs in as admin to reach the tab host, then starts the main screen on its own so its views and
 * the intents it starts can be read directly. One test covers tab switching, the unread badge
 * driven by a stored flag, and the routing of every icon together with its destination extra.
 * Another walks the exit prompt through both of its buttons. A third checks that the home calendar
 * pager moves forward by one month.
 */
package com.soldeza.sunmess_H;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.soldeza.sunmess_H.activity.CheckRecordActivity;
import com.soldeza.sunmess_H.activity.EarlyWarnActivity;
import com.soldeza.sunmess_H.activity.HomeActivity;
import com.soldeza.sunmess_H.activity.LoginActivity;
import com.soldeza.sunmess_H.activity.MainActivity;
import com.soldeza.sunmess_H.activity.MonitorRefectoryListActivity;
import com.soldeza.sunmess_H.activity.RefectoryListActivity;
import com.soldeza.sunmess_H.activity.SplashActivity;
import com.soldeza.sunmess_H.activity.SuperviseHandleActivity;
import com.soldeza.sunmess_H.activity.TaskDistributeActivity;
import com.soldeza.sunmess_H.widget.CustomCalendarCard;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /**
     * A finishing login screen marks a successful login; next then returns the home screen that
     * the login started.
     */
    private static TabActivity homeScreen() {
        final LoginActivity login = login("admin", "123456");
        waitFor("the home screen", new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return next(login, HomeActivity.class);
    }

    /** The tab buttons switch tabs, the unread dot follows the flag, each icon opens its screen. */
    @Test
    public void tabsAndIconsOpenTheirScreens() {
        TabActivity home = homeScreen();
        click(home, R.id.home_tab_personal);
        assertEquals(HomeActivity.TAB_PERSONAL, home.getTabHost().getCurrentTabTag());
        click(home, R.id.home_tab_main);
        assertEquals(HomeActivity.TAB_MAIN, home.getTabHost().getCurrentTabTag());

        MainActivity main = start(MainActivity.class, new Intent(home, MainActivity.class));
        assertEquals(View.GONE, main.findViewById(R.id.v_badge).getVisibility());
        // commit writes the flag synchronously. The badge only reflects it in a freshly started
        // screen, which is why the screen is started a second time.
        main.getSharedPreferences("userInfo", 0).edit().putBoolean("hasUnreadMsg", true).commit();
        main = start(MainActivity.class, new Intent(home, MainActivity.class));
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_badge).getVisibility());

        // Parallel to screens: icon i must open screens[i]. The four icons from pingbi to enforce
        // all open RefectoryListActivity and differ only in their destination extra, for example
        // iv_order at index 4 passes 5.
        int[] icons = {R.id.main_imb_cookbook, R.id.main_imb_monitoring, R.id.iv_pingbi, R.id.iv_jiandu,
                R.id.iv_order, R.id.iv_enforce, R.id.main_imb_shishi, R.id.iv_taskDistribute,
                R.id.iv_checkHistory, R.id.iv_superviseHandle};
        Class<?>[] screens = {RefectoryListActivity.class, MonitorRefectoryListActivity.class,
                RefectoryListActivity.class, RefectoryListActivity.class, RefectoryListActivity.class,
                RefectoryListActivity.class, EarlyWarnActivity.class, TaskDistributeActivity.class,
                CheckRecordActivity.class, SuperviseHandleActivity.class};
        for (int i = 0; i < icons.length; i++) {
            click(main, icons[i]);
            // Each call pops one recorded start, so every iteration sees only the intent from its
            // own click.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // cookbook .. enforce pass destinations 1..6; the others pass none
            assertEquals(i < 6 ? i + 1 : -1, started.getIntExtra("destination", -1));
        }
    }

    /**
     * Back asks to exit and is taken by the prompt, so it leaves the screen open (a volume key asks nothing); 取消 keeps the app,
     * 确认 starts the splash and home screens, closes all and ends the process before the splash screen can run.
     */
    @Test
    public void backAsksToExitAndConfirmEndsTheApp() {
        TabActivity home = homeScreen();
        MainActivity main = start(MainActivity.class, new Intent(home, MainActivity.class));
        // A full down-and-up back press sent through dispatchKeyEvent; the prompt takes it, so the
        // screen stays open.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("亲，真的要退出吗？", ((TextView) dialog.findViewById(R.id.tv_prompt)).getText().toString());
        // The right button cancels: the dialog closes, and both the screen and the process stay
        // alive.
        dialog.findViewById(R.id.tv_rightBtn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // A volume key goes straight to onKeyDown; the latest dialog staying the same object
        // proves no new prompt was opened.
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        // A second back press opens a fresh prompt, and its left button confirms the exit.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_leftBtn).performClick();
        // the most recent start comes back first: the launcher, started after the splash screen
        Intent launcher = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, launcher.getAction());
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
        // The second start popped is the splash screen, which was started before the launcher.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Both the tab host and the main screen must be closing; the simple class name labels
        // whichever assertion fails.
        for (Activity a : new Activity[]{home, main}) {
            assertTrue(a.getClass().getSimpleName(), a.isFinishing());
        }
        // ShadowProcess only records the kill of this pid, so the test JVM keeps running.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** The home calendar opens on this month; sliding to the next page shows the next month. */
    @Test
    public void calendarSlidesForwardToTheNextMonth() {
        TabActivity home = homeScreen();
        MainActivity main = start(MainActivity.class, new Intent(home, MainActivity.class));
        // The calendar pager is read only after button1 has been clicked.
        click(main, R.id.button1);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) main.findViewById(R.id.myviewpage);
        java.util.Calendar month = java.util.Calendar.getInstance();
        // Calendar.MONTH counts from 0, while mShowDate.month (a static field) counts from 1; in
        // March, for example, MONTH is 2 and the expected value is 3.
        assertEquals(month.get(java.util.Calendar.MONTH) + 1, CustomCalendarCard.mShowDate.month);
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        // add rolls the year as well, so December plus one month expects 1.
        month.add(java.util.Calendar.MONTH, 1);
        assertEquals(month.get(java.util.Calendar.MONTH) + 1, CustomCalendarCard.mShowDate.month);
    }
}
